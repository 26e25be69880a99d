/*
 * Keeps the signed-in session, the cached user context and assorted UI flags in one
 * SharedPreferences instance behind the SettingsRepository interface. Whole objects are stored as
 * Gson JSON strings, per-banner counters as JSON entries inside a string set, trusted hosts as one
 * comma-joined string, and subscription info as Base64 text. Most accesses go through the nullable
 * preferences reference, so with no preferences most getters fall back to defaults and setters do
 * nothing. The token expiry written by setLoginData is read back by getAuthTokenExpireDate, and
 * both rely on the same date pattern.
 */
package ru.jaltatec.app.core.storage

import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.Gson
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse

class StorageImpl(
    private var sharedPreferences: SharedPreferences? = null
) : SettingsRepository {

    companion object {
        /**
         * Used for both writing and parsing the token expiry, so changing it makes already stored
         * dates fail to parse.
         */
        private const val DATE_FORMAT = "dd-MM-yyyy HH:mm:ss"
        private const val KEY_NIGHT_MODE = "nigh_mode"
        private const val KEY_USER_ID = "userId"
        private const val KEY_ACCESS_TOKEN = "accessToken"
        private const val KEY_REFRESH_TOKEN = "refreshToken"
        private const val KEY_TOKEN_EXPIRE_DATE = "token_expire_date"
        private const val KEY_CURRENT_PERSON = "currentPerson"
        private const val KEY_STORE_PAYMENT_ENABLED = "store_payment_enabled"
        private const val KEY_BACKEND_PAYMENT_ENABLED = "backend_payment_enabled"
        private const val KEY_SHOW_MAIN_RATING = "show_main_rating"
        private const val KEY_USER_CONTEXT = "userContext"
        private const val KEY_SHOW_POST_INVITATION = "show_post_invitation"
        private const val KEY_TRUSTED_HOSTS = "trusted_hosts"
        private const val KEY_LAUNCH_COUNT = "launch_count"
        private const val KEY_LAST_LAUNCH = "last_launch"
        private const val KEY_FEED_BANNER_SHOWN = "banner_shown_info"
        private const val KEY_FULL_SCREEN_BANNER_URLS = "full_screen_banner_urls"
        private const val KEY_GROUP_CHAT_BANNERS_SHOWN = "group_chat_banners_shown"
        private const val KEY_APP_LAUNCH_COUNT = "app_launch_count"
        private const val KEY_SELLING_PUSH_SHOWN_ON = "selling_push_shown_on"
        private const val KEY_ON_BOARDING_SHOWN = "on_boarding_shown"
        private const val KEY_SUBSCRIPTION_INFO = "subscription_info"
    }

    override val accessToken: String
        get() {
            // A missing token comes back as a single space rather than an empty string, so callers
            // that check isEmpty will not see it as absent.
            return sharedPreferences?.getString(KEY_ACCESS_TOKEN, " ") ?: " "
        }
    override val refreshToken: String
        get() {
            return sharedPreferences?.getString(KEY_REFRESH_TOKEN, " ") ?: " "
        }

    override val userId: Long
        get() {
            return sharedPreferences?.getLong(KEY_USER_ID, 0L) ?: 0L
        }

    override val lastAccount: String
        get() {
            val lastAccount = sharedPreferences!!.getString("current_account", "")!!
            return when {
                lastAccount.isNotEmpty() -> lastAccount
                else -> ""
            }
        }

    override var defaultNightMode: Int?
        get() {
            // Returns -1 when nothing has been stored yet, and null only when there are no
            // preferences.
            return sharedPreferences?.getInt(KEY_NIGHT_MODE, -1)
        }
        set(value) {
            // A null value is ignored, so the stored mode can't be cleared through this setter.
            if (value == null) {
                return
            }
            sharedPreferences?.edit()?.putInt(KEY_NIGHT_MODE, value)?.apply()
        }

    /**
     * Writes all credentials in one editor and commits synchronously. The result is the commit's
     * success flag, or null without preferences. loginData.userId must be non-null or this throws
     * before anything is written.
     */
    override fun setLoginData(loginData: LoginResponse.Credentials, login: String): Boolean? {
        val editor = sharedPreferences?.edit()
            ?.putString(KEY_ACCESS_TOKEN, loginData.accessToken)
            ?.putString("current_account", login)
            ?.putString(KEY_REFRESH_TOKEN, loginData.refreshToken)
            ?.putLong(KEY_USER_ID, loginData.userId!!)
        // The expiry is optional. When present it is written as text in DATE_FORMAT with the
        // default locale, and a formatting failure only skips this key, so the other credentials
        // are still committed.
        loginData.expiresDate?.let {
            try {
                val currentDate = SimpleDateFormat(
                    DATE_FORMAT,
                    Locale.getDefault()
                ).format(it)
                editor?.putString(KEY_TOKEN_EXPIRE_DATE, currentDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return editor?.commit()
    }

    /**
     * Overwrites the access token through invalidateToken's own commit, then removes the account,
     * refresh token and user id in a second commit. Only the second commit's result is returned,
     * and the access token key stays present.
     */
    override fun removeUser(): Boolean? {
        invalidateToken()
        return sharedPreferences?.edit()?.remove("current_account")
            ?.remove(KEY_REFRESH_TOKEN)?.remove(KEY_USER_ID)?.commit()
    }

    override fun updateToken(token: String) {
        sharedPreferences?.edit()?.putString(KEY_ACCESS_TOKEN, token)?.apply()
    }

    override fun setSelectedPerson(person: ContextPerson) {
        // Stored as JSON so getSelectedPerson can rebuild the whole object with Gson.
        val personGson = Gson().toJson(person)
        sharedPreferences?.edit()?.putString(KEY_CURRENT_PERSON, personGson)?.apply()
    }

    override fun getSelectedPerson(): ContextPerson? {
        val json = sharedPreferences?.getString(KEY_CURRENT_PERSON, "")
        // Both a missing key and missing preferences end here, so null means no person was
        // selected.
        if (json.isNullOrEmpty()) return null
        return Gson().fromJson(json, ContextPerson::class.java)
    }

    override fun storeUserContext(userContext: UserContextResponse) {
        val userContextGson = Gson().toJson(userContext)
        sharedPreferences?.edit()?.putString(KEY_USER_CONTEXT, userContextGson)?.apply()
    }

    override fun removeUserContext() {
        sharedPreferences?.edit()?.remove(KEY_USER_CONTEXT)?.apply()
    }

    override fun getUserContext(): UserContextResponse {
        // When nothing is stored, "{}" is parsed instead, which yields a context object with every
        // field left unset rather than null.
        val contextJson = sharedPreferences?.getString(KEY_USER_CONTEXT, "{}")
        return Gson().fromJson(contextJson, UserContextResponse::class.java)
    }

    override fun removeLastSelectedPerson() {
        sharedPreferences?.edit()?.remove(KEY_CURRENT_PERSON)?.apply()
    }

    // Overwrites the stored access token with a placeholder value
    private fun invalidateToken(): Boolean? {
        return sharedPreferences?.edit()?.putString(KEY_ACCESS_TOKEN, "123")?.commit()
    }

    override fun setBackendPaymentState(backendPaymentState: Boolean) {
        // Unlike most setters this commits synchronously, though the success flag is discarded.
        sharedPreferences?.edit()?.putBoolean(KEY_BACKEND_PAYMENT_ENABLED, backendPaymentState)
            ?.commit()
    }

    override fun getBackendPaymentState(): Boolean {
        return sharedPreferences?.getBoolean(KEY_BACKEND_PAYMENT_ENABLED, false) ?: false
    }

    override fun setStorePaymentState(storePaymentState: Boolean) {
        sharedPreferences?.edit()?.putBoolean(KEY_STORE_PAYMENT_ENABLED, storePaymentState)
            ?.commit()
    }

    override fun getStorePaymentState(): Boolean {
        return sharedPreferences?.getBoolean(KEY_STORE_PAYMENT_ENABLED, false) ?: false
    }

    override fun getMainRatingSetting(): Boolean {
        // The stored default is true, but without preferences the result is false.
        return sharedPreferences?.getBoolean(KEY_SHOW_MAIN_RATING, true) ?: false
    }

    override fun setMainRatingSetting(enabled: Boolean) =
        sharedPreferences?.edit()?.putBoolean(KEY_SHOW_MAIN_RATING, enabled)?.apply()

    override fun getPostInvitationShown(): Boolean {
        return sharedPreferences?.getBoolean(KEY_SHOW_POST_INVITATION, true) ?: false
    }

    override fun setPostInvitationShown(enabled: Boolean) =
        sharedPreferences?.edit()?.putBoolean(KEY_SHOW_POST_INVITATION, enabled)?.apply()

    /**
     * Reads the string written by storeTrustedHosts, splitting on the same ", " separator. The two
     * built-in hosts are used only when the key has no value.
     */
    override val trustedHosts: List<String> get() {
        val str = sharedPreferences?.getString(KEY_TRUSTED_HOSTS, null)
        val list = str?.split(", ")
            ?: listOf("cs.schoolportal.example", "attachments.schoolportal.example")
        // Example: storing an empty list saves "", which splits to [""] and is filtered to an
        // empty list, so the defaults do not come back.
        return list.filter { it.isNotBlank() }
    }

    override fun storeTrustedHosts(attachmentHosts: List<String>?) {
        // Example: ["a.example", " ", "b.example"] is saved as "a.example, b.example" and read
        // back as two hosts. A null list stores null.
        val str = attachmentHosts?.filter { it.isNotBlank() }?.joinToString(", ")
        sharedPreferences?.edit()?.putString(KEY_TRUSTED_HOSTS, str)?.apply()
    }

    /**
     * Uses a separate key from appLaunchCount, so the two counters never affect each other.
     */
    override fun getLastWeekApplicationLaunchCount(): Int? {
        return sharedPreferences?.getInt(KEY_LAUNCH_COUNT, 0)
    }

    override fun setLastWeekApplicationLaunchCount(count: Int) {
        sharedPreferences?.edit()?.putInt(KEY_LAUNCH_COUNT, count)?.apply()
    }

    override fun setLaunchDate(date: Long): Unit? {
        return sharedPreferences?.edit()?.putLong(KEY_LAST_LAUNCH, date)?.apply()
    }

    override fun getLastLaunchDate(): Long? {
        return sharedPreferences?.getLong(KEY_LAST_LAUNCH, 0)
    }

    /**
     * True only when the context has exactly one person and that person's userId matches the
     * stored selection's userId.
     */
    override fun hasOnlyOnlySelectedPerson(): Boolean {
        val context = getUserContext()
        if (context.contextPersons?.size == 1) {
            if (context.contextPersons.first().userId == getSelectedPerson()?.userId) return true
        }
        return false
    }

    /**
     * Prefers the stored selection if the context still contains an equal person. Otherwise it
     * takes the first person that has a reporting period, or null if none does.
     */
    override fun lastSelectedPerson(): ContextPerson? {
        val userContext = getUserContext()
        if (!userContext.hasContextPersons()) return null
        val selectedPerson = getSelectedPerson()
        return userContext.contextPersons?.find { it == selectedPerson } ?:
                userContext.contextPersons?.find { it.hasReportingPeriod() }
    }

    override fun incBannerShownCount(bannerId: String) {
        // Works on a copy of the stored set, so the edited set is written back as a new value.
        val set = (sharedPreferences
            ?.getStringSet(KEY_FEED_BANNER_SHOWN, mutableSetOf())
            ?: mutableSetOf()).toMutableSet()

        // Each entry is one BannerShown serialized as JSON. The matching entry is replaced by a
        // new JSON string with the count raised by one.
        set.forEach {
            val shown = Gson().fromJson(it, BannerShown::class.java)
            if (shown.bannerId == bannerId) {
                set.remove(it)
                shown.shownCount++
                set.add(Gson().toJson(shown))
                sharedPreferences
                    ?.edit()
                    ?.putStringSet(KEY_FEED_BANNER_SHOWN, set)
                    ?.apply()
                // Returning right after changing the set means its iterator is never advanced
                // again, which avoids a ConcurrentModificationException.
                return
            }
        }
        // A banner seen for the first time gets an entry with count 1.
        set.add(Gson().toJson(BannerShown(bannerId, 1)))
        sharedPreferences
            ?.edit()
            ?.putStringSet(KEY_FEED_BANNER_SHOWN, set)
            ?.apply()
    }

    /**
     * Scans the entries linearly and parses each one. Example: stored entries for ids "a" (3) and
     * "b" (1) give 3 for "a" and 0 for an unknown id.
     */
    override fun getBannerShownCount(bannerId: String): Int {
        (sharedPreferences
            ?.getStringSet(KEY_FEED_BANNER_SHOWN, mutableSetOf())
            ?: mutableSetOf())
            .forEach {
                val shown = Gson().fromJson(it, BannerShown::class.java)
                if (shown.bannerId == bannerId) {
                    return shown.shownCount
                }
            }
        return 0
    }

    override fun getFullScreenBannerImagePreloaded(url: String): Boolean {
       // Exact string match on the URL, so the same image under a different URL counts as not
       // preloaded.
       return sharedPreferences
            ?.getStringSet(KEY_FULL_SCREEN_BANNER_URLS, mutableSetOf())
            ?.contains(url)
           ?: false
    }

    override fun setFullScreenBannerImagePreloaded(url: String) {
        val set = (sharedPreferences
                ?.getStringSet(KEY_FULL_SCREEN_BANNER_URLS, mutableSetOf()) ?: mutableSetOf()).toMutableSet()
        set.add(url)
        sharedPreferences
                ?.edit()
                ?.putStringSet(KEY_FULL_SCREEN_BANNER_URLS, set)
                ?.apply()
    }

    override fun setGroupChatBannerShown(bannerId: String) {
        sharedPreferences
            ?.run {
                val ids = getStringSet(KEY_GROUP_CHAT_BANNERS_SHOWN, setOf()) ?: setOf()
                // Builds a fresh set instead of adding to the set returned by getStringSet.
                // Duplicate ids collapse because the result is a set.
                val newSet = mutableSetOf<String>().apply {
                    addAll(ids)
                    add(bannerId)
                }
                // Commits synchronously, unlike most other setters here.
                edit()?.putStringSet(KEY_GROUP_CHAT_BANNERS_SHOWN, newSet)?.commit()
            }
    }

    override val shownGroupChatBannersIds: List<String> get() {
       // The list comes from a set, so its order is not defined.
       return sharedPreferences?.getStringSet(KEY_GROUP_CHAT_BANNERS_SHOWN, emptySet()).orEmpty().toList()
    }

    override var appLaunchCount: Int
        get() {
            return sharedPreferences?.getInt(KEY_APP_LAUNCH_COUNT, 0) ?: 0
        }
        set(count) {
            sharedPreferences?.edit()?.putInt(KEY_APP_LAUNCH_COUNT, count)?.apply()
        }

    override var sellingPushShownOn: Int
        get() {
            return sharedPreferences?.getInt(KEY_SELLING_PUSH_SHOWN_ON, 0) ?: 0
        }
        set(count) {
            sharedPreferences?.edit()?.putInt(KEY_SELLING_PUSH_SHOWN_ON, count)?.apply()
        }

    override fun clearOnBoarding() {
        val userContext = getUserContext()
        // Skips the write when onboarding is already null. Otherwise it re-stores a copy of the
        // context with only onboarding cleared.
        if (userContext.onboarding != null) {
            storeUserContext(userContext.copy(onboarding = null))
        }
    }

    @Throws(ParseException::class)
    override fun getAuthTokenExpireDate(): Date? {
        // The string is the one setLoginData wrote in DATE_FORMAT. Missing or empty means no
        // expiry is known, and text that doesn't match the pattern throws ParseException.
        val token = sharedPreferences?.getString(KEY_TOKEN_EXPIRE_DATE, "")
        if (token.isNullOrEmpty()) return null
        return SimpleDateFormat(
            DATE_FORMAT,
            Locale.getDefault()
        ).parse(token)
    }

    override fun setSubscriptionInfo(subscriptionInfo: String) {
        // Takes raw text and stores its UTF-8 bytes as Base64. getSubscriptionInfo parses that
        // text as SubscriptionInfoResponse JSON, so callers must pass JSON of that shape.
        val encodedValue = Base64.encodeToString(subscriptionInfo.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
        sharedPreferences?.edit()?.putString(KEY_SUBSCRIPTION_INFO, encodedValue)?.apply()
    }

    override fun getSubscriptionInfo(): SubscriptionInfoResponse? {
        val token = sharedPreferences?.getString(KEY_SUBSCRIPTION_INFO, "")
        if (token.isNullOrEmpty()) return null
        // Decodes with the same Base64.DEFAULT flag used when encoding, then rebuilds the string
        // as UTF-8 before parsing.
        val decodedToken = String(Base64.decode(token, Base64.DEFAULT), StandardCharsets.UTF_8)
        return Gson().fromJson(decodedToken, SubscriptionInfoResponse::class.java)
    }

    /**
     * One feed-banner counter. shownCount is mutable so incBannerShownCount can raise it before
     * re-serializing the entry.
     */
    data class BannerShown(
        val bannerId: String,
        var shownCount: Int
    )
}
