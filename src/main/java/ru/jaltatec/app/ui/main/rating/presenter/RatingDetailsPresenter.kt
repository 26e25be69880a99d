/*
 * Presenter for a rating details screen. When a view attaches it subscribes to subscription-state
 * changes, and each change reloads the rating for the selected person and group. The request runs
 * on the io scheduler, with retries decided by RetryManager. On the main thread the response is
 * split into history, ranking places, subject top and description, and each part goes to the view
 * with the current payment state. Ranking places are scaled, sorted and cropped, and the cropped
 * list is stored on the repository; showAllRankingPlaces and logRatingScreen read the repository's
 * lastResponse. Subscriptions are held in compositeDisposable.
 */
package ru.jaltatec.app.ui.main.rating.presenter

import androidx.lifecycle.Lifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.Rating
import ru.jaltatec.app.core.networking.models.RatingHistory
import ru.jaltatec.app.core.networking.models.RatingHistoryItem
import ru.jaltatec.app.core.networking.models.RatingSubjectItem
import ru.jaltatec.app.core.networking.models.RatingSubjectTop
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.networking.responses.RatingResponse
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.ui.main.rating.repository.RatingRemoteRepository
import ru.jaltatec.app.ui.main.rating.view.RatingDetailsView
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceItem

class RatingDetailsPresenter(
        val remoteRepository: RatingRemoteRepository,
        val retryManager: RetryManager,
        val settingsRepository: SettingsRepository,
        val subscriptionStateProvider: ISubscriptionStateProvider,
        private val contextPersonProvider: IContextPersonProvider
) : BasePresenter<RatingDetailsView>() {

    override fun onAttachView(view: RatingDetailsView, viewLifecycle: Lifecycle?) {
        super.onAttachView(view, viewLifecycle)
        // Rating loads are driven only by emissions of the subscription state. The empty error
        // handler ends this stream without notifying the view.
        observeSubscription()
    }

    private fun observeSubscription() {
        compositeDisposable.add(
                subscriptionStateProvider.subscriptionStateSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ loadRating() }, {})
        )
    }

    fun loadRating() {
        // The selected person is read twice. If either id is null, the view gets an error and no
        // request is made.
        val personId = settingsRepository.getSelectedPerson()?.personId
        val groupId = settingsRepository.getSelectedPerson()?.group?.id

        if (groupId != null && personId != null) {
            loadRating(personId, groupId)
        } else {
            view?.showError(Throwable("personId or groupId is null"))
        }
    }

    private fun loadRating(personId: Long, groupId: Long) {
        // Each upstream error goes to retryManager.observeRetry, and a resubscription happens
        // whenever it emits. Progress is shown on subscribe, and doFinally hides it after success,
        // error or dispose.
        compositeDisposable.add(
                remoteRepository.getRating(personId, groupId)
                        .subscribeOn(Schedulers.io())
                        .retryWhen { it.flatMap { error -> retryManager.observeRetry(error) } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { view?.displayProgress(true) }
                        .doFinally { view?.displayProgress(false) }
                        .subscribe(::handleRatingResponse, ::handleRatingError)
        )
    }

    private fun handleRatingResponse(response: RatingResponse) {
        // The person's rating and trend are shown only when the history carries a ranking
        // position.
        response.history?.rankingPosition?.let {
            view?.showPersonRating(it, subscriptionStateProvider.paymentState)
            view?.showTrend(it)
        }

        prepareHistory(response.history)
        prepareRankingPlaces(response.rating)
        prepareSubjectTop(response.subjectTop)
        view?.showDescriptionLabel(response.ratingDescription?.body)
        logRatingScreen(ACTION_VIEW)
    }

    private fun prepareHistory(history: RatingHistory?) {
        // The items are changed in place. The first item is highlighted, and items from index 4 on
        // are flagged openInFree; with 6 items that means indices 4 and 5.
        history?.historyItems?.run {
            if (this.isNotEmpty()) {
                this[0].highlighted = true
            }
            if (size > 4) {
                (4..lastIndex).forEach {
                    this[it].openInFree = true
                }
            }
            showHistory(this)
        }
        // The flag is true only when there are history items; a null history or null list gives
        // false.
        view?.displayEmptyHistoryDataContainer(true == history?.historyItems?.isNotEmpty())
    }

    private fun showHistory(historyItems: List<RatingHistoryItem>) {
        view?.showRatingHistory(historyItems, subscriptionStateProvider.paymentState)
    }

    private fun prepareRankingPlaces(rating: Rating?) {
        val originalRankingPlaces = rating?.rankingPlaces ?: emptyList()

        // Highest rating is 100%
        val percentRankingPlaces = calculatePercentRankingPlaces(originalRankingPlaces)
        val sortedRankingPlaces = percentRankingPlaces.sortedByDescending { it.percent }

        showPlaces(sortedRankingPlaces)
    }

    private fun calculatePercentRankingPlaces(places: List<RankingPlace>): List<RankingPlace> =
            places.map {
                // percent = 100 * mark / best mark, truncated; marks 4.5 and 3.6 give 100 and 80.
                // Null marks count as 0.0, and a null best mark divides by 1.0. A best mark of
                // exactly 0.0 gives NaN, which toInt turns into 0. The maximum is searched again
                // for every element, and the RankingPlace objects are changed in place.
                it.percent = (100 * ((it.averageMark?.toDouble() ?: 0.0) / (places.maxBy { rp -> rp.averageMark?.toDouble() ?: 0.0 }?.averageMark?.toDouble()
                        ?: 1.0))).toInt()
                it
            }

    private fun showPlaces(places: List<RankingPlace>?) {

        // Keeps the entries up to and including the context user, then picks three. With the user
        // at index 5, the list holds indices 0..5 and the last three (3, 4, 5) are returned. With
        // the user at index 1, only two entries remain, so the overall top three are used instead.
        // With no context user, the whole list is kept, and its last three are returned if it has
        // at least three entries.
        fun cropRankingPlaces(from: List<RankingPlace>?): List<RankingPlace> {
            val croppedRankingPlaces = from
                    ?.takeWhile { !it.isContextUser }
                    ?.toMutableList()
                    ?: mutableListOf()

            from?.find { it.isContextUser }?.let {
                croppedRankingPlaces.add(it)
            }

            // only 1-3
            return if (croppedRankingPlaces.size < 3)
                from?.take(3)
                        ?: emptyList()
            else
                croppedRankingPlaces.takeLast(3)
        }

        val croppedRankingPlaces = cropRankingPlaces(places)
        val rankingPlaceItems = croppedRankingPlaces
                .map { RankingPlaceItem(rankingPlace = it) }
                .toMutableList()

        // Passes true when there is at least one place to show.
        view?.displayEmptyRatingDataContainer(true == croppedRankingPlaces.isNotEmpty())
        view?.showRankingPlaces(
                rankingPlaces = rankingPlaceItems,
                paid = subscriptionStateProvider.paymentState
        )
        // The button is visible only when the full list has more than three places; null places
        // give false.
        view?.showOpenAllRankingPlacesButton(
                visibility = true == places?.size?.let { size -> size > 3 },
                paid = subscriptionStateProvider.paymentState
        )

        // Stores the cropped list, not the full one, on the repository.
        remoteRepository.lastRankingPlaces = croppedRankingPlaces
    }

    private fun prepareSubjectTop(subjectTop: RatingSubjectTop?) {
        subjectTop?.subjects?.let {
            showSubjects(it)
        }
    }

    private fun showSubjects(subjects: List<RatingSubjectItem>) {
        // The argument is true when the subject list is not empty.
        view?.displayEmptySubjectDataContainer(subjects.isNotEmpty())
        view?.showSubjectTop(
                subjectItem = subjects,
                paid = subscriptionStateProvider.paymentState
        )
    }

    private fun handleRatingError(throwable: Throwable) {
        throwable.printStackTrace()
        // The original error is replaced by the localized loading-error text. If the view or its
        // context is gone, the message is null.
        view?.showError(Throwable(message = view?.context?.getString(R.string.loading_error)))
    }

    fun onSubjectClicked(subjectItem: RatingSubjectItem) {
        val settingsPerson = settingsRepository.lastSelectedPerson()
        // Missing ids fall back to 0 rather than blocking navigation. This reads
        // lastSelectedPerson, while loadRating uses getSelectedPerson.
        val personId = settingsPerson?.personId ?: 0
        val personGroupId = settingsPerson?.group?.id ?: 0
        val reportingPeriodId = settingsPerson?.reportingPeriodGroup?.getCurrentOrFirstExistsPeriod()?.id ?: 0
        val subjectId = subjectItem.subject?.id ?: 0

        view?.showSubjectDetails(
                personId = personId,
                groupId = personGroupId,
                subjectId = subjectId,
                periodId = reportingPeriodId
        )
    }

    fun showAllRankingPlaces() {
        // Uses the full list from the repository's lastResponse, not the cropped list, and does
        // not sort it here. An empty list is shown when there is no response.
        val rankingPlaces = remoteRepository.lastResponse?.rating?.rankingPlaces ?: emptyList()
        val rankingPlaceItems = rankingPlaces
                .map { RankingPlaceItem(rankingPlace = it) }
                .toMutableList()

        view?.showAllRankingPlaces(rankingPlaceItems, subscriptionStateProvider.paymentState)
    }

    fun logRatingScreen(action: String) {
        // A null or unknown trend is logged as TREND_STABLE. ranges is the number of history items
        // as text, "0" when missing. The log is written only while both the view and its context
        // exist.
        val trend = when (remoteRepository.lastResponse?.rating?.rankingPosition?.placeTrend) {
            RankingPlace.Trend.Up -> TREND_UP
            RankingPlace.Trend.Down -> TREND_DOWN
            else -> TREND_STABLE
        }
        val ranges = (remoteRepository.lastResponse?.history?.historyItems?.size ?: 0).toString()

        view?.context?.let { context ->
            view?.let { view ->
                Log.logScreenRating(context, view.javaClass, trend, ranges, action)
            }
        }
    }

    fun openGradesScreen() {
        view?.let {
            // Uses the current value of the context person subject. A missing person or period
            // passes null to the view.
            val contextPerson = contextPersonProvider.getContextPersonSubject().value
            val reportingPeriod = contextPerson?.reportingPeriodGroup?.getCurrentOrFirstExistsPeriod()
            it.openGradesScreen(reportingPeriod)
        }
    }

    /**
     * The TREND values are sent in the screen log. Of the ACTION values, this presenter itself
     * passes only ACTION_VIEW.
     */
    companion object {
        const val TREND_UP = "up"
        const val TREND_DOWN = "down"
        const val TREND_STABLE = "noTrend"

        const val ACTION_PURCHASE = "purchase"
        const val ACTION_VIEW = "view"
        const val ACTION_VIEW_ALL = "viewAll"
        const val ACTION_VIEW_FULL = "viewFull"
        const val ACTION_VIEW_SUBJECT = "viewSubject"
    }
}
