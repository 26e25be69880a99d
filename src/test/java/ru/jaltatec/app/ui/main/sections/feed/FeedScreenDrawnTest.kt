package ru.jaltatec.app.ui.main.sections.feed

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.databinding.FragmentFeedBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment
import ru.jaltatec.app.ui.main.sections.post.views.adapters.PostViewHolder

/** J13 as FeedFragment draws it: the feed's header above its list, the list inside the pull-to-refresh, a post a row high. */
@RunWith(RobolectricTestRunner::class)
class FeedScreenDrawnTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun headerSitsAboveTheRefreshableListAndAPostIsOneRowHigh() {
        val screen = FeedScreen("""{"feed": [{"type": "Post", "timeStamp": 100, "content": {"id": 7, "title": "News", "text": "Hi"}}]}""", shown = false)
        lateinit var fragment: FeedFragment
        // MainActivity opens the feed first; it shows the screen's presenter.
        Robolectric.buildActivity(MainActivity::class.java).apply {
            get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
                    if (f is FeedFragment) fragment = f.apply { presenter = screen.presenter }
                }
            }, true)
        }.setup()
        screen.openForPerson()
        shadowOf(Looper.getMainLooper()).idle()
        val feed = FragmentFeedBinding.bind(fragment.requireView())

        assertSame(feed.swipeRefreshLayout, feed.feedRecyclerView.parent)
        assertTrue(feed.statePanel.bottom <= feed.rwContainer.top)
        assertTrue(feed.feedRecyclerView.height > 0)

        val post = feed.feedRecyclerView.run { (0 until adapter!!.itemCount).firstNotNullOf { findViewHolderForAdapterPosition(it) as? PostViewHolder } }
        // The image loader hands the avatar a bitmap as large as the screen.
        post.viewBinding.authorAvatar.setImageBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, post.viewBinding.discussInChatButton.visibility)
        assertTrue(post.itemView.height < feed.root.height / 2)
    }
}
