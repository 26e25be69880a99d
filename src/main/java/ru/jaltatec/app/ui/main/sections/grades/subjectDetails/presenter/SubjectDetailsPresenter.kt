/*
 * Loads one subject's marks for a person, group and period, and turns the response into a flat
 * list of feed items for the view. It also tells the server which new marks have been seen.
 * handleArgs stores the ids and subscribes to the subscription state, and every emission reloads
 * through loadSubjectDetails. handleSubjectDetailsResponse builds the list with flattenResponse
 * and keeps it in repository.subjectItems, so a delayed callback can later clear the "new" flags
 * in place and redraw. Adapter clicks are dispatched using repository.lastResponse. onStop drops
 * any pending delayed redraw.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.presenter

import android.os.Handler
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.responses.SubjectAverageMarksWrapper
import ru.jaltatec.app.core.networking.responses.SubjectDetailsResponse
import ru.jaltatec.app.core.networking.responses.SubjectFinalMark
import ru.jaltatec.app.core.networking.responses.SubjectMark
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data.SubjectDetailsEmptyRating
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data.SubjectDetailsMessengerEntryPointItem
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data.SubjectDetailsRatingWrapper
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.repository.SubjectDetailsRepository
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.SubjectDetailsView
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.DateItem
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsAdapter
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsListTitle
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsMarkProBannerItem

/**
 * Acts as the adapter's click listener, so list taps come back here instead of being handled by
 * the view.
 */
