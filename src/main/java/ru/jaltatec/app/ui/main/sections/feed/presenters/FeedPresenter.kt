/*
 * Drives the feed screen by turning each feed response into an ordered list of feed items,
 * schedule, location and homework summaries, and analytics strings, and by routing clicks to
 * navigation or network calls. A load starts when the context-person stream and a refresh subject
 * are combined into a request for the repository. The response reaches the screen only through
 * repository.lastFeedResponseSubject, which this presenter subscribes to when a view attaches. The
 * club and topic invitation states live here, and every join or decline step re-renders the cached
 * response through handleFeed. A main-looper Handler re-evaluates the schedule every 20 seconds
 * until destroy clears it.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.Lifecycle

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

import ru.jaltatec.app.R
import ru.jaltatec.app.core.toSec
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.AskTeacher
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.ClubInvitation
import ru.jaltatec.app.core.networking.models.DayHomeWorksProgress
import ru.jaltatec.app.core.networking.models.FeedAskTeacher
import ru.jaltatec.app.core.networking.models.InternalLinkDirections
import ru.jaltatec.app.core.networking.models.LessonFeed
import ru.jaltatec.app.core.networking.models.Likes.ReactionType
import ru.jaltatec.app.core.networking.models.LinkType
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.core.networking.models.LocationState
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.models.RatingBySubject
import ru.jaltatec.app.core.networking.models.RatingCommon
import ru.jaltatec.app.core.networking.models.RatingList
import ru.jaltatec.app.core.networking.models.TopicInvitation
import ru.jaltatec.app.core.networking.models.WeekSummary
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.networking.requests.CommunityTypesRequest
import ru.jaltatec.app.core.networking.requests.LikesRequest
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.core.networking.responses.FeedImportantWorksWrapper
import ru.jaltatec.app.core.networking.responses.FeedMarksWrapper
import ru.jaltatec.app.core.networking.responses.FeedSchedule
import ru.jaltatec.app.core.networking.responses.ImportantWork
import ru.jaltatec.app.core.networking.responses.LikesResponse
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.core.networking.responses.PostIndicator
import ru.jaltatec.app.core.networking.responses.PostIndicatorsWrapper
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.responses.UserFeedResponse
import ru.jaltatec.app.core.networking.wrappers.FeedBanner
import ru.jaltatec.app.core.networking.wrappers.FeedClubInvitation
import ru.jaltatec.app.core.networking.wrappers.FeedImportantWorkWrapper
import ru.jaltatec.app.core.networking.wrappers.FeedLoadingErrorItem
import ru.jaltatec.app.core.networking.wrappers.FeedPostWrapper
import ru.jaltatec.app.core.networking.wrappers.FeedTeacherLessonComment
import ru.jaltatec.app.core.networking.wrappers.FeedTopicInvitation
import ru.jaltatec.app.core.networking.wrappers.FeedWeekSummaryWrapper
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.AppMetricaDataHelper
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.clearTime
import ru.jaltatec.app.core.utils.IAvatarChangeProvider
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.sections.feed.data.EmptyListItem
import ru.jaltatec.app.ui.main.sections.feed.data.FeedAskTeacherWrapper
import ru.jaltatec.app.ui.main.sections.feed.data.FeedClubInvitationInProgressItem
import ru.jaltatec.app.ui.main.sections.feed.data.FeedClubInvitationItem
import ru.jaltatec.app.ui.main.sections.feed.data.FeedClubInvitationSuccessItem
import ru.jaltatec.app.ui.main.sections.feed.data.FeedRequestData
import ru.jaltatec.app.ui.main.sections.feed.data.FeedTopicInvitationItem
import ru.jaltatec.app.ui.main.sections.feed.data.FeedTopicInvitationProgressItem
import ru.jaltatec.app.ui.main.sections.feed.data.FeedTopicInvitationSuccessItem
import ru.jaltatec.app.ui.main.sections.feed.data.LoadingErrorItem
import ru.jaltatec.app.ui.main.sections.feed.repositories.FeedRepository
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedView
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.data.RatingsWrapperItem
import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline

/**
 * Subscriptions that need no view (post, mark-indicator, payment, avatar and request-data streams)
 * start in init, together with an initial refresh. Streams that render into the view (context
 * person, feed responses) start in onAttachView. All subscriptions go into BasePresenter's
 * composite disposable.
 */
