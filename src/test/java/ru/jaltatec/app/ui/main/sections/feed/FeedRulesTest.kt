/*
 * Checks three feed rules under Robolectric with a plain Application: what the feed repository
 * keeps as its last feed after loads and failures, how a read-marks update clears badges, and
 * where the recent-mark bar starts and how wide it is. Each repository test builds a fresh
 * FeedRepositoryImpl over a TestBackend whose answer is read from feedAnswer at request time. A
 * test can therefore change the server's reply between calls by reassigning that field. Results
 * are read back from lastFeedResponseSubject, and the bar test binds marks to a real inflated row.
 */
package ru.jaltatec.app.ui.main.sections.feed

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Category
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.wrappers.FeedLoadingErrorItem
import ru.jaltatec.app.core.networking.wrappers.FeedPostWrapper
import ru.jaltatec.app.databinding.ItemFeedRecentMarkBinding
import ru.jaltatec.app.ui.main.sections.feed.repositories.FeedRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.RecentMarkViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkSmallWrapper

/** The feed's own rules: what the last feed is after loads, read marks, the mark bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedRulesTest {

    /** The feed's answer (null: the server fails). */
    private var feedAnswer: String? = null

    /**
     * The lambda reads feedAnswer on every request, so each getFeed sees the value set just before
     * it, and null makes the backend answer HTTP 500.
     */
    private fun repository() = FeedRepositoryImpl(TestBackend { feedAnswer }.api, PresenterDeps().settings)

    /**
     * Builds a recent mark holding one mark with the given id, its mood stored by enum name and a
     * fixed value of "5"; categories is the list the bar is drawn from.
     */
    private fun mark(id: Long, isNew: Boolean?, mood: Mark.Mood = Mark.Mood.Good, categories: List<Category>? = null) =
        RecentMark(
            marks = listOf(Mark(id = id, mood = mood.name, value = "5", metadata = null)),
            isNew = isNew,
            categories = categories,
            metadata = null
        )

    @Test
    fun failedLoadShowsTheErrorRowOnlyUntilAFeedHasCome() {
        // feedAnswer is still null here, so the very first load fails.
        val repository = repository()
        repository.getFeed(1, 2, 0).test().assertError(HttpException::class.java)
        // Even with nothing loaded before, the subject is filled with a feed whose only item is
        // the loading-error row.
        assertTrue(repository.lastFeedResponseSubject.value?.feed?.single() is FeedLoadingErrorItem)

        // One Post item with content id 7, which the repository must turn into a FeedPostWrapper.
        feedAnswer = """{"feed": [{"type": "Post", "timeStamp": 100, "content": {"id": 7}}]}"""
        val feed = repository.getFeed(1, 2, 0).blockingGet()
        assertEquals(7L, (feed.feed!!.single() as FeedPostWrapper).content.id)
        // A later failure keeps the loaded feed on screen.
        feedAnswer = null
        repository.getFeed(1, 2, 0).test().assertError(HttpException::class.java)
        // assertSame demands the very object returned by the successful load, not an equal copy.
        assertSame(feed, repository.lastFeedResponseSubject.value)
    }

    @Test
    fun marksLeftOutOfTheNewIdsLoseTheirBadge() {
        val repository = repository()
        // A SmallMark item whose isNew is written straight into the JSON, so passing null yields a
        // JSON null.
        fun smallMark(id: Long, isNew: Boolean?) = """{"type": "SmallMark", "content": {"isNew": $isNew, "marks": [{"id": $id}]}}"""
        feedAnswer = """{"recentMarks": [${smallMark(1, true)}, ${smallMark(2, true)}, ${smallMark(3, null)}]}"""
        // Subscribes only so the load fills lastFeedResponseSubject; the result itself is not
        // checked.
        repository.getFeed(1, 2, 0).test()

        // Mark 1 is missing from the list, mark 2 is in it, and mark 3 is in it but had no badge
        // state.
        repository.updateMarksIndicators(listOf(2L, 3L))

        // Expected trace: 1 true→false, 2 stays true, and 3 stays null, so a null isNew is not
        // turned into false.
        assertEquals(listOf(false, true, null), repository.lastFeedResponseSubject.value!!.recentMarks!!.map { it.content?.isNew })
    }

    @Test
    fun markBarShowsTheShareOfTheMarksOwnMoodAfterTheBetterOnes() {
        // The themed wrapper gives the inflater a MaterialComponents theme to resolve the row's
        // attributes.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
        val binding = ItemFeedRecentMarkBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        // A no-op listener, since clicks are not under test.
        val holder = RecentMarkViewHolder(binding, object : FeedItemClickListener {
            override fun feedItemClick(feedItem: FeedItem?, view: View?, pos: Int?) {}
        })
        // Only the categories of the first mark (markNumber 0) make up the bar.
        val categories = listOf(
            Category(mood = "Good", percent = 50f, markNumber = 0),
            Category(mood = "Average", percent = 30f, markNumber = 0),
            Category(mood = "Bad", percent = 20f, markNumber = 0),
            Category(mood = "Good", percent = 90f, markNumber = 1)
        )

        // For a Bad mark, the better moods Good (50) and Average (30) come first, so the bar
        // starts at 50+30=80 and spans Bad's 20; the Good 90 of markNumber 1 is ignored.
        holder.bindTo(FeedRecentMarkSmallWrapper(mark(1, isNew = false, mood = Mark.Mood.Bad, categories = categories), null))
        assertEquals(80f, binding.progress.firstWayStartPercent)
        assertEquals(20f, binding.progress.firstWayPercent)

        // For an Average mark only Good (50) lies before it, so the bar starts at 50 and spans
        // Average's 30.
        holder.bindTo(FeedRecentMarkSmallWrapper(mark(2, isNew = false, mood = Mark.Mood.Average, categories = categories), null))
        assertEquals(50f, binding.progress.firstWayStartPercent)
        assertEquals(30f, binding.progress.firstWayPercent)
    }
}
