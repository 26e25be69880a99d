package ru.jaltatec.app.ui.main.sections.feed.views

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.util.Pair
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.github.pgreze.reactions.ReactionPopup
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.transitionseverywhere.ChangeText
import javax.inject.Inject
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.account.AccountNotFoundException
import ru.jaltatec.app.core.di.components.DaggerFeedScreenComponent
import ru.jaltatec.app.core.di.components.FeedScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.DayHomeWorksProgress
import ru.jaltatec.app.core.networking.models.Likes
import ru.jaltatec.app.core.networking.models.LocationState
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.models.OnBoarding
import ru.jaltatec.app.core.networking.models.Rating
import ru.jaltatec.app.core.networking.models.TopicFeed
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.networking.requests.CommunityTypesRequest
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.core.networking.responses.FeedMarksWrapper
import ru.jaltatec.app.core.networking.responses.FeedSchedule
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.wrappers.FeedBanner
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.core.utils.ReactionFactory
import ru.jaltatec.app.core.utils.ZoneImageFactory
import ru.jaltatec.app.core.getOverlapPercent
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.getReactionsConfig
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.safeNavigate
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.databinding.FragmentFeedBinding
import ru.jaltatec.app.ui.main.general.ContextPersonInteraction
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.data.FeedAskTeacherWrapper
import ru.jaltatec.app.ui.main.sections.feed.data.LinksWithDescriptionWrapper
import ru.jaltatec.app.ui.main.sections.feed.presenters.FeedPresenter
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAskTeacherViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedBannerHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedClubInvitationHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedImportantWorkViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedImportantWorksWrapperHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedInnerScrollableHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedItemInteractor
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedTopicInvitationHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedWeekSummaryHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedWeekSummaryWrapperHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.RatingViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.TeacherLessonCommentViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedAskTeacherDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedBannerItemDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedClubInvitationItemDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedImportantWorksDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedItemDividerDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedPostItemDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedRatingWrapperItemDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedTeacherLessonCommentDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedTopicInvitationItemDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedWeekSummaryDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.RecentMarksWrapperHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.PostViewHolder
import ru.lifesgood.ringprogress.ThreeWayProgressView

/**
 * Feed screen that shows the feed list, the person panel, the schedule and homework state and a
 * small map of a child's location, and reports views and clicks of feed items to metrics.
 */
