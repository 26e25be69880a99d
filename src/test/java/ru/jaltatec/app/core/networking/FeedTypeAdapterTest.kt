/*
 * Checks that NetworkModule's Gson reads a JSON list of recent marks into subclasses chosen by
 * each element's "type". A type it does not know falls back to the small mark instead of failing.
 * Gson is built the way the module builds it, from its builder with the feed element and
 * recent-mark factories, so a change to either factory shows up here.
 */
package ru.jaltatec.app.core.networking

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkBigWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkSmallWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper

/**
 * The feed's polymorphic parsing: subtypes picked by "type", with the default subtype for unknown
 * values, as NetworkModule's Gson reads them.
 */
class FeedTypeAdapterTest {

    /**
     * The module is used directly, without dependency injection, and only its provider methods are
     * called.
     */
    private val gson: Gson =
        NetworkModule().run { provideGsonBuilder(provideFeedElementFactory(), provideFeedRecentMarkTypeFactory()) }

    @Test
    fun recentMarksOfUnknownTypeAreReadAsSmallMarks() {
        val marks: List<FeedRecentMarkWrapper> = gson.fromJson(
            """[{"type": "BigMark", "content": {"id": 1}}, {"type": "HugeMark", "content": {"id": 2}},
                {"type": "SmallMark", "content": {"id": 3}}]""",
            object : TypeToken<List<FeedRecentMarkWrapper>>() {}.type
        )

        assertTrue(marks[0] is FeedRecentMarkBigWrapper)
        // "HugeMark" names no registered subtype, so it is read as the default small wrapper and
        // is not dropped.
        assertTrue(marks[1] is FeedRecentMarkSmallWrapper)
        assertTrue(marks[2] is FeedRecentMarkSmallWrapper)
        // All three elements are kept in their JSON order, and each one's content id is read as a
        // Long whatever its subtype.
        assertEquals(listOf(1L, 2L, 3L), marks.map { it.content?.id })
    }

}
