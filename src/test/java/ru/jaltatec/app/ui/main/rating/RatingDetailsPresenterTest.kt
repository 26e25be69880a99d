package ru.jaltatec.app.ui.main.rating

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.RatingDetailsScreenModule
import ru.jaltatec.app.core.networking.models.RatingHistoryItem
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.ui.main.rating.repository.RatingRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.rating.view.RatingDetailsView
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceItem
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers

/** J20 (the presenter as RatingDetailsScreenModule makes it): the class ranking of the selected child, its history, and what a failed load shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RatingDetailsPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val backend = TestBackend()
    private val deps = PresenterDeps()
    private val calls = RecordedCalls()
    private val path = "/mobile/v7.0/persons/5/groups/6/rating"

    private fun open() = RatingDetailsScreenModule().provideRatingDetailsPresenter(RatingRemoteRepositoryImpl(backend.api),
        deps.settings, deps.retryManager, deps.subscription, ContextPersonProvider()).apply {
        onAttachView(calls.view<RatingDetailsView>(deps.context), null)
    }

    @Test
    fun rankingShowsThreePlacesEndingWithTheChildScaledToTheBestAverage() {
        deps.settings.setSelectedPerson(ContextPerson(personId = 5, group = deps.fromJson("""{"id": 6}""")))
        val places = listOf("5.0", "4.5", "4.0", "3.5", "2.5").mapIndexed { i, mark ->
            """{"place": ${i + 1}, "averageMark": "$mark", "isContextUser": ${i == 3}}"""
        }
        val history = (1..6).joinToString { """{"date": "0$it.09", "place": $it}""" }
        backend.answers[path] = """{"rating": {"rankingPlaces": $places}, "ratingDescription": {"body": "How it counts"},
            "history": {"rankingPosition": {"place": 4}, "historyItems": [$history]}}"""
        open()

        assertEquals(listOf("GET $path"), backend.calls())
        @Suppress("UNCHECKED_CAST")
        val shown = (calls.last("showRankingPlaces")[0] as List<RankingPlaceItem>).map { it.data.place to it.data.percent }
        assertEquals(listOf(2 to 90, 3 to 80, 4 to 70), shown)
        assertEquals(listOf(true, false), calls.last("showOpenAllRankingPlacesButton"))
        assertEquals(listOf("How it counts"), calls.last("showDescriptionLabel"))

        @Suppress("UNCHECKED_CAST")
        val historyItems = calls.last("showRatingHistory")[0] as List<RatingHistoryItem>
        assertEquals(listOf(true, false, false, false, false, false), historyItems.map { it.highlighted })
        // The oldest entries are open without a subscription.
        assertEquals(listOf(false, false, false, false, true, true), historyItems.map { it.openInFree })
    }

    @Test
    fun failedLoadShowsTheLoadingErrorAndNoChildSendsNothing() {
        open()
        assertEquals(emptyList<String>(), backend.calls())
        assertEquals(1, calls.of("showError").size)

        deps.settings.setSelectedPerson(ContextPerson(personId = 5, group = deps.fromJson("""{"id": 6}""")))
        backend.answers[path] = "[not json"
        open()
        val error = calls.last("showError")[0] as Throwable
        assertEquals(deps.context.getString(R.string.loading_error), error.message)
    }
}
