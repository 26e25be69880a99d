package ru.jaltatec.app.ui.main.sections.daybook

import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.models.DayBookDay
import ru.jaltatec.app.core.networking.models.Week
import ru.jaltatec.app.core.networking.responses.DayBookResponse
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookRequestData
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookRequestData.Direction
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepositoryImpl

/** The week list the day book shows: fresh loads, paging to either side, and ticking homework done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DayBookRepositoryTest {

    /** The (fromId, loadType) of each diary request, in order. */
    private val requests = mutableListOf<Pair<String?, String>>()

    /** A repository whose API answers each diary request with the next of these pages. */
    private fun repository(vararg pages: List<Week>?): DayBookRepositoryImpl {
        val answers = ArrayDeque(pages.toList())
        val api = Proxy.newProxyInstance(DnevnikApi::class.java.classLoader, arrayOf(DnevnikApi::class.java)) { _, method, args ->
            check(method.name == "getUserDayBook") { method.name }
            requests += args[3] as String? to args[4] as String
            Single.just(DayBookResponse(answers.removeFirst(), null))
        } as DnevnikApi
        return DayBookRepositoryImpl(api)
    }

    private fun week(id: String, vararg days: DayBookDay) = Week(id, null, null, null, days.toList())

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
        val repo = repository(
            listOf(week("w2"), week("w3")),
            listOf(week("w0"), week("w1")),
            listOf(week("w4")),
            emptyList(),
            listOf(week("w9"))
        )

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
            requests
        )
    }

}
