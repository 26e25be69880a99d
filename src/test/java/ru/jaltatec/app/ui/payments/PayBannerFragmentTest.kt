package ru.jaltatec.app.ui.payments

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.DaggerDnevnikAppComponent
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.profile.showInMainGraph
import ru.jaltatec.app.ui.payments.view.PayBannerFragment

/** The pay banner over the tracker screens (J40), as high as its content: "know more" opens the subscription screen for the tracker; close tells the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayBannerFragmentTest {

    @Test
    fun knowMoreOpensPaymentForTheTrackerAndCloseTellsTheScreenAndLeaves() {
        DnevnikApp.appComponent = DaggerDnevnikAppComponent.factory().create(RuntimeEnvironment.getApplication())
        var closed = 0
        val listener = object : PayBannerFragment.CloseListener {
            override fun onPayBannerClose() { closed++ }
        }

        val banner = PayBannerFragment(listener)
        val opened = showInMainGraph(banner)
        shadowOf(Looper.getMainLooper()).idle()
        // An overlay as high as its content, not a page over the whole screen.
        assertTrue(banner.requireView().height < (banner.requireView().parent as View).height)
        banner.requireView().findViewById<View>(R.id.knowMoreButton).performClick()
        assertEquals(R.id.paymentFragment, opened.single().first)
        assertEquals("KidTracker", opened.single().second?.getString("callingScreenName"))

        val another = PayBannerFragment(listener)
        showInMainGraph(another)
        another.requireView().findViewById<View>(R.id.closeImageView).performClick()
        another.parentFragmentManager.executePendingTransactions()
        assertEquals(1, closed)
        assertFalse(another.isAdded)
    }
}
