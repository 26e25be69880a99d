/*
 * Implements CheckPushRepository by handing each call to DnevnikApi and returning its stream as
 * is, with no threading, caching or error handling added. Only sendTestPushNotification and
 * setPushSetting build request bodies first.
 */
package ru.jaltatec.app.ui.main.sections.profile.push_check

import io.reactivex.Completable
import io.reactivex.Single
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.requests.SendTestNotificationRequest
import ru.jaltatec.app.core.networking.requests.SetPushSettingRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.PushSettingChangeResponse
import ru.jaltatec.app.core.networking.responses.PushSettingsResponse

class CheckPushRepositoryImpl(
    val api: DnevnikApi
) : CheckPushRepository {

    override fun sendTestPushNotification(personId: Long, deviceToken: String): Single<BaseResponse> {
        // The device token is sent as the request's deviceToken, and personId is passed to the API
        // separately.
        val request = SendTestNotificationRequest(deviceToken = deviceToken)
        return api.sendTestNotification(personId = personId, request = request)
    }

    override fun sendDeviceToken(deviceToken: String): Completable {
        // The token goes to the API as a plain argument with no request wrapper.
        return api.sendDeviceToken(deviceToken = deviceToken)
    }

    override fun getPushSettings(userId: Long): Single<PushSettingsResponse> {
        return api.getPushSettings(userId)
    }

    override fun setPushSetting(userId: Long, pushType: String, isEnabled: Boolean): Single<PushSettingChangeResponse> {
        // The arguments are positional, pushType then isEnabled, and must match the order of
        // SetPushSettingRequest's constructor.
        val request = SetPushSettingRequest(pushType, isEnabled)
        return api.setPushSetting(userId, request)
    }
}
