/*
 * Shows the day book as a vertical list of week headers, days and lessons, driven by a presenter
 * that calls back through the WeeklyDayBookView methods. In onCreate, dependencies are injected
 * and the navigation date goes to the presenter. In onViewCreated, the view is bound, attached to
 * the presenter and given its listeners. Lesson rows go to one adapter, while load-more and
 * progress rows go to three small adapters stacked around it in one ConcatAdapter. User actions
 * are forwarded to the presenter and reported through Log.logWeekViewScreen with the action
 * strings from the companion object.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManager
import javax.inject.Inject
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.di.components.DaggerWeeklyDayBookScreenComponent
import ru.jaltatec.app.core.di.components.WeeklyDayBookScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.models.DaybookLesson
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentWeeklyDayBookBinding
import ru.jaltatec.app.ui.main.general.ContextPersonInteraction
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookDayItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLessonItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLoadMoreWeekItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLoadProgressItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookRequestData
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookWeekHeaderItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DaybookAskTeacherItem
import ru.jaltatec.app.ui.main.sections.daybook.data.FilterState
import ru.jaltatec.app.ui.main.sections.daybook.presenter.WeeklyDayBookPresenter
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.DayBookAdapter
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.DaybookLessonItemsDecoration
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.DaybookWeekItemDecoration
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookLessonItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter

/**
 * Acts as the presenter's view, as the lesson click listener and as the data adapter's load-more
 * callback, and is passed as the listener to all four adapters.
 */
