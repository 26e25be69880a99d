/*
 * Every log function is a thin wrapper over start, which tags an intent with an action and the
 * caller's bundle and hands it to startService. onHandleIntent reads the pair back and refreshes
 * the user id. It then looks the action up in EVENT_NAMES and logs that event with the bundle
 * converted by toEventParams, cutting text to MAX_PARAM_LENGTH. The two injected fields are shared
 * by all intents and filled once in onCreate.
 */
package ru.jaltatec.app.core

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.general.DnevnikApp

/**
 * Intent actions that start sets and onHandleIntent reads back; every one except
 * ACTION_USER_PROPERTIES has an entry in EVENT_NAMES, and an action without one is dropped there.
 */
private const val ACTION_SCREEN: String = "ru.jaltatec.app.core.action.SCREEN"
private const val ACTION_WEEK_VIEW_SCREEN: String = "ru.jaltatec.app.core.action.WEEK_VIEW_SCREEN"
private const val ACTION_RATING_SCREEN: String = "ru.jaltatec.app.core.action.ACTION_RATING_SCREEN"
private const val ACTION_RATING_SUBJECT: String = "ru.jaltatec.app.core.action.ACTION_RATING_SUBJECT"
private const val ACTION_RATING_IN_LINE: String = "ru.jaltatec.app.core.action.ACTION_RATING_IN_LINE"
private const val ACTION_RATING_WIDGET: String = "ru.jaltatec.app.core.action.ACTION_RATING_WIDGET"
private const val ACTION_BEST_PUBLIC: String = "ru.jaltatec.app.core.action.BEST_PUBLIC"
private const val ACTION_CHATS: String = "ru.jaltatec.app.core.action.CHATS"
private const val ACTION_CONTROL: String = "ru.jaltatec.app.core.action.CONTROL"
private const val ACTION_CHAT: String = "ru.jaltatec.app.core.action.CHAT"
private const val ACTION_BLOCK_SCREEN: String = "ru.jaltatec.app.core.action.BLOCK_SCREEN"
private const val ACTION_USER_PROPERTIES: String = "ru.jaltatec.app.core.action.PROPERTIES"
private const val ACTION_ON_BOARDING_SCREEN: String = "ru.jaltatec.app.core.action.ON_BOARDING_SCREEN"
private const val ACTION_MARK_INDICATORS: String = "ru.jaltatec.app.core.action.ACTION_MARK_INDICATORS"
private const val ACTION_FEED_SCREEN: String = "ru.jaltatec.app.core.action.ACTION_FEED_SCREEN"
private const val ACTION_FEED_INTERACTION: String = "ru.jaltatec.app.core.action.ACTION_FEED_INTERACTION"
private const val ACTION_BANNER_VIEW: String = "ru.jaltatec.app.core.action.ACTION_BANNER_VIEW"
private const val ACTION_BANNER_CLICK: String = "ru.jaltatec.app.core.action.ACTION_BANNER_CLICK"
private const val ACTION_FULL_SCREEN_BANNER: String = "ru.jaltatec.app.core.action.ACTION_FULL_SCREEN_BANNER"
private const val ACTION_MESSENGER_ENTRY_POINT = "ru.jaltatec.app.core.action.ACTION_MESSENGER_ENTRY_POINT"
private const val ACTION_POST_REACTIONS = "ru.jaltatec.app.core.action.POST_REACTIONS"
private const val ACTION_PUBLIC_AUTOSUBSCRIBE = "ru.jaltatec.app.core.action.PUBLIC_AUTOSUBSCRIBE"
private const val ACTION_PURCHASE = "ru.jaltatec.app.core.action.ACTION_PURCHASE"
private const val ACTION_SCROLL = "ru.jaltatec.app.core.action.ACTION_SCROLL"

/**
 * Sends the analytics events that Log collects to Firebase Analytics, one at a time on its worker
 * thread. Each start carries one event: the action says which, the bundle its parameters. The
 * user-properties action sets each bundle entry as a user property instead of logging an event.
 * Every event is sent under the signed-in user's id (none while no one is signed in).
 */
class RemoteLogIntentService : IntentService(SERVICE_NAME) {

    /**
     * Set by the app component in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Supplies the user id sent with each event.
     */
    @Inject
    lateinit var settingsRepository: SettingsRepository

