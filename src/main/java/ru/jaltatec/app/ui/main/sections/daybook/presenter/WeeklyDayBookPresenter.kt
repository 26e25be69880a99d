/*
 * Drives the weekly daybook screen. It turns the current context person and refresh signals into
 * daybook load requests, and rebuilds a flat feed list whenever the repository's weeks or the
 * selected filter change. Requests flow from observeRequestDataChanges to loadDayBook and then to
 * repository.getDayBook; display flows from repository.weeksSubject and filterStateSubject to
 * handleDayBookResponse, the flatten helpers and the view. The focusDateItem flag is shared by
 * both flows: refreshData sets it, paging and lesson completion clear it, and each rendered list
 * uses it once and clears it.
 */
package ru.jaltatec.app.ui.main.sections.daybook.presenter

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
import ru.jaltatec.app.core.networking.models.DayBookDay
import ru.jaltatec.app.core.networking.models.DaybookLesson
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.models.Week
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.LessonCompleteResponse
import ru.jaltatec.app.core.networking.wrappers.LessonHomeworkWrapper
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.sections.daybook.data.DateWrapper
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookDayItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookEmptyLessonItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookFilterWrapper
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLessonItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLoadMoreWeekItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookNoLessonsItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookRequestData
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookWeekHeaderItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DaybookAskTeacherItem
import ru.jaltatec.app.ui.main.sections.daybook.data.EmptyLessonsState
import ru.jaltatec.app.ui.main.sections.daybook.data.FilterState
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepository
import ru.jaltatec.app.ui.main.sections.daybook.view.WeeklyDayBookView
import ru.jaltatec.app.ui.main.sections.feed.data.EmptyListItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * Every view call uses ?. and does nothing while view is null. Subscriptions made in init and in
 * loadDayBook go into compositeDisposable from the base class.
 */
