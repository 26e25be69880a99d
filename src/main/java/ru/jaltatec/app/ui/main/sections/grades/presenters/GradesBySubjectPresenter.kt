/*
 * Shows a person's marks grouped by subject for a chosen reporting period. The selected period,
 * refresh requests and subscription state are combined into one request, debounced, and passed to
 * the repository fetch. The fetch result is not used directly. The view instead gets marks from
 * the repository's lastMarksResponseSubject, which is observed only once a view is attached, and
 * they are flattened into feed items. A person change resets the period to the current or first
 * one and sets a flag so the next attach refreshes. New-mark ids go to the indicator provider,
 * whose changes are passed back to the repository.
 */
package ru.jaltatec.app.ui.main.sections.grades.presenters

import androidx.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.AskTeacher
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.networking.responses.MarksResponse
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.networking.responses.SubjectMarks
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.grades.data.EmptyGradesListItem
import ru.jaltatec.app.ui.main.sections.grades.data.GradesRequestData
import ru.jaltatec.app.ui.main.sections.grades.data.Optional
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepository
import ru.jaltatec.app.ui.main.sections.grades.views.GradesBySubjectView
import ru.jaltatec.app.ui.main.sections.grades.views.SelectPeriodListener
import android.view.View

class GradesBySubjectPresenter(
    private val repository: GradesRepository,
    val retryManager: RetryManager,
    val settingsRepository: SettingsRepository,
    val subscriptionStateProvider: ISubscriptionStateProvider,
    private val newContentIndicators: INewContentIndicatorsProvider,
    private val contextPersonProvider: IContextPersonProvider,
) : BasePresenter<GradesBySubjectView>(), SelectPeriodListener {

    /**
     * Wraps the period in Optional so a missing period can still be emitted. combineLatest waits
     * until this subject, refreshSubject and the subscription state have each emitted at least
     * once.
     */
    private val selectedPeriodSubject = BehaviorSubject.create<Optional<Period>>()
    /**
     * The Boolean value is never read. Each onNext just makes the combiner run again, so the same
     * period is requested once more.
     */
    private val refreshSubject = BehaviorSubject.create<Boolean>()
    /**
     * Set on every person change and cleared by the next onAttachView after it calls refreshData.
     */
    private var needToRefreshAfterChangePerson = false
    /**
     * Holds the in-flight grades request so loadGrades can cancel it before starting another.
     */
    private var gradesDisposable: Disposable? = null

    /**
     * Person observation is wired first so its period selection reaches selectedPeriodSubject.
     * refreshData then seeds refreshSubject, which combineLatest needs before anything can flow.
     */
    init {
        observePersonChanges()
        observeMarkIndicatorsChanges()
        observeRequestDataChanges()
        refreshData()
    }

    /**
     * Looks the id up among the current person's periods. An unknown id, or no person yet, leaves
     * the selection unchanged.
     */
    fun handleArgs(periodId: Long) {
        val period = contextPersonProvider.contextPersonSubject.value?.reportingPeriodGroup?.periods?.firstOrNull { it.id == periodId }
        if (period != null) {
            periodSelected(period)
        }
    }

    override fun onAttachView(view: GradesBySubjectView, viewLifecycle: Lifecycle) {
        super.onAttachView(view, viewLifecycle)
        if (needToRefreshAfterChangePerson) {
            refreshData()
            needToRefreshAfterChangePerson = false
        }
        // Subscribes to the repository's latest response, so whatever it currently holds is shown
        // again on each attach.
        observeMarksResponseData()

        view.displaySelectedPeriod(selectedPeriodSubject.value?.data)
    }

    fun refreshData() {
        refreshSubject.onNext(true)
    }

    private fun observeMarksResponseData() {
        compositeDisposable.add(repository.lastMarksResponseSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Null responses are skipped, so the view keeps its previous list.
                    if (it != null) {
                        handleGradesResponse(it)
                    }
                },
                {
                    view?.showError(it)
                }
            ))
    }

    private fun observeRequestDataChanges() {
        compositeDisposable.add(Observable.combineLatest(
            listOf(
                selectedPeriodSubject,
                refreshSubject,
                subscriptionStateProvider.subscriptionStateSubject,
            )
        ) { mSubjects: Array<Any?> ->
            val contextPerson = contextPersonProvider.contextPersonSubject.value
            val personId = contextPerson?.personId
            val groupId = contextPerson?.group?.id
            // Index 0 is selectedPeriodSubject because of the list order above, so reordering that
            // list breaks this lookup.
            val periodId = (mSubjects.getOrNull(0) as? Optional<Period>)?.data?.id

            if (personId != null && groupId != null && periodId != null) {
                GradesRequestData(
                    personId = personId,
                    groupId = groupId,
                    periodId = periodId,
                )
            } else {
                // Runs inside the combiner, before the debounce. The all-zero request it returns
                // is recognised by loadGrades, which skips it.
                showNoReportingPeriods()
                GradesRequestData(
                    personId = 0,
                    groupId = 0,
                    periodId = 0,
                )
            }
        }
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe({
                view?.displayProgress(false)
                loadGrades(it)
            }, {
                it.printStackTrace()
                view?.displayProgress(false)
            })
        )
    }

    private fun loadGrades(data: GradesRequestData) {
        // CompositeDisposable.remove also disposes, which cancels any request still running for an
        // earlier period.
        gradesDisposable?.let { compositeDisposable.remove(it) }
        if (data.periodId != 0L) {
            compositeDisposable.add(
                repository.getGrades(
                    userId = data.personId,
                    groupId = data.groupId,
                    periodId = data.periodId
                )
                    .subscribeOn(Schedulers.io())
                    .retryWhen { it.flatMap { retryManager.observeRetry(it) } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view?.displayProgress(true) }
                    .doFinally { view?.displayProgress(false) }
                    .subscribe(
                        {},
                        { view?.showError(it) }
                    )
                    .also { gradesDisposable = it }
            )
        }
    }

    private fun handleGradesResponse(marksResponse: MarksResponse) {
        // New-mark ids are reported before the list is shown.
        newContentIndicators.updateMarksIds(fetchNewMarkIds(marksResponse.periodMarks))
        showData(marksResponse)
    }

    private fun showData(marksResponse: MarksResponse?) {
        val useRatingSetting = settingsRepository.getMainRatingSetting()
        val marks = flattenResponse(marksResponse, useRatingSetting)
        view?.showGrades(
            marks = marks,
            paymentState = subscriptionStateProvider.paymentState,
            rating = useRatingSetting
        )
        // The container shows whenever the paywall button is restricted. buyFullPackage
        // additionally needs the first subject to be unrestricted. A restricted button with an
        // unrestricted first subject gives true; if both are restricted it gives false.
        view?.showPaidContainer(
            paidContainerText = marksResponse?.goToPaywallButton?.text ?: "",
            needShowPaidContainer = marksResponse?.goToPaywallButton?.contentRestricted() == true,
            buyFullPackage = marksResponse?.goToPaywallButton?.contentRestricted() == true &&
                    marksResponse.periodMarks?.firstOrNull()?.contentRestricted() == false
        )
    }

    /**
     * Builds the list in this order: rating, ask-teacher item, subject marks, then an empty
     * placeholder. A null response yields an empty list with no placeholder.
     */
    private fun flattenResponse(marksResponse: MarksResponse?, ratingEnabled: Boolean): MutableList<FeedItem> {
        val markList = mutableListOf<FeedItem>()

        marksResponse?.rating?.let {
            val selectedPeriod = selectedPeriodSubject.value?.data
            val currentPeriod = settingsRepository.lastSelectedPerson()?.reportingPeriodGroup?.getCurrentPeriod()
            // The rating is shown only when the selected period equals the last selected person's
            // current period and the rating setting is on.
            if (selectedPeriod == currentPeriod && ratingEnabled) {
                // apply changes the rating object inside the response itself, not a copy.
                markList.add(it.apply { person = settingsRepository.getSelectedPerson() })
            }
        }

        marksResponse?.askTeacher?.let {
            markList.add(it)
        }
        // Copies each subject and each of its recent-mark entries, so the view receives new
        // objects at those two levels.
        marksResponse?.periodMarks?.map {
            it.copy(
                recentMarks = it.recentMarks?.map { it.copy() }
            )
        }?.let {
            markList.addAll(it)
        }
        // Adds the placeholder when periodMarks is either null or empty.
        if (marksResponse != null && marksResponse.periodMarks?.isEmpty() != false) {
            markList.add(EmptyGradesListItem(R.string.no_subject_grades_yet, R.drawable.tree))
        }
        return markList
    }

    private fun showNoReportingPeriods() {
        val marksList = listOf(EmptyGradesListItem(R.string.no_reporting_periods_yet, R.drawable.tree))
        val useRatingSetting = settingsRepository.getMainRatingSetting()
        view?.showGrades(
            marks = marksList,
            paymentState = subscriptionStateProvider.paymentState,
            rating = useRatingSetting
        )
    }

    /**
     * Collects marks from recent entries flagged new, then from final marks flagged new. Marks
     * without an id are dropped, and duplicate ids are kept.
     */
    private fun fetchNewMarkIds(subjectMarks: List<SubjectMarks>?): List<Long> {
        val allWeeks = mutableListOf<Mark>()

        subjectMarks?.forEach {
            it.recentMarks?.filter { it.isNew == true }?.forEach {
                it.marks?.let {
                    allWeeks.addAll(it)
                }
            }
        }
        subjectMarks?.forEach {
            it.finalMark?.let {
                if (it.isNew == true) {
                    it.marks?.let {
                        allWeeks.addAll(it)
                    }
                }
            }
        }

        return allWeeks.mapNotNull { it.id }
    }

    fun logRatingSubject(subjectMarks: SubjectMarks, ratingView: View?) {
        // Produces "place;subjectId". For example, place 3 and subject 12 give "3;12", and with
        // both missing the result is "notSet;-1".
        val data = "${subjectMarks.rankingPlace?.place ?: "notSet"};${subjectMarks.subject?.id ?: -1}"
        ratingView?.let {
            Log.logRatingSubject(javaClass, it, data)
        }
    }

    /**
     * Any missing id is passed as 0L rather than blocking navigation.
     */
    fun showSubjectDetailsScreen(feedItem: SubjectMarks) {
        val contextPerson = settingsRepository.lastSelectedPerson()
        val personId = contextPerson?.personId ?: 0L
        val groupId = contextPerson?.group?.id ?: 0L
        val subjectId = feedItem.subject?.id ?: 0L
        val selectedPeriod = selectedPeriodSubject.value?.data?.id ?: 0L
        view?.showSubjectDetailsScreen(
            personId = personId,
            groupId = groupId,
            subjectId = subjectId,
            selectedPeriodId = selectedPeriod,
        )
    }

    /**
     * Opens the teacher's chat when a jid exists, and otherwise the chat list. Nothing happens
     * without a view.
     */
    fun openChatScreen(askTeacher: AskTeacher) {
        view?.let { view ->
            askTeacher.chatInfo?.jid?.let {
                view.openChat(jid = it)
            } ?: view.openChats()
        }
    }

    override fun periodSelected(period: Period?) {
        // A null period shows the empty message right away. It is still emitted, so the combiner
        // also sends the all-zero request.
        if (period == null) {
            showNoReportingPeriods()
        }
        selectedPeriodSubject.onNext(Optional(period))
        view?.displaySelectedPeriod(period)
    }

    private fun observePersonChanges() {
        compositeDisposable.add(
            contextPersonProvider.contextPersonSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onPersonChanged(it) },
                    { it.printStackTrace() }
                )
        )
    }

    private fun onPersonChanged(contextPerson: ContextPerson) {
        needToRefreshAfterChangePerson = true
        // Falls back to the first existing period when there is no current one, and a null result
        // leads to the no-periods message.
        val currentPeriod = contextPerson.reportingPeriodGroup?.getCurrentOrFirstExistsPeriod()
        periodSelected(currentPeriod)
    }

    private fun observeMarkIndicatorsChanges() {
        compositeDisposable.add(
            newContentIndicators.newMarksIdsSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onMarkIndicatorsChanged(it) },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * Passes indicator changes to the repository, completing the loop started in
     * handleGradesResponse.
     */
    private fun onMarkIndicatorsChanged(newMarksIds: List<Long>) {
        repository.updateMarksIndicators(newMarksIds)
    }

    fun selectPeriod() {
        val periods = settingsRepository.lastSelectedPerson()?.reportingPeriodGroup?.periods
        // Shows an empty list when no person or period group is stored.
        view?.showSelectPeriodDialog(periods ?: arrayListOf())
    }
}