    override fun onCreate() {
        super.onCreate()
        // Runs before IntentService hands over the first intent, so both fields are set whenever
        // onHandleIntent reads them.
        DnevnikApp.appComponent.inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or one without an action logs nothing.
        val action = intent?.action ?: return
        // A missing bundle is treated as empty, so the event is still logged, just with no
        // parameters.
        val extra = intent.getBundleExtra(EXTRA_PARAMS) ?: Bundle()
        // Set on every intent, so a sign-out or a switch of user shows up from the next event on:
        // an id of 42 is sent as "42", while null, 0 or a negative id is sent as null.
        firebaseAnalytics.setUserId(settingsRepository.userId?.takeIf { it > 0 }?.toString())
        if (action == ACTION_USER_PROPERTIES) {
            for (key in extra.keySet()) {
                // Each entry becomes one property: a value of listOf(3, 7) is written as "3,7",
                // text longer than 36 characters is cut to its first 36, and a null value passes
                // null to setUserProperty.
                firebaseAnalytics.setUserProperty(key, extra.get(key)?.let(::valueText)?.take(MAX_PROPERTY_LENGTH))
            }
            // Returning here keeps the properties bundle from also being logged as an event.
            return
        }
        // Unknown actions are dropped.
        val eventName = EVENT_NAMES[action] ?: return
        // For example, ACTION_SCROLL is logged as the event "scroll" with the converted
        // parameters.
        firebaseAnalytics.logEvent(eventName, toEventParams(extra))
    }