class WeeklyDayBookPresenter(
    val repository: DayBookRepository,
    val settingsRepository: SettingsRepository,
    val retryManager: RetryManager,
    val subscriptionStateProvider: ISubscriptionStateProvider,
    private val homeWorkPipeline: HomeWorkPipeline,
    private val contextPersonProvider: IContextPersonProvider
) : BasePresenter<WeeklyDayBookView>() {

    /**
     * Only the emission matters, never its value, because the combiner in
     * observeRequestDataChanges reads just the person. refreshData and onPaymentStateChanged push
     * to it.
     */
    private val refreshSubject = BehaviorSubject.create<Boolean>()

    /**
     * A BehaviorSubject, so each new subscription in observeDayBook gets the current filter at
     * once. Its value is also compared in onFilterStateChanged to drop repeated selections.
     */
    private var filterStateSubject = BehaviorSubject.create<FilterState>()

    /**
     * Set by onPersonChanged. onAttachView reads it and clears it after calling refreshData.
     */
    private var needToRefreshAfterChangePerson: Boolean = false

    /**
     * The load currently running, if any; loadDayBook checks it to decide whether to drop or
     * cancel a new request.
     */
    private var dayBookDisposable: Disposable? = null

    /**
     * Disposed and replaced on each attach so only one list subscription exists at a time.
     */
    private var dayBookListDisposable: Disposable? = null

    /**
     * Whether the next rendered list should scroll to focusDate. It starts true and is cleared
     * after every render.
     */
    private var focusDateItem: Boolean = true

    /**
     * Epoch milliseconds passed to the view on each render; it starts at construction time and
     * setFocusDate can replace it with null.
     */
    private var focusDate: Long? = System.currentTimeMillis()

    /**
     * combineLatest in observeRequestDataChanges emits nothing until refreshSubject has a value,
     * so the refreshData call here provides the value that allows the first load.
     */
    init {
        initValues()
        observeRequestDataChanges()
        observeHomeWorkStateChanges()
        observePaymentStateChanges()
        refreshData()
        observePersonChanges()
    }

    private fun initValues() {
        filterStateSubject.onNext(FilterState.AllLessons)
    }

    /**
     * Rebinds the list subscription on every attach and shows the current person, if there is one.
     */
    override fun onAttachView(view: WeeklyDayBookView, viewLifecycle: Lifecycle?) {
        super.onAttachView(view, viewLifecycle)

        if (needToRefreshAfterChangePerson) {
            refreshData()

            needToRefreshAfterChangePerson = false
        }

        observeDayBook()

        contextPersonProvider.currentContextPerson?.let { contextPerson ->
            view.showPerson(contextPerson)
        }
    }

    /**
     * A null wrapper clears the focus date; the change only takes effect on the next render.
     */
    fun setFocusDate(dateWrapper: DateWrapper?) {
        focusDate = dateWrapper?.date
    }

    /**
     * No scheduler is set, so updateHomeWorkState runs on whatever thread the pipeline emits on.
     * An error ends this subscription after it is shown.
     */
    private fun observeHomeWorkStateChanges() {
        compositeDisposable.add(
            homeWorkPipeline.homeworkSubject
                .subscribe(this::updateHomeWorkState) { error -> view?.showError(error) }
        )
    }

    private fun updateHomeWorkState(lessonHomeworkWrapper: LessonHomeworkWrapper) {
        repository.updateHomeWorkState(lessonHomeworkWrapper)
    }

    /**
     * Errors are only printed, and they end the subscription.
     */
    private fun observePersonChanges() {
        val disposable = contextPersonProvider.getContextPersonSubject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPersonChanged) { it.printStackTrace() }

        compositeDisposable.add(disposable)
    }

    /**
     * Loading is not started here; observeRequestDataChanges listens to the same subject. The flag
     * adds a refreshData call on the next attach, which also sets focusDateItem again.
     */
    private fun onPersonChanged(contextPerson: ContextPerson) {
        needToRefreshAfterChangePerson = true

        view?.showPerson(contextPerson)
    }

    /**
     * Emits whenever the person or the refresh subject emits, once both have emitted. The
     * zero-or-one element list followed by flatMapIterable drops incomplete persons. The 300 ms
     * debounce means a person change followed by refreshData within that window gives one
     * loadDayBook with the last request. Requests built here carry no week id or direction.
     */
    private fun observeRequestDataChanges() {
        val disposable = Observable.combineLatest(
            listOf(contextPersonProvider.getContextPersonSubject(), refreshSubject), { values ->
                val contextPerson = values[0] as ContextPerson
                val personId = contextPerson.personId
                val schoolId = contextPerson.school?.id
                val groupId = contextPerson.group?.id

                if (personId != null && schoolId != null && groupId != null) {
                    return@combineLatest listOf(DayBookRequestData(personId, schoolId, groupId))
                } else {
                    // An incomplete person yields no request. Later person changes or refreshes
                    // still reach loadDayBook.
                    return@combineLatest emptyList<DayBookRequestData>()
                }
            }
        ).flatMapIterable { it }
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(this::loadDayBook) { view?.showError(it) }

        compositeDisposable.add(disposable)
    }

    /**
     * Reloads through refreshSubject directly rather than refreshData, so focusDateItem is left as
     * it is.
     */
    private fun observePaymentStateChanges() {
        val disposable = subscriptionStateProvider.getSubscriptionStateSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPaymentStateChanged) { view?.showError(it) }

        compositeDisposable.add(disposable)
    }

    /**
     * The payment state value is not used; any emission triggers a reload.
     */
    private fun onPaymentStateChanged(paymentState: Boolean) {
        refreshSubject.onNext(true)
    }

    /**
     * Paging is a Past or Future direction; a request with a null direction is a first load or
     * refresh.
     */
    private fun loadDayBook(dayBookRequestData: DayBookRequestData) {
        val isPaging = dayBookRequestData.direction in listOf(DayBookRequestData.Direction.Past, DayBookRequestData.Direction.Future)

        // Skip paging while the previous load is still running; other requests replace it
        if (dayBookDisposable != null && !dayBookDisposable!!.isDisposed) {
            // A paging request that arrives while a load is running is dropped, not queued. The
            // load-more log below is also skipped.
            if (isPaging) return

            // A non-paging request cancels the running load, paging or not, so the newest refresh
            // wins.
            dayBookDisposable!!.dispose()
        }

        // Past and Future loads never scroll to today; a null direction (first load or refresh)
        // does.
        focusDateItem = !isPaging

        // The emitted value is ignored; the list is drawn from repository.weeksSubject through
        // observeDayBook.
        dayBookDisposable = repository.getDayBook(dayBookRequestData)
            .retryWhen {
                it.flatMap {
                    retryManager.observeRetry(it)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // While a Past load runs, or when there are no more past weeks, the load-more
                // control is hidden. doFinally shows it again unless noMorePastWeeks.
                view?.displayPastItemsLoadingControl(!repository.noMorePastWeeks && dayBookRequestData.direction != DayBookRequestData.Direction.Past)

                showLoadingProgress(true, dayBookRequestData)
            }
            .doFinally {
                view?.displayPastItemsLoadingControl(!repository.noMorePastWeeks)

                showLoadingProgress(false, dayBookRequestData)
            }
            .subscribe({ }, { view?.showError(it) })

        compositeDisposable.add(dayBookDisposable!!)

        // Logged only for paging, after the load has been subscribed.
        dayBookRequestData.direction?.let {
            view?.logLoadMore(it)
        }
    }

    /**
     * Past and Future loads have their own spinners; a null direction uses the main progress
     * indicator.
     */
    private fun showLoadingProgress(visible: Boolean, dayBookRequestData: DayBookRequestData) {
        when (dayBookRequestData.direction) {
            DayBookRequestData.Direction.Past -> {
                view?.displayPastLoadingProgress(visible)
            }
            DayBookRequestData.Direction.Future -> {
                view?.displayFutureLoadingProgress(visible)
            }
            else -> {
                view?.displayProgress(visible)
            }
        }
    }


    /**
     * The combiner relies on list order: filter at index 0, weeks at index 1. Results are
     * delivered on the main thread.
     */
    private fun observeDayBook() {
        dayBookListDisposable?.dispose()

        dayBookListDisposable =
            Observable.combineLatest(
                listOf(filterStateSubject, repository.weeksSubject), { values ->
                    val weeks = values[1] as List<Week>
                    val filterState = values[0] as FilterState

                    DayBookFilterWrapper(weeks, filterState)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDayBookResponse) { view?.showError(it) }

        compositeDisposable.add(dayBookListDisposable!!)
    }

    /**
     * Runs on every change of weeks or filter, including homework and completion updates made
     * through the repository.
     */
    private fun handleDayBookResponse(dayBookFilterWrapper: DayBookFilterWrapper) {
        val weeks = dayBookFilterWrapper.weeks
        val filterState = dayBookFilterWrapper.filterState

        view?.showFilterState(filterState)

        val newItems = flattenWeeks(weeks, filterState)

        // Each week adds a header item, so the list is empty only when there are no weeks at all.
        // The filter-specific message appears only in that case.
        if (newItems.isEmpty()) {
            val stringRes = when (filterState) {
                is FilterState.LessonsWithHomework -> R.string.no_home_works_on_this_week
                is FilterState.LessonsWithMarks -> R.string.no_marks_on_this_week
                else -> R.string.no_data_yet
            }

            newItems.add(
                EmptyListItem(stringRes)
            )
        }

        // The direction of the repository's last request decides focus. A render that follows a
        // Past or Future page never scrolls.
        val bookRequestData = repository.lastDayBookRequestData
        val direction = bookRequestData?.direction

        if (direction == DayBookRequestData.Direction.Past || direction == DayBookRequestData.Direction.Future) {
            focusDateItem = false
        }

        view?.showDayBookItems(
            items = newItems,
            paid = subscriptionStateProvider.paymentState,
            focusTodayItem = focusDateItem,
            focusDate = focusDate
        )

        // Focus is used once. For example, refreshData sets it to true, the next render scrolls,
        // and a later filter switch renders without scrolling.
        focusDateItem = false

        // The paid container appears only when the last response has a paywall button; a null text
        // becomes an empty string.
        repository.lastDayBookResponse?.goToPaywallButton?.let {
            view?.showPaidContainer(it.text.orEmpty(), it.contentRestricted())
        }
    }

    /**
     * Null or empty weeks give an empty list. Otherwise each week adds its header followed by its
     * day items.
     */
    private fun flattenWeeks(
        weeks: List<Week>?,
        filterState: FilterState
    ): MutableList<FeedItem> {
        val result = mutableListOf<FeedItem>()

        weeks?.forEach { week ->
            result.add(DayBookWeekHeaderItem(week))

            val days = week.days.orEmpty()

            val flatDays = flattenDays(days, filterState)
            result.addAll(flatDays)
        }

        return result
    }

    /**
     * For each day this adds a day header, then the filtered lesson items, then an ask-teacher
     * item when some lessons remain after filtering. Example: a day with 5 lessons and the marks
     * filter leaving 2 gives a header with count 5, then 2 lesson items, and no ask-teacher item.
     */
    private fun flattenDays(
        days: List<DayBookDay>,
        filterState: FilterState
    ): Collection<FeedItem> {
        val result = mutableListOf<FeedItem>()

        days.forEach { day ->
            result.add(DayBookDayItem(day.date, day.dayHomeworksProgress?.copy(), day.lessons?.size))

            val filteredLessons: List<DaybookLesson>? = filterLessons(day.lessons, filterState)

            result.addAll(flattenLessons(filteredLessons, filterState))

            if (!filteredLessons.isNullOrEmpty()) {
                result.addAll(flattenAskTeacher(day.messengerEntryPoint, filterState))
            }
        }

        return result
    }

    /**
     * The marks filter keeps lessons that have marks or a non-empty comment text. The homework
     * filter keeps lessons where homeWorkExists is true. AllLessons returns the input unchanged,
     * including null.
     */
    private fun filterLessons(lessons: List<DaybookLesson>?, filterState: FilterState): List<DaybookLesson>? {
        return when (filterState) {
            is FilterState.LessonsWithMarks -> {
                lessons?.filter {
                    val comment = it.comment?.text

                    it.hasMarks() || !comment.isNullOrEmpty()
                }
            }
            is FilterState.LessonsWithHomework -> {
                lessons?.filter {
                    it.homeWorkExists()
                }
            }
            else -> {
                lessons
            }
        }
    }

    /**
     * The view type depends only on the filter. If no items result, because lessons are null or
     * all were filtered out, a single no-lessons item is added. Under AllLessons, a day whose
     * lessons are all empty gives placeholders, not the no-lessons item.
     */
    private fun flattenLessons(lessons: List<DaybookLesson>?, filterState: FilterState) : Collection<FeedItem> {
        val result = mutableListOf<FeedItem>()

        val isMarksFilterSelected = filterState is FilterState.LessonsWithMarks

        val viewType = when {
            isMarksFilterSelected -> {
                FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON_NO_HOME_WORKS
            }
            filterState is FilterState.LessonsWithHomework -> {
                FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON_NO_MARKS
            }
            else -> {
                FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON
            }
        }

        lessons?.forEach { lesson ->
            if (lesson.isEmpty) {
                // The placeholder keeps only the lesson number and hours.
                result.add(DayBookEmptyLessonItem(lesson.number, lesson.hours))
            } else {
                // Shows at most 3 work marks. Example: a lesson with 5 marks is shown with the
                // first 3, and the lesson held by the repository keeps all 5.
                val copyLesson = lesson.copy(workMarks = lesson.workMarks?.take(3))

                result.add(DayBookLessonItem(copyLesson, viewType))
            }
        }

        if (result.isEmpty()) {
            val emptyLessonsState = when {
                isMarksFilterSelected -> {
                    EmptyLessonsState.NO_MARKS
                }
                filterState is FilterState.LessonsWithHomework -> {
                    EmptyLessonsState.NO_HOMEWORKS
                }
                else -> {
                    EmptyLessonsState.NO_LESSONS
                }
            }

            result.add(DayBookNoLessonsItem(emptyLessonsState))
        }

        return result
    }

    /**
     * Gives one item only when the entry point is present and the filter is AllLessons; otherwise
     * it returns an empty list.
     */
    private fun flattenAskTeacher(
        messengerEntryPoint: MessengerEntryPoint?,
        filterState: FilterState
    ) : Collection<FeedItem> {
        val result = mutableListOf<FeedItem>()

        if (messengerEntryPoint != null && filterState is FilterState.AllLessons) {
            result.add(DaybookAskTeacherItem(messengerEntryPoint))
        }

        return result
    }

    /**
     * Any id other than the two filter ids selects AllLessons.
     */
    fun onFilterStateChanged(id: Int) {
        val newState = when(id) {
            R.id.filterHomework -> {
                FilterState.LessonsWithHomework
            }
            R.id.filterMarks -> {
                FilterState.LessonsWithMarks
            }
            else -> {
                FilterState.AllLessons
            }
        }

        if (filterStateSubject.value == newState) return

        filterStateSubject.onNext(newState)
    }

    /**
     * The flag is set before the emission so the render after the debounced reload scrolls to the
     * focus date.
     */
    fun refreshData() {
        focusDateItem = true

        refreshSubject.onNext(true)
    }

    /**
     * Needs person, group and lesson ids, but not the school id. A homework that allows changing
     * its completion state sends the request; a null homework, or one that does not allow it,
     * opens the attachment dialog.
     */
    fun onLessonCompleteClick(lesson: DaybookLesson, isComplete: Boolean) {
        val contextPerson = contextPersonProvider.getContextPersonSubject().value

        val personId = contextPerson?.personId
        val groupId = contextPerson?.group?.id
        val lessonId = lesson.id
        val homework = lesson.homework

        if (personId != null && groupId != null && lessonId != null) {
            if (homework?.canChangeCompleteState() == true) {
                completeLesson(personId, lessonId, isComplete)
            } else {
                view?.showNeedAttachmentDialog(personId, groupId, lessonId, lesson.subject?.name)
            }
        } else {
            view?.showError(Throwable("No such data to launch screen"))
        }
    }

    /**
     * Clears focus so the list redrawn from the updated weeks keeps its scroll position.
     */
    private fun completeLesson(personId: Long, lessonId: Long, isComplete: Boolean) {
        focusDateItem = false

        compositeDisposable.add(
            repository.setLessonComplete(personId, lessonId, isComplete)
                .retryWhen {
                    it.flatMap {
                        retryManager.observeRetry(it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLessonCompleteResponse) { view?.showError(it) }
        )

    }

    /**
     * The repository is updated only when both fields are present, and a review is considered only
     * when the lesson was marked complete.
     */
    private fun handleLessonCompleteResponse(lessonCompleteResponse: LessonCompleteResponse) {
        val lessonId = lessonCompleteResponse.lessonId
        val isComplete = lessonCompleteResponse.completed

        if (lessonId != null && isComplete != null) {
            repository.updateLessonCompletion(lessonId, isComplete)

            if (isComplete) {
                rateApp()
            }
        }
    }

    /**
     * A null item and any other item type are ignored.
     */
    fun feedItemClick(feedItem: FeedItem?) {
        when(feedItem) {
            is DayBookLessonItem -> {
                openLessonScreen(feedItem.lesson)
            }
            is DayBookLoadMoreWeekItem -> {
                // The control is shown again in loadDayBook's doFinally, depending on
                // noMorePastWeeks.
                view?.displayPastItemsLoadingControl(false)

                loadMorePastWeeks()
            }
        }
    }

    /**
     * Uses the same id checks as onLessonCompleteClick, without the school id.
     */
    private fun openLessonScreen(lesson: DaybookLesson) {
        val contextPerson = contextPersonProvider.getContextPersonSubject().value

        val personId = contextPerson?.personId
        val groupId = contextPerson?.group?.id
        val lessonId = lesson.id

        if (personId != null && groupId != null && lessonId != null) {
            view?.openLessonScreen(personId, groupId, lessonId, lesson.subject?.name)
        } else {
            view?.showError(Throwable("No such data to launch screen"))
        }
    }

    /**
     * Past requests start from repository.firstWeekId and Future requests from lastWeekId. The
     * request is built only when the person, school, group and week ids are all non-null;
     * otherwise nothing happens.
     */
    private fun loadMoreWeeks(direction: DayBookRequestData.Direction) {
        val contextPerson = contextPersonProvider.getContextPersonSubject().value

        val personId = contextPerson?.personId
        val schoolId = contextPerson?.school?.id
        val groupId = contextPerson?.group?.id

        val weekId = when (direction) {
            DayBookRequestData.Direction.Past -> {
                repository.firstWeekId
            }
            DayBookRequestData.Direction.Future -> {
                repository.lastWeekId
            }
            else -> {
                ""
            }
        }

        if (personId != null && schoolId != null && groupId != null && weekId != null) {
            val requestData = DayBookRequestData(personId, schoolId, groupId, weekId, direction)

            loadDayBook(requestData)
        }
    }

    /**
     * Called by the view for future paging; past paging starts from the load-more item in
     * feedItemClick.
     */
    fun loadMoreFutureWeeks() {
        if (repository.noMoreFutureWeeks) return

        loadMoreWeeks(DayBookRequestData.Direction.Future)
    }

    private fun loadMorePastWeeks() {
        if (repository.noMorePastWeeks) return

        loadMoreWeeks(DayBookRequestData.Direction.Past)
    }

    /**
     * A null launch count counts as 0. Example: with a count of 2 nothing happens; with a count of
     * 3 and paymentState true, the view asks for a review.
     */
    private fun rateApp() {
        val startCount = settingsRepository.getLastWeekApplicationLaunchCount() ?: 0
        if (startCount >= 3 && subscriptionStateProvider.paymentState) {
            view?.askForReview()
        }
    }

}
