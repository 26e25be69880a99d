package ru.jaltatec.app.ui.main.sections.profile

import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Tumbler
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushFragment

/** The push switches of the push check (J38): a restricted new-mark switch is locked and its "plug" opens the subscription screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckPushFragmentTest {

    @Test
    fun restrictedNewMarkSwitchIsLockedAndItsPlugOpensPayment() {
        val switches = Gson().fromJson("""[{"pushType": "NewChatMessage", "name": "Chats", "isEnabled": true},
            {"pushType": "NewMark", "name": "Marks", "isEnabled": false, "metadata": {"isRestricted": true}}]""",
            Array<Tumbler>::class.java).toList()
        val checkPush = CheckPushFragment()
        val opened = showInMainGraph(checkPush)

        checkPush.showSwitchersState(switches)
        val rows = checkPush.requireView().findViewById<ViewGroup>(R.id.switchersContainer)
        val chats = rows.getChildAt(0)
        val marks = rows.getChildAt(1)
        assertTrue(chats.findViewById<View>(R.id.pushSwitcher).isEnabled)
        assertEquals(View.GONE, chats.findViewById<View>(R.id.plugPushGroup).visibility)
        assertFalse(marks.findViewById<View>(R.id.pushSwitcher).isEnabled)
        assertEquals(View.VISIBLE, marks.findViewById<View>(R.id.plugPushGroup).visibility)

        marks.findViewById<View>(R.id.plugPaidButton).performClick()
        assertEquals(R.id.paymentFragment, opened.single().first)
        assertEquals("Push", opened.single().second?.getString("callingScreenName"))
    }
}
