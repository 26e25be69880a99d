package ru.jaltatec.app.ui.main.sections.feed

import android.graphics.Bitmap
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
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
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.databinding.FragmentFeedBinding
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.post.views.adapters.PostViewHolder

/** J13 as drawn: the feed's header above its list, the list inside the pull-to-refresh, a post a row high. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedScreenDrawnTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun headerSitsAboveTheRefreshableListAndAPostIsOneRowHigh() {
        val screen = FeedScreen("""{"feed": [{"type": "Post", "timeStamp": 100, "content": {"id": 7, "title": "News", "text": "Hi"}}]}""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        val feed = FragmentFeedBinding.inflate(LayoutInflater.from(activity))
        activity.setContentView(feed.root)
        val adapter = FeedAdapter(false, screen.calls.view<PostViewHolder.PostClickListener>(activity))
        feed.feedRecyclerView.adapter = adapter
        adapter.submitList(screen.items().filterIsInstance<Post>())
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(feed.swipeRefreshLayout, feed.feedRecyclerView.parent)
        assertEquals(1, feed.root.definedTransitions.size)
        assertTrue(feed.statePanel.bottom <= feed.rwContainer.top)
        assertTrue(feed.feedRecyclerView.height > 0)

        val post = feed.feedRecyclerView.findViewHolderForAdapterPosition(0) as PostViewHolder
        // The image loader hands the avatar a bitmap as large as the screen.
        post.viewBinding.authorAvatar.setImageBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, post.viewBinding.discussInChatButton.visibility)
        assertTrue(post.itemView.height < feed.root.height / 2)
    }
}
