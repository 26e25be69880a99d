/*
 * Declares what the feed screen must offer to the code that drives it. The display methods fill
 * the person, homework, schedule and location blocks, and showItems replaces the list of FeedItem
 * rows. The open methods navigate to detail, chat, settings, profile and payment screens. The map
 * methods move the camera and draw zones and the child's last location, and the log methods only
 * report analytics events.
 */
package ru.jaltatec.app.ui.main.sections.feed.views

import android.view.View

import com.google.android.gms.maps.CameraUpdate

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.DayHomeWorksProgress
import ru.jaltatec.app.core.networking.models.Likes
import ru.jaltatec.app.core.networking.models.LocationState
import ru.jaltatec.app.core.networking.models.OnBoarding
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.FeedSchedule
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.ui.main.sections.feed.data.LinksWithDescriptionWrapper

interface FeedView : CoreView {

    fun displayPerson(person: ContextPerson)

    fun displayPersonAvatar(person: ContextPerson)

    fun displayOtherPersons(persons: List<ContextPerson>?)

    /**
     * labelText and text have defaults but homeworksProgress after them has none, so a call that
     * skips the strings must pass homeworksProgress by name.
     */
    fun displayHomeworkState(visibility: Boolean, labelText: String = "", text: String = "", homeworksProgress: DayHomeWorksProgress?)

    /**
     * As with the homework block, schedule and state have no defaults, so callers that skip the
     * strings must name them.
     */
    fun displayScheduleState(visibility: Boolean, labelText: String = "", text: String = "", schedule: FeedSchedule?, state: FeedSchedule.LessonsState?)

    /**
     * Every parameter after visibility has a default, so displayLocationState(false) alone is a
     * valid call.
     */
    fun displayLocationState(visibility: Boolean, state: LocationState? = null, info: String = "")

    /**
     * The paid flag is passed along with the list; FeedItemHolder marks the matching paid
     * parameter as one to ignore.
     */
    fun showItems(newItems: List<FeedItem>, paid: Boolean)

    fun openUrl(url: String?)

    fun openPostDetailsScreen(post: Post)

    fun openMarkDetailsScreen(personId: Long, groupId: Long, markId: Long, recentMark: RecentMark, view: View?)

    /**
     * A null time, the default, leaves the choice of day to the implementation.
     */
    fun openDayBookScreen(timeInMillis: Long? = null)

    fun openLocationDetailsScreen()

    fun openSubjectScreen(personId: Long, groupId: Long, subjectId: Long, periodId: Long)

    fun openLessonScreen(personId: Long, groupId: Long, lessonId: Long, subjectName: String?)

    fun openRatingDetailsScreen()

    fun openGradesScreen()

    fun showUserZone(zone: Zone)

    fun logRatingInLine(classRating: String, subjectList: ArrayList<String>)

    fun logRecentMarksIndicators(info: String)

    fun logMarkIndicatorClick(name: String)

    fun logReaction(postId: Long, externalId: String, action: String, reaction: Likes.ReactionType?)

    fun preloadImages(urls: List<String>)

    fun logFeedScreen(content: String)

    fun focusCamera(cameraUpdate: CameraUpdate, animationEnabled: Boolean)

    fun clearZonesAndLocation()

    fun canDisplayZonesAndLocations(): Boolean

    fun showChildLastLocation(locationInfo: ChildLocationInfo, animateCamera: Boolean)

    fun openChats()

    fun openChat(jid: String)

    fun viewPostImages(wrapper: LinksWithDescriptionWrapper)

    fun showOnBoardingScreen(onBoarding: OnBoarding)

    fun logOnBoardingPreloadStarted()

    fun logOnBoardingPreloadFinished()

    fun showSuccessUnsubscribe()

    fun showUnsubscribeError(throwable: Throwable)

    fun openSettingsScreen()

    fun openProfileScreen()

    /**
     * adaptiveBannerId is optional and defaults to null when the payment screen is opened from a
     * place without a banner.
     */
    fun openPaymentScreen(callingScreenName: String, adaptiveBannerId: String? = null)
}
