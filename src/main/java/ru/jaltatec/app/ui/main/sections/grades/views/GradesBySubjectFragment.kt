/*
 * Shows a student's grades for one period as a list of feed items, acting as the passive view that
 * GradesBySubjectPresenter drives. On view creation it binds the layout, attaches the presenter to
 * the lifecycle, passes on the "periodId" argument and wires the list decorations, scroll logging
 * and buttons. The presenter then calls back into showGrades, displaySelectedPeriod,
 * showPaidContainer and the navigation methods. Item and rating clicks either go back to the
 * presenter or navigate directly. The binding exists only between onViewCreated and onDestroyView,
 * so every UI method reaches views through the nullable viewBinding.
 */
package ru.jaltatec.app.ui.main.sections.grades.views

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.di.components.DaggerGradesBySubjectScreenComponent
import ru.jaltatec.app.core.di.components.GradesBySubjectScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.AskTeacher
import ru.jaltatec.app.core.networking.models.Rating
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.networking.responses.SubjectMarks
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentGradesBySubjectsBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.AskTeacherViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.RatingViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedRatingItemDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.GradesAskTeacherDecoration
import ru.jaltatec.app.ui.main.sections.grades.presenters.GradesBySubjectPresenter
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.SubjectGradesAdapter

class GradesBySubjectFragment : CoreFragment(R.layout.fragment_grades_by_subjects),
    GradesBySubjectView,
    FeedItemClickListener,
    RatingViewHolder.ClickListener {

    @Inject
    lateinit var presenter: GradesBySubjectPresenter
    private var viewBinding: FragmentGradesBySubjectsBinding? = null
    /**
     * Built lazily through nonConfigurationInstance; the builder yields null when there is no
     * context, and onCreate then skips injection.
     */
    private val component by nonConfigurationInstance {
        DaggerGradesBySubjectScreenComponent.factory()
            .create(context?.applicationContext ?: return@nonConfigurationInstance null)
    }
    override val name = "GradesBySubjectScreen"
    /**
     * Created once per fragment instance with this fragment as item click listener, and attached
     * to the RecyclerView only on the first showGrades call.
     */
    var adapter = SubjectGradesAdapter(this, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must be injected here, before onViewCreated uses it.
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentGradesBySubjectsBinding.bind(view)
        // Attaching first means the presenter already holds this view when handleArgs hands it the
        // period id.
        presenter.onAttachView(this, lifecycle)
        handleArgs()
        initViews()
    }

    fun handleArgs() {
        // The argument is required: if it is missing or not a Long, the cast throws.
        val periodId = arguments?.get("periodId") as Long
        presenter.handleArgs(periodId)
    }

    private fun initViews() {
        viewBinding?.run {
            recyclerView.addItemDecoration(FeedRatingItemDecoration())
            recyclerView.addItemDecoration(GradesAskTeacherDecoration())
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Once scrolling stops, log an impression for every visible ask-teacher widget
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only AskTeacherViewHolder children log a "viewWidget" impression with
                        // their lesson id, and a null id is logged as "null". Since forEach is
                        // inline, a null context returns from onScrollStateChanged and skips the
                        // remaining children.
                        recyclerView.children.forEach { child ->
                            when (val holder = recyclerView.findContainingViewHolder(child)) {
                                is AskTeacherViewHolder -> {
                                    Log.logMessengerEntryPoint(
                                        context ?: return,
                                        this@GradesBySubjectFragment,
                                        "viewWidget",
                                        holder.data?.lessonId.toString()
                                    )
                                }
                            }
                        }
                    }
                }
            })
            selectPeriodButton.setOnClickListener {
                presenter.selectPeriod()
                Log.logViewAction(this@GradesBySubjectFragment, it)
            }
            swipeRefreshLayoutGrades.setOnRefreshListener {
                presenter.refreshData()
            }
            paidContainer.goToPaymentScreenButton.setOnClickListener {
                Log.logViewAction(this@GradesBySubjectFragment, it)
                showPaymentScreen()
            }
        }
    }

    override fun showPaidContainer(text: String, visibility: Boolean, needPadding: Boolean) {
        // Visibility and button text are set on the banner, and the list padding is then adjusted
        // separately.
        viewBinding?.paidContainer.run {
            this?.root?.setVisibility(visibility)
            this?.goToPaymentScreenButton?.text = text
        }
        setListBottomPadding(needPadding)
    }

    private fun setListBottomPadding(needPadding: Boolean) {
        // With needPadding the list gets 90 (through toPx) of bottom padding, otherwise 0; start,
        // top and end keep their current values.
        val bottomPadding = if (needPadding) 90.toPx() else 0.toPx()
        viewBinding?.recyclerView?.run {
            setPadding(paddingStart, paddingTop, paddingEnd, bottomPadding)
        }
    }

    private fun showPaymentScreen() {
        val action = MainNavigationGraphDirections.actionGlobalPaymentScreen(PAYMENT_ARG_GRADES)
        findNavController().navigate(action)
    }

    override fun displaySelectedPeriod(period: Period?) {
        // Nothing changes without a context; a null period clears the text and hides the button.
        context?.let { context ->
            viewBinding?.selectPeriodButton?.run {
                text = period?.getLocalizedNameWithNumber(context)
                setVisibility(period != null)
            }
        }
    }

    override fun showSelectPeriodDialog(periods: List<Period>) {
        // An empty list shows no dialog; the presenter is handed to the sheet so that it receives
        // the chosen period.
        if (periods.isNotEmpty()) {
            SelectPeriodBottomSheetDialogFragment.newInstance(periods, presenter)
                .show(childFragmentManager, "SelectPeriodBottomSheetDialogFragment")
        }
    }

    override fun showGrades(newItems: List<FeedItem>, paid: Boolean, ratingEnabled: Boolean) {
        val _viewBinding = viewBinding
        // A recreated view brings a fresh RecyclerView without an adapter, so the same adapter is
        // reattached here.
        if (_viewBinding?.recyclerView?.adapter == null) {
            viewBinding?.recyclerView?.adapter = adapter
        }
        adapter.paid = paid
        // After the diff is applied, a 1-pixel smooth scroll changes the scroll state and ends in
        // idle, which runs the impression logging above for the newly shown items.
        adapter.submitList(newItems) {
            viewBinding?.recyclerView?.smoothScrollBy(1, 1)
        }
        // A changed flag affects every row but is not part of the item diff, so all rows are
        // rebound, and only when the value actually changed.
        if (adapter.ratingEnabled != ratingEnabled) {
            adapter.ratingEnabled = ratingEnabled
            adapter.notifyDataSetChanged()
        }
    }

    override fun showError(throwable: Throwable) {
        val message = throwable.message ?: getString(R.string.unknown_error)
        viewBinding?.gradesFragmentRoot?.run {
            Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.swipeRefreshLayoutGrades?.isRefreshing = visibility
    }

    override fun openRatingDetailsScreen(view: View) {
        val actionShowDetails = MainNavigationGraphDirections.actionGlobalRatingDetails()
        findNavController().navigate(actionShowDetails)
        Log.logViewAction(this, view)
    }

    /**
     * The host activity must be a MainActivity, which opens the chat.
     */
    override fun openChat(jid: String) {
        (activity as MainActivity).openChatScreen(jid)
    }

    override fun openChats() {
        (activity as MainActivity).openChatsScreen()
    }

    /**
     * Subject rows log the click and open details through the presenter; ask-teacher rows log
     * "clickWidget" and open the chat. Any other item type is ignored.
     */
    override fun feedItemClick(feedItem: FeedItem?, view: View?, pos: Int?) {
        if (feedItem is SubjectMarks) {
            presenter.logRatingSubject(feedItem, view)
            presenter.showSubjectDetailsScreen(feedItem)
        } else if (feedItem is AskTeacher) {
            val lessonId = feedItem.lessonId
            context?.let {
                Log.logMessengerEntryPoint(
                    it,
                    this@GradesBySubjectFragment,
                    "clickWidget",
                    lessonId.toString()
                )
            }
            presenter.openChatScreen(feedItem)
        }
    }

    /**
     * The rating data is not used; every details click opens the same screen.
     */
    override fun onDetailsClick(view: View, data: Rating?) {
        openRatingDetailsScreen(view)
    }

    override fun showSubjectDetailsScreen(
        personId: Long,
        groupId: Long,
        subjectId: Long,
        periodId: Long
    ) {
        findNavController().navigate(
            MainNavigationGraphDirections.actionGlobalSubjectDetails(personId, groupId, subjectId, periodId)
        )
    }

    /**
     * The binding is dropped before super so that no callback touches views that are being
     * destroyed.
     */
    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Sent to the payment screen as the argument of the navigation action.
         */
        const val PAYMENT_ARG_GRADES = "Grades"
    }
}
