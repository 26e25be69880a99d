/*
 * Builds analytics events as Android Bundles and hands each one, with a Context, to a matching
 * static entry point of RemoteLogIntentService. Every public method wraps its work in try/catch on
 * Exception and only prints the stack trace, so a failure while building or sending an event does
 * not reach the calling screen. The screen is named either by a MetricsScreen's name or by a
 * class's simple name. A view adds its runtime class name and the result of getName(). No state is
 * kept between calls, so the methods can be called in any order.
 */
package ru.jaltatec.app.core.utils

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import java.util.ArrayList
import ru.jaltatec.app.core.RemoteLogIntentService
import ru.jaltatec.app.core.getName
import ru.jaltatec.app.core.networking.models.Likes
import ru.jaltatec.app.core.networking.wrappers.FeedBanner
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment

/**
 * Stateless singleton whose methods differ mainly in the Bundle keys they fill and the service
 * entry point they call.
 */
object Log {
    private const val LOG_IN_DEBUG = true

    /**
     * The action constants here hold the same strings as feedEventViewAction and
     * feedEventClickAction but are separate names.
     */
    const val actionMarksIndicatorsView: String = "view"

    const val actionMarksIndicatorsClick: String = "click"

    const val clickLessons: String = "clickLessons"

    const val clickWork: String = "clickWork"

    const val clickSummary: String = "clickSummary"

    const val clickPost: String = "clickPost"
    const val viewPost: String = "viewPost"

    const val viewSummary: String = "viewSummary"
    const val viewWork: String = "viewWork"

    const val clickSubject: String = "clickSubject"

    const val clickMark: String = "clickMark"

    const val viewWidget: String = "viewWidget"

    const val clickWidget: String = "clickWidget"

    /**
     * The action values "view" and "click" are the same strings used by the marks-indicator
     * constants above.
     */
    const val feedEventViewAction: String = "view"
    const val feedEventClickAction: String = "click"

    /**
     * Event-type values in snake_case, unlike the camelCase click and view names above.
     */
    const val feedEventWeekResult: String = "week_results"
    const val feedEventPost: String = "post"
    const val feedEventTeacherComment: String = "teacher_comment"
    const val feedEventImpWork: String = "important_works"

    /**
     * The only member read in this object is name, which always becomes the "screen" value.
     */
    interface MetricsScreen {
        val name: String
    }

    const val notSet = "NotSet"

