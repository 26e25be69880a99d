package ru.jaltatec.app.core.networking

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.core.networking.wrappers.FeedBanner
import ru.jaltatec.app.core.networking.wrappers.FeedEmptyItem
import ru.jaltatec.app.core.networking.wrappers.FeedPostWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkBigWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkSmallWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper

/**
 * The feed's polymorphic parsing: subtypes picked by "type", with the default subtype for unknown
 * values, as NetworkModule's Gson reads them.
 */
class FeedTypeAdapterTest {

    private val gson: Gson =
        NetworkModule().run { provideGsonBuilder(provideFeedElementFactory(), provideFeedRecentMarkTypeFactory()) }

    @Test
    fun feedElementsAreReadAsTheSubtypeTheirTypeNames() {
        val feed: List<FeedElement> = gson.fromJson(
            """[
                {"type": "Post", "timeStamp": 30, "content": {"id": 7, "title": "Trip", "isNew": true}},
                {"type": "Banner", "timeStamp": 20, "content": {"bannerId": "b1", "maximumViewsCount": 2}},
                {"type": "SomethingNew", "timeStamp": 10, "whatever": {"x": 1}},
                {"timeStamp": 5}
            ]""",
            object : TypeToken<List<FeedElement>>() {}.type
        )

        val post = feed[0] as FeedPostWrapper
        assertEquals(7L, post.content.id)
        assertEquals(true, post.content.isNew)
        assertEquals(FeedElement.Type.Post, post.type)
        assertEquals(30L, post.feedPosition)
        assertEquals("b1", (feed[1] as FeedBanner).content.bannerId)
        // Unknown and missing type names fall back to the empty item, keeping their position.
        assertEquals(FeedEmptyItem(10L), feed[2])
        assertEquals(FeedEmptyItem(5L), feed[3])
    }

    @Test
    fun recentMarksOfUnknownTypeAreReadAsSmallMarks() {
        val marks: List<FeedRecentMarkWrapper> = gson.fromJson(
            """[{"type": "BigMark", "content": {"id": 1}}, {"type": "HugeMark", "content": {"id": 2}},
                {"type": "SmallMark", "content": {"id": 3}}]""",
            object : TypeToken<List<FeedRecentMarkWrapper>>() {}.type
        )

        assertTrue(marks[0] is FeedRecentMarkBigWrapper)
        assertTrue(marks[1] is FeedRecentMarkSmallWrapper)
        assertTrue(marks[2] is FeedRecentMarkSmallWrapper)
        assertEquals(listOf(1L, 2L, 3L), marks.map { it.content?.id })
    }

    @Test(expected = JsonParseException::class)
    fun unknownTypeWithoutDefaultFails() {
        GsonBuilder()
            .registerTypeAdapterFactory(
                RuntimeTypeAdapterFactory.of(FeedElement::class.java, "type")
                    .registerSubtype(FeedPostWrapper::class.java, FeedElement.Type.Post.name)
            )
            .create()
            .fromJson("""{"type": "Banner", "timeStamp": 1}""", FeedElement::class.java)
    }
}