class WeeklyDayBookFragment : CoreFragment(R.layout.fragment_weekly_day_book), WeeklyDayBookView,
    DayBookLessonItemHolder.ClickListener, DayBookAdapter.LoadMoreCallback {

    /**
     * Set by screenComponent.inject in onCreate, so it can only be touched from onCreate onward.
     */
    @Inject
    lateinit var presenter: WeeklyDayBookPresenter

    @Inject
    lateinit var reviewManager: ReviewManager

    private val args: WeeklyDayBookFragmentArgs by navArgs()

    /**
     * Non-null only between onViewCreated and onDestroyView; presenter callbacks arriving outside
     * that window do nothing because every access uses a safe call.
     */
    private var viewBinding: FragmentWeeklyDayBookBinding? = null

    override val name = "WeeklyDayBookScreen"

    /**
     * The factory lambda returns null when the fragment has no context, and then onCreate injects
     * nothing.
     */
    private val screenComponent: WeeklyDayBookScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let {
            DaggerWeeklyDayBookScreenComponent.factory().create(it)
        }
    }

    /**
     * Holds the day book rows, and its currentList is what findAndFocusDayItem searches; paid is
     * compared and updated in showDayBookItems.
     */
    private val dataAdapter = DayBookAdapter(false, this, 10, this)

    /**
     * Holds at most one row, the progress item shown while past weeks load.
     */
    private val headerAdapter = FeedAdapter(false, this)

    /**
     * Holds at most one row, the control that loads an earlier week.
     */
    private val loadPastAdapter = FeedAdapter(false, this)

    /**
     * Holds at most one row, the progress item shown while future weeks load.
     */
    private val footerAdapter = FeedAdapter(false, this)

    /**
     * With isolation off, the sub-adapters share one view-type space, so equal view-type values
     * across them must mean the same kind of holder.
     */
    private val adapterConfig = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()

    /**
     * Argument order is screen order, with the past control and past progress above the day rows;
     * findAndFocusDayItem relies on this when it adds their item counts to a data index.
     */
    private val commonAdapter = ConcatAdapter(
        adapterConfig,
        loadPastAdapter,
        headerAdapter,
        dataAdapter,
        footerAdapter
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the next line, since presenter is lateinit and only assigned by
        // injection.
        screenComponent?.inject(this)

        presenter.setFocusDate(args.date)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding = FragmentWeeklyDayBookBinding.bind(view)

        // Runs after the binding is set, because the presenter may start calling show and display
        // methods as soon as it is attached.
        presenter.onAttachView(this, lifecycle)

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Logs a view action on every resume, including returns from other screens.
        Log.logWeekViewScreen(this, this, EXTRA_ACTION_VIEW)
    }

    /**
     * A visible payment container gives the list 90dp of bottom padding, and a hidden one gives
     * 16dp, through the inverted flag passed below.
     */
    override fun showPaidContainer(text: String, visibility: Boolean) {
        viewBinding?.paidContainer?.apply {
            root.setVisibility(visibility)
            goToPaymentScreenButton.text = text
            setListBottomPadding(!visibility)
        }
    }

    private fun setListBottomPadding(paid: Boolean) {
        // 16dp when paid (no payment container), 90dp while the container is shown, so the last
        // row scrolls above it. Only the bottom padding changes.
        val padding = if (paid) 16.toPx() else 90.toPx()

        viewBinding?.recyclerView?.apply {
            setPadding(paddingStart, paddingTop, paddingEnd, padding)
        }
    }

    private fun initViews() {
        viewBinding?.apply {
            // The swipe spinner stays visible until the presenter calls displayProgress(false).
            swipeRefresh.setOnRefreshListener {
                presenter.refreshData()
                logPullToRefresh()
            }

            recyclerView.addItemDecoration(DaybookLessonItemsDecoration())
            recyclerView.addItemDecoration(DaybookWeekItemDecoration())
            // Reports the direction of the last scroll once scrolling stops.
            recyclerView.addOnScrollListener(CustomScrollListener())

            // The raw radio id goes to the presenter, and logAction maps it the same way
            // showFilterState maps states back; because RadioGroup.check also fires this listener
            // when the selection changes, presenter-driven filter updates come back here and are
            // logged too.
            filterRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                presenter.onFilterStateChanged(checkedId)
                logAction(checkedId)
            }

            paidContainer.goToPaymentScreenButton.apply {
                setOnClickListener {
                    openPaymentScreen()
                    Log.logWeekViewScreen(this@WeeklyDayBookFragment, this@WeeklyDayBookFragment, EXTRA_ACTION_PURCHASE)
                }

                // Default label, replaced by whatever text showPaidContainer receives.
                text = getString(R.string.blocker_day_book_button_text)
            }

            // Adds the bottom system inset to the padding value supplied to the lambda, so the
            // last rows can scroll clear of the navigation bar.
            recyclerView.doOnApplyWindowInsets { view, insets, padding ->
                view.updatePadding(bottom = padding.bottom + insets.systemWindowInsetBottom)
            }
        }

        // Same treatment for the toolbar, pushing its content below the status bar.
        viewBinding?.daybookToolbar?.doOnApplyWindowInsets { view, insets, padding ->
            view.updatePadding(top = padding.top + insets.systemWindowInsetTop)
        }
        viewBinding?.daybookToolbar?.initToolbar()

        // Opens the person picker only when the host activity implements ContextPersonInteraction;
        // otherwise the click does nothing.
        viewBinding?.avatarImageView?.setOnClickListener {
            val activity = activity

            if (activity is ContextPersonInteraction) {
                activity.showSelectPersonDialog()
            }
        }

        viewBinding?.titleTextView?.text = getString(R.string.main_menu_daybook)
    }

    override fun showPerson(contextPerson: ContextPerson) {
        contextPerson.run { displayPersonAvatar(this) }
    }

    /**
     * Loads the avatar URL circle-cropped, and if that request fails falls back to a letter avatar
     * built from the initials, cropped the same way.
     */
    private fun displayPersonAvatar(person: ContextPerson) {
        viewBinding?.run {
            // Resolves to the fragment's context, and the load is skipped while the fragment is
            // detached.
            val context = context ?: return

            val size = resources.getDimension(R.dimen.person_icon_size).toInt()

            val glideOptions = RequestOptions().circleCrop()

            val avatar = LetterAvatar.createAvatar(context, person.initials)

            Glide.with(context)
                .load(person.avatarUrl)
                .error(
                    Glide.with(context)
                    .load(avatar)
                    .apply(glideOptions)
                )
                .override(size.toPx(), size.toPx())
                .apply(glideOptions)
                .into(avatarImageView)
        }
    }

    /**
     * Inflates the week menu, wires the today action and gives unnamed toolbar children fixed ids.
     */
    private fun Toolbar.initToolbar() {
        inflateMenu(R.menu.daybook_by_week_menu)

        setOnMenuItemClickListener {
            // The today action scrolls with animation to the current date, the default focusDate.
            if (it.itemId == R.id.todayAction) {
                findAndFocusDayItem(animateScroll = true)
                Log.logWeekViewScreen(this@WeeklyDayBookFragment, this@WeeklyDayBookFragment, EXTRA_ACTION_TODAY)
            }

            // Returning false reports the click as not consumed.
            false
        }

        // Give the toolbar's generated back button and title stable ids
        children.forEach { child ->
            if (child.id == View.NO_ID) {
                // Only children with no id are renamed; an ImageButton becomes the back button, a
                // TextView becomes the title, and any other view is left alone.
                when (child) {
                    is ImageButton -> {
                        child.id = R.id.toolbarBackButton
                    }
                    is TextView -> {
                        child.id = R.id.toolbarTitle
                    }
                }
            }
        }
    }

    private fun openPaymentScreen() {
        // Opens the payment screen with the lesson list as its source argument.
        val direction = MainNavigationGraphDirections.actionGlobalPaymentScreen(PAYMENT_ARG_LESSONS_LIST)
        findNavController().navigate(direction)
    }

    private fun logPullToRefresh() {
        Log.logWeekViewScreen(this, this, EXTRA_ACTION_PULL_TO_REFRESH)
    }

    private fun logAction(checkedId: Int) {
        // For example, filterMarks maps to LessonsWithMarks and then to "week_marks"; any unknown
        // id falls back to all lessons and "week_list".
        val filter = when (checkedId) {
            R.id.filterMarks -> FilterState.LessonsWithMarks
            R.id.filterHomework -> FilterState.LessonsWithHomework
            else -> FilterState.AllLessons
        }

        val action = when (filter) {
            is FilterState.LessonsWithMarks -> EXTRA_ACTION_WEEK_MARKS
            is FilterState.LessonsWithHomework -> EXTRA_ACTION_WEEK_HOME_WORKS
            else -> EXTRA_ACTION_WEEK_LIST
        }

        Log.logWeekViewScreen(this, this, action)
    }

    override fun showDayBookItems(
        items: List<FeedItem>,
        paid: Boolean,
        focusTodayItem: Boolean,
        focusDate: Long?
    ) {
        // Compared before submitting, because the flag itself is only changed after the new list
        // is committed.
        val needUpdateAdapter = dataAdapter.paid != paid

        // The adapter is attached on the first delivery, and again after onDestroyView cleared it.
        if (viewBinding?.recyclerView?.adapter == null) {
            viewBinding?.recyclerView?.adapter = commonAdapter
        }

        // The callback runs once the diff is applied, so currentList already holds the new items
        // when focusing.
        dataAdapter.submitList(items) {
            if (needUpdateAdapter) {
                dataAdapter.paid = paid
                // A full rebind is needed because rows the diff sees as unchanged would otherwise
                // keep their old paid rendering.
                commonAdapter.notifyDataSetChanged()
            }

            if (focusTodayItem) {
                findAndFocusDayItem(focusDate = focusDate)
            }
        }
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.swipeRefresh?.run { isRefreshing = visibility }
    }

    override fun displayFutureLoadingProgress(visibility: Boolean) {
        // One progress item when visible, an empty list otherwise.
        footerAdapter.submitList(if (visibility) listOf(DayBookLoadProgressItem()) else emptyList())
    }

    override fun displayPastLoadingProgress(visibility: Boolean) {
        val updateDelay = 10L

        viewBinding?.run {
            // The submission is queued on the list view to run 10 ms later, and nothing is queued
            // when the binding is gone.
            recyclerView.postDelayed({
                headerAdapter.submitList(if (visibility) listOf(DayBookLoadProgressItem()) else emptyList())
            }, updateDelay)
        }
    }

    override fun displayPastItemsLoadingControl(visibility: Boolean) {
        loadPastAdapter.submitList(if (visibility) listOf(DayBookLoadMoreWeekItem()) else emptyList())
    }

    /**
     * Picks a scroll target in order: the middle lesson of the focus day, then the focus day's
     * header, then the last day at or before now, then the last week that started at or before
     * now; if none exists, nothing scrolls.
     */
    private fun findAndFocusDayItem(animateScroll: Boolean = false, focusDate: Long? = System.currentTimeMillis()) {
        val allDays = dataAdapter.currentList.filterIsInstance<DayBookDayItem>()

        val todayItem = allDays.find { DateFormat.isSameDay(focusDate ?: 0, it.date?.time ?: -1) }

        val lessons = dataAdapter.currentList.filterIsInstance<DayBookLessonItem>()

        // first and last are matched by lesson start time, and both come from the same filtered
        // list in adapter order.
        val firstLessonItem = lessons.find { DateFormat.isSameDay(focusDate ?: 0, it.lesson.startDateTime?.time ?: -1) }
        val lastLessonItem = lessons.findLast { DateFormat.isSameDay(focusDate ?: 0, it.lesson.startDateTime?.time ?: -1) }

        // indexOf uses equality, so equal items resolve to the first matching position.
        val firstLessonIndex = firstLessonItem?.let { dataAdapter.currentList.indexOf(it) }
        val lastLessonIndex = lastLessonItem?.let { dataAdapter.currentList.indexOf(it) }

        // Scroll to the middle of the focused day's lessons when there are any
        val centerLessonIndex =
            if (firstLessonIndex != null && lastLessonIndex != null) (firstLessonIndex + lastLessonIndex) / 2
            else null

        // This is the last dated day item not after the current time, not necessarily yesterday;
        // days without a date count as Long.MAX_VALUE and are never picked.
        val yesterdayItem = allDays.findLast {
            val time = it.date?.time ?: Long.MAX_VALUE

            time <= System.currentTimeMillis()
        }

        val weeks = dataAdapter.currentList.filterIsInstance<DayBookWeekHeaderItem>()

        // Week headers without a first-day date are likewise never picked.
        val currentWeek = weeks.findLast {
            val time = it.week.firstWeekDayDate?.time ?: Long.MAX_VALUE

            time <= System.currentTimeMillis()
        }

        viewBinding?.apply {

            val scrollIndexItem = todayItem ?: yesterdayItem ?: currentWeek

            scrollIndexItem?.let { indexItem ->
                var scrollIndex = dataAdapter.currentList.indexOf(indexItem)

                // The lesson midpoint wins whenever any lesson matched, but only if a fallback
                // item was found; for example, lessons at data indices 12 to 17 give 14, and with
                // the past control shown and no past progress the list position becomes 15.
                if (centerLessonIndex != null) {
                    scrollIndex = centerLessonIndex
                }

                // Convert the day book index into a position of the concat adapter.
                scrollIndex += loadPastAdapter.itemCount + headerAdapter.itemCount

                if (animateScroll) recyclerView.smoothScrollToPosition(scrollIndex)
                else recyclerView.scrollToPosition(scrollIndex)
            }
        }
    }

    /**
     * Uses the exception message when there is one, otherwise a generic string, in a long
     * snackbar.
     */
    override fun showError(throwable: Throwable) {
        throwable.printStackTrace()

        viewBinding?.run {
            val error = throwable.message ?: getString(R.string.unknown_error)

            Snackbar.make(weeklyDayBookFragmentRoot, error, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showFilterState(filterState: FilterState) {
        val checkedId = when (filterState) {
            is FilterState.LessonsWithMarks -> R.id.filterMarks
            is FilterState.LessonsWithHomework -> R.id.filterHomework
            else -> R.id.filterAllLessons
        }

        // Changing the checked button this way also fires the listener set in initViews.
        viewBinding?.filterRadioGroup?.check(checkedId)
    }

    override fun feedItemClick(feedItem: FeedItem?, view: View?, pos: Int?) {
        // The presenter receives every click, whatever the item type; logging and navigation below
        // are extra.
        presenter.feedItemClick(feedItem)

        when (feedItem) {
            is DayBookLessonItem -> {
                // The lesson start time is formatted for the log event.
                val date = DateFormat.dateFromTimestamp(feedItem.lesson.startDateTime, "yyyy-MMMM-dd")

                Log.logWeekViewScreen(
                    this,
                    this,
                    EXTRA_ACTION_TO_LESSON,
                    date
                )
            }

            is DaybookAskTeacherItem -> {
                context?.let {
                    Log.logMessengerEntryPoint(it, this, "clickLessons", "")
                }

                // A chat id that is missing or empty leads to the chat list instead of a single
                // chat.
                openChatScreen(feedItem.askTeacher.chatInfo?.jid)
            }
        }
    }

    private fun openChatScreen(jid: String?) {
        // Both branches require the host activity to be a MainActivity.
        if (!jid.isNullOrEmpty()) {
            (activity as MainActivity).openChatScreen(jid)
        } else {
            (activity as MainActivity).openChatsScreen()
        }
    }

    override fun showNeedAttachmentDialog(
        personId: Long,
        groupId: Long,
        lessonId: Long,
        subjectName: String?
    ) {
        // Offers to open the lesson so a file can be attached; the negative button only dismisses
        // the dialog.
        context?.run {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.attention)
                .setMessage(getString(R.string.homework_complete_action_need_least_one_file))
                .setPositiveButton(R.string.go_to_lesson) { _, _ ->
                    openLessonScreen(personId, groupId, lessonId, subjectName)
                }
                .setNegativeButton(R.string.ok) { _, _ -> }
                .show()
        }
    }

    override fun openLessonScreen(personId: Long, groupId: Long, lessonId: Long, subjectName: String?) {
        findNavController()
            .navigate(MainNavigationGraphDirections.actionGlobalLessonDetails(personId, groupId, lessonId, subjectName ?: ""))
    }

    override fun lessonCompleteClick(lesson: DaybookLesson, complete: Boolean) {
        presenter.onLessonCompleteClick(lesson, complete)

        // Logged after the presenter is told, with the same date format as lesson clicks.
        logLessonCompletion(lesson, complete)
    }

    private fun logLessonCompletion(lesson: DaybookLesson, complete: Boolean) {
        val action = if (complete) EXTRA_ACTION_HOMEWORK_DONE else EXTRA_ACTION_HOMEWORK_UNDONE

        val date = DateFormat.dateFromTimestamp(lesson.startDateTime, "yyyy-MMMM-dd")

        Log.logWeekViewScreen(
            this,
            this,
            action,
            date
        )
    }

    override fun loadMore() {
        // The data adapter's load-more callback only asks for future weeks.
        presenter.loadMoreFutureWeeks()
    }

    override fun logLoadMore(direction: DayBookRequestData.Direction) {
        val action = when (direction) {
            DayBookRequestData.Direction.Future -> EXTRA_ACTION_FORWARD
            DayBookRequestData.Direction.Past -> EXTRA_ACTION_BACKWARD
            else -> "current"
        }

        Log.logWeekViewScreen(this, this, action)
    }

    /**
     * Requests review info and launches the review flow only if the request succeeds and the
     * fragment is still attached; failures are dropped silently.
     */
    override fun askForReview() {
        val request = reviewManager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result

                activity?.let { reviewManager.launchReviewFlow(it, reviewInfo) }
            }
        }
    }

    override fun onDestroyView() {
        // The adapters are fragment fields that outlive the view, so they are detached before the
        // binding is dropped and reattached by showDayBookItems for the next view.
        viewBinding?.recyclerView?.adapter = null
        viewBinding = null

        super.onDestroyView()
    }

    /**
     * Keeps the latest scroll delta and logs a direction event each time scrolling settles.
     */
    inner class CustomScrollListener : RecyclerView.OnScrollListener() {
        private var dx: Int = 0
        private var dy: Int = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            this.dx = dx
            this.dy = dy
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // A positive last dy logs scroll_down; zero or negative logs scroll_up.
                val action = if (dy > 0) EXTRA_ACTION_SCROLL_DOWN else EXTRA_ACTION_SCROLL_UP

                Log.logWeekViewScreen(this@WeeklyDayBookFragment, this@WeeklyDayBookFragment, action)
            }
        }
    }

    /**
     * The EXTRA_ACTION values are the action names passed to Log.logWeekViewScreen;
     * PAYMENT_ARG_LESSONS_LIST is the payment screen argument.
     */
    companion object {
        const val PAYMENT_ARG_LESSONS_LIST = "LessonsList"

        const val EXTRA_ACTION_FORWARD = "forward"
        const val EXTRA_ACTION_BACKWARD = "backward"
        const val EXTRA_ACTION_HOMEWORK_DONE = "homework_done"
        const val EXTRA_ACTION_HOMEWORK_UNDONE = "homework_undone"
        const val EXTRA_ACTION_PULL_TO_REFRESH = "pull-to-refresh"
        const val EXTRA_ACTION_PURCHASE = "purchase"
        const val EXTRA_ACTION_TO_LESSON = "to_lesson"
        const val EXTRA_ACTION_TODAY = "today"
        const val EXTRA_ACTION_VIEW = "view"
        const val EXTRA_ACTION_WEEK_LIST = "week_list"
        const val EXTRA_ACTION_WEEK_MARKS = "week_marks"
        const val EXTRA_ACTION_WEEK_HOME_WORKS = "week_homeworks"
        const val EXTRA_ACTION_SCROLL_DOWN = "scroll_down"
        const val EXTRA_ACTION_SCROLL_UP = "scroll_up"
    }
}