class FeedFragment : CoreFragment(
    R.layout.fragment_feed
), FeedView, FeedItemClickListener, PostViewHolder.PostClickListener, FeedClubInvitationHolder.ClickListener,
    RatingViewHolder.ClickListener,
    RecentMarksWrapperHolder.ClickListener,
    FeedTopicInvitationHolder.ClickListener,
    FeedWeekSummaryWrapperHolder.WeekSummaryClickListener,
    FeedItemInteractor, FeedImportantWorksWrapperHolder.ImportantWorkClickListener {


    @Inject
    lateinit var presenter: FeedPresenter

    private var viewBinding: FragmentFeedBinding? = null

    private lateinit var feedAdapter: FeedAdapter

    private lateinit var personInteraction: ContextPersonInteraction

    /**
     * Zero or negative offset added to 1-based adapter positions before they are sent to metrics.
     * It is recomputed in handleVisibleViews on every idle scroll, so until the first idle pass it
     * stays 0. Example: one FeedMarksWrapper and one Rating in the list give -2, so adapter
     * position 4 is reported as 4 + 1 - 2 = 3.
     */
    var adapterPositionCorrectionIndex = 0

    /**
     * Null until getMapAsync delivers the map and again after onDestroyView; every map call below
     * goes through map?, so it is a no-op while null.
     */
    private var map: GoogleMap? = null

    // Item types left out of the position and count values sent to metrics
    private val excludedMetricItems: List<Class<out FeedItem>> =
        listOf(FeedMarksWrapper::class.java, Rating::class.java)

    companion object {
        // Passed to openPaymentScreen as callingScreenName.
        const val PAYMENT_ARG_ADAPTIVE_BANNER = "AdaptiveBanner"
        const val PAYMENT_ARG_FEED_PUSH = "FeedPush"
    }

    override val name = "FeedScreen"

    ///////////////////////////////////////////////////////////////////////////
    // Dependency injection
    ///////////////////////////////////////////////////////////////////////////

    private val component: FeedScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let {
            DaggerFeedScreenComponent.factory().create(
                it
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle callbacks
    ///////////////////////////////////////////////////////////////////////////

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is only valid between here and onDestroyView, where it is set back to null;
        // view access elsewhere goes through viewBinding?.
        viewBinding = FragmentFeedBinding.bind(view)
        presenter.onAttachView(this, lifecycle)
        // The MapView must receive onCreate before getMapAsync in initViews; the other MapView
        // lifecycle calls are forwarded from this fragment's callbacks.
        viewBinding?.mapView?.onCreate(savedInstanceState)
        // The adapter is built here but attached to the RecyclerView only in showItems, so the
        // list stays empty until the first items arrive.
        feedAdapter = FeedAdapter(false, this)
        initViews()
    }

    private fun initViews() {
        viewBinding?.apply {
            initRecyclerView()
            swipeRefreshLayout.setOnRefreshListener {
                Log.logViewAction(this@FeedFragment, swipeRefreshLayout)
                presenter.refreshData()
            }
            // The host activity must implement ContextPersonInteraction, otherwise this cast
            // throws ClassCastException.
            personInteraction = activity as ContextPersonInteraction
            avatarContainer.setOnClickListener { personInteraction.showSelectPersonDialog() }
            personNameTextView.setOnClickListener { personInteraction.showSelectPersonDialog() }
            mask.setOnClickListener {
                // Only reacts while the root's progress is under 0.2, i.e. close to the start of
                // its transition.
                if (root.progress < 0.2f) {
                    openLocationDetailsScreen()
                    Log.logViewAction(this@FeedFragment, it)
                }
            }
            whereChildrenContainer.setOnClickListener {
                Log.logViewAction(this@FeedFragment, it)
                openLocationDetailsScreen()
            }
            mapView.getMapAsync(::onMapReady)
            // Bottom padding equals the navigation bar height even while the bars are hidden,
            // because visibility is ignored.
            insetDependentView.doOnApplyWindowInsets { view, windowInsetsCompat, _ ->
                view.updatePadding(bottom = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom)
            }
            // Top margin equals the status bar height, again ignoring whether the bar is currently
            // shown.
            personPanel.doOnApplyWindowInsets { view, windowInsetsCompat, _, _ ->
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
                }
            }
        }
    }

    private fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        tuneMap(googleMap)
        presenter.onMapReady()
    }

    /**
     * Each decoration is added once here; adding them again would stack their offsets. All four
     * scroll listeners act only when scrolling reaches SCROLL_STATE_IDLE.
     */
    private fun initRecyclerView() {
        viewBinding?.apply {
            feedRecyclerView.addItemDecoration(FeedAskTeacherDecoration())
            feedRecyclerView.addItemDecoration(FeedBannerItemDecoration())
            feedRecyclerView.addItemDecoration(FeedClubInvitationItemDecoration())
            feedRecyclerView.addItemDecoration(FeedTeacherLessonCommentDecoration())
            feedRecyclerView.addItemDecoration(FeedRatingWrapperItemDecoration())
            feedRecyclerView.addItemDecoration(FeedTopicInvitationItemDecoration())
            feedRecyclerView.addItemDecoration(FeedPostItemDecoration())
            feedRecyclerView.addItemDecoration(FeedItemDividerDecoration())
            feedRecyclerView.addItemDecoration(FeedWeekSummaryDecoration())
            feedRecyclerView.addItemDecoration(FeedImportantWorksDecoration())
            feedRecyclerView.addOnScrollListener(scrollProgressListener)
            feedRecyclerView.addOnScrollListener(bannersShownListener)
            feedRecyclerView.addOnScrollListener(
                invitationShownListener
            )
            feedRecyclerView.addOnScrollListener(
                topicInvitationShownListener
            )
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Feed presentation
    ///////////////////////////////////////////////////////////////////////////

    override fun showItems(
        newItems: List<FeedItem>,
        paid: Boolean
    ) {
        if (viewBinding?.feedRecyclerView?.adapter == null) {
            viewBinding?.feedRecyclerView?.adapter = feedAdapter
        }
        // submitList diffs only the items, so a change of the paid flag alone would not rebind
        // visible rows; in that case the whole list is redrawn after the diff is applied.
        val changed = feedAdapter.paid != paid
        feedAdapter.paid = paid
        feedAdapter.submitList(newItems) {
            if (changed) {
                feedAdapter.notifyDataSetChanged()
            }
            // Net offset is zero, but the two small scrolls move the list out of and back into the
            // idle state, so the idle-state scroll listeners run for the new items without the
            // user scrolling.
            viewBinding?.feedRecyclerView?.run {
                smoothScrollBy(1, 1)
                smoothScrollBy(-1, -1)
            }
        }
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.swipeRefreshLayout?.isRefreshing = visibility
    }

    override fun logFeedScreen(content: String) {
        context?.let { Log.logFeedScreen(it, javaClass, content) }
    }

    override fun feedItemClick(
        feedItem: FeedItem?,
        view: View?,
        pos: Int?
    ) {
        view?.let { Log.logViewAction(this, it) }
        // The presenter is told about the click even without a context; only the metrics below
        // need one.
        presenter.onFeedItemClick(feedItem, view)
        val context = context ?: return
        // Position metrics are logged only for clicks that carry a view.
        view?.let { onItemClick(it, pos) }
        when (feedItem) {
            is FeedBanner -> Log.logBannerClick(context, this, feedItem)
            is Post -> feedItem.invitationId?.let {
                Log.logInvitation(
                    context,
                    this,
                    "openpost",
                    it
                )
            }
            is FeedAskTeacherWrapper -> Log.logMessengerEntryPoint(
                requireContext(),
                this,
                "clickWidget",
                feedItem.askTeacher.lessonId.toString()
            )
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Person UI
    ///////////////////////////////////////////////////////////////////////////

    override fun displayPerson(person: ContextPerson) {
        viewBinding?.apply {
            displayPersonAvatar(person)
            personNameTextView.text = person.firstName
        }
    }

    override fun displayPersonAvatar(person: ContextPerson) {
        viewBinding?.apply {
            loadAvatar(person, currentAvatarImageView)
        }
    }

    /**
     * Only the first of the other persons gets an avatar; with a null or empty list the second
     * avatar is hidden.
     */
    override fun displayOtherPersons(persons: List<ContextPerson>?) {
        val avatarPerson = persons?.getOrNull(0)
        viewBinding?.secondAvatarImageView?.setVisibility(avatarPerson != null)
        if (avatarPerson != null) {
            viewBinding?.secondAvatarImageView?.let { loadAvatar(avatarPerson, it) }
        }
    }

    private fun loadAvatar(person: ContextPerson, imageView: ImageView) {
        val context = context ?: return
        val size = resources.getDimension(R.dimen.person_icon_size).toInt()
        // If the avatar URL fails to load, a circle-cropped letter avatar built from the person's
        // initials is shown instead.
        Glide
            .with(context)
            .load(person.avatarUrl)
            .error(
                Glide
                    .with(context)
                    .load(
                        LetterAvatar.createAvatar(
                            context,
                            person.initials,
                            textColor = ContextCompat.getColor(requireContext(), R.color.dk_wild_gray),
                            backgroundColor = ContextCompat.getColor(requireContext(), R.color.dk_light_blue_gray)
                        )
                    )
                    .apply(RequestOptions().circleCrop())
            )
            .override(size.toPx(), size.toPx())
            .apply(RequestOptions().circleCrop())
            .into(imageView)
    }

    ///////////////////////////////////////////////////////////////////////////
    // General UI
    ///////////////////////////////////////////////////////////////////////////

    override fun displayLocationState(
        visibility: Boolean,
        state: LocationState?,
        info: String
    ) {
        viewBinding?.apply {
            whereChildrenTextView.text = when (state) {
                LocationState.PHONE_NOT_CONFIGURED ->
                    getString(R.string.phone_not_configured)
                LocationState.NO_INFO_YET ->
                    getString(R.string.no_info_yet)
                LocationState.LONG_TIME_OFFLINE ->
                    getString(R.string.long_time_able_online, "")
                LocationState.IN_POINT ->
                    getString(R.string.in_this_point_at, info)
                LocationState.KID_TRACKER_VALUE_EXP ->
                    getString(R.string.last_update_at_s, info)
                LocationState.IN_ZONE -> info
                LocationState.USER_NOT_LINKED -> getString(R.string.find_out_where_s_are_now, info)
                else -> ""
            }
            // Missing-phone and offline states are shown in red, the unlinked state in blue,
            // everything else in the normal text colour.
            whereChildrenContainer.context?.let { context ->
                whereChildrenTextView.setTextColor(ContextCompat.getColor(
                    context,
                    when (state) {
                        LocationState.PHONE_NOT_CONFIGURED, LocationState.LONG_TIME_OFFLINE -> R.color.dk_default_red
                        LocationState.USER_NOT_LINKED -> R.color.dk_default_blue
                        else -> R.color.dk_text_colour
                    }
                ))
            }
        }
    }

    override fun displayScheduleState(
        visibility: Boolean,
        labelText: String,
        text: String,
        schedule: FeedSchedule?,
        state: FeedSchedule.LessonsState?
    ) {
        viewBinding?.apply {
            scheduleStateDivider.setVisibility(visibility)
            with(itemFeedScheduleState) {
                feedScheduleRoot.setVisibility(visibility)
                val transition = ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN)
                // Must come before the text and colour changes below so that ChangeText animates
                // them, fading the old text out and the new text in.
                TransitionManager.beginDelayedTransition(itemFeedScheduleState.feedScheduleRoot, transition)
                val labelColorRes = when (state) {
                    FeedSchedule.LessonsState.LESSONS_NOT_STARTED,
                    FeedSchedule.LessonsState.BREAK_PROCEED -> R.color.dk_dusty_orange
                    FeedSchedule.LessonsState.LESSONS_PROCEED -> R.color.dk_default_blue
                    else -> R.color.transparent
                }
                val textColorRes = when (state) {
                    FeedSchedule.LessonsState.LESSONS_NOT_STARTED,
                    FeedSchedule.LessonsState.BREAK_PROCEED,
                    FeedSchedule.LessonsState.LESSONS_PROCEED -> R.color.dk_white_const
                    else -> R.color.dk_text_colour
                }
                // The 16dp start padding is only given to states whose label has a coloured
                // background; other states use a transparent label with no padding.
                val paddingStart = when (state) {
                    FeedSchedule.LessonsState.LESSONS_NOT_STARTED,
                    FeedSchedule.LessonsState.BREAK_PROCEED,
                    FeedSchedule.LessonsState.LESSONS_PROCEED -> 16.toPx()
                    else -> 0
                }
                with(feedScheduleLabel) {
                    setVisibility(labelText.isNotEmpty())
                    this.text = labelText
                    backgroundTintList =
                        ContextCompat.getColorStateList(
                            context,
                            labelColorRes
                        )
                    setTextColor(context.getColor(textColorRes))
                    setPadding(
                        paddingStart,
                        paddingTop,
                        paddingRight,
                        paddingBottom
                    )
                }
                feedScheduleText.text = text
                // Opens the day book only from a MainActivity host and only when a schedule was
                // passed.
                itemFeedScheduleState.feedScheduleRoot.setOnClickListener {
                    if (activity is MainActivity) {
                        Log.logViewAction(this@FeedFragment, it)
                        schedule?.let { presenter.openDayBook(it) }
                    }
                }
            }
        }

    }

    override fun displayHomeworkState(
        visibility: Boolean,
        labelText: String,
        text: String,
        homeworksProgress: DayHomeWorksProgress?
    ) {
        viewBinding?.apply {
            itemFeedHomeworkState?.let { homeworkState ->
                with(homeworkState) {
                    homeworkStateRoot.setVisibility(visibility)
                    homeworkStateCount.text = labelText
                    homeworkStateRootTitle.text = text
                    homeworkStateRoot.setOnClickListener {
                        if (activity is MainActivity) {
                            Log.logViewAction(this@FeedFragment, it)
                            presenter.openDayBook()
                        }
                    }
                }
            }
        }
    }

    override fun openProfileScreen() {
        val mainActivity = activity as MainActivity
        mainActivity.openProfileScreen()
    }

    override fun openGradesScreen() {
        val mainActivity = activity as MainActivity
        mainActivity.openGradesScreen()
    }

    override fun openDayBookScreen(timeInMillis: Long?) {
        if (timeInMillis == null) {
            val mainActivity = activity as MainActivity
            mainActivity.openDayBookScreen()
        } else {
            val mainActivity = activity as MainActivity
            mainActivity.openDayBookScreen(timeInMillis)
        }
    }

    override fun showError(throwable: Throwable) {
        val message = throwable.message ?: getString(R.string.unknown_error)
        // AccountNotFoundException is never shown to the user; every other error shows its
        // message, or a generic text when it has none, in a snackbar.
        when (throwable) {
            is AccountNotFoundException -> {
                throwable.printStackTrace()
            }
            else -> {
                viewBinding?.apply {
                    Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
                    throwable.printStackTrace()
                }
            }
        }
    }


    override fun openLessonScreen(
        personId: Long,
        groupId: Long,
        lessonId: Long,
        subjectName: String?
    ) {
        findNavController().navigate(
            MainNavigationGraphDirections.actionGlobalLessonDetails(
                personId,
                groupId,
                lessonId,
                subjectName
            )
        )
    }

    override fun openSubjectScreen(
        personId: Long,
        groupId: Long,
        subjectId: Long,
        periodId: Long
    ) {
        findNavController().navigate(
            MainNavigationGraphDirections.actionGlobalSubjectDetails(
                personId,
                groupId,
                subjectId,
                periodId
            )
        )
    }

    override fun openLocationDetailsScreen() {
        val direction = MainNavigationGraphDirections.actionGlobalKidTrackerGraph()
        findNavController().navigate(direction)
    }

    override fun openPaymentScreen(callingScreenName: String, adaptiveBannerId: String?) {
        findNavController().navigate(
            R.id.action_global_payment_screen, bundleOf(
                "callingScreenName" to callingScreenName,
                "bannerId" to adaptiveBannerId
            )
        )
    }

    override fun openUrl(url: String?) {
        if (url != null) {
            activity?.openUrl(url)
        }
    }

    override fun openPostDetailsScreen(post: Post) {
        findNavController().safeNavigate(
            FeedFragmentDirections.actionFeedFragmentToPostDetailsFragment(post)
        ) { }
    }

    override fun openRatingDetailsScreen() {
        findNavController().navigate(MainNavigationGraphDirections.actionGlobalRatingDetails())
    }

    override fun openSettingsScreen() {
        findNavController().navigate(MainNavigationGraphDirections.actionGlobalSettingsScreen())
    }

    override fun openMarkDetailsScreen(
        personId: Long,
        groupId: Long,
        markId: Long,
        recentMark: RecentMark,
        view: View?
    ) {
        // Nothing happens when the mark has no marks. The shared-element name is "" when the item
        // has no progress indicator.
        if (recentMark.marks?.isNotEmpty() == true) {
            val indicator = view?.findViewById<ThreeWayProgressView>(R.id.progress)
            val extras = view?.let { getTransitionExtras(it) }
            val direction = MainNavigationGraphDirections.actionGlobalMarkDetails(
                personId,
                groupId,
                markId,
                indicator?.transitionName ?: ""
            )
            if (extras == null) {
                findNavController().navigate(direction)
            } else {
                findNavController().navigate(direction, extras)
            }
        }
    }

    private fun getTransitionExtras(view: View): FragmentNavigator.Extras {
        val result = arrayListOf<Pair<View, String>>()

        val progressView = view.findViewById<ThreeWayProgressView>(R.id.progress)
        if (progressView != null) {
            result.add(Pair(progressView, progressView.transitionName))
        }

        val trendImageView = view.findViewById<ImageView>(R.id.trendImageView)
        if (trendImageView != null) {
            result.add(Pair(trendImageView, trendImageView.transitionName))
        }

        return FragmentNavigatorExtras(*result.map { it.first to it.second }.toTypedArray())
    }

    override fun onDetailsClick(view: View, data: Rating?) {
        openRatingDetailsScreen()
        Log.logViewAction(this, view)
    }


    /**
     * Logged with context only; the payment screen opens regardless.
     */
    override fun onSellingPushClick(view: View) {
        openPaymentScreen(PAYMENT_ARG_FEED_PUSH)
        context?.let { Log.logViewActionManual(this, it, "Button", "ActivatePushNotification") }
    }

    override fun onAttachmentClick(attachment: Attachment) {
        openUrl(attachment.fileLink)
    }

    override fun onInvitationJoinClick(clubId: Long?, invitationId: Long?) {
        presenter.joinClub(clubId)
        context?.let { Log.logInvitation(it, this, "accept", invitationId) }
    }

    override fun onInvitationRefuseClick(clubId: Long?, invitationId: Long?) {
        presenter.refuseClubJoin(clubId)
        context?.let { Log.logInvitation(it, this, "decline", invitationId) }
    }

    override fun onTopicInvitationJoinClick(topics: List<TopicFeed>) {
        // Topics without a community type are sent as "", so the request list always has the same
        // size as topics.
        presenter.joinClubsAutoSubscription(
            CommunityTypesRequest(
                topics.map { it.communityType ?: "" }
            )
        )
        context?.let { Log.logTopicInvitation(it, this, "success_categoriesfull") }
    }

    override fun onTopicInvitationRefuseClick() {
        presenter.refuseClubsAutoSubscription()
        context?.let { Log.logTopicInvitation(it, this, "later_categoriesfull") }
    }

    override fun onLogTopicClick() {
        context?.let { Log.logTopicInvitation(it, this, "click_categoriesfull") }
    }

    override fun logRatingInLine(
        classRating: String,
        subjectList: ArrayList<String>
    ) {
        context?.let { Log.logRatingInLine(it, this, classRating, subjectList) }
    }

    override fun onPostImageClick(previewUrl: String) {
        presenter.onPostImageClick(previewUrl)
    }

    /**
     * The listener returns true for every item, so all menu clicks count as handled.
     */
    override fun onPostMenuClick(view: View, data: Post?) {
        context ?: return
        PopupMenu(requireContext(), view).apply {
            inflate(R.menu.post_item)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.actionUnsubscribe -> {
                        presenter.clubUnsubscribe(data)
                    }
                    R.id.actionCancel -> {
                        dismiss()
                    }
                }
                true
            }
            show()
        }
    }

    override fun showSuccessUnsubscribe() {
        context ?: return
        AlertDialog
            .Builder(requireContext())
            .setMessage(R.string.success_unsubscribe_message)
            .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun showUnsubscribeError(throwable: Throwable) {
        AlertDialog
            .Builder(requireContext())
            .setMessage(R.string.already_unsubscribed_message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onEntryPointClick(
        view: View,
        data: MessengerEntryPoint,
        postId: Long?
    ) {
        Log.logMessengerEntryPoint(requireContext(), this, "clickPost", postId.toString())
        presenter.onEntryPointClick(data)
    }

    override fun onWeekSummaryWriteTeacherClick(view: View, messengerEntryPoint: MessengerEntryPoint) {
        Log.logMessengerEntryPoint(requireContext(), this, "clickSummary", "")
        presenter.onWriteTeacherClick(messengerEntryPoint)
    }

    override fun onImportantWorkWriteTeacherClick(view: View, messengerEntryPoint: MessengerEntryPoint, lessonId: Long?) {
        Log.logMessengerEntryPoint(requireContext(), this, "clickWork", lessonId.toString())
        presenter.onWriteTeacherClick(messengerEntryPoint)
    }

    override fun viewPostImages(
        wrapper: LinksWithDescriptionWrapper
    ) {
        findNavController().navigate(
            FeedFragmentDirections.actionFeedFragmentToViewImagesFragment(wrapper)
        )
    }

    override fun showOnBoardingScreen(onBoarding: OnBoarding) {
        findNavController().navigate(
            FeedFragmentDirections.actionFeedFragmentToOnBoardingFragment(
                0,
                onBoarding
            )
        )
    }

    /**
     * Each URL is downloaded into Glide's disk cache as source data with a 5 second timeout;
     * success and failure are reported per URL through preloadImagesListener.
     */
    override fun preloadImages(urls: List<String>) {
        urls.forEach { url ->
            Glide
                .with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(preloadImagesListener)
                .timeout(5_000)
                .preload()
        }
    }

    override fun logOnBoardingPreloadStarted() {
        context?.let { Log.logOnBoardingScreen(this, it, "downloadStarted") }
    }

    override fun logOnBoardingPreloadFinished() {
        context?.let { Log.logOnBoardingScreen(this, it, "downloadFinished") }
    }

    override fun logRecentMarksIndicators(info: String) {
        context?.let { Log.logMarkIndicators(it, this, "view", info) }
    }

    override fun logMarkIndicatorClick(name: String) {
        context?.let { Log.logMarkIndicators(it, this, "click", name) }
    }

    override fun openChat(jid: String) {
        val mainActivity = activity as MainActivity
        mainActivity.openChatScreen(jid)
    }

    override fun openChats() {
        val mainActivity = activity as MainActivity
        mainActivity.openChatsScreen()
    }

    override fun onStart() {
        super.onStart()
        viewBinding?.mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewBinding?.mapView?.onResume()
    }

    /**
     * globalPosition arrives already 1-based from handleVisibleViews; only the correction for
     * excluded item types is added here.
     */
    override fun onItemVisible(
        viewHolder: RecyclerView.ViewHolder?,
        globalPosition: Int,
        innerPosition: Int?,
        innerSize: Int?
    ) {
        context ?: return
        val correctedGlobalPosition = globalPosition + adapterPositionCorrectionIndex
        when (viewHolder) {
            is PostViewHolder -> {
                // A createdDateTime that cannot be converted to a timestamp makes the creation
                // time "" instead of aborting the log.
                val creationTime = try {
                    DateFormat.dateFromTimestamp(
                        viewHolder.data?.createdDateTime?.toLong(),
                        "yyyy-MM-dd HH:mm:ss"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                Log.logFeedInteraction(
                    requireContext(),
                    this,
                    "view",
                    "post",
                    viewHolder.data?.id.toString(),
                    creationTime,
                    feedAdapterItemsCount,
                    correctedGlobalPosition,
                    innerPosition?.toString() ?: "NotSet"
                )
                val postId = viewHolder.data?.id ?: ""
                Log.logMessengerEntryPoint(requireContext(), this, "viewPost", postId.toString())
            }
            is TeacherLessonCommentViewHolder -> {
                val creationTime = try {
                    DateFormat.dateFromTimestamp(viewHolder.data?.timeStamp ?: 0L, "yyyy-MM-dd HH:mm:ss")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                Log.logFeedInteraction(
                    requireContext(),
                    this,
                    "view",
                    "teacher_comment",
                    "NotSet",
                    creationTime,
                    feedAdapterItemsCount,
                    correctedGlobalPosition,
                    innerPosition?.toString() ?: "NotSet"
                )
            }
            is FeedWeekSummaryHolder -> {
                val creationTime = try {
                    DateFormat.dateFromTimestamp(viewHolder.data?.date ?: 0L, "yyyy-MM-dd HH:mm:ss")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                Log.logFeedInteraction(
                    requireContext(),
                    this,
                    "view",
                    "week_results",
                    innerSize.toString(),
                    creationTime,
                    feedAdapterItemsCount,
                    correctedGlobalPosition,
                    innerPosition?.toString() ?: "NotSet"
                )
                Log.logMessengerEntryPoint(requireContext(), this, "viewSummary", "")
            }
            is FeedImportantWorkViewHolder -> {
                val creationTime = try {
                    DateFormat.dateFromTimestamp(viewHolder.data?.date ?: 0L, "yyyy-MM-dd HH:mm:ss")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                Log.logFeedInteraction(
                    requireContext(),
                    this,
                    "view",
                    "important_works",
                    innerSize.toString(),
                    creationTime,
                    feedAdapterItemsCount,
                    correctedGlobalPosition,
                    innerPosition?.toString() ?: "NotSet"
                )
                val lessonId = viewHolder.data?.lessonId ?: ""
                Log.logMessengerEntryPoint(requireContext(), this, "viewWork", lessonId.toString())
            }
            is FeedAskTeacherViewHolder -> {
                val lessonId = viewHolder.data?.askTeacher?.lessonId ?: ""
                Log.logMessengerEntryPoint(requireContext(), this, "viewWidget", lessonId.toString())
            }
        }
    }

    /**
     * listPosition gets the same +1 as adapter positions in handleVisibleViews; a null position is
     * logged as 0.
     */
    private fun onItemClick(view: View, listPosition: Int?) {
        context ?: return
        val correctedGlobalPosition = listPosition?.let { it + 1 + adapterPositionCorrectionIndex }
        val viewHolder = viewBinding?.feedRecyclerView?.findContainingViewHolder(view)
        when (viewHolder) {
            is PostViewHolder -> {
                val creationTime = try {
                    DateFormat.dateFromTimestamp(
                        viewHolder.data?.createdDateTime?.toLong(),
                        "yyyy-MM-dd HH:mm:ss"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                Log.logFeedInteraction(
                    requireContext(),
                    this,
                    "click",
                    "post",
                    viewHolder.data?.id.toString(),
                    creationTime,
                    feedAdapterItemsCount,
                    correctedGlobalPosition ?: 0,
                    "NotSet"
                )
            }
            is TeacherLessonCommentViewHolder -> {
                val creationTime = try {
                    DateFormat.dateFromTimestamp(viewHolder.data?.timeStamp ?: 0L, "yyyy-MM-dd HH:mm:ss")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                Log.logFeedInteraction(
                    requireContext(),
                    this,
                    "click",
                    "teacher_comment",
                    "NotSet",
                    creationTime,
                    feedAdapterItemsCount,
                    correctedGlobalPosition ?: 0,
                    "NotSet"
                )
            }
            is FeedWeekSummaryWrapperHolder -> {
                val adapter = viewHolder.viewBinding.weekSummaryRecyclerView.adapter
                val holder =
                    viewHolder.viewBinding.weekSummaryRecyclerView.findContainingViewHolder(view)
                // The clicked view must lie inside an inner week-summary item; otherwise this cast
                // throws. The inner index is logged 1-based.
                val feedWeekSummaryHolder = holder as FeedWeekSummaryHolder
                val index = feedWeekSummaryHolder.absoluteAdapterPosition + 1
                val creationTime = try {
                    DateFormat.dateFromTimestamp(feedWeekSummaryHolder.data?.date ?: 0L, "yyyy-MM-dd HH:mm:ss")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                Log.logFeedInteraction(
                    requireContext(),
                    this,
                    "click",
                    "week_results",
                    adapter?.itemCount.toString(),
                    creationTime,
                    feedAdapterItemsCount,
                    viewHolder.absoluteAdapterPosition + 1 + adapterPositionCorrectionIndex,
                    index.toString()
                )
            }
            is FeedImportantWorksWrapperHolder -> {
                val adapter = viewHolder.viewBinding.importantWorksRecyclerView.adapter
                val holder =
                    viewHolder.viewBinding.importantWorksRecyclerView.findContainingViewHolder(view)
                // Same precondition as the week summary: the clicked view must lie inside an inner
                // important-work item.
                val feedImportantWorkViewHolder = holder as FeedImportantWorkViewHolder
                val index = feedImportantWorkViewHolder.absoluteAdapterPosition + 1
                val creationTime = try {
                    DateFormat.dateFromTimestamp(feedImportantWorkViewHolder.data?.date ?: 0L, "yyyy-MM-dd HH:mm:ss")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                Log.logFeedInteraction(
                    requireContext(),
                    this,
                    "click",
                    "important_works",
                    adapter?.itemCount.toString(),
                    creationTime,
                    feedAdapterItemsCount,
                    viewHolder.absoluteAdapterPosition + 1 + adapterPositionCorrectionIndex,
                    index.toString()
                )
            }
        }
    }

    /**
     * Item count sent to metrics. Types are matched by exact class, so subclasses of the excluded
     * types are still counted.
     */
    private val feedAdapterItemsCount: Int
        get() = feedAdapter.currentList.filterNot { excludedMetricItems.contains(it::class.java) }.size

    override fun onReactionClick(postId: Long, likes: Likes) {
        presenter.onReactionClick(postId, likes.externalId, likes.userVote)
    }

    override fun onReactionLongClick(
        view: View,
        event: MotionEvent?,
        postId: Long,
        externalId: String?
    ): Boolean {
        // The long click is consumed even when no popup can be shown.
        context ?: return true
        val pickListener: (Int) -> Boolean =
            {
                if (it >= 0) {
                    val reactionType =
                        ReactionFactory.getReactionByPosition(it)
                    presenter.onReactionSelected(
                        postId,
                        externalId,
                        reactionType
                    )
                }
                true
            }
        val changeListener: (Boolean) -> Unit =
            { opened ->
                if (opened) {
                    logReaction(
                        postId = postId,
                        externalId = externalId ?: "",
                        action = "view_reactions",
                        reaction = null
                    )
                }
            }
        val reactionsConfig = requireContext().getReactionsConfig()
        val reactionPopup = ReactionPopup(
            requireContext(),
            reactionsConfig,
            pickListener,
            changeListener
        )
        // The popup is only given the touch when the long click carries an event.
        if (event != null) reactionPopup.onTouch(view, event)
        return true
    }

    override fun logReaction(postId: Long, externalId: String, action: String, reaction: Likes.ReactionType?) {
        context?.let { Log.logLike(it, this, action, reaction, postId) }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        viewBinding?.mapView?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        viewBinding?.mapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        viewBinding?.mapView?.onStop()
    }

    /**
     * Map state is written into outState before the fragment's own state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewBinding?.mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView is destroyed while the binding still exists; clearing map afterwards turns
        // the map methods below into no-ops and makes canDisplayZonesAndLocations return false.
        viewBinding?.mapView?.onDestroy()
        map = null
        viewBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter lives as long as the fragment, not its view, so it survives view
        // recreation and is released only here.
        presenter.destroy()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Map
    ///////////////////////////////////////////////////////////////////////////

    override fun clearZonesAndLocation() {
        map?.clear()
    }

    override fun showChildLastLocation(
        locationInfo: ChildLocationInfo,
        animateCamera: Boolean
    ) {
        // No marker is added when personInfo is null. Otherwise the marker is added, and the
        // camera optionally animated, only after the avatar drawable has loaded.
        locationInfo.personInfo?.let { personInfo ->
            getPersonAvatar(
                person = personInfo,
                onAvatarInsertedToMarker = {
                    val userMarkerOptions = locationInfo.markerOptions
                    userMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(it.toBitmap()))
                    map?.addMarker(userMarkerOptions)
                    if (animateCamera) focusCamera(
                        CameraUpdateFactory.newCameraPosition(locationInfo.cameraPosition),
                        animationEnabled = true
                    )
                }
            )
        }
    }

    private fun getPersonAvatar(
        person: ContextPerson,
        onAvatarInsertedToMarker: (Drawable) -> Unit
    ) {
        context ?: return
        val avatarLoadingTarget =
            object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: com.bumptech.glide.request.transition.Transition<in Drawable>?
                ) {
                    // The load can finish after the fragment was removed; the marker is then
                    // skipped.
                    if (isAdded) {
                        onAvatarInsertedToMarker(resource)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        // 32dp circle-cropped icon; if the avatar URL fails, a letter avatar with the same size
        // and crop is used.
        val options = RequestOptions().override(32.toPx(), 32.toPx()).circleCrop()
        Glide
            .with(this)
            .load(person.avatarUrl)
            .apply(options)
            .error(
                Glide
                    .with(this)
                    .load(
                        LetterAvatar.createAvatar(
                            context = requireContext(),
                            letter = person.initials,
                            textColor = ContextCompat.getColor(requireContext(), R.color.dk_wild_gray),
                            backgroundColor = ContextCompat.getColor(requireContext(), R.color.dk_light_blue_gray)
                        )
                    )
                    .apply(options)
                    .apply(RequestOptions().circleCrop())
            )
            .into(avatarLoadingTarget)
    }

    override fun showUserZone(zone: Zone) {
        val context = context ?: return
        // A null zone type is looked up as "". The drawable must be a BitmapDrawable, or the cast
        // below throws ClassCastException.
        val image = ZoneImageFactory.getZoneImageRes(zone.zoneType ?: "")
        val coordinates =
            LatLng(
                zone.latitude ?: 0.0,
                zone.longitude ?: 0.0
            )
        val bitmap =
            (ContextCompat.getDrawable(context, image) as BitmapDrawable).bitmap
        val size = 32.toPx()
        val scaledBitmap =
            Bitmap.createScaledBitmap(
                bitmap,
                size,
                size,
                false
            )
        val markerOptions =
            MarkerOptions().position(coordinates)
                .icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap))
                .anchor(0.5f, 0.5f)
        map?.addMarker(markerOptions)
    }

    override fun focusCamera(
        cameraUpdate: CameraUpdate,
        animationEnabled: Boolean
    ) {
        map?.run {
            if (animationEnabled) {
                animateCamera(cameraUpdate)
            } else {
                moveCamera(cameraUpdate)
            }
        }
    }

    override fun canDisplayZonesAndLocations() = map != null
    ///////////////////////////////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////////////////////////////

    private val bannersShownListener =
        object : RecyclerView.OnScrollListener() {
            // Set once a banner has been reported during an idle pass; cleared by the assignment
            // after the loop.
            private var previousVisibilityState = false

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.layoutManager?.run {
                        (0..childCount).forEach { index ->
                            getChildAt(index)?.run {
                                if (id != R.id.feedBannerRoot ||
                                    previousVisibilityState) {
                                    return@forEach
                                }
                                // A child whose id is feedBannerRoot is expected to belong to a
                                // FeedBannerHolder; any other holder makes this cast throw.
                                val viewHolder =
                                    recyclerView.findContainingViewHolder(
                                        this
                                    ) as FeedBannerHolder
                                viewHolder.banner?.let {
                                    presenter.onBannerShown(it)
                                    Log.logBannerView(
                                        recyclerView.context,
                                        this@FeedFragment,
                                        it
                                    )
                                }
                                previousVisibilityState = true
                                // Non-local return out of onScrollStateChanged through the inline
                                // forEach and run, so only the first banner found is reported and
                                // the reset below is skipped.
                                return
                            }
                        }
                        previousVisibilityState = false
                    }
                }
            }
        }

    private val invitationShownListener =
        object : RecyclerView.OnScrollListener() {
            // Same pattern as bannersShownListener, for club invitation cards.
            private var previousVisibilityState = false

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.layoutManager?.run {
                        (0..childCount).forEach { index ->
                            getChildAt(index)?.run {
                                if (id != R.id.postInvitationRoot ||
                                    previousVisibilityState) {
                                    return@forEach
                                }
                                val viewHolder =
                                    recyclerView.findContainingViewHolder(
                                        this
                                    ) as FeedClubInvitationHolder
                                viewHolder.invitation?.let { invitation ->
                                    recyclerView
                                        .context
                                        ?.let {
                                            Log.logInvitation(
                                                requireContext(),
                                                this@FeedFragment,
                                                "view",
                                                invitation.invitationId
                                            )
                                        }
                                }
                                previousVisibilityState = true
                                // Leaves onScrollStateChanged after the first invitation, skipping
                                // the reset below.
                                return
                            }
                        }
                        previousVisibilityState = false
                    }
                }
            }
        }

    private val topicInvitationShownListener =
        object : RecyclerView.OnScrollListener() {
            // Same pattern as bannersShownListener, for topic invitation cards; no holder data is
            // needed for this log.
            private var previousVisibilityState = false

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.layoutManager?.run {
                        (0..childCount).forEach { index ->
                            getChildAt(index)?.run {
                                if (id != R.id.topicInvitationRoot ||
                                    previousVisibilityState) {
                                    return@forEach
                                }
                                recyclerView
                                    .context
                                    ?.let {
                                        Log.logTopicInvitation(
                                            requireContext(),
                                            this@FeedFragment,
                                            "view_categoriesfull"
                                        )
                                    }
                                previousVisibilityState = true
                                return
                            }
                        }
                        previousVisibilityState = false
                    }
                }
            }
        }

    private val scrollProgressListener =
        object : RecyclerView.OnScrollListener() {
            // How long an item has to stay visible before it counts as seen.
            private val delayMillis = 2_000L

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    logScrollState(recyclerView)
                    handleVisibleViews(recyclerView)
                }
            }

            private fun handleVisibleViews(
                recyclerView: RecyclerView
            ) {
                // Example: a list with one FeedMarksWrapper and one Rating gives -2. A
                // non-FeedAdapter adapter gives 0.
                adapterPositionCorrectionIndex =
                    (recyclerView.adapter as? FeedAdapter)
                        ?.run { -1 * currentList.count { it::class.java in excludedMetricItems } }
                        ?: 0
                recyclerView.children.forEach { view ->
                    val position = recyclerView.getChildAdapterPosition(view) + 1
                    val viewHolder = recyclerView.findContainingViewHolder(view)
                    when (viewHolder) {
                        is PostViewHolder -> {
                            // After the delay the item counts as seen only if at least 50% of it
                            // still overlaps the list; a null overlap counts as 0. Every idle pass
                            // schedules new checks, so an item that stays on screen can be
                            // reported again.
                            view.postDelayed({
                                if ((view.getOverlapPercent(recyclerView)
                                        ?: 0) >= 50
                                ) {
                                    onItemVisible(viewHolder, position)
                                }
                            }, delayMillis)
                        }
                        is TeacherLessonCommentViewHolder -> {
                            view.postDelayed({
                                if ((view.getOverlapPercent(recyclerView)
                                        ?: 0) >= 50
                                ) {
                                    onItemVisible(viewHolder, position)
                                }
                            }, delayMillis)

                        }
                        is FeedInnerScrollableHolder -> {

                            view.postDelayed({
                                if ((view.getOverlapPercent(recyclerView)
                                        ?: 0) >= 50
                                ) {
                                    // Holders with their own inner list report their visible inner
                                    // items themselves.
                                    viewHolder.checkVisibleItems(
                                        recyclerView,
                                        position
                                    )
                                }
                            }, delayMillis)
                        }

                        is FeedAskTeacherViewHolder -> {
                            view.postDelayed({
                                if ((view.getOverlapPercent(recyclerView)
                                        ?: 0) >= 50
                                ) {
                                    onItemVisible(viewHolder, position)
                                }
                            }, delayMillis)
                        }

                    }
                }
            }

            private fun logScrollState(
                recyclerView: RecyclerView
            ) {
                // Example: offset 499 becomes 500; with range 3000 and extent 2000 the value is
                // 100 * 500 / 1000 = 50, logged as "50/<number of FeedElement items>".
                val offset = recyclerView.computeVerticalScrollOffset() + 1
                val extent = recyclerView.computeVerticalScrollExtent()
                val scrollRange = recyclerView.computeVerticalScrollRange()
                val motionValue =
                    (100 * (offset.toFloat() / (scrollRange - extent).toFloat())).toInt()
                // Nothing is logged at or near the very top of the list.
                if (motionValue > 1) {
                    val feedElementsCount =
                        feedAdapter
                            .currentList
                            .filterIsInstance<FeedElement>()
                            .size
                    Log.logScroll(
                        recyclerView.context,
                        this@FeedFragment,
                        "$motionValue/$feedElementsCount"
                    )
                }
            }
        }

    private val preloadImagesListener =
        object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Only String models are reported, since the presenter tracks preloads by URL.
                // Returning true marks the event as handled by this listener.
                if (model is String) {
                    presenter.onPreloadImageSuccess(model)
                }
                return true
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                if (model is String) {
                    presenter.onPreloadImageError(model)
                }
                return true
            }
        }

    private fun tuneMap(googleMap: GoogleMap) {
        // All gestures are off, so the map cannot be moved by the user; taps are handled by the
        // views above it.
        googleMap.uiSettings.setAllGesturesEnabled(false)
        val metrics = Resources.getSystem().displayMetrics
        // Left padding exceeds right by half the screen width and top equals bottom, so camera
        // targets are placed a quarter screen width right of centre with no vertical shift.
        // Example: 1080 x 2400 pixels gives left 1620, top 2400, right 1080, bottom 2400, a 270 px
        // shift.
        googleMap.setPadding(
            (metrics.widthPixels * 0.5).toInt() + metrics.widthPixels,
            metrics.heightPixels,
            metrics.widthPixels,
            metrics.heightPixels + 0
        )
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                R.raw.map_style
            )
        )
    }

}