    fun logScreen(screen: MetricsScreen, context: Context) {
        try {
            // bundleOf chooses the Bundle put method from each value's runtime type, so a String
            // here is stored as a string.
            val extra = bundleOf(
                "screen" to screen.name
            )
            RemoteLogIntentService.logScreen(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logOnBoardingScreen(screen: MetricsScreen, context: Context, action: String) {

        try {
            val extra = bundleOf(
                "screen" to screen.name,
                "action" to action
            )
            RemoteLogIntentService.logOnBoardingScreen(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Older overload that names the screen with the class's simple name; apart from that it builds
     * the same Bundle as the MetricsScreen overload below.
     */
    @Deprecated("migrate to  fun logViewAction(screen: MetricsScreen, view: View, content: String? = null) ")
    fun logViewAction(rootClass: Class<*>, view: View, content: String? = null) {
        try {
            val extra = bundleOf(
                "screen" to rootClass.simpleName,
                "control" to view::class.java.simpleName,
                "controlName" to view.getName()
            )
            // When content is null the key is left out entirely, so receivers see no "content"
            // entry rather than a null one.
            if (content != null)
                extra.putString("content", content)
            // The view's own context is used, which is why this method needs no Context parameter.
            RemoteLogIntentService.logAction(view.context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same keys as the deprecated overload, but "screen" comes from screen.name.
     */
    fun logViewAction(screen: MetricsScreen, view: View, content: String? = null) {
        try {
            val extra = bundleOf(
                "screen" to screen.name,
                "control" to view::class.java.simpleName,
                "controlName" to view.getName()
            )
            if (content != null)
                extra.putString("content", content)
            RemoteLogIntentService.logAction(view.context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Deprecated("migrate to  fun logViewActionManual(screen: MetricsScreen, context: Context, type: String, name: String)")
    fun logViewActionManual(rootClass: Class<*>, context: Context, type: String, name: String) {
        try {
            // Only three keys are filled here, so this deprecated form cannot send content.
            val extra = Bundle()
            extra.putString("screen", rootClass.simpleName)
            extra.putString("control", type)
            extra.putString("controlName", name)
            RemoteLogIntentService.logAction(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logViewActionManual(
        screen: MetricsScreen,
        context: Context,
        type: String,
        name: String,
        content: String? = null
    ) {
        try {
            // Unlike logViewAction, a null content is not skipped: bundleOf stores a null value
            // under "content", so the key is present either way.
            val extra = bundleOf(
                "screen" to screen.name,
                "control" to type,
                "controlName" to name,
                "content" to content
            )
            RemoteLogIntentService.logAction(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logPurchase(context: Context, bundle: Bundle) {
        try {
            // The caller's Bundle is forwarded unchanged, with no "screen" key added here;
            // setUserProperties below does the same.
            RemoteLogIntentService.logPurchase(context, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logChat(context: Context, screen: MetricsScreen, content: String) {
        try {
            // logChat and logChats build identical Bundles and differ only in the service entry
            // point they call.
            val extra = bundleOf(
                "screen" to screen.name,
                "content" to content
            )
            RemoteLogIntentService.logChat(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logChats(context: Context, screen: MetricsScreen, content: String) {
        try {
            val extra = bundleOf(
                "screen" to screen.name,
                "content" to content
            )
            RemoteLogIntentService.logChats(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logScreenRating(context: Context, rootClass: Class<*>, trend: String, history: String, action: String) {
        try {
            val extra = Bundle()
            extra.putString("screen", rootClass.simpleName)
            // The trend argument is stored under "placeTrend", the same key logRatingWidget uses
            // for its trend.
            extra.putString("placeTrend", trend)
            extra.putString("history", history)
            extra.putString("action", action)

            RemoteLogIntentService.logRatingScreen(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logRatingWidget(context: Context, rootClass: Class<*>, place: String, trend: String, action: String) {
        try {
            val extra = Bundle()
            // The screen comes from the class's simple name, not from a MetricsScreen.
            extra.putString("screen", rootClass.simpleName)
            extra.putString("place", place)
            extra.putString("placeTrend", trend)
            extra.putString("action", action)
            RemoteLogIntentService.logRatingWidget(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logFeedScreen(context: Context, rootClass: Class<*>, content: String) {
        try {
            val extra = Bundle()
            extra.putString("screen", rootClass.simpleName)
            extra.putString("content", content)
            RemoteLogIntentService.logFeedScreen(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setUserProperties(context: Context, bundle: Bundle) {
        try {
            RemoteLogIntentService.logUserProperties(context, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each optional argument is added only when non-null, so a call with only rootClass and view
     * sends just screen, control and controlName.
     */
    fun logRatingSubject(rootClass: Class<*>, view: View, content: String? = null, placeTrend: String? = null, action: String? = null) {
        try {
            val extra = Bundle()
            extra.putString("screen", rootClass.simpleName)
            extra.putString("control", view::class.java.simpleName)
            extra.putString("controlName", view.getName())
            if (content != null)
                extra.putString("content", content)
            if (placeTrend != null)
                extra.putString("placeTrend", placeTrend)
            if (action != null)
                extra.putString("action", action)
            RemoteLogIntentService.logRatingSubject(view.context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logBannerView(context: Context, screen: MetricsScreen, feedBanner: FeedBanner) {
        try {
            val extra = Bundle()
            extra.putString("screen", screen.name)
            // The banner id comes from feedBanner.content. logBannerClick builds the same Bundle
            // and differs only in its entry point.
            extra.putString("bannerId", feedBanner.content.bannerId)
            RemoteLogIntentService.logBannerView(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logBannerClick(context: Context, screen: MetricsScreen, feedBanner: FeedBanner) {
        try {
            val extra = Bundle()
            extra.putString("screen", screen.name)
            extra.putString("bannerId", feedBanner.content.bannerId)
            RemoteLogIntentService.logBannerClick(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logScroll(context: Context, screen: MetricsScreen, screenPartIndex: Int) {
        try {
            val extra = Bundle()
            extra.putString("screen", screen.name)
            // The index is sent as text, so "content" is always a string: for example, 3 becomes
            // "3". This matches the percentage-string overload below.
            extra.putString("content", screenPartIndex.toString())
            RemoteLogIntentService.logScroll(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This overload takes the FeedFragment itself and reads its name property in place of a
     * MetricsScreen.
     */
    fun logScroll(context: Context, screen: FeedFragment, percentageString: String) {
        try {
            val extra = bundleOf(
                "screen" to screen.name,
                "content" to percentageString
            )
            RemoteLogIntentService.logScroll(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logBlockScreen(context: Context, screen: String, action: String) {
        try {
            // The screen here is a plain String passed through as given.
            val extra = bundleOf(
                "screen" to screen,
                "action" to action
            )
            RemoteLogIntentService.logBlockScreen(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logWeekViewScreen(fragment: Fragment, screen: MetricsScreen, action: String, day: String? = null) {
        try {
            // When day is omitted, "actionDay" is stored with a null value rather than left out.
            val extra = bundleOf(
                "screen" to screen.name,
                "action" to action,
                "actionDay" to day
            )
            // The context is taken from the fragment. If the fragment has no context, nothing is
            // sent and no error is raised, although the Bundle has already been built.
            fragment.context?.let {
                RemoteLogIntentService.logWeekViewScreen(it, extra)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logInvitation(context: Context, screen: MetricsScreen, action: String, invitationId: Long?) {
        try {
            // bundleOf stores a non-null invitationId as a long (42L stays the long 42). A null id
            // is stored as a null entry under "inviteId".
            val extra = bundleOf(
                "screen" to screen.name,
                "action" to action,
                "inviteId" to invitationId
            )
            RemoteLogIntentService.logPostInvitation(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logTopicInvitation(context: Context, screen: MetricsScreen, action: String) {
        try {
            val extra = bundleOf(
                "screen" to screen.name,
                "action" to action
            )
            RemoteLogIntentService.logTopicInvitation(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logLike(context: Context, screen: MetricsScreen, action: String, reaction: Likes.ReactionType?, postId: Long) {
        try {
            // The reaction enum is turned into a fixed wire name by mapReactionName. postId is
            // stored as a long.
            val extra = bundleOf(
                "screen" to screen.name,
                "action" to action,
                "reactionName" to mapReactionName(reaction),
                "postId" to postId
            )
            RemoteLogIntentService.logLike(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logFullScreenBannerAction(context: Context, screen: MetricsScreen, action: String, bannerId: String) {
        try {
            // The bannerId comes from the caller as a String rather than from a FeedBanner, unlike
            // logBannerView and logBannerClick.
            val extra = bundleOf(
                "screen" to screen.name,
                "action" to action,
                "bannerId" to bannerId
            )
            RemoteLogIntentService.logFullScreenBannerAction(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun mapReactionName(reaction: Likes.ReactionType?): String {
        // Several wire names differ from the enum names: Ok becomes "check", Laughing "smile",
        // Surprised "wow" and Angry "anger". A null reaction, or any other value, becomes an empty
        // string.
        return when (reaction) {
            Likes.ReactionType.Like -> "like"
            Likes.ReactionType.Heart -> "heart"
            Likes.ReactionType.Ok -> "check"
            Likes.ReactionType.Laughing -> "smile"
            Likes.ReactionType.Surprised -> "wow"
            Likes.ReactionType.Sad -> "sad"
            Likes.ReactionType.Angry -> "anger"
            else -> ""
        }
    }

    fun logMarkIndicators(context: Context, screen: MetricsScreen, action: String, content: String) {
        try {
            // Takes both an action and a content string, which logScreen and logChat do not
            // combine.
            val extra = bundleOf(
                "screen" to screen.name,
                "action" to action,
                "content" to content
            )
            RemoteLogIntentService.logMarkIndicators(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logMessengerEntryPoint(context: Context, screen: MetricsScreen, actionName: String, content: String) {
        try {
            val extra = bundleOf(
                "screen" to screen.name,
                "actionName" to actionName,
                "content" to content
            )
            RemoteLogIntentService.logMessengerEntryPoint(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logFeedInteraction(
        context: Context,
        screen: MetricsScreen,
        action: String,
        eventType: String,
        content: String,
        date: String?,
        size: Int,
        place: Int,
        cardPlace: String
    ) {
        try {
            // The feed keys are snake_case with a feed_event_ prefix. size and place are stored as
            // ints, and a null date is stored as a null entry.
            val extra = bundleOf(
                "screen" to screen.name,
                "action" to action,
                "feed_event_type" to eventType,
                "feed_event_date" to date,
                "feed_event_size" to size,
                "feed_event_place" to place,
                "feed_event_content" to content,
                "feed_event_card_place" to cardPlace
            )
            RemoteLogIntentService.logFeedInteraction(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logRatingInLine(context: Context, screen: MetricsScreen, classRating: String?, subjectList: ArrayList<String>?) {
        try {
            // classRating may be null and is then stored as a null entry. A non-null subjectList
            // is an ArrayList, which bundleOf stores as a Serializable value, not as a string
            // array list.
            val extra = bundleOf(
                "screen" to screen.name,
                "classRating" to classRating,
                "subjectRating" to subjectList
            )
            RemoteLogIntentService.logRatingInLine(context, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