class SubjectDetailsPresenter(
    private val repository: SubjectDetailsRepository,
    val retryManager: RetryManager,
    val settingsRepository: SettingsRepository,
    val subscriptionStateProvider: ISubscriptionStateProvider,
    private val newContentIndicators: INewContentIndicatorsProvider
) : BasePresenter<SubjectDetailsView>(), SubjectDetailsAdapter.ClickListener
{

    // These ids stay 0 until handleArgs runs, and loadSubjectDetails sends whatever values they
    // hold at that time.
    var personId: Long = 0
    var groupId: Long = 0
    private var subjectId: Long = 0
    private var periodId: Long = 0

    // Delayed list updates are posted here, so onStop can cancel all of them at once.
    private val contentViewHandler = Handler()

    fun handleArgs(personId: Long, groupId: Long, subjectId: Long, periodId: Long) {
        this.personId = personId
        this.groupId = groupId
        this.subjectId = subjectId
        this.periodId = periodId
        observeSubscription()
    }

    // Every emission of the subscription state triggers a full reload, whatever value it carries.
    // An error ends this subscription without any reaction.
    private fun observeSubscription() {
        compositeDisposable.add(
            subscriptionStateProvider.subscriptionStateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadSubjectDetails()
                }, {

                })
        )
    }

    // Each failure goes to retryManager.observeRetry, and the request is repeated each time that
    // emits. The progress indicator is turned on when the request subscribes, and doFinally turns
    // it off after success, error or disposal.
    fun loadSubjectDetails()
    {
        compositeDisposable.add(
            repository.getSubjectMarks(personId, groupId, subjectId, periodId)
                .retryWhen { it.flatMap { retryManager.observeRetry(it) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.displayProgress(true) }
                .doFinally { view?.displayProgress(false) }
                .subscribe({
                    handleSubjectDetailsResponse(it)
                }, {
                    handleSubjectDetailsError(it)
                })
        )
    }

    // The rating setting decides whether flattenResponse adds the rating section.
    private fun handleSubjectDetailsResponse(response: SubjectDetailsResponse) {
        val rating = settingsRepository.getMainRatingSetting()
        repository.subjectItems = flattenResponse(response, rating)
        view?.showData(response, repository.subjectItems, subscriptionStateProvider.getPaymentState())

        // The check is "!= true", so a null recentMarks also gets here. startDelayedMarksViewer
        // then returns early because it finds no marks.
        if(response.recentMarks?.contentRestricted() != true) {
            startDelayedMarksViewer(response)
        }

        // The third flag is true only if the button is restricted and recentMarks exists and is
        // explicitly unrestricted; a null recentMarks gives false.
        response.goToPaywallButton?.let {
            view?.showPaidContainer(
                it.text ?: "",
                it.contentRestricted(),
                it.contentRestricted() && response.recentMarks?.contentRestricted() == false
            )
        }

    }

    // Only entries flagged isNew count, and their inner mark lists are merged. Two new entries
    // holding 1 and 2 marks give 3 ids.
    private fun startDelayedMarksViewer(
        subjectDetailsResponse: SubjectDetailsResponse
    ) {
        val newMarks = subjectDetailsResponse.recentMarks?.marks
            ?.filter { it.isNew == true }
            ?.flatMap { it.marks ?: emptyList() }
        if (newMarks.isNullOrEmpty()) return
        val markIds = fetchMarksIds(newMarks)
        // subscribeOn moves the request to the io scheduler wherever it sits in the chain. On
        // failure the error is only logged, and no indicator or flag changes.
        compositeDisposable.add(
            repository.markMarksAsViewed(personId, markIds)
                .retryWhen { it.flatMap { retryManager.observeRetry(it) } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Indicators are cleared right after the server accepts the ids. The list
                    // flags are cleared only after the 2000 ms delay.
                    markMarksAsViewed(newMarks)
                    // Keep the "new" highlight visible for a moment before clearing it in the list
                    contentViewHandler.postDelayed({
                        markCurrentMarksAsViewed(markIds)
                    }, 2000)
                }, {
                    it.printStackTrace()
                })
        )
    }

    // Only the first inner mark of each item is compared with the sent ids. Items of other types
    // are left alone, and the same list instance is passed to showMarks again.
    private fun markCurrentMarksAsViewed(newMarks: Array<Long>) {
        repository.subjectItems.forEach { item ->
            when(item) {
                is SubjectFinalMark -> {
                    if (item.isNew == true && newMarks.contains(item.marks?.firstOrNull()?.getItemId())) {
                        item.isNew = false
                    }
                }
                is SubjectMark -> {
                    if (item.isNew == true && newMarks.contains(item.marks?.firstOrNull()?.getItemId())) {
                        item.isNew = false
                    }
                }
                is RecentMark -> {
                    if (item.isNew == true && newMarks.contains(item.marks?.firstOrNull()?.getItemId())) {
                        item.isNew = false
                    }
                }
            }
        }
        view?.showMarks(repository.subjectItems)
    }

    private fun markMarksAsViewed(newMarks: List<Mark>) {
        // map is used only for its side effect. A mark without an id is passed on as 0L.
        newMarks.map { newContentIndicators.removeMarkId(it.id ?: 0L) }
    }

    // The server ids use getItemId(), while the indicator removal above uses the raw id field.
    private fun fetchMarksIds(newMarks: List<Mark>) =
            newMarks.map { it.getItemId() }.toTypedArray()

    // Builds the list in this order: the averages header, an optional messenger entry, an optional
    // rating title with the rating or an empty placeholder, the grades title, then final marks and
    // regular marks grouped by day, and an optional pro banner. The colour is computed once, and
    // is null if no view is attached.
    private fun flattenResponse(response: SubjectDetailsResponse, showRating: Boolean): ArrayList<FeedItem> {
        val result = arrayListOf<FeedItem>()
        val moodBackgroundColor =
            view?.getMoodBackgroundColor(response.reportsPlot?.averageMarks)
        result.add(SubjectAverageMarksWrapper(response, moodBackgroundColor))
        response.messengerEntryPoint?.let {
            result.add(SubjectDetailsMessengerEntryPointItem(it))
        }
        if (showRating) {
            result.add(SubjectDetailsListTitle(
                view?.context?.getString(R.string.place_by_subject_between_students),
                moodBackgroundColor
            ))
            val places = response.rating?.rankingPlaces
            if(places.isNullOrEmpty()) {
                result.add(SubjectDetailsEmptyRating(response.period, moodBackgroundColor))
            } else {
                result.add(SubjectDetailsRatingWrapper(response.rating, moodBackgroundColor))
            }
        }
        result.add(SubjectDetailsListTitle(
            view?.context?.getString(R.string.all_grades_by_subject),
            moodBackgroundColor
        ))

        val isRestricted = response.recentMarks?.contentRestricted()

        // Entries are copied, so the list holds objects separate from those inside the response.
        // Sorting newest-first before groupBy keeps the day groups in newest-first order, because
        // groupBy preserves the order in which keys first appear. A missing date counts as 0.
        val marks: Map<Int, List<RecentMark>>? = response.recentMarks?.marks
            ?.map { it.copy() }
            ?.filter { it.isFinal }
            ?.sortedByDescending { it.date ?: 0 }
            ?.groupBy { DateFormat.dayOfYear(it.date ?: 0) }

        val additionalMarks: Map<Int, List<RecentMark>>? = response.recentMarks?.marks
            ?.map { it.copy() }
            ?.filter { !it.isFinal }
            ?.sortedByDescending { it.date ?: 0 }
            ?.groupBy { DateFormat.dayOfYear(it.date ?: 0) }

        // Each day starts with a DateItem built from its first, and so newest, entry.
        marks?.forEach {
            val date = it.value.first().date ?: 0
            result.add(DateItem(date, date))
            result.addAll(it.value)
        }

        // With restricted content only the latest day of regular marks is shown, as a short preview
        val firstNewsKey = additionalMarks?.keys?.firstOrNull()
        // firstNewsKey is the newest day, because the map keeps the sorted order.
        val filteredRemoteAdditionalMarks =
            if (isRestricted == true)
                additionalMarks?.filter { it.key == firstNewsKey }
            else
                additionalMarks

        filteredRemoteAdditionalMarks?.forEach {
            val date = it.value.first().date ?: 0
            result.add(DateItem(date, date))
            // An unrestricted day shows all its entries. A restricted day shows two entries when
            // there are no final marks and it has at least two, otherwise one. For example, three
            // entries with final marks present show only 1. Groups from groupBy are never empty,
            // so the last branch covers every remaining case.
            when {
                isRestricted != true ->
                    result.addAll(it.value)
                marks.isNullOrEmpty() && it.value.size >= 2 ->
                    result.addAll(it.value.take(2))
                it.value.isNotEmpty() ->
                    result.addAll(it.value.take(1))
            }
        }

        if (isRestricted == true) {
            result.add(SubjectDetailsMarkProBannerItem())
        }

        return result
    }

    // The error is logged and then handed to the view.
    private fun handleSubjectDetailsError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showError(throwable)
    }


    // The parameter view shadows the presenter's view, so the presenter's own view is reached
    // through this.view. A restricted RecentMark tap does nothing. Log-entry marks open the
    // lesson, and other marks open mark details.
    override fun feedItemClick(feedItem: FeedItem?, view: View?, pos: Int?) {
        when(feedItem) {
            is SubjectMark -> openLessonDetails(feedItem)
            is RecentMark -> if(!feedItem.contentRestricted()) {
                if (feedItem.isLogEntryMark) openLessonDetails(feedItem)
                else openMarkDetails(feedItem, view)
            }
            is SubjectDetailsMessengerEntryPointItem -> {
                this.view?.logEntryPointClick()
                openChatScreen(feedItem)
            }
        }
    }

    // Without a jid the general chat list opens instead of a single chat.
    private fun openChatScreen(entryPointItem: SubjectDetailsMessengerEntryPointItem) {
        view?.let { viewLet ->
            val jid = entryPointItem.messengerEntryPoint.chatInfo?.jid
            if (jid == null) {
                viewLet.openChats()
            } else {
                viewLet.openChat(jid)
            }
        }
    }

    // A missing lesson is passed as id 0.
    private fun openLessonDetails(subjectMark: RecentMark) {
        val subjectName = repository.lastResponse?.subject?.name
        view?.showLessonDetails(personId, groupId, subjectMark.lesson?.id ?: 0, subjectName)
    }

    private fun openLessonDetails(subjectMark: SubjectMark) {
        val subjectName = repository.lastResponse?.subject?.name
        view?.showLessonDetails(personId, groupId, subjectMark.lesson?.id ?: 0, subjectName)
    }

    // Person and group come from the last selected person in settings, not from the presenter's
    // fields, and default to 0. The mark id is that of the first inner mark.
    private fun openMarkDetails(recentMark: RecentMark, view: View?) {
        val personId = settingsRepository.lastSelectedPerson()?.personId ?: 0
        val groupId = settingsRepository.lastSelectedPerson()?.group?.id ?: 0
        val markId = recentMark.marks?.firstOrNull()?.id ?: 0
        this.view?.openMarkDetailsScreen(personId, groupId, markId, recentMark, view)
    }


    // When there is no response or no rating, an empty list is shown.
    override fun openAllPlacesClick(view: View) {

        val places = (repository.lastResponse?.rating
            ?.rankingPlaces ?: emptyList())
            .map { RankingPlaceItem(it) }
            .toMutableList()

        this@SubjectDetailsPresenter.view?.let { viewLet ->
            viewLet.showAllPlaces(
                places, subscriptionStateProvider.getPaymentState(), view)
        }
    }

    override fun showChartClick(view: View) {
        val reportsPlot = repository.lastResponse?.reportsPlot
        // Restriction is true only when the average marks are present and report restriction.
        val isRestricted = reportsPlot?.averageMarks?.contentRestricted() == true
        this@SubjectDetailsPresenter.view?.showChart(
            reportsPlot,
            repository.lastResponse?.groupReportsPlot,
            isRestricted,
            view
        )
    }



    // Only the delayed list update is cancelled. A server call already in flight and the indicator
    // removal are not affected here.
    fun onStop() {
        contentViewHandler.removeCallbacksAndMessages(null)
    }

}
