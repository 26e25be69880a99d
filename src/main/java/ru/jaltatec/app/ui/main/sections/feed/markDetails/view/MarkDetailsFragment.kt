/*
 * Shows the details of a single mark as a feed list and turns user actions into presenter calls or
 * navigation. In onCreate it sets up shared-element transitions, injects the presenter and hands
 * it this fragment as its view together with the lifecycle. onViewCreated binds the layout,
 * postpones the enter transition, wires the views and then passes the navigation arguments to the
 * presenter. The MarkDetailsView overrides render what the presenter supplies, and the click
 * listener overrides send content marked as restricted to the payment screen, tagged with a caller
 * name. The binding exists only between onViewCreated and onDestroyView, so view access goes
 * through safe calls.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionInflater
import javax.inject.Inject
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.di.components.DaggerMarkDetailsScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.isVisible
import ru.jaltatec.app.core.safeNavigate
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.IMarkDetailsBannerItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.presenter.MarkDetailsPresenter
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsAdapter
import ru.jaltatec.app.databinding.FragmentMarkDetailsBinding

/**
 * Acts as the click listener for the adapter and for each mark-details view holder type, because
 * it passes itself to FeedAdapter below.
 */
class MarkDetailsFragment :
    CoreFragment(R.layout.fragment_mark_details),
    MarkDetailsView,
    SubjectDetailsAdapter.ClickListener,
    MarkDetailsHeaderViewHolder.ClickListener,
    MarkDetailsSingleMarkViewHolder.ClickListener,
    MarkDetailsDoubleMarkViewHolder.ClickListener,
    MarkDetailsRatingViewHolder.ClickListener,
    MarkDetailsSubjectSummaryHolder.ClickListener,
    MarkDetailsAllMarksViewHolder.ClickListener {

    @Inject
    lateinit var presenter: MarkDetailsPresenter

    /**
     * Built from the application context on first access through the nonConfigurationInstance
     * delegate, and null when the fragment has no context at that moment.
     */
    private val component by nonConfigurationInstance {
        context?.applicationContext?.let { DaggerMarkDetailsScreenComponent.factory().create(it) }
    }

    private val args: MarkDetailsFragmentArgs by navArgs()

    /**
     * Set in onViewCreated and cleared in onDestroyView, so calls made while no view exists fall
     * through the safe calls and do nothing.
     */
    private var viewBinding: FragmentMarkDetailsBinding? = null

    /**
     * Holds only the fallback timer from tuneTransitionViews, so clearing it in
     * startPostponedTransition cancels nothing else.
     */
    private val postponeHandler = Handler(Looper.getMainLooper())

    override val name: String
        get() = "MarkDetailsScreen"

    /**
     * Created once per fragment instance, not per view, and attached to the RecyclerView lazily in
     * showItems.
     */
    private val adapter: FeedAdapter = FeedAdapter(false, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same move transition serves entering and returning, so the shared element animates
        // the same way in both directions.
        val transition = TransitionInflater.from(requireContext())
            .inflateTransition(android.R.transition.move)
        sharedElementEnterTransition = transition
        sharedElementReturnTransition = transition

        component?.inject(this)

        presenter.onAttachView(this, lifecycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding = FragmentMarkDetailsBinding.bind(view)

        tuneTransitionViews()

        initViews()

        // Called last, so anything the presenter sends back finds the binding and the listeners
        // already in place.
        presenter.handleArgs(args.personId, args.groupId, args.markId)
    }

    /**
     * Holds the enter transition until content is ready, but starts it anyway after
     * TRANSITION_GUARANTEED_DURATION (2000 ms) so the screen cannot stay frozen when
     * startPostponedTransition is never called.
     */
    private fun tuneTransitionViews() {
        postponeEnterTransition()
        postponeHandler.postDelayed({
            startPostponedTransition()
        }, TRANSITION_GUARANTEED_DURATION)
    }

    /**
     * The name comes from the navigation arguments and becomes an empty string when none was
     * passed.
     */
    override fun getTransitionName(): String = args.transitionName.orEmpty()

    /**
     * Passing null removes every pending callback on postponeHandler, which cancels the 2-second
     * fallback. The 10 ms delay runs on a separate handler, so that removal cannot cancel it.
     */
    override fun startPostponedTransition() {
        postponeHandler.removeCallbacksAndMessages(null)
        Handler(Looper.getMainLooper()).postDelayed({
            startPostponedEnterTransition()
        }, 10)
    }

    fun initViews() {
        viewBinding?.apply {
            swipeRefresh.apply {
                // Sets the spinner's start and end offsets (64 and 120 converted by toPx) without
                // scaling.
                setProgressViewOffset(false, toPx(64), toPx(120))
                setOnRefreshListener { presenter.reloadMarkDetails() }
            }

            paidContainer.goToPaymentScreenButton.setOnClickListener {
                presenter.logViewAction(it)
                showPaymentScreen(PAYMENT_ARG_MARK_DETAILS_PAY_BUTTON)
            }

            // Sets top padding to the padding value supplied by doOnApplyWindowInsets plus the
            // status bar inset, so the content sits below the system bar.
            fragmentMarkDetailsRoot.doOnApplyWindowInsets { view, insets, padding ->
                view.updatePadding(top = padding.top + insets.systemWindowInsetTop)
            }

            markDetailsRecyclerView.addItemDecoration(MarkDetailsItemDecoration())
        }
    }

    /**
     * Attaches the adapter only when the RecyclerView has none, which covers a view recreated
     * while the same adapter instance lives on.
     */
    override fun showItems(newItems: List<FeedItem>) {
        if (viewBinding?.markDetailsRecyclerView?.adapter == null) {
            viewBinding?.markDetailsRecyclerView?.adapter = adapter
        }
        adapter.submitList(newItems)
    }

    /**
     * Reads a flag stored in the activity's preferences. It is false when there is no activity or
     * the flag was never written.
     */
    override fun areSellingPushWasShownAnimated(): Boolean {
        val preferences = activity?.getPreferences(Context.MODE_APPEND)
        return preferences?.getBoolean(SELLING_PUSH_EXTRA, false) ?: false
    }

    /**
     * Writes true only if it is not already stored, and apply() saves it asynchronously.
     */
    override fun onSellingPushShow() {
        val preferences = activity?.getPreferences(Context.MODE_APPEND)
        if (preferences != null && !preferences.getBoolean(SELLING_PUSH_EXTRA, false)) {
            preferences.edit().putBoolean(SELLING_PUSH_EXTRA, true).apply()
        }
    }

    /**
     * A null ratingEnabled is treated as false, because only an explicit true enables rating.
     */
    override fun showAverageMarksScreen(
        markDetails: MarkDetailsResponse?,
        ratingEnabled: Boolean?,
        period: Period?
    ) {
        val action =
            MarkDetailsFragmentDirections.actionMarkDetailsFragmentToMarkDetailsAverageMarksBottomSheet(
                markDetails, ratingEnabled == true, period
            )
        findNavController().safeNavigate(action) { }
    }

    override fun openAllPlacesClick(view: View) {
    }

    override fun showChartClick(view: View) {
    }

    /**
     * Restricted content goes to payment and open content goes to the average-marks screen. The
     * subject-card action is logged in both cases.
     */
    private fun showBottomSheet(isRestricted: Boolean) {
        if (isRestricted) {
            showPaymentScreen(PAYMENT_ARG_MARK_DETAILS_SUBJECT)
        } else {
            presenter.showAverageMarksScreen()
        }
        presenter.logViewActionManual(CONTROL_NAME_SUBJECT_CARD)
    }

    private fun showPaymentScreen(callingScreenName: String) {
        val action = MainNavigationGraphDirections.actionGlobalPaymentScreen(
            callingScreenName
        )
        findNavController().navigate(action)
    }

    /**
     * The RecyclerView's bottom padding follows the container: showing adds 56 dp and hiding
     * removes it, so a padding of 0 becomes toPx(56) and then returns to 0. Nothing changes when
     * the visibility already matches, which keeps the 56 dp from being added twice. The button
     * text is updated every time.
     */
    override fun displayPaidContainer(text: String, visibility: Boolean) {
        viewBinding?.paidContainer?.root?.apply {
            if (visibility != this.isVisible()) {
                setVisibility(visibility)

                val bottomPadding = if (visibility) toPx(56) else -toPx(56)
                viewBinding?.markDetailsRecyclerView?.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        paddingBottom + bottomPadding
                    )
                }
            }
        }

        viewBinding?.paidContainer?.goToPaymentScreenButton?.text = text
    }

    /**
     * Only banner items react. The log name counts from one: position 0 logs "lineBanners1", and a
     * null position appends "null".
     */
    override fun feedItemClick(feedItem: FeedItem?, view: View?, pos: Int?) {
        if (feedItem is IMarkDetailsBannerItem) {
            showPaymentScreen(PAYMENT_ARG_MARK_DETAILS_AD_BANNER)
            presenter.logViewActionManual(CONTROL_NAME_LINE_BANNERS + pos?.inc())
        }
    }

    private fun closeSelf() {
        findNavController().popBackStack()
    }

    override fun openLessonScreen(personId: Long, groupId: Long, lessonId: Long, subjectName: String?) {
        val action = MainNavigationGraphDirections.actionGlobalLessonDetails(
            personId, groupId, lessonId, subjectName.orEmpty()
        )
        findNavController().navigate(action)
    }

    override fun openSubjectDetailsScreen(
        personId: Long,
        groupId: Long,
        subjectId: Long,
        periodId: Long
    ) {
        val action = MainNavigationGraphDirections.actionGlobalSubjectDetails(
            personId, groupId, subjectId, periodId
        )
        findNavController().navigate(action)
    }

    /**
     * Requires the host activity to be MainActivity, otherwise the cast throws ClassCastException.
     */
    override fun openChat(jid: String) {
        (activity as MainActivity).openChatScreen(jid)
    }

    override fun openChats() {
        (activity as MainActivity).openChatsScreen()
    }

    /**
     * Errors are only printed to the stack trace and nothing is shown to the user.
     */
    override fun showError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.swipeRefresh?.isRefreshing = visibility
    }

    /**
     * Skipped when there is no view to attach to the log entry.
     */
    override fun logRatingSubject(content: String, placeTrend: String, action: String) {
        viewBinding?.root?.let {
            Log.logRatingSubject(javaClass, it, content, placeTrend, action)
        }
    }

    override fun logViewAction(view: View, content: String?) {
        Log.logViewAction(this, view, content)
    }

    override fun logViewActionManual(controlName: String, content: String?) {
        // Skipped when the fragment is not attached to a context.
        val ctx = context ?: return
        Log.logViewActionManual(this, ctx, CONTROL_VIEW, controlName, content)
    }

    /**
     * Open subjects lead to the lesson screen and are logged through the presenter. Restricted
     * subjects lead to payment and are logged directly.
     */
    override fun onSubjectClick(subject: Subject, view: View) {
        if (!subject.contentRestricted()) {
            presenter.openLessonScreen()
            presenter.logViewAction(view)
        } else {
            showPaymentScreen(PAYMENT_ARG_MARK_DETAILS_SUBJECT)
            Log.logViewAction(this, view)
        }
    }

    override fun onCloseIconClick() {
        closeSelf()
    }

    override fun onWantPushButtonClick() {
        showPaymentScreen(PAYMENT_ARG_MARK_DETAILS_PUSH)
        presenter.logViewActionManual(CONTROL_NAME_ACTIVATE_PUSH_WANT)
    }

    override fun onPlugPushClick() {
        showPaymentScreen(PAYMENT_ARG_MARK_DETAILS_PUSH)
        presenter.logViewActionManual(CONTROL_NAME_ACTIVATE_PUSH)
    }

    override fun onMessengerEntryPointClick(messengerEntryPoint: MessengerEntryPoint?) {
        presenter.openChatScreen(messengerEntryPoint)
        presenter.logViewActionManual(CONTROL_NAME_GO_TO_CHAT)
    }

    /**
     * Only an explicit false opens subject details, so a null restriction is treated as restricted
     * and leads to payment.
     */
    override fun onRatingClick(restricted: Boolean?, view: View) {
        if (restricted == false) {
            presenter.openSubjectDetailsScreen()
        } else {
            showPaymentScreen(PAYMENT_ARG_MARK_DETAILS_RATING)
        }
        Log.logViewAction(this, view)
    }

    override fun onChartClick(contentRestricted: Boolean) = showBottomSheet(
        contentRestricted
    )

    override fun onAllMarksClickClick(view: View) {
        presenter.openSubjectDetailsScreen()
        presenter.logViewAction(view)
    }

    /**
     * The binding is dropped before super runs, so later view calls become no-ops instead of
     * touching destroyed views.
     */
    override fun onDestroyView() {
        viewBinding = null

        super.onDestroyView()
    }

    companion object {
        /**
         * Key of the selling-push flag in the activity's preferences.
         */
        const val SELLING_PUSH_EXTRA: String = "sellingPushAnimation"
        /**
         * Each PAYMENT_ARG value is passed to the payment screen as callingScreenName to identify
         * which control opened it.
         */
        const val PAYMENT_ARG_MARK_DETAILS_PAY_BUTTON = "MarkDetailsGoToSubjectDetails"
        const val PAYMENT_ARG_MARK_DETAILS_SUBJECT = "MarkDetailsSubject"
        const val PAYMENT_ARG_MARK_DETAILS_RATING = "MarkDetailsRating"
        const val PAYMENT_ARG_MARK_DETAILS_PUSH = "MarkDetailsPush"
        const val PAYMENT_ARG_MARK_DETAILS_AD_BANNER = "MarkDetailsAdBanners"

        /**
         * Delay in milliseconds before the fallback starts the postponed enter transition.
         */
        private const val TRANSITION_GUARANTEED_DURATION = 2000L

        /**
         * Passed to logViewActionManual as the control type together with one of the CONTROL_NAME
         * values.
         */
        const val CONTROL_VIEW = "view"
        const val CONTROL_NAME_GO_TO_CHAT = "goToChat"
        const val CONTROL_NAME_ACTIVATE_PUSH = "ActivatePushNotification"
        const val CONTROL_NAME_ACTIVATE_PUSH_WANT = "ActivatePushNotificationWant "
        const val CONTROL_NAME_LINE_BANNERS = "lineBanners"
        const val CONTROL_NAME_SUBJECT_CARD = "subjectCard"
    }
}
