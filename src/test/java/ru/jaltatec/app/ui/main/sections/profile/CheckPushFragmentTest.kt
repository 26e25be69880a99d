package ru.jaltatec.app.ui.main.sections.profile

import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Tumbler
import ru.jaltatec.app.core.payments.PaymentStateCheckerService
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushFragment
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/** The subscription service, which these tests leave out, binds as a plain binder (the profile reports it and goes on). */
fun bindSubscriptionServiceAsPlainBinder() = RuntimeEnvironment.getApplication().let {
    shadowOf(it).setComponentNameAndServiceForBindService(ComponentName(it, PaymentStateCheckerService::class.java), Binder())
}

/** The push switches of the push check (J38), opened from the profile tab: a restricted new-mark switch is locked and its "plug" opens the subscription screen. */
@RunWith(RobolectricTestRunner::class)
class CheckPushFragmentTest {

    @Test
    fun restrictedNewMarkSwitchIsLockedAndItsPlugOpensPayment() {
        bindSubscriptionServiceAsPlainBinder()
        // The activity is closed at the end: the profile it keeps on the back stack, without a view, would otherwise outlive the
        // test on the process-wide subscription state and report a later test's load error to its missing view.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = main.get()
        val tap = { view: View -> view.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        tap(app.findViewById(R.id.profile_navigation_graph))
        tap(app.shownScreen().requireView().findViewById(R.id.notifications))
        assertEquals(R.id.checkPushFragment, app.navigation.currentDestination?.id)
        val checkPush = app.shownScreen() as CheckPushFragment

        checkPush.showSwitchersState(Gson().fromJson("""[{"pushType": "NewChatMessage", "name": "Chats", "isEnabled": true},
            {"pushType": "NewMark", "name": "Marks", "isEnabled": false, "metadata": {"isRestricted": true}}]""",
            Array<Tumbler>::class.java).toList())
        val rows = checkPush.requireView().findViewById<ViewGroup>(R.id.switchersContainer)
        val chats = rows.getChildAt(0)
        val marks = rows.getChildAt(1)
        assertTrue(chats.findViewById<View>(R.id.pushSwitcher).isEnabled)
        assertEquals(View.GONE, chats.findViewById<View>(R.id.plugPushGroup).visibility)
        assertFalse(marks.findViewById<View>(R.id.pushSwitcher).isEnabled)
        assertEquals(View.VISIBLE, marks.findViewById<View>(R.id.plugPushGroup).visibility)

        tap(marks.findViewById(R.id.plugPaidButton))
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        assertEquals("Push", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        assertTrue(app.shownScreen() is PaymentFragment)
        main.destroy()
    }
}
