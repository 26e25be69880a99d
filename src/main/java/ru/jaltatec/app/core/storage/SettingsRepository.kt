package ru.jaltatec.app.core.storage

import android.os.Build
import androidx.annotation.RequiresApi
import java.text.ParseException
import java.util.Date
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.chat.main.Storage

/**
 * Persistent app settings, built on Storage.
 */
interface SettingsRepository : Storage {
    /**
     * The getter throws ParseException when the stored date cannot be parsed.
     */
    @Throws(ParseException::class)
    fun getAuthTokenExpireDate(): Date?
    fun setLoginData(loginData: LoginResponse.Credentials, login: String): Boolean?
    val refreshToken: String
    fun removeUser(): Boolean?

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getLastWeekApplicationLaunchCount(): Int?
    fun setLaunchDate(date: Long): Unit?
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getLastLaunchDate(): Long?

    fun setLastWeekApplicationLaunchCount(count: Int)
    val lastAccount: String
    fun getMainRatingSetting(): Boolean
    fun setPostInvitationShown(enabled: Boolean): Unit?
    fun getPostInvitationShown(): Boolean
    fun setMainRatingSetting(enabled: Boolean): Unit?
    fun lastSelectedPerson(): ContextPerson?
    fun setSubscriptionInfo(subscriptionInfo: String)
    /**
     * Nullable result; callers must handle no stored or readable info.
     */
    fun getSubscriptionInfo(): SubscriptionInfoResponse?
    fun clearOnBoarding()
    fun updateToken(token: String)
    fun getUserContext(): UserContextResponse?
    fun storeUserContext(userContext: UserContextResponse)
    fun removeUserContext()
    val shownGroupChatBannersIds: List<String>
    fun setGroupChatBannerShown(bannerId: String)
    fun hasOnlyOnlySelectedPerson():Boolean
    fun removeLastSelectedPerson()

    var defaultNightMode: Int?

    fun getBannerShownCount(bannerId:String): Int
    /**
     * Counts are kept per bannerId and read back with getBannerShownCount.
     */
    fun incBannerShownCount(bannerId:String)
    fun getFullScreenBannerImagePreloaded(url:String): Boolean
    fun setFullScreenBannerImagePreloaded(url:String)

    /**
     * backendPaymentState is read by SubscriptionStateProvider.init and updates.
     */
    fun getSelectedPerson(): ContextPerson?
    fun setSelectedPerson(person: ContextPerson)
    fun getBackendPaymentState(): Boolean
    fun setBackendPaymentState(backendPaymentState: Boolean)
    /**
     * storePaymentState is written after each purchase query: true if any subscription purchase
     * was returned.
     */
    fun getStorePaymentState(): Boolean
    fun setStorePaymentState(storePaymentState: Boolean)
    var sellingPushShownOn: Int
    var appLaunchCount: Int
}
