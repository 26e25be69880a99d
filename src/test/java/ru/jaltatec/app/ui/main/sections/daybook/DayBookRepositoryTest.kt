package ru.jaltatec.app.ui.main.sections.daybook

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookRequestData
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookRequestData.Direction
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.TestBackend

/** The week list the day book shows: fresh loads, paging to either side, and ticking homework done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DayBookRepositoryTest {

    /** The week ids of the pages the diary requests are answered with, in turn. */
    private val pages = ArrayDeque<List<String>>()
    private val backend = TestBackend { """{"weeks": [${pages.removeFirst().joinToString { """{"id": "$it"}""" }}]}""" }

    /** The (fromId, loadType) of each diary request, in order. */
    private fun requests() = backend.requests.map { it.url.queryParameter("id") to it.url.queryParameter("loadType") }

    private fun DayBookRepositoryImpl.weekIds() = weeksSubject.value!!.map { it.id }

    private fun DayBookRepositoryImpl.load(direction: Direction? = null) {
        val fromId = when (direction) {
            Direction.Past -> firstWeekId!!
            Direction.Future -> lastWeekId!!
            else -> ""
        }
        getDayBook(DayBookRequestData(1, 2, 3, fromId, direction)).blockingGet()
    }

    @Test
    fun pastPagesGoInFrontFuturePagesBehindAndAnEmptyPageEndsOnlyItsSide() {
        val repo = DayBookRepositoryImpl(backend.api)
        pages += listOf(listOf("w2", "w3"), listOf("w0", "w1"), listOf("w4"), emptyList(), listOf("w9"))

        repo.load()
        repo.load(Direction.Past)
        repo.load(Direction.Future)
        assertEquals(listOf("w0", "w1", "w2", "w3", "w4"), repo.weekIds())
        assertFalse(repo.noMoreFutureWeeks)

        repo.load(Direction.Future)
        assertTrue(repo.noMoreFutureWeeks)
        assertFalse(repo.noMorePastWeeks)
        assertEquals(listOf("w0", "w1", "w2", "w3", "w4"), repo.weekIds())

        // A fresh load replaces the list and opens both ends again.
        repo.load()
        assertEquals(listOf("w9"), repo.weekIds())
        assertFalse(repo.noMoreFutureWeeks)

        // Pages start from the first or last loaded week; the direction travels as loadType.
        assertEquals(
            listOf("" to "Undefined", "w2" to "Past", "w3" to "Future", "w4" to "Future", "" to "Undefined"),
            requests()
        )
    }
}