class FeedPresenter(
    private val repository: FeedRepository,
    val retryManager: RetryManager,
    val settingsRepository: SettingsRepository,
    val subscriptionStateProvider: ISubscriptionStateProvider,
    val postPipeline: PostPipeline,
    private val newContentIndicators: INewContentIndicatorsProvider,
    private val contextPersonProvider: IContextPersonProvider,
    private val avatarChangeProvider: IAvatarChangeProvider
) : BasePresenter<FeedView>() {

    /**
     * Receives true on each refreshData call. Being a BehaviorSubject, it replays the last value,
     * so combineLatest in observeRequestDataChanges already has a refresh value when the first
     * person arrives. Each later emission re-requests the feed for the latest person.
     */
    private val refreshSubject = BehaviorSubject.create<Boolean>()

    /**
     * Used only by the schedule auto-updater. handleSchedule and destroy remove every pending
     * callback by passing a null token.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var schedule: FeedSchedule? = null
    /**
     * Stays false until the first location is shown. Its negation is passed as the animate flag,
     * so only the first location display and camera move animate.
     */
    private var mapAnimationWasShown = false
    /**
     * Cached from the last response so onMapReady can draw the zones when the map becomes ready
     * after the data arrived.
     */
    private var childLastLocationInfo: ChildLocationInfo? = null

    /**
     * Local UI state of the club invitation card. Null and NotDefined render the same default
     * card. requestImportant keeps this value only while it is InProgress, so a reload turns
     * Invited or Declined back into the default card.
     */
    private var invitationState: InvitationState? = null
    /**
     * Works like invitationState, but for the topic (auto-subscription) invitation card.
     */
    private var invitationTopicState: InvitationTopicState? = null

    /**
     * Guards showOnBoardingScreen so this presenter shows onboarding at most once, even though
     * onPersonChanged runs on every person emission.
     */
    private var onboardingWasShown: Boolean = false

    /**
     * URLs still waiting for a preload callback. checkThatAllImagesPreload logs completion when
     * this list empties.
     */
    private var onBoardingPreloadImageUrls: MutableList<String> = mutableListOf()

    init {
        observePostChanges()
        observeMarkIndicatorsChanges()
        observePaymentStateChanges()
        observeAvatarChanges()
        observeRequestDataChanges()

        // refreshData emits into a BehaviorSubject, so the combined request stream sees this value
        // whether it subscribes before or after this call. A request still waits for a person with
        // both a person id and a group id.
        refreshData()
    }

    /**
     * Runs on every attach. observeFeedResponseData disposes its own previous subscription first,
     * so re-attaching does not deliver each response twice through that stream.
     */
    override fun onAttachView(view: FeedView, viewLifecycle: Lifecycle?) {
        super.onAttachView(view, viewLifecycle)

        observeContextPerson()
        observeFeedResponseData()
    }

    private fun observeContextPerson() {
        // Every person emission redraws the header, restarts onboarding image preloading and
        // re-checks whether onboarding should be shown.
        getCompositeDisposable().add(
            contextPersonProvider.getContextPersonSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ person ->
                    onPersonChanged(person)
                }, {
                    it.printStackTrace()
                })
        )
    }

    private fun onPersonChanged(contextPerson: ContextPerson) {
        // Keeps at most one other person: the context persons without the current one, sorted by
        // firstName, then take(1). For example, others with first names "B" and "A" yield only
        // "A". The result is null when the user context or its persons list is null, and the view
        // receives that null.
        val personsSorted = settingsRepository.getUserContext()?.contextPersons
            ?.filter { it.personId != contextPerson.personId }
            ?.sortedBy { it.firstName }
            ?.let {
                it.take(1)
            }

        getView()?.displayOtherPersons(personsSorted)

        getView()?.displayPerson(contextPerson)

        preloadOnBoardingImages()

        checkOnBoardingShowReason()
    }

    /**
     * Held apart from the composite so that a re-attach can dispose just this subscription and
     * subscribe again.
     */
    private var feedResponseDisposable: Disposable? = null

    private fun observeFeedResponseData() {
        feedResponseDisposable?.apply {
            if (!isDisposed)
                dispose()
        }

        // Responses requested by requestImportant are rendered only here. handleImportantResponse
        // lays out the list, schedule, location and homework, then logs analytics and updates
        // new-content indicators.
        feedResponseDisposable = repository.lastFeedResponseSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleImportantResponse(it)
            }, {
                getView()?.showError(it)
            })

        feedResponseDisposable?.let {
            getCompositeDisposable().add(it)
        }
    }

    private fun observePaymentStateChanges() {
        // Any subscription-state emission triggers a feed reload, because the rendered list
        // depends on the payment state passed to showItems.
        val sub = subscriptionStateProvider.getSubscriptionStateSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshData()
            }, {
                getView()?.showError(it)
            })

        getCompositeDisposable().add(sub)
    }

    /**
     * Clears the map first so repeated calls do not stack markers. A null location info leaves the
     * map empty. Zones are drawn without moving the camera. Only the first location display
     * animates, because the flag is set right after it.
     */
    private fun displayUserZonesAndLocation(childLocationInfo: ChildLocationInfo?) {
        getView()?.clearZonesAndLocation()

        if (childLocationInfo == null) return

        showUserZones(childLocationInfo.zones ?: listOf(), false)

        buildLastLocation(childLocationInfo).let {
            getView()?.showChildLastLocation(it, !mapAnimationWasShown)
        }

        mapAnimationWasShown = true
    }

    /**
     * Fills a missing lastLocation with the school zone that has the smallest id; zone types match
     * case-insensitively and null ids sort last through Long.MAX_VALUE. For example, school zones
     * with ids 7 and 3 give zone 3. With no school zone, or null zones, Zone.DEFAULT_LOCATION is
     * used. An existing lastLocation is returned unchanged.
     */
    private fun buildLastLocation(childLocationInfo: ChildLocationInfo): ChildLocationInfo {
        val finalLocation = childLocationInfo.zones?.filter {
            it.zoneType.equals(Zone.Type.School.name, true)
        }?.minByOrNull {
            it.id ?: Long.MAX_VALUE
        }.let {
            if (it == null) Location(0, Zone.DEFAULT_LOCATION.latitude, Zone.DEFAULT_LOCATION.longitude, null, 0f, 0f, null, null, 0.0, null)
            else Location(0, it.latitude!!, it.longitude!!, null, 0f, 0f, null, null, 0.0, null)
        }

        return if (childLocationInfo.lastLocation == null)
            childLocationInfo.copy(lastLocation = finalLocation)
        else childLocationInfo
    }

    /**
     * Draws every zone. When focusCamera is true, it zooms to level 13 on the school zone with the
     * smallest id, or on the first zone if there is no school zone. Missing coordinates become
     * 0.0. An empty list draws nothing and does not move the camera.
     */
    private fun showUserZones(userZones: List<Zone>, focusCamera: Boolean) {
        userZones.forEach {
            getView()?.showUserZone(it)
        }

        if (focusCamera) {
            val focusZone = userZones
                .filter {
                    it.zoneType.equals(Zone.Type.School.name, true)
                }
                .minByOrNull {
                    it.id ?: Long.MAX_VALUE
                }
                .let {
                    it ?: userZones.firstOrNull()
                }

            if (focusZone != null) {
                val cameraZoom = CameraUpdateFactory.newLatLngZoom(
                    LatLng(focusZone.latitude ?: 0.0, focusZone.longitude ?: 0.0),
                    13f
                )

                getView()?.focusCamera(cameraZoom, !mapAnimationWasShown)
            }
        }
    }

    /**
     * Public entry point for a reload. The request itself is debounced in
     * observeRequestDataChanges, so quick repeated calls produce one request.
     */
    fun refreshData() {
        refreshSubject.onNext(true)
    }

    private fun observeRequestDataChanges() {
        // Rebuilds the request data whenever the person or the refresh subject emits. The date is
        // midnight of the current day in the device time zone, passed through toSec. A person
        // without a person id or group id maps to Unit, which the filter drops. The 300 ms
        // debounce on the main thread merges bursts, such as a person change arriving with a
        // refresh, into one request for the last value.
        val sub = Observable.combineLatest(
            listOf(
                contextPersonProvider.getContextPersonSubject(),
                refreshSubject
            )
        ) {
            // combineLatest with a list of sources hands back an array in source order, so index 0
            // is the context-person value.
            val person = it[0] as ContextPerson

            val personId = person.personId
            val groupId = person.group?.id
            val date = Calendar.getInstance().apply {
                isLenient = false
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis.toSec()

            if (personId != null && groupId != null) {
                FeedRequestData(personId, groupId, date)
            } else {
                // Dropped by the filter below; the stream waits for a person with a group id.
                Unit
            }
        }
            .filter { it is FeedRequestData }
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe({
                requestImportant(it as FeedRequestData)
            }, {
                getView()?.showError(it)
            })

        getCompositeDisposable().add(sub)
    }

    private fun requestImportant(requestData: FeedRequestData) {
        // Before each load, a finished Invited or Declined state (or NotDefined) is discarded so
        // the new response shows the default card. An in-flight InProgress state is kept so that
        // its completion callback can still update it.
        invitationState = if (invitationState?.state == InvitationState.State.InProgress) {
            invitationState
        } else {
            null
        }

        invitationTopicState = if (invitationTopicState?.state == InvitationTopicState.State.InProgress) {
            invitationTopicState
        } else {
            null
        }

        // This subscription only drives the progress indicator and errors; its success callback
        // ignores the value. Each failure is passed to retryManager.observeRetry: the request is
        // resubscribed when that stream emits, and the error reaches showError when it fails.
        // doFinally hides the progress on success, error or dispose.
        val sub = repository.getFeed(
            personId = requestData.personId,
            groupId = requestData.groupId,
            date = requestData.date
        )
            .subscribeOn(Schedulers.io())
            .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { getView()?.displayProgress(true) }
            .doFinally { getView()?.displayProgress(false) }
            .subscribe({}, {
                getView()?.showError(it)
            })

        getCompositeDisposable().add(sub)
    }

    private fun handleImportantResponse(response: UserFeedResponse?) {
        // A null response is ignored, so the screen keeps its current content.
        response ?: return

        handleFeed(response)
        handleState(response)
        logFeedScreen(response)
        logRatingInLine(commonRatingClicked = false)

        checkNewContent(response)
    }

    /**
     * Location, schedule and homework are handled here. Invitation re-renders call handleFeed only
     * and leave these blocks untouched.
     */
    private fun handleState(response: UserFeedResponse) {
        handleLocation(response.childLocationInfo)
        handleSchedule(response.schedule)
        handleHomeworkProgress(response.homeworksProgress)
    }

    /**
     * The info is cached whether or not the map can draw, and onMapReady draws it later. The
     * status text depends on the state. IN_POINT and KID_TRACKER_VALUE_EXP show the last fix time
     * in HH:mm. IN_ZONE shows the quoted zone name and the time, for example "\"Zone\". 08:15".
     * USER_NOT_LINKED shows the last selected person's first name. Other states show no text, and
     * a null info hides the block.
     */
    private fun handleLocation(childLocationInfo: ChildLocationInfo?) {
        childLastLocationInfo = childLocationInfo

        if (getView()?.canDisplayZonesAndLocations() == true) {
            displayUserZonesAndLocation(childLastLocationInfo)
        }

        childLocationInfo?.let {
            // A missing last location or timestamp is formatted from 0L.
            val ts = it.lastLocation?.timestamp ?: 0L
            val timeString = DateFormat.dateFromTimestamp(ts, "HH:mm")

            val userName = settingsRepository.lastSelectedPerson()?.firstName

            when (it.locationState) {
                LocationState.IN_POINT -> {
                    getView()?.displayLocationState(true, it.locationState, timeString)
                }
                LocationState.IN_ZONE -> {
                    getView()?.displayLocationState(
                        true,
                        it.locationState,
                        "\"${it.currentZone()?.name}\". $timeString"
                    )
                }
                LocationState.USER_NOT_LINKED -> {
                    getView()?.displayLocationState(true, it.locationState, userName ?: "")
                }
                LocationState.KID_TRACKER_VALUE_EXP -> {
                    getView()?.displayLocationState(true, it.locationState, timeString)
                }
                else -> {
                    getView()?.displayLocationState(true, it.locationState)
                }
            }
        } ?: run {
            getView()?.displayLocationState(false)
        }
    }

    private fun handleHomeworkProgress(homeworksProgress: DayHomeWorksProgress?) {
        // The count falls back to 0 when there is no progress data, which hides the block. The
        // plural title is picked by count, for example 3 gives the "3 homeworks" form, and it is
        // empty when the view or context is gone.
        val count = homeworksProgress?.totalLessonsWithHomeworksCount ?: 0
        val titlePlural =
            getView()?.context?.resources?.getQuantityString(
                R.plurals.n_homeworks_on_tomorrow,
                count,
                count
            ) ?: ""

        getView()?.displayHomeworkState(
            count > 0,
            count.toString(),
            titlePlural,
            homeworksProgress
        )
    }

    private fun handleSchedule(schedule: FeedSchedule?) {
        // Removing pending callbacks first keeps at most one timer queued, whether this call comes
        // from a new response or from the auto-updater itself.
        handler.removeCallbacksAndMessages(null)
        this.schedule = schedule

        // The state is judged in seconds (via toSec), the same unit the request date uses.
        val now = System.currentTimeMillis().toSec()

        schedule?.let { currentSchedule ->
            when (val state = currentSchedule.getLessonsState(now)) {
                FeedSchedule.LessonsState.LESSONS_NOT_STARTED -> {
                    lessonsNotStarted(currentSchedule, state)
                }
                FeedSchedule.LessonsState.LESSONS_PROCEED -> {
                    lessonProceed(currentSchedule, now, state)
                }
                FeedSchedule.LessonsState.BREAK_PROCEED -> {
                    breakProceed(currentSchedule, now, state)
                }
                FeedSchedule.LessonsState.LESSONS_ARE_OVER -> {
                    lessonsAreOver(currentSchedule, state)
                }
                FeedSchedule.LessonsState.NO_LESSONS -> {
                    noLessons(currentSchedule, state)
                }
                FeedSchedule.LessonsState.NO_LESSONS_TIME -> {
                    noLessonsTime(currentSchedule, state)
                }
                else -> Unit
            }
        }

        // A non-null schedule re-posts the 20-second check, which makes the cycle repeat. A null
        // schedule hides the block and leaves no timer, because the callbacks were cleared above.
        if (schedule != null) {
            startAutoUpdater(schedule)
        }

        if (schedule == null) {
            getView()?.displayScheduleState(false, schedule = schedule, state = null)
        }
    }

    /**
     * Shows the upcoming first lesson with a "soon" prefix. The times come from hours' strings
     * when hours exists and is not empty; otherwise startTime and endTime are formatted as HH:mm.
     * Trimming and then removing a trailing dash turns "08:30-" into "08:30" when the end is
     * empty, and ". Subject" is appended after it.
     */
    private fun lessonsNotStarted(schedule: FeedSchedule, state: FeedSchedule.LessonsState) {
        schedule.getFirstTodayLesson().let {
            val startTime: String
            val endTime: String

            if (it?.hours == null || it.hours?.isEmpty == true) {
                startTime = DateFormat.dateFromTimestamp(it?.startTime, "HH:mm")
                endTime = DateFormat.dateFromTimestamp(it?.endTime, "HH:mm")
            } else {
                startTime = it.hours?.startTimeString ?: ""
                endTime = it.hours?.endTimeString ?: ""
            }

            val prefix = getView()?.context?.run { getString(R.string.soon_n_lesson, it?.number) }
            val subject = it?.subject?.name ?: ""

            getView()?.displayScheduleState(
                true,
                prefix ?: "",
                "$startTime-$endTime".trim().removeSuffix("-") + ". $subject",
                schedule,
                state
            )
        }
    }

    /**
     * Same formatting as lessonsNotStarted, but for the next lesson after the given time in
     * seconds, shown during a break.
     */
    private fun breakProceed(
        schedule: FeedSchedule,
        time: Long,
        state: FeedSchedule.LessonsState
    ) {
        schedule.getNextTodayLesson(time).let {
            val startTime: String
            val endTime: String

            if (it?.hours == null || it.hours?.isEmpty == true) {
                startTime = DateFormat.dateFromTimestamp(it?.startTime, "HH:mm")
                endTime = DateFormat.dateFromTimestamp(it?.endTime, "HH:mm")
            } else {
                startTime = it.hours?.startTimeString ?: ""
                endTime = it.hours?.endTimeString ?: ""
            }

            val prefix = getView()?.context?.run { getString(R.string.soon_n_lesson, it?.number) }
            val subject = it?.subject?.name ?: ""

            getView()?.displayScheduleState(
                true,
                prefix ?: "",
                "$startTime-$endTime".trim().removeSuffix("-") + ". $subject",
                schedule,
                state
            )
        }
    }

    /**
     * Formats the lesson running at the given time with the "now" prefix. A null lesson yields
     * formatted null timestamps and an empty subject after ". ".
     */
    private fun lessonProceed(
        schedule: FeedSchedule,
        lessonTime: Long,
        state: FeedSchedule.LessonsState
    ) {
        schedule.getLessonByTime(lessonTime).let {
            val startTime: String
            val endTime: String

            if (it?.hours == null || it.hours?.isEmpty == true) {
                startTime = DateFormat.dateFromTimestamp(it?.startTime, "HH:mm")
                endTime = DateFormat.dateFromTimestamp(it?.endTime, "HH:mm")
            } else {
                startTime = it.hours?.startTimeString ?: ""
                endTime = it.hours?.endTimeString ?: ""
            }

            val prefix = getView()?.context?.run { getString(R.string.now_n_lesson, it?.number) }
            val subject = ("$startTime-$endTime".trim().removeSuffix("-") +
                    ". ${it?.subject?.name ?: ""}")

            getView()?.displayScheduleState(true, prefix ?: "", subject, schedule, state)
        }
    }

    /**
     * Uses hours.endTimeString whenever hours is non-null, otherwise the last lesson's endTime
     * formatted as HH:mm. The second line is the plural count of tomorrow's lessons, or the "no
     * lessons tomorrow" text.
     */
    private fun lessonsAreOver(
        schedule: FeedSchedule,
        state: FeedSchedule.LessonsState
    ) {
        schedule.getLastTodayLesson().let {
            val endTime = if (it?.hours != null) {
                it.hours?.endTimeString
            } else {
                DateFormat.dateFromTimestamp(schedule.getLastTodayLesson()?.endTime, "HH:mm")
            }

            val overTitle = getView()?.context?.getString(R.string.lessons_are_over_at, endTime)

            val todayAndTomorrowTitle = if (schedule.hasLessonsTomorrow()) {
                val size = schedule.tomorrowLessons?.size ?: 0
                getView()?.context?.resources?.getQuantityString(
                    R.plurals.tomorrow_n_lessons,
                    size,
                    size
                )
            } else {
                getView()?.context?.getString(R.string.no_lessons_tomorrow)
            }

            getView()?.displayScheduleState(
                true,
                overTitle ?: "",
                todayAndTomorrowTitle ?: "",
                schedule,
                state
            )
        }
    }

    /**
     * The prefix is always empty, and the text has three cases. If there are lessons tomorrow, it
     * reads "<no lessons today>. <N lessons tomorrow>". Otherwise, if nextLessonDate is set, the
     * study date is shown as "d MMMM" plus the weekday from "EEE". Otherwise the "no lessons today
     * and tomorrow" text is shown.
     */
    private fun noLessons(
        schedule: FeedSchedule,
        state: FeedSchedule.LessonsState
    ) {
        if (schedule.hasLessonsTomorrow()) {
            val noLessonsToday = getView()?.context?.getString(R.string.no_lessons_today_1)
            val size = schedule.tomorrowLessons?.size ?: 0
            val tomorrowLessonsTitle =
                getView()?.context?.resources?.getQuantityString(R.plurals.tomorrow_n_lessons, size, size)

            getView()?.displayScheduleState(
                true,
                "",
                "$noLessonsToday. $tomorrowLessonsTitle",
                schedule,
                state
            )
        } else {
            if (schedule.nextLessonDate != null) {
                getView()?.displayScheduleState(
                    true,
                    "",
                    getView()?.context?.getString(
                        R.string.to_study_in,
                        DateFormat.dateFromTimestamp(schedule.nextLessonDate, "d MMMM"),
                        DateFormat.dateFromTimestamp(schedule.nextLessonDate, "EEE")
                    ) ?: "",
                    schedule,
                    state
                )
            } else {
                getView()?.displayScheduleState(
                    true,
                    "",
                    getView()?.context?.getString(R.string.no_lessons_today_and_tomorrow) ?: "",
                    schedule,
                    state
                )
            }
        }
    }

    /**
     * Joins the plural count of today's lessons with the first lesson's number and subject. A
     * missing lesson gives number 0 and an empty subject name.
     */
    private fun noLessonsTime(
        schedule: FeedSchedule,
        state: FeedSchedule.LessonsState
    ) {
        schedule.getFirstTodayLesson().let {
            getView()?.displayScheduleState(
                true,
                "",
                "${
                    getView()?.context?.resources?.getQuantityString(
                        R.plurals.now_n_lessons,
                        schedule.todayLessons?.size ?: 0,
                        schedule.todayLessons?.size
                    )
                }. ${
                    getView()?.context?.run {
                        getString(
                            R.string.n_lesson_s,
                            it?.number ?: 0,
                            it?.subject?.name ?: ""
                        )
                    }
                }",
                schedule,
                state
            )
        }
    }

    // Re-evaluates the schedule state every 20 seconds
    private fun startAutoUpdater(schedule: FeedSchedule) {
        // Posts one delayed run only; the repetition comes from handleSchedule calling this again
        // at its end. An exception thrown inside handleSchedule is printed, and the cycle stops
        // because the re-post is never reached.
        handler.postDelayed(
            {
                try {
                    handleSchedule(schedule)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            20_000
        )
    }

    private fun handleFeed(response: UserFeedResponse) {
        // Reads the rating setting on every call, so a changed setting applies on the next render.
        // The invitation callbacks also call this with the cached response to re-render without a
        // network call.
        val feed = flattenResponse(response, settingsRepository.getMainRatingSetting())
        getView()?.showItems(feed, subscriptionStateProvider.getPaymentState())

        logMarksWithIndicators(response)
    }

    private fun logMarksWithIndicators(response: UserFeedResponse) {
        // AppMetricaDataHelper.run brings its extension functions on the response into scope. A
        // null result counts as 0, giving a string such as "positive_indicators
        // 2;negative_indicators 1;all_marks 5".
        val positiveIndicatorsCount = AppMetricaDataHelper
            .run { response.getMarksTrendUp() }
            ?.count() ?: 0

        val negativeIndicatorsCount = AppMetricaDataHelper
            .run { response.getMarksTrendDown() }
            ?.count() ?: 0

        val allMarksCount = response.recentMarks?.size ?: 0

        getView()?.logRecentMarksIndicators(
            "positive_indicators $positiveIndicatorsCount;" +
                    "negative_indicators $negativeIndicatorsCount;" +
                    "all_marks $allMarksCount"
        )
    }

    private fun checkNewContent(response: UserFeedResponse) {
        // Flattens the response a second time, with the same setting, so the indicators come from
        // the same filtering as the displayed list.
        val feed = flattenResponse(response, settingsRepository.getMainRatingSetting())

        // Reports the ids of posts flagged isNew == true; a null id is reported as 0.
        feed.filterIsInstance<Post>()
            .filter { it.isNew == true }
            .let {
                val postIds: MutableList<Long> = mutableListOf()
                postIds.addAll(it.map { post -> post.id ?: 0L })

                newContentIndicators.updatePostIds(postIds)
            }

        // A mark group whose content has isNew == null counts as new because of the ?: true
        // default. The ids of all marks in those groups are reported, and a null id becomes 0.
        feed.filterIsInstance<FeedMarksWrapper>()
            .flatMap { it.recentMarkWrappers ?: listOf() }
            .filter { it.content?.isNew ?: true }
            .flatMap { it.content?.marks ?: listOf() }
            .let {
                val markIds: MutableList<Long> = mutableListOf()
                markIds.addAll(it.map { mark -> mark.id ?: 0L })

                newContentIndicators.updateMarksIds(markIds)
            }
    }

    private fun flattenResponse(
        response: UserFeedResponse,
        ratingEnabled: Boolean
    ): List<FeedItem> {
        // Output order: the marks block always comes first, then the rating block if the response
        // has one and ratingEnabled is true, then the merged elements sorted by
        // FeedElementPositionComparator. Sorting a list already grouped by type and timestamp is
        // stable, so that grouping breaks ties between equal positions.
        val items = mergeFeedElements(response)
            .sortedWith(FeedElementPositionComparator())
            .let { mergedFeed ->
                val result: MutableList<FeedItem> = mutableListOf()

                // True only when ratingsTurnOffExperimentEnabled returns false. A missing user
                // context or experiments object defaults to enabled, so the flag stays false. It
                // only chooses the empty-state text.
                val experimentDisabled = !(
                        settingsRepository.getUserContext()?.experiments
                            ?.ratingsTurnOffExperimentEnabled()
                            ?: true
                        )

                // The period is the context person's current period, or the first existing one. It
                // is null when the person subject holds no ContextPerson.
                result.add(
                    FeedMarksWrapper(
                        recentMarkWrappers = response.recentMarks,
                        period = (contextPersonProvider
                            .getContextPersonSubject()
                            .value as? ContextPerson)
                            ?.reportingPeriodGroup
                            ?.getCurrentOrFirstExistsPeriod()
                    )
                )

                response.rating?.let { rating ->
                    if (ratingEnabled) {
                        val flat = flattenRatingList(rating)
                        result.add(RatingsWrapperItem(flat))
                    }
                }

                mergedFeed.forEach { item ->
                    when (item) {
                        is FeedWeekSummaryWrapper -> {
                            result.add(item)
                        }
                        is FeedImportantWorkWrapper -> {
                            item.content.works?.sortedWith(Comparator<ImportantWork> { first, second ->
                                compareValues(first.lessonId, second.lessonId)
                            })

                            result.add(item.content)
                        }
                        is FeedPostWrapper -> {
                            result.add(item.content)
                        }
                        is FeedTeacherLessonComment -> {
                            result.add(item)
                        }
                        is FeedBanner -> {
                            // A banner without an id is never shown. Otherwise it is shown while
                            // the stored show count is below maximumViewsCount, and a null maximum
                            // means no limit. For example, a maximum of 3 hides the banner once
                            // onBannerShown has counted 3 shows.
                            val bannerId = item.content.bannerId
                            if (bannerId != null) {
                                val count = repository.getBannerShownCount(bannerId)
                                val max = item.content.maximumViewsCount ?: Int.MAX_VALUE

                                if (count < max) {
                                    result.add(item)
                                }
                            }
                        }
                        is FeedClubInvitation -> {
                            // Club invitations need both the post-invitation flag and the
                            // community invitation experiment. mapClubInvitation then turns them
                            // into 0 to 2 items, depending on invitationState.
                            if (settingsRepository.getPostInvitationShown() &&
                                settingsRepository.getUserContext()?.experiments
                                    ?.communityInvitationExperimentEnabled() == true) {
                                result.addAll(mapClubInvitation(item.content))
                            }
                        }
                        is FeedTopicInvitation -> {
                            // Topic invitations are gated in the same way, by the post-invitation
                            // flag and the public auto-subscribe experiment.
                            if (settingsRepository.getPostInvitationShown() &&
                                settingsRepository.getUserContext()?.experiments
                                    ?.publicAutoSubscribeMobileExperimentEnabled() == true) {
                                result.addAll(mapTopicInvitation(item.content))
                            }
                        }
                        is FeedAskTeacher -> {
                            // An ask-teacher element with null content adds nothing.
                            item
                                .content
                                ?.let {
                                    result.add(FeedAskTeacherWrapper(it))
                                }
                        }
                        is FeedLoadingErrorItem -> {
                            result.add(item.content)
                        }
                    }
                }

                // Only these item types count as real content. The marks block, rating, banners,
                // invitations and ask-teacher items alone still lead to the empty-state item.
                val hasItems = result
                    .filter {
                        it is FeedWeekSummaryWrapper ||
                                it is FeedImportantWorksWrapper ||
                                it is Post ||
                                it is FeedTeacherLessonComment ||
                                it is LoadingErrorItem
                    }
                    .isNotEmpty()

                if (!hasItems) {
                    val msgId = if (experimentDisabled) R.string.no_news_text_1
                    else R.string.no_news_text

                    result.add(
                        EmptyListItem(msgId, R.drawable.meditation)
                    )
                }

                return@let result
            }

        return items
    }

    /**
     * Sets each entry's place to its index in the result: common rating at 0, then the subjects.
     * For example, a common rating plus two subjects gives places 0, 1 and 2; without a common
     * rating the subjects get 0 and 1. indexOf compares with equals, so equal subject entries
     * share the first entry's index.
     */
    private fun flattenRatingList(rating: RatingList): List<FeedItem> {
        val result: MutableList<FeedItem> = mutableListOf()

        // The context person is attached only to the first ranking place that isContextUser
        // reports.
        rating.commonRating?.let {
            it.rankingPlaces
                ?.firstOrNull { place -> place.isContextUser }
                ?.apply {
                    contextPerson = contextPersonProvider.getContextPersonSubject().value
                }
        }

        rating.commonRating?.let {
            result.add(it)
            it.place = result.indexOf(it)
        }

        rating.ratingBySubjects?.filterNotNull()?.let {
            result.addAll(it)

            it.forEach { item ->
                item.place = result.indexOf(item)
            }
        }

        return result
    }

    private fun mapClubInvitation(clubInvitation: ClubInvitation): List<FeedItem> {
        // Without an inviter or a public club, nothing is shown. Invited gives the success item
        // plus the post, Declined gives nothing, InProgress gives the progress item plus the post,
        // and NotDefined or null gives the invitation card plus the post. Each post is a copy
        // carrying the invitation id.
        if (clubInvitation.inviter == null || clubInvitation.publicClub == null) return emptyList()

        val result: MutableList<FeedItem> = mutableListOf()

        when (invitationState?.state) {
            InvitationState.State.Invited -> {
                result.add(FeedClubInvitationSuccessItem(clubInvitation.publicClub))
                clubInvitation
                    .post
                    ?.copy(invitationId = clubInvitation.invitationId)
                    ?.apply {
                        result.add(this)
                    }
            }
            InvitationState.State.Declined -> {
                /** Declined invitation is not shown **/
            }
            InvitationState.State.InProgress -> {
                result.add(FeedClubInvitationInProgressItem(
                    club = clubInvitation.publicClub,
                    inviter = clubInvitation.inviter
                ))
                clubInvitation
                    .post
                    ?.copy(invitationId = clubInvitation.invitationId)
                    ?.apply {
                        result.add(this)
                    }
            }
            InvitationState.State.NotDefined, null -> {
                result.add(FeedClubInvitationItem(
                    club = clubInvitation.publicClub,
                    inviter = clubInvitation.inviter,
                    invitationId = clubInvitation.invitationId)
                )
                clubInvitation
                    .post
                    ?.copy(invitationId = clubInvitation.invitationId)
                    ?.apply {
                        result.add(this)
                    }
            }
        }

        return result
    }

    private fun mapTopicInvitation(topicInvitation: TopicInvitation): List<FeedItem> {
        // Null or empty topics show nothing, whatever the state. The states map to the success,
        // hidden, progress or default card, without a post.
        val result: MutableList<FeedItem> = mutableListOf()

        if (topicInvitation.topics.isNullOrEmpty()) return emptyList()

        when (invitationTopicState?.state) {
            InvitationTopicState.State.Invited -> {
                result.add(FeedTopicInvitationSuccessItem())
            }
            InvitationTopicState.State.Declined -> {
                /** Declined invitation is not shown **/
            }
            InvitationTopicState.State.InProgress -> {
                result.add(FeedTopicInvitationProgressItem(topicInvitation.description))
            }
            InvitationTopicState.State.NotDefined, null -> {
                result.add(FeedTopicInvitationItem(
                    description = topicInvitation.description,
                    topics = topicInvitation.topics)
                )
            }
        }

        return result
    }

    /**
     * Groups the elements by type in a fixed order: banners, posts, important works, week
     * summaries, teacher comments, club invitations, topic invitations, ask-teacher. Each group is
     * sorted by its own timestamp comparator, and only the first loading-error element is
     * appended, at the end. Element types outside these groups are dropped. A null feed gives an
     * empty list.
     */
    private fun mergeFeedElements(response: UserFeedResponse): ArrayList<FeedElement> {
        val result = arrayListOf<FeedElement>()

        val banners = response.feed
            ?.filterIsInstance<FeedBanner>()

        val posts = response.feed
            ?.filterIsInstance<FeedPostWrapper>()
            ?.sortedWith(FeedPostWrapperTimeStampComparator())

        val marks = response.feed
            ?.filterIsInstance<FeedImportantWorkWrapper>()
            ?.sortedWith(FeedImportantWorkWrapperTimeStampComparator())

        val summary = response.feed
            ?.filterIsInstance<FeedWeekSummaryWrapper>()
            ?.sortedWith(FeedWeekSummaryWrapperTimeStampComparator())

        val comments = response.feed
            ?.filterIsInstance<FeedTeacherLessonComment>()
            ?.sortedWith(FeedTeacherLessonCommentTimeStampComparator())

        val clubInvitations = response.feed
            ?.filterIsInstance<FeedClubInvitation>()
            ?.sortedWith(FeedClubInvitationTimeStampComparator())

        val topicInvitations = response.feed
            ?.filterIsInstance<FeedTopicInvitation>()
            ?.sortedWith(FeedTopicInvitationTimeStampComparator())

        val askTeacher =
            response.feed?.filterIsInstance<FeedAskTeacher>()?.sortedWith(FeedAskTeacherTimeStampComparator())

        val error = response.feed?.filterIsInstance<FeedLoadingErrorItem>()?.firstOrNull()

        banners?.let { if (it.isNotEmpty()) it.forEach { item -> result.add(item) } }
        posts?.let { if (it.isNotEmpty()) it.forEach { item -> result.add(item) } }
        marks?.let { if (it.isNotEmpty()) it.forEach { item -> result.add(item) } }
        summary?.let { if (it.isNotEmpty()) it.forEach { item -> result.add(item) } }
        comments?.let { if (it.isNotEmpty()) it.forEach { item -> result.add(item) } }
        clubInvitations?.let { if (it.isNotEmpty()) it.forEach { item -> result.add(item) } }
        topicInvitations?.let { if (it.isNotEmpty()) it.forEach { item -> result.add(item) } }
        askTeacher?.let { if (it.isNotEmpty()) it.forEach { item -> result.add(item) } }

        error?.let { result.add(it) }

        return result
    }

    /**
     * Acts only for marks flagged new that have a non-empty marks list. A missing selected person
     * sends person id 0. The ids sent come from getItemId, while the local indicator removal after
     * success uses each mark's id, with 0 for null.
     */
    private fun sendMarkViewedEvent(recentMark: RecentMark) {
        val person = settingsRepository.getSelectedPerson()

        if (recentMark.isNew == true) {
            if (recentMark.marks.isNullOrEmpty())
                return

            val ids = fetchMarkIds(recentMark.marks.orEmpty())

            getCompositeDisposable().add(
                repository.markMarksAsViewed(person?.personId ?: 0L, ids)
                    .subscribeOn(Schedulers.io())
                    .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        markAsViewed(recentMark)
                    }, {
                        it.printStackTrace()
                    })
            )
        }
    }

    private fun markAsViewed(recentMark: RecentMark) {
        recentMark.marks?.forEach {
            newContentIndicators.removeMarkId(it.id ?: 0)
        }
    }

    private fun fetchMarkIds(marks: List<Mark>) =
        mutableListOf<Long>().apply {
            marks.forEach { add(it.getItemId()) }
        }.toTypedArray()

    private fun openLessonDetails(importantWork: ImportantWork) {
        val lessonId = importantWork.lessonId
        val subjectName = importantWork.subject?.name

        openLessonDetails(
            lessonId,
            subjectName
        )
    }

    private fun openLessonDetails(lesson: LessonFeed) {
        val lessonId = lesson.id
        val subjectName = lesson.subject?.name

        openLessonDetails(
            lessonId,
            subjectName
        )
    }

    /**
     * Navigates only when a view exists, lessonId is non-null, and the last selected person has
     * both a person id and a group id. Otherwise the click does nothing.
     */
    private fun openLessonDetails(lessonId: Long?, subjectName: String?) {
        getView() ?: return

        val personId = settingsRepository.lastSelectedPerson()?.personId
        val groupId = settingsRepository.lastSelectedPerson()?.group?.id
        lessonId ?: return

        if (personId != null && groupId != null) {
            getView()?.openLessonScreen(
                personId,
                groupId,
                lessonId,
                subjectName
            )
        }
    }

    /**
     * Acts only for posts flagged new. The id and eventKeyForRead must be set; a null one throws
     * before any request starts. On success the post is removed from the new-content indicators.
     */
    private fun sendAdsViewedEvent(post: Post) {
        val person = settingsRepository.getSelectedPerson()

        if (post.isNew == true) {
            val id = post.id!!
            val key = post.eventKeyForRead!!
            val type = post.type

            getCompositeDisposable().add(
                repository.markAdsAsViewed(person?.personId ?: 0L,
                    PostIndicatorsWrapper(arrayOf(PostIndicator(id, key, type))))
                    .subscribeOn(Schedulers.io())
                    .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        newContentIndicators.removePostId(post.id)
                    }, {
                        it.printStackTrace()
                    })
            )
        }
    }

    /**
     * Resolves the reporting period containing the summary's date, using 0L when the date is null.
     * Navigation happens only when person, group and that period are all known.
     */
    private fun openSubjectDetails(weekSummary: WeekSummary) {
        getView() ?: return

        val contextPerson = contextPersonProvider
            .getContextPersonSubject()
            .value

        val containedPeriod = contextPerson
            ?.reportingPeriodGroup
            ?.getContainedPeriod(weekSummary.date ?: 0L)

        val personId = contextPerson?.personId
        val groupId = contextPerson?.group?.id
        val periodId = containedPeriod?.id
        val subjectId = weekSummary.subject.id

        if (personId != null && groupId != null && periodId != null) {
            getView()?.openSubjectScreen(
                personId,
                groupId,
                subjectId,
                periodId
            )
        }
    }

    /**
     * Uses the current period, not one derived from a date. A null subject model id also blocks
     * navigation.
     */
    private fun openSubjectDetails(ratingBySubject: RatingBySubject) {
        getView() ?: return

        val contextPerson = contextPersonProvider
            .getContextPersonSubject()
            .value

        val currentPeriod = contextPerson?.reportingPeriodGroup?.getCurrentPeriod()

        val personId = contextPerson?.personId
        val groupId = contextPerson?.group?.id
        val periodId = currentPeriod?.id
        val subjectId = ratingBySubject.subjectModel?.id

        if (personId != null && groupId != null && periodId != null && subjectId != null) {
            getView()?.openSubjectScreen(
                personId,
                groupId,
                subjectId,
                periodId
            )
        }
    }

    /**
     * The viewed event is sent before navigation. The mark id is the first mark's id, or 0 when
     * marks is null or empty.
     */
    private fun openMarkDetails(recentMark: RecentMark, view: View?) {
        getView() ?: return

        sendMarkViewedEvent(recentMark)

        // Person and group ids fall back to 0 when no person was last selected. Unlike
        // openLessonDetails, navigation still happens in that case.
        getView()?.openMarkDetailsScreen(
            personId = settingsRepository.lastSelectedPerson()?.personId ?: 0,
            groupId = settingsRepository.lastSelectedPerson()?.group?.id ?: 0,
            markId = recentMark.marks?.firstOrNull()?.id ?: 0,
            recentMark = recentMark,
            view = view
        )
    }

    private fun showPostDetails(post: Post) {
        getView() ?: return

        // The viewed request starts before navigating, and the post opens whether or not that
        // request succeeds.
        sendAdsViewedEvent(post)

        getView()?.openPostDetailsScreen(post)
    }

    private fun observeAvatarChanges() {
        // Each avatar emission redraws the current context person's avatar, and errors are
        // ignored. Nothing is drawn when there is no current person.
        getCompositeDisposable().add(
            avatarChangeProvider.avatarSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    contextPersonProvider.getCurrentContextPerson()?.let { contextPerson ->
                        getView()?.displayPersonAvatar(contextPerson)
                    }
                }, {
                })
        )
    }

    fun openDayBook(feedSchedule: FeedSchedule? = null) {
        // The date is today at midnight in milliseconds, unlike the seconds used for requests. It
        // moves one day ahead when the schedule has lessons tomorrow but none today.
        val date = Calendar.getInstance().apply {
            clearTime()

            if (feedSchedule != null && feedSchedule.hasLessonsTomorrow() && !feedSchedule.hasLessonsToday()) {
                add(Calendar.DATE, 1)
            }
        }.timeInMillis

        getView()?.openDayBookScreen(date)
    }

    private fun observeMarkIndicatorsChanges() {
        // New mark ids are forwarded to the repository; errors are ignored.
        getCompositeDisposable().add(
            newContentIndicators
                .newMarksIdsSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onMarkIndicatorsChanged(it)
                }, {
                })
        )
    }

    private fun onMarkIndicatorsChanged(newMarksIds: List<Long>) {
        repository.updateMarksIndicators(newMarksIds)
    }

    private fun logFeedScreen(response: UserFeedResponse) {
        // Builds one semicolon-separated metrics string in the form "marks new/all;widget_rating
        // exists/place;tracker ...;schedule today/tomorrow;homework state/count;post new/all;work
        // N;week_summary N;teacher_comment N;trend_avg_mark up/down/notset". A missing place or
        // homework count prints as "null". Nothing is logged when the feed list is null.
        val feed = response.feed
        feed ?: return

        val importantWorks = feed.filterIsInstance<FeedImportantWorkWrapper>()
        val weekSummary = feed.filterIsInstance<FeedWeekSummaryWrapper>()
        val teacherLessonComment = feed.filterIsInstance<FeedTeacherLessonComment>()

        val stringBuilder = StringBuilder()
            .append(
                "marks " +
                        "${AppMetricaDataHelper.run { response.getNewMarks() }?.size ?: 0}" +
                        "/" +
                        "${response.recentMarks?.size ?: 0}" +
                        ";"
            )
            .append(
                "widget_rating " +
                        AppMetricaDataHelper.run { response.isWidgetRatingExists() } +
                        "/" +
                        "${response.rating?.commonRating?.rankingPosition?.place}" +
                        ";"
            )
            .append(
                "tracker " +
                        AppMetricaDataHelper.run { response.getTrackerInfo() } +
                        ";"
            )
            .append(
                "schedule " +
                        "${response
                            .schedule
                            ?.todayLessons
                            ?.size ?: 0}" +
                        "/" +
                        "${response
                            .schedule
                            ?.tomorrowLessons
                            ?.size ?: 0}" +
                        ";"
            )
            .append(
                "homework " +
                        "${AppMetricaDataHelper.run { response.hwState() }}" +
                        "/" +
                        "${response.homeworksProgress?.totalLessonsWithHomeworksCount}" +
                        ";"
            )
            .append(
                "post " +
                        "${AppMetricaDataHelper.run { response.getNewPosts() }?.size ?: 0}" +
                        "/" +
                        "${AppMetricaDataHelper.run { response.getPosts() }?.size ?: 0}" +
                        ";"
            )
            .append("work ${importantWorks.size};")
            .append("week_summary ${weekSummary.size};")
            .append("teacher_comment ${teacherLessonComment.size};")
            .append(
                "trend_avg_mark " +
                        "${AppMetricaDataHelper.run { response.getMarksTrendUp() }?.size ?: 0}" +
                        "/" +
                        "${AppMetricaDataHelper.run { response.getMarksTrendDown() }?.size ?: 0}" +
                        "/" +
                        "${AppMetricaDataHelper.run { response.getMarksTrendNotSet() }?.size ?: 0}"
            )
            .toString()

        getView()?.logFeedScreen(stringBuilder)
    }

    fun onFeedItemClick(feedItem: FeedItem?, view: View?) {
        // A null item or an unhandled type is reported through showError with its toString, so a
        // null item shows "null". Rating clicks also log the rating line, marking the clicked
        // entry.
        when (feedItem) {
            is RecentMark -> {
                openMarkDetails(feedItem, view)

                // Only marks that carry an indicator log its name.
                feedItem.indicator?.apply {
                    getView()?.logMarkIndicatorClick(name)
                }
            }
            is WeekSummary -> openSubjectDetails(feedItem)
            is ImportantWork -> openLessonDetails(feedItem)
            is FeedTeacherLessonComment -> openLessonDetails(feedItem.content)
            is Post -> showPostDetails(feedItem)
            is FeedBanner -> handleBannerClick(feedItem)
            is FeedAskTeacherWrapper -> handleAskTeacherClick(feedItem.askTeacher)
            is RatingCommon -> {
                getView()?.openRatingDetailsScreen()
                logRatingInLine(commonRatingClicked = true)
            }
            is RatingBySubject -> {
                openSubjectDetails(feedItem)
                logRatingInLine(commonRatingClicked = false, clickedSubject = feedItem)
            }
            else -> getView()?.showError(Throwable(feedItem.toString()))
        }
    }

    private fun handleAskTeacherClick(askTeacher: AskTeacher) {
        // A chat jid opens that chat; otherwise the chat list opens. A null chat info also opens
        // the list.
        getView()?.apply {
            val chatJid = askTeacher.chatInfo?.jid

            if (chatJid == null) {
                openChats()
            } else {
                openChat(chatJid)
            }
        }
    }

    private fun handleBannerClick(feedBanner: FeedBanner) {
        val linkType = feedBanner
            .content
            .linkType

        // linkType is compared with the enum names exactly, so case matters. Any other value,
        // including null, ignores the click.
        when (linkType) {
            LinkType.External.name -> {
                getView()?.openUrl(feedBanner.content.externalLink)
            }
            LinkType.Internal.name -> {
                handleInternalRedirect(feedBanner.content.internalLink, feedBanner.content.bannerId)
            }
        }
    }

    private fun handleInternalRedirect(internalLink: String?, bannerId: String?) {
        // An unknown or null link does nothing. Only the payment screen receives the banner id, as
        // the adaptive banner id.
        when (internalLink) {
            InternalLinkDirections.ChildrenPositionScreen.name -> {
                getView()?.openLocationDetailsScreen()
            }
            InternalLinkDirections.DayBookScreen.name -> {
                getView()?.openDayBookScreen()
            }
            InternalLinkDirections.GradesScreen.name -> {
                getView()?.openGradesScreen()
            }
            InternalLinkDirections.PaymentScreen.name -> {
                getView()?.openPaymentScreen(
                    callingScreenName = "AdaptiveBanner",
                    adaptiveBannerId = bannerId
                )
            }
            InternalLinkDirections.ProfileScreen.name -> {
                getView()?.openProfileScreen()
            }
            InternalLinkDirections.RatingDetailsScreen.name -> {
                getView()?.openRatingDetailsScreen()
            }
            InternalLinkDirections.ChatsScreen.name -> {
                getView()?.openChats()
            }
            InternalLinkDirections.SettingsScreen.name -> {
                getView()?.openSettingsScreen()
            }
        }
    }

    /**
     * Increments the per-banner show count that flattenResponse compares with maximumViewsCount. A
     * banner without an id is not counted.
     */
    fun onBannerShown(banner: FeedBanner) {
        val bannerId = banner
            .content
            .bannerId

        if (bannerId != null) {
            repository.incBannerShownCount(bannerId)
        }
    }

    /**
     * Removing the handler callbacks stops the schedule auto-updater, which would otherwise
     * re-post itself every 20 seconds.
     */
    fun destroy() {
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    fun refuseClubJoin(clubId: Long?) {
        // A null club id does nothing. The in-progress card renders at subscribe, success renders
        // Declined, and an error resets the state to the default card. The 300 ms delay holds back
        // success, so the in-progress item stays at least that long; with these delay overloads,
        // errors are not held back.
        clubId ?: return

        getCompositeDisposable().add(
            repository
                .refuseClubJoin(clubId)
                .delay(300, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    onInvitationJoinInProgress()
                }
                .subscribe({
                    onInvitationDeclined()
                }, {
                    onInvitationActionError(it)
                })
        )
    }

    fun joinClub(clubId: Long?) {
        // Same flow as refuseClubJoin, ending in Invited. Here the delay comes after observeOn and
        // runs on the main thread.
        clubId ?: return

        getCompositeDisposable().add(
            repository
                .joinClub(clubId)
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    onInvitationJoinInProgress()
                }
                .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({
                    onInvitationJoinSuccess()
                }, {
                    onInvitationActionError(it)
                })
        )
    }

    fun refuseClubsAutoSubscription() {
        // Same flow for the topic invitation card, driven by invitationTopicState and ending in
        // Declined.
        getCompositeDisposable().add(
            repository
                .refuseClubsAutoSubscription()
                .delay(300, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    onClubsAutoSubscriptionJoinInProgress()
                }
                .subscribe({
                    onClubsAutoSubscriptionDeclined()
                }, {
                    onClubsAutoSubscriptionActionError(it)
                })
        )
    }

    fun joinClubsAutoSubscription(communityTypes: CommunityTypesRequest) {
        // Same flow as joinClub for the topic invitation card, ending in Invited.
        getCompositeDisposable().add(
            repository
                .joinClubsAutoSubscription(communityTypes)
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    onClubsAutoSubscriptionJoinInProgress()
                }
                .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({
                    onClubsAutoSubscriptionJoinSuccess()
                }, {
                    onClubsAutoSubscriptionActionError(it)
                })
        )
    }

    /**
     * Each of these callbacks sets the card state and then re-renders only the feed list from the
     * repository's cached response, without a network call. Nothing renders if no response is
     * cached yet.
     */
    private fun onInvitationJoinInProgress() {
        invitationState = InvitationState(InvitationState.State.InProgress)

        val currentResponse = repository
            .lastFeedResponseSubject
            .value

        if (currentResponse != null) {
            handleFeed(currentResponse)
        }
    }

    private fun onInvitationJoinSuccess() {
        invitationState = InvitationState(InvitationState.State.Invited)

        val currentResponse = repository
            .lastFeedResponseSubject
            .value

        if (currentResponse != null) {
            handleFeed(currentResponse)
        }
    }

    private fun onInvitationDeclined() {
        invitationState = InvitationState(InvitationState.State.Declined)

        val currentResponse = repository
            .lastFeedResponseSubject
            .value

        if (currentResponse != null) {
            handleFeed(currentResponse)
        }
    }

    /**
     * Resetting to null brings back the default invitation card, so the user can try again; the
     * error is also shown.
     */
    private fun onInvitationActionError(throwable: Throwable) {
        invitationState = null

        val currentResponse = repository
            .lastFeedResponseSubject
            .value

        if (currentResponse != null) {
            handleFeed(currentResponse)
        }

        getView()?.showError(throwable)
    }

    private fun onClubsAutoSubscriptionJoinInProgress() {
        invitationTopicState = InvitationTopicState(InvitationTopicState.State.InProgress)

        val currentResponse = repository
            .lastFeedResponseSubject
            .value

        if (currentResponse != null) {
            handleFeed(currentResponse)
        }
    }

    private fun onClubsAutoSubscriptionJoinSuccess() {
        invitationTopicState = InvitationTopicState(InvitationTopicState.State.Invited)

        val currentResponse = repository
            .lastFeedResponseSubject
            .value

        if (currentResponse != null) {
            handleFeed(currentResponse)
        }
    }

    private fun onClubsAutoSubscriptionDeclined() {
        invitationTopicState = InvitationTopicState(InvitationTopicState.State.Declined)

        val currentResponse = repository
            .lastFeedResponseSubject
            .value

        if (currentResponse != null) {
            handleFeed(currentResponse)
        }
    }

    /**
     * Like onInvitationActionError, but for the topic card.
     */
    private fun onClubsAutoSubscriptionActionError(throwable: Throwable) {
        invitationTopicState = null

        val currentResponse = repository
            .lastFeedResponseSubject
            .value

        if (currentResponse != null) {
            handleFeed(currentResponse)
        }

        getView()?.showError(throwable)
    }

    fun onReactionClick(postId: Long, externalId: String?, userVote: ReactionType?) {
        // A null external id does nothing. Any existing vote is removed, and no vote becomes a
        // Like. For example, userVote Like logs "click_unlike" and removes the reaction. The
        // previous vote is what gets logged.
        externalId ?: return

        val newReaction = if (userVote == null) ReactionType.Like else null

        val action = if (newReaction == null) {
            "click_unlike"
        } else {
            "click_like"
        }

        getView()?.logReaction(postId, externalId, action, userVote)

        setReaction(postId, externalId, newReaction)
    }

    /**
     * Always sets the chosen reaction, replacing whatever vote was there, and logs it as
     * "click_reaction".
     */
    fun onReactionSelected(postId: Long, externalId: String?, newReaction: ReactionType) {
        externalId ?: return

        getView()?.logReaction(postId, externalId, "click_reaction", newReaction)

        setReaction(postId, externalId, newReaction)
    }

    /**
     * A null vote means remove. Any other value is sent as the new reaction.
     */
    fun setReaction(postId: Long, externalId: String, userVote: ReactionType?) {
        if (userVote == null) {
            removeLike(postId, externalId)
        } else {
            setLike(
                postId,
                externalId,
                userVote
            )
        }
    }

    /**
     * The server's likes response is handed to the repository for postId after a 300 ms delay on
     * the main thread. Errors are shown through the view.
     */
    private fun setLike(postId: Long, externalId: String, reactionType: ReactionType) {
        getCompositeDisposable().add(
            repository
                .setLike(externalId, LikesRequest(reactionType))
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .observeOn(AndroidSchedulers.mainThread())
                .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({
                    onLikeSuccess(it, postId)
                }, {
                    onLikeError(it)
                })
        )
    }

    private fun removeLike(postId: Long, externalId: String) {
        getCompositeDisposable().add(
            repository
                .removeLike(externalId)
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .observeOn(AndroidSchedulers.mainThread())
                .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({
                    onLikeSuccess(it, postId)
                }, {
                    onLikeError(it)
                })
        )
    }

    private fun onLikeSuccess(likesResponse: LikesResponse, postId: Long) {
        repository.updateLikes(likesResponse, postId)
    }

    private fun onLikeError(throwable: Throwable) {
        getView()?.showError(throwable)
    }

    fun onPostImageClick(url: String) {
        getView()?.openUrl(url)
    }

    private fun checkOnBoardingShowReason() {
        // Shows onboarding only when it has screens and this presenter has not shown it yet. If it
        // has an experiment id, the show is reported, and a successful report clears the stored
        // onboarding.
        val onboarding = settingsRepository.getUserContext()?.onboarding

        if (onboarding?.screens?.isNotEmpty() == true && !onboardingWasShown) {
            getView()?.showOnBoardingScreen(onboarding)

            onboarding.experimentId?.let {
                trackOnBoardingShown(it)
            }

            onboardingWasShown = true
        }
    }

    /**
     * ifEmpty { return } leaves the whole function when there are no screens. Screens without an
     * image are skipped. Each call replaces the pending URL list, so a person change restarts the
     * preload tracking.
     */
    private fun preloadOnBoardingImages() {
        settingsRepository.getUserContext()
            ?.onboarding
            ?.screens
            ?.ifEmpty { return }
            ?.mapNotNull { it.image }
            ?.let {
                onBoardingPreloadImageUrls = it.toMutableList()

                getView()?.logOnBoardingPreloadStarted()
                getView()?.preloadImages(it)
            }
    }

    private fun trackOnBoardingShown(onBoardingId: String) {
        // Nothing is reported without a user id, and in that case the stored onboarding is not
        // cleared.
        val userId = settingsRepository.getUserContext()?.info?.userId

        if (userId != null) {
            getCompositeDisposable().add(
                repository.trackOnBoardingShown(onBoardingId, userId)
                    .subscribeOn(Schedulers.io())
                    .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        settingsRepository.clearOnBoarding()
                    }, {
                        it.printStackTrace()
                    })
            )
        }
    }

    private fun logRatingInLine(commonRatingClicked: Boolean, clickedSubject: RatingBySubject? = null) {
        // The common part reads "hasRating;place;trendName;view|click", for example
        // "0;0;null;view" when there is no rating. Each subject adds
        // "place;trendName;view|click;subjectId". clickedSubject is matched with equals.
        val rating = repository
            .lastFeedResponseSubject
            .value
            ?.rating

        val common = rating?.commonRating

        val common1 = "${if (rating == null) 0 else 1};" +
                "${common?.rankingPosition?.place ?: 0};" +
                "${common?.rankingPosition?.placeTrend?.name};" +
                if (commonRatingClicked) "click" else "view"

        val subjectRatings = arrayListOf<String>()

        rating?.ratingBySubjects?.forEach {
            subjectRatings.add(
                "${it?.rankingPosition?.place ?: 0};" +
                        "${it?.rankingPosition?.placeTrend?.name};" +
                        "${if (it == clickedSubject) "click" else "view"};" +
                        "${it?.subjectModel?.id ?: 0}"
            )
        }

        getView()?.logRatingInLine(common1, subjectRatings)
    }

    fun onPreloadImageSuccess(imageUrl: String) {
        checkThatAllImagesPreload(imageUrl)
    }

    fun onPreloadImageError(imageUrl: String) {
        // A failed preload is only printed and is never removed from the pending list, so the
        // finished log does not happen while a failed URL is pending.
        Throwable("onPreloadImageError: $imageUrl").printStackTrace()
    }

    private fun checkThatAllImagesPreload(imageUrl: String) {
        // remove drops one occurrence, so a URL listed twice needs two callbacks. A callback
        // arriving after the list is already empty logs the finish again.
        onBoardingPreloadImageUrls.let {
            it.remove(imageUrl)

            if (it.isEmpty()) {
                getView()?.logOnBoardingPreloadFinished()
            }
        }
    }

    private fun observePostChanges() {
        // Posts changed elsewhere are passed to repository.updatePost; errors are ignored.
        getCompositeDisposable().add(
            postPipeline.getPostSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    repository.updatePost(it)
                }, {
                })
        )
    }

    fun clubUnsubscribe(data: Post?) {
        // Does nothing without a post or its publicClubId. The outcome is reported through the
        // view only, and the feed is not reloaded here.
        data?.publicClubId?.let { clubId ->
            getCompositeDisposable().add(
                repository.clubUnsubscribe(clubId)
                    .subscribeOn(Schedulers.io())
                    .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        getView()?.showSuccessUnsubscribe()
                    }, {
                        getView()?.showUnsubscribeError(it)
                    })
            )
        }
    }

    fun onEntryPointClick(entryPoint: MessengerEntryPoint) {
        // A chat jid opens that chat; otherwise the chat list opens.
        val chatInfoJid = entryPoint
            .chatInfo
            ?.jid

        if (chatInfoJid == null) {
            getView()?.openChats()
        } else {
            getView()?.openChat(chatInfoJid)
        }
    }

    fun onWriteTeacherClick(entryPoint: MessengerEntryPoint) {
        // Same routing as onEntryPointClick.
        val chatInfoJid = entryPoint
            .chatInfo
            ?.jid

        if (chatInfoJid == null) {
            getView()?.openChats()
        } else {
            getView()?.openChat(chatInfoJid)
        }
    }

    /**
     * Works with handleLocation. Whichever of the response and the map ready callback comes last
     * draws the cached zones and location.
     */
    fun onMapReady() {
        val view = getView() ?: return
        if (view.canDisplayZonesAndLocations()) {
            displayUserZonesAndLocation(childLastLocationInfo)
        }
    }

}
