/*
 * Presents one mark's details as a list of feed items, loaded through MarkDetailsRepository.
 * handleArgs stores the person, group and mark ids and then subscribes to the subscription state
 * subject, so a load runs on each emission of that subject and on each reloadMarkDetails call.
 * Each load runs on the io scheduler and retries through RetryManager. The result is delivered on
 * the main thread and becomes the item list that is handed to the view. The last response is kept
 * so that later navigation and logging calls can read subject, period, lesson and mark ids from
 * it.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.presenter

import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsAllMarksItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerFeedItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerItem1
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerItem2
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerItem3
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerItem4
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerItem5
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsDoubleMarkItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsHeaderItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsRatingItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsSingleMarkItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsSubjectSummaryItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.repository.MarkDetailsRepository
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsView
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class MarkDetailsPresenter(
    private val repository: MarkDetailsRepository,
    val retryManager: RetryManager,
    val settingsRepository: SettingsRepository,
    val subscriptionStateProvider: ISubscriptionStateProvider,
    val contextPersonProvider: IContextPersonProvider
) : BasePresenter<MarkDetailsView>() {

    /**
     * Latest loaded response; stays null until the first load succeeds, so the navigation and
     * logging methods do nothing useful or send null-based values before then.
     */
    private var markDetails: MarkDetailsResponse? = null

    var personId: Long = 0
    var groupId: Long = 0
    private var markId: Long = 0

    /**
     * Number of app launches that must pass since the selling push was last recorded before it may
     * animate again.
     */
    private val animatePushEveryCount = 20

    /**
     * Must be called before any load, since every load reads the three ids stored here.
     */
    fun handleArgs(personId: Long, groupId: Long, markId: Long) {
        this.personId = personId
        this.groupId = groupId
        this.markId = markId
        observePaymentStateChanges()
    }

    /**
     * Payment state changes alter which items appear (the banner feed and restricted content), so
     * each emission rebuilds the whole list from a fresh request.
     */
    private fun observePaymentStateChanges() {
        compositeDisposable.add(
            subscriptionStateProvider.subscriptionStateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onPaymentStateChanged()
                }, {
                    view?.showError(it)
                }))
    }

    private fun onPaymentStateChanged() {
        loadMarkDetails(personId, groupId, markId)
    }

    /**
     * Progress is shown on subscribe and hidden in doFinally, so it is cleared on success, on
     * error and on dispose. retryWhen resubscribes whenever RetryManager's observable emits for a
     * failure.
     */
    private fun loadMarkDetails(personId: Long, groupId: Long, markId: Long) {
        compositeDisposable.add(
            repository.getMarkDetails(personId, groupId, markId)
                .subscribeOn(Schedulers.io())
                .retryWhen { t -> t.flatMap { retryManager.observeRetry(it) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.displayProgress(true) }
                .doFinally { view?.displayProgress(false) }
                .subscribe({
                    handleMarksDetailsResponse(it)

                    // Called after the items are shown, so a postponed shared-element transition
                    // can find its target view.
                    view?.startPostponedTransition()
                }, {
                    view?.showError(it)
                })
        )
    }

    fun reloadMarkDetails() {
        loadMarkDetails(personId, groupId, markId)
    }

    /**
     * Items are added in a fixed order: header, then the mark, then rating, then banners, then
     * subject summary, then the all-marks button. Each item after the header is skipped when its
     * data or condition is missing.
     */
    private fun handleMarksDetailsResponse(response: MarkDetailsResponse) {
        markDetails = response

        val itemsList: MutableList<FeedItem> = ArrayList()

        val launchCount = settingsRepository.appLaunchCount
        // Example: 45 launches with the push last recorded at launch 20 gives 25, which is at
        // least 20, so the push may animate; at launch 30 it would give 10 and stay static.
        val shownOn = launchCount - settingsRepository.sellingPushShownOn
        val animated = if (shownOn >= animatePushEveryCount || launchCount <= 1) {
            // Even when the counters allow it, the push animates only if the view reports it has
            // not already shown it animated.
            !(view?.areSellingPushWasShownAnimated() ?: false)
        } else {
            false
        }

        // The launch is recorded only when a push widget exists and will animate, which restarts
        // the 20-launch wait; the header still receives the animated flag either way.
        if (response.pushWidget != null)
            if (animated) {
                settingsRepository.sellingPushShownOn = launchCount
            }

        itemsList.add(MarkDetailsHeaderItem(response, animated))

        response.markDetails?.let {
            // Both variants get the same categories, messenger entry point and transition name;
            // only the layout item type differs.
            if (it.isDoubleMark) {
                itemsList.add(
                    MarkDetailsDoubleMarkItem(
                        it,
                        response.categories,
                        response.messengerEntryPoint,
                        view?.getTransitionName()
                    )
                )
            } else {
                itemsList.add(
                    MarkDetailsSingleMarkItem(
                        it,
                        response.categories,
                        response.messengerEntryPoint,
                        view?.getTransitionName()
                    )
                )
            }
        }

        val rating = response.rating
        if (rating != null && settingsRepository.getMainRatingSetting()) {
            // The null check above uses the local copy, but this line reads response.rating again
            // and falls back to an empty list.
            val percentPlaces = calculatePercent(response.rating?.rankingPlaces ?: listOf())
            val contextUserPlace = percentPlaces.firstOrNull { it.isContextUser }
            // Only the first place flagged as the context user gets the current value of the
            // context person subject.
            contextUserPlace?.contextPerson = contextPersonProvider.contextPersonSubject.value
            itemsList.add(
                MarkDetailsRatingItem(
                    rating.rankingPosition,
                    percentPlaces,
                    response.subject,
                    rating.metadata
                )
            )
        }

        if (!subscriptionStateProvider.getPaymentState()) {
            itemsList.add(MarkDetailsBannerFeedItem(buildBannerFeed()))
        }

        response.subjectCard?.let { subjectCard ->
            val averageMarks = subjectCard.averageMarks ?: return@let
            val reportsPlot = subjectCard.reportsPlot
            val groupReportsPlot = subjectCard.groupReportsPlot

            itemsList.add(
                MarkDetailsSubjectSummaryItem(
                    averageMarks,
                    response.period,
                    reportsPlot,
                    groupReportsPlot,
                    subjectCard.contentRestricted()
                )
            )
        }

        // The == false comparison also excludes a null button, so a missing button adds no item.
        if (response.goToSubjectDetailsButton?.contentRestricted() == false) {
            itemsList.add(MarkDetailsAllMarksItem(response.goToSubjectDetailsButton.text ?: ""))
        }

        view?.showItems(itemsList)
        view?.displayPaidContainer(
            response.goToSubjectDetailsButton?.text ?: "",
            response.goToSubjectDetailsButton?.contentRestricted() == true
        )
        logRatingSubject()
    }

    private fun buildBannerFeed(): List<FeedItem> {
        val items = mutableListOf<FeedItem>(
            MarkDetailsBannerItem2(),
            MarkDetailsBannerItem4(),
            MarkDetailsBannerItem5()
        )
        // Person-specific banners are inserted only when a context person is known
        contextPersonProvider.getCurrentContextPerson()?.let {
            // With a person the list grows from [2, 4, 5] to [1, 2, 4, 5], and inserting at index
            // 2 then gives [1, 2, 3, 4, 5].
            items.add(0, MarkDetailsBannerItem1(it))
            items.add(2, MarkDetailsBannerItem3(it))
        }
        return items
    }

    /**
     * Mutates the places in place and returns the same list: two places become 50 and 75, three
     * become 50, 75 and 100. With more than three, only the first two are set. With fewer than
     * two, nothing changes.
     */
    private fun calculatePercent(ratings: List<RankingPlace>): List<RankingPlace> {
        if (ratings.size >= 2) {
            ratings[0].percent = 50
            ratings[1].percent = 75
        }
        if (ratings.size == 3) {
            ratings[2].percent = 100
        }
        return ratings
    }

    fun showAverageMarksScreen() {
        val tripleRating = settingsRepository.getMainRatingSetting()
        val selectedPerson = settingsRepository.getSelectedPerson()

        // Period is null when no person is selected or the person has no reporting period group.
        val period = selectedPerson?.reportingPeriodGroup?.getCurrentPeriod()
        view?.showAverageMarksScreen(markDetails, tripleRating, period)
    }

    fun openLessonScreen() {
        val sourceName = markDetails?.subject?.name
        // Nothing opens when the loaded response has no lesson id.
        markDetails?.lesson?.lessonId?.let {
            view?.openLessonScreen(personId, groupId, it, sourceName)
        }
    }

    fun openSubjectDetailsScreen() {
        // These early returns ensure both ids exist before the non-null assertions below.
        markDetails?.period?.id ?: return
        markDetails?.subject?.id ?: return

        view?.openSubjectDetailsScreen(
            personId,
            groupId,
            markDetails!!.subject!!.id,
            markDetails!!.period!!.id!!
        )
    }

    fun openChatScreen(messengerEntryPoint: MessengerEntryPoint?) {
        val messengerJid = messengerEntryPoint?.chatInfo?.jid

        // Without a chat jid the general chat list opens instead of a specific chat.
        if (messengerJid == null) {
            view?.openChats()
        } else {
            view?.openChat(messengerJid)
        }
    }

    fun logViewAction(view: View) {
        // Before a load, or when there is no first mark, the null id becomes the string "null".
        val markId = markDetails?.markDetails?.firstMark?.id.toString()
        this.view?.logViewAction(view, markId)
    }

    private fun logRatingSubject() {
        val subId = markDetails?.subject?.id
        val ord = markDetails?.rating?.rankingPosition?.place ?: 0
        // A missing place or a place of 0 is logged as "notSet". Example: place 3 with subject id
        // 17 yields the label "3;17".
        val place = if (ord > 0) ord.toString() else "notSet"
        val trend = when (markDetails?.rating?.rankingPosition?.placeTrend) {
            RankingPlace.Trend.Up  -> "Up"
            RankingPlace.Trend.Down   -> "Down"
            // Equal is logged as "NotSet"; a missing trend falls to "0".
            RankingPlace.Trend.Equal   -> "NotSet"
            else -> "0"
        }
        view?.logRatingSubject("$place;$subId", trend, "view")
    }

    fun logViewActionManual(controlName: String) {
        val markId = markDetails?.markDetails?.firstMark?.id.toString()
        this.view?.logViewActionManual(controlName, markId)
    }
}