    companion object {

        /**
         * Name passed to IntentService, which uses it for its worker thread.
         */
        private const val SERVICE_NAME = "RemoteLogIntentService"
        /**
         * Key under which start stores the caller's bundle and onHandleIntent reads it.
         */
        private const val EXTRA_PARAMS = "ru.jaltatec.app.core.extra.PARAMS"
        /**
         * Longest text kept for an event parameter; longer text is cut, not dropped.
         */
        private const val MAX_PARAM_LENGTH = 100
        /**
         * Longest text kept for a user property value.
         */
        private const val MAX_PROPERTY_LENGTH = 36

        /**
         * Firebase event name of each action.
         */
        private val EVENT_NAMES = mapOf(
            ACTION_SCREEN to "screen",
            ACTION_WEEK_VIEW_SCREEN to "week_view_screen",
            ACTION_RATING_SCREEN to "rating_screen",
            ACTION_RATING_SUBJECT to "rating_subject",
            ACTION_RATING_IN_LINE to "rating_in_line",
            ACTION_RATING_WIDGET to "rating_widget",
            ACTION_BEST_PUBLIC to "best_public",
            ACTION_CHATS to "chats",
            ACTION_CONTROL to "control",
            ACTION_CHAT to "chat",
            ACTION_BLOCK_SCREEN to "block_screen",
            ACTION_ON_BOARDING_SCREEN to "on_boarding_screen",
            ACTION_MARK_INDICATORS to "mark_indicators",
            ACTION_FEED_SCREEN to "feed_screen",
            ACTION_FEED_INTERACTION to "feed_interaction",
            ACTION_BANNER_VIEW to "banner_view",
            ACTION_BANNER_CLICK to "banner_click",
            ACTION_FULL_SCREEN_BANNER to "full_screen_banner",
            ACTION_MESSENGER_ENTRY_POINT to "messenger_entry_point",
            ACTION_POST_REACTIONS to "post_reactions",
            ACTION_PUBLIC_AUTOSUBSCRIBE to "public_autosubscribe",
            ACTION_PURCHASE to "purchase",
            ACTION_SCROLL to "scroll"
        )

        /**
         * Firebase takes text, whole and decimal numbers: Int and Long go as Long, Float and Double
         * as Double, anything else (lists too) as its text, cut to the length Firebase keeps. Null
         * entries are left out.
         */
        internal fun toEventParams(extra: Bundle): Bundle {
            val params = Bundle()
            for (key in extra.keySet()) {
                // Only the value's type matters here: 5 as Int becomes 5L and 2.5f becomes 2.5,
                // while a Boolean true or a Short goes to the else branch and is sent as the text
                // "true" or its digits.
                when (val value = extra.get(key)) {
                    null -> Unit
                    is Int -> params.putLong(key, value.toLong())
                    is Long -> params.putLong(key, value)
                    is Float -> params.putDouble(key, value.toDouble())
                    is Double -> params.putDouble(key, value)
                    else -> params.putString(key, valueText(value).take(MAX_PARAM_LENGTH))
                }
            }
            return params
        }

        /**
         * Collections are joined with commas and no spaces, so listOf("a", "b") gives "a,b"; every
         * other value uses its own toString.
         */
        private fun valueText(value: Any): String =
            if (value is Collection<*>) value.joinToString(",") else value.toString()

        /**
         * Each call queues one intent; IntentService handles the queue in order and stops itself
         * once it is empty, so nothing here stops it.
         */
        private fun start(context: Context, action: String, extra: Bundle) {
            val intent = Intent(context, RemoteLogIntentService::class.java).apply {
                this.action = action
                // The bundle travels with the intent through startService, so its values must be
                // ones an Intent extra can hold.
                putExtra(EXTRA_PARAMS, extra)
            }
            context.startService(intent)
        }

        @JvmStatic
        fun logScreen(context: Context, extra: Bundle) = start(context, ACTION_SCREEN, extra)

        @JvmStatic
        fun logWeekViewScreen(context: Context, extra: Bundle) = start(context, ACTION_WEEK_VIEW_SCREEN, extra)

        @JvmStatic
        fun logRatingScreen(context: Context, extra: Bundle) = start(context, ACTION_RATING_SCREEN, extra)

        @JvmStatic
        fun logRatingSubject(context: Context, extra: Bundle) = start(context, ACTION_RATING_SUBJECT, extra)

        @JvmStatic
        fun logRatingInLine(context: Context, extra: Bundle) = start(context, ACTION_RATING_IN_LINE, extra)

        @JvmStatic
        fun logRatingWidget(context: Context, extra: Bundle) = start(context, ACTION_RATING_WIDGET, extra)

        /**
         * The invitation to join a public club shown in a post.
         */
        @JvmStatic
        fun logPostInvitation(context: Context, extra: Bundle) = start(context, ACTION_BEST_PUBLIC, extra)

        @JvmStatic
        fun logChats(context: Context, extra: Bundle) = start(context, ACTION_CHATS, extra)

        /**
         * Logged under the event name "control", not "action".
         */
        @JvmStatic
        fun logAction(context: Context, extra: Bundle) = start(context, ACTION_CONTROL, extra)

        @JvmStatic
        fun logChat(context: Context, extra: Bundle) = start(context, ACTION_CHAT, extra)

        @JvmStatic
        fun logBlockScreen(context: Context, extra: Bundle) = start(context, ACTION_BLOCK_SCREEN, extra)

        /**
         * Sets the bundle's entries as user properties; no event is logged for this call.
         */
        @JvmStatic
        fun logUserProperties(context: Context, extra: Bundle) = start(context, ACTION_USER_PROPERTIES, extra)

        @JvmStatic
        fun logOnBoardingScreen(context: Context, extra: Bundle) = start(context, ACTION_ON_BOARDING_SCREEN, extra)

        @JvmStatic
        fun logMarkIndicators(context: Context, extra: Bundle) = start(context, ACTION_MARK_INDICATORS, extra)

        @JvmStatic
        fun logFeedScreen(context: Context, extra: Bundle) = start(context, ACTION_FEED_SCREEN, extra)

        @JvmStatic
        fun logFeedInteraction(context: Context, extra: Bundle) = start(context, ACTION_FEED_INTERACTION, extra)

        @JvmStatic
        fun logBannerView(context: Context, extra: Bundle) = start(context, ACTION_BANNER_VIEW, extra)

        @JvmStatic
        fun logBannerClick(context: Context, extra: Bundle) = start(context, ACTION_BANNER_CLICK, extra)

        @JvmStatic
        fun logFullScreenBannerAction(context: Context, extra: Bundle) = start(context, ACTION_FULL_SCREEN_BANNER, extra)

        @JvmStatic
        fun logMessengerEntryPoint(context: Context, extra: Bundle) = start(context, ACTION_MESSENGER_ENTRY_POINT, extra)

        /**
         * Logged as "post_reactions".
         */
        @JvmStatic
        fun logLike(context: Context, extra: Bundle) = start(context, ACTION_POST_REACTIONS, extra)

        /**
         * The invitation to subscribe to a public club's topic automatically.
         */
        @JvmStatic
        fun logTopicInvitation(context: Context, extra: Bundle) = start(context, ACTION_PUBLIC_AUTOSUBSCRIBE, extra)

        @JvmStatic
        fun logPurchase(context: Context, extra: Bundle) = start(context, ACTION_PURCHASE, extra)

        /**
         * Logged as "scroll"; like every other event action here, its bundle goes through
         * toEventParams first.
         */
        @JvmStatic
        fun logScroll(context: Context, extra: Bundle) = start(context, ACTION_SCROLL, extra)
    }
}
