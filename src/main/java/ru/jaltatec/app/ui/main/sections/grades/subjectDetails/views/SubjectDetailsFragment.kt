/*
 * Shows the grade details of one subject: a list of feed items in a recycler view, the subject
 * name and period in the toolbar, a pull-to-refresh control and a container that opens the payment
 * screen. It is the view for SubjectDetailsPresenter. onCreate injects dependencies, attaches
 * itself to the presenter and builds the adapter; onViewCreated then binds the views and hands the
 * navigation args to the presenter, which reports back through showData, showMarks,
 * showPaidContainer, displayProgress and showError. Item actions routed through the presenter come
 * back here and navigate to report, rating, lesson, mark, chat or payment screens.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.DaggerSubjectDetailsScreenComponent
import ru.jaltatec.app.core.di.components.SubjectDetailsScreenComponent
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.responses.AverageMark
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse
import ru.jaltatec.app.core.networking.responses.SubjectDetailsResponse
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.safeNavigate
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentSubjectDetailsBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.rating.dialogs.RatingBottomSheetDialogFragment
import ru.jaltatec.app.ui.main.rating.view.adapter.RatingItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.presenter.SubjectDetailsPresenter
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsAdapter
import ru.lifesgood.ringprogress.ThreeWayProgressView

class SubjectDetailsFragment : CoreFragment(R.layout.fragment_subject_details), SubjectDetailsView {

    @Inject
    lateinit var presenter: SubjectDetailsPresenter

    @Inject
    lateinit var markMoodResourceFactory: IMarkMoodResourceFactory

    private val args: SubjectDetailsFragmentArgs by navArgs()

    /**
     * Built once in onCreate rather than per view, so it outlives view recreation; its isPaid flag
     * is kept in step by showData.
     */
    lateinit var adapter: SubjectDetailsAdapter

    /**
     * Non-null only between onViewCreated and onDestroyView; getViewBinding throws
     * IllegalStateException through checkNotNull outside that window.
     */
    private var mViewBinding: FragmentSubjectDetailsBinding? = null
    private fun getViewBinding() = checkNotNull(mViewBinding)

    /**
     * Built from the application context and kept across configuration changes by
     * nonConfigurationInstance; it is null when getContext() has no activity, and then injection
     * in onCreate does not happen.
     */
    private val component: SubjectDetailsScreenComponent? by nonConfigurationInstance {
        getContext()?.applicationContext?.let {
            DaggerSubjectDetailsScreenComponent
                .factory()
                .create(it)
        }
    }

    override val name: String
        get() = "SubjectDetailsScreen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
        // Attached here, before any view exists; the presenter is handed the lifecycle along with
        // the view.
        presenter.onAttachView(this, lifecycle)

        adapter = SubjectDetailsAdapter(
            false,
            presenter
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding = FragmentSubjectDetailsBinding.bind(view)
        initViews()

        // Called after initViews, so that presenter callbacks touching the binding or adapter find
        // them set.
        presenter.handleArgs(
            personId = args.personId,
            groupId = args.groupId,
            subjectId = args.subjectId,
            periodId = args.periodId
        )
    }

    private fun initViews() {
        val viewBinding = getViewBinding()

        getViewBinding().recyclerView.adapter = adapter

        // Pull-to-refresh reloads through the presenter, which drives the spinner back via
        // displayProgress.
        getViewBinding().swipeRefersh.setOnRefreshListener {
            Log.logViewAction(this, viewBinding.swipeRefersh)
            presenter.loadSubjectDetails()
        }

        // Bottom padding is the navigation-bar inset plus rect.bottom; for example a 48 px bar and
        // a rect.bottom of 16 give 64 px.
        getViewBinding().subjectDetailsFragmentRoot.doOnApplyWindowInsets { view, insets, rect ->
            // Get the Y-offset
            val offset = insets
                .getInsets(
                    WindowInsetsCompat.Type.navigationBars()
                ).bottom + rect.bottom

            view.updatePadding(
                bottom = offset
            )

            insets
        }

        // Same scheme for the toolbar's top, using the status-bar inset: a 24 px bar with rect.top
        // 0 gives 24 px.
        getViewBinding().subjectDetailsToolbar.doOnApplyWindowInsets { view, insets, rect ->
            // Get the Y-offset
            val offset = insets
                .getInsets(
                    WindowInsetsCompat.Type.statusBars()
                ).top + rect.top

            view.updatePadding(
                top = offset
            )

            insets
        }

        initToolbar(getViewBinding().subjectDetailsToolbar)

        with(getViewBinding().paidContainer) {
            goToPaymentScreenButton.setOnClickListener {
                Log.logViewAction(this@SubjectDetailsFragment, it)
                showPaymentScreen()
            }
        }
    }

    private fun initToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_wild_gray)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Only children present at this moment get ids, and only ones that have none.
        // setNavigationIcon above creates the navigation button first, so it is found here as an
        // ImageButton.
        for(view in toolbar.children) {
            if(view.id == View.NO_ID) {
                if(view is ImageButton) view.id = R.id.toolbarBackButton
                else if(view is TextView) view.id = R.id.toolbarTitle
            }
        }
    }

    override fun showData(
        response: SubjectDetailsResponse,
        subjectItems: java.util.ArrayList<FeedItem>,
        paid: Boolean
    ) {
        // Compared before isPaid is overwritten. For example, going from false to true makes
        // needUpdate true, and the full refresh below rebinds every row even when submitList finds
        // the items unchanged.
        val needUpdate = adapter.isPaid != paid
        adapter.isPaid = paid

        adapter.submitList(subjectItems)

        if(needUpdate) adapter.notifyDataSetChanged()

        // A missing subject name becomes an empty title. The subtitle is set only while an
        // activity is attached, and it is null when the period is null.
        showSubjectName(name = response.subject?.name ?: "")
        getContext()?.let { showPeriod(response.period?.getLocalizedNameWithNumber(it)) }
    }

    /**
     * Returns a dark mood colour. Mark.Mood.Good is used when averageMarks is null, when
     * contentRestricted() is null, or when it is true; the return inside let leaves the whole
     * method. Otherwise averageMarkMood is used, or an empty string if that is null.
     */
    override fun getMoodBackgroundColor(averageMarks: AverageMark?): Int {
        return averageMarks?.contentRestricted()?.let { contentRestricted ->
            if(contentRestricted) {
                return markMoodResourceFactory.getDarkSubjectMoodColor(Mark.Mood.Good.name)
            }

            markMoodResourceFactory.getDarkSubjectMoodColor(averageMarks.averageMarkMood ?: "")
        } ?: markMoodResourceFactory.getDarkSubjectMoodColor(Mark.Mood.Good.name)
    }

    private fun showPeriod(periodName: String?) {
        getViewBinding().subjectDetailsToolbar.subtitle = periodName
    }

    private fun showSubjectName(name: String) {
        getViewBinding().subjectDetailsToolbar.title = name
    }

    override fun showMarks(subjectItems: java.util.ArrayList<FeedItem>) {
        adapter.submitList(subjectItems)
    }

    override fun showChart(
        reportsPlot: ReportDetailsResponse?,
        groupReportsPlot: ReportDetailsResponse?,
        isRestricted: Boolean,
        button: View,
    ) {
        // The tap is logged here; on the restricted path showPaymentScreen logs it a second time
        // with the "know_about_pro" label.
        Log.logViewAction(this, button)
        if (!isRestricted) {
            showReport(reportsPlot, groupReportsPlot)
        } else {
            showPaymentScreen(button)
        }
    }

    private fun showReport(
        reportsPlot: ReportDetailsResponse?,
        groupReportsPlot: ReportDetailsResponse?,
    ) {
        SubjectDetailsFragmentDirections.actionSubjectDetailsFragmentToReportBottomSheetDialog(
            reportsPlot, groupReportsPlot,
        ).apply {
            findNavController().safeNavigate(this)
        }

    }

    override fun showPaidContainer(text: String, visibility: Boolean, needPadding: Boolean) {
        with(getViewBinding().paidContainer) {
            root.setVisibility(visibility)
            goToPaymentScreenButton.text = text
            // The container's visibility and the list's bottom padding are set independently of
            // each other.
            setListBottomPadding(needPadding)
        }
    }

    private fun setListBottomPadding(needPadding: Boolean) {

        // 90.toPx() gives the list room at its bottom; the start, top and end paddings are kept as
        // they are.
        val padding =
            if (needPadding) {
                90.toPx()
            } else {
                0.toPx()
            }

        getViewBinding().recyclerView.setPadding(
            getViewBinding().recyclerView.paddingStart,
            getViewBinding().recyclerView.paddingTop,
            getViewBinding().recyclerView.paddingEnd,
            padding
        )
    }

    /**
     * The button is optional; only callers that pass one get the extra "know_about_pro" log entry.
     * The payment screen always receives PAYMENT_ARG_GRADES.
     */
    private fun showPaymentScreen(button: View? = null) {
        button?.let {
            Log.logViewAction(this, button, "know_about_pro")
        }
        MainNavigationGraphDirections.actionGlobalPaymentScreen(PAYMENT_ARG_GRADES).apply {
            findNavController().safeNavigate(this)
        }
    }

    override fun showAllPlaces(places: List<RatingItem>, paid: Boolean, button: View) {
        Log.logViewAction(this, button)
        // Unpaid users go to the payment screen instead of the ranking list, without a button for
        // logging.
        if (paid) {
            showRankingPlacesScreen(places)
        } else {
            showPaymentScreen()
        }
    }

    private fun showRankingPlacesScreen(
        places: List<RatingItem>,
    ) {
        // The list is wrapped in PlacesWrapper to be passed as a navigation argument.
        SubjectDetailsFragmentDirections.actionSubjectDetailsFragmentToRatingBottomSheetDialog(
            RatingBottomSheetDialogFragment.PlacesWrapper(places),
        ).apply {
            findNavController().safeNavigate(this)
        }
    }

    override fun showLessonDetails(
        personId: Long,
        groupId: Long,
        lessonId: Long,
        subjectName: String?,
    ) {
        MainNavigationGraphDirections.actionGlobalLessonDetails(
            personId,
            groupId,
            lessonId,
            subjectName ?: ""
        ).apply {
            findNavController().navigate(this)
        }
    }

    override fun showError(throwable: Throwable) {
        // Shows the throwable's message, or the generic unknown_error string when the message is
        // null.
        Snackbar.make(
            getViewBinding().subjectDetailsFragmentRoot,
            throwable.message ?: getString(R.string.unknown_error),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun displayProgress(visibility: Boolean) {
        getViewBinding().swipeRefersh.isRefreshing = visibility
    }

    /**
     * Overridden to return the hosting FragmentActivity. The component factory and showData rely
     * on this value, and it is null once the fragment is detached.
     */
    override fun getContext(): FragmentActivity? = activity

    /**
     * Assumes the host is MainActivity; any other host throws ClassCastException on the cast.
     */
    override fun openChat(jid: String) =
        (activity as MainActivity).openChatScreen(jid)

    override fun openChats() =
        (activity as MainActivity).openChatsScreen()

    override fun openMarkDetailsScreen(
        personId: Long,
        groupId: Long,
        markId: Long,
        recentMark: RecentMark,
        view: View?,
    ) {
        // Nothing happens when the recent mark carries no marks, whether its list is null or
        // empty.
        if (recentMark.marks.isNullOrEmpty()) return

        val extras = getTransitionOptions(view)

        getContext()

        MainNavigationGraphDirections.actionGlobalMarkDetails(
            personId,
            groupId,
            markId,
            ""
        ).apply {
            if (extras == null) {
                findNavController().navigate(this)
            } else {
                findNavController().navigate(this)
            }
        }
    }

    /**
     * Pairs the progress view found inside the tapped view with its transitionName for a scene
     * transition. It returns null when view is null or its context is not an Activity; if there is
     * no progress view, the bundle is built with zero pairs.
     */
    private fun getTransitionOptions(view: View?): Bundle? {
        var extras: Bundle? = null

        view?.let {
            val pairs = mutableListOf<Pair<View, String>>()

            view.findViewById<ThreeWayProgressView>(R.id.progress)?.apply {
                pairs.add(Pair(this, this.transitionName))
            }

            if (view.context is Activity) {
                extras = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(
                        view.context as Activity,
                        *pairs.toTypedArray()
                    )
                    .toBundle()
            }
        }

        return extras
    }

    override fun logEntryPointClick() {
        // requireContext throws if the fragment is not attached when this runs.
        Log.logMessengerEntryPoint(requireContext(), this, "clickSubject", "")
    }

    override fun onStop() {
        // The presenter is stopped before the fragment's own onStop runs.
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The binding is dropped so that the destroyed view hierarchy is not held while the
        // fragment itself lives on.
        mViewBinding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Passed to the payment screen to identify this screen as the one it was opened from.
         */
        const val PAYMENT_ARG_GRADES = "Grades"
    }
}
