/*
 * Declares the profile's push-notification calls: a test push, a device token upload, and reading
 * and changing per-type push settings for a user, each returned as an RxJava Single or
 * Completable.
 */
package ru.jaltatec.app.ui.main.sections.profile.push_check

import io.reactivex.Completable
import io.reactivex.Single
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.PushSettingChangeResponse
import ru.jaltatec.app.core.networking.responses.PushSettingsResponse

interface CheckPushRepository {

    fun sendTestPushNotification(personId: Long, deviceToken: String): Single<BaseResponse>

    fun sendDeviceToken(deviceToken: String): Completable

    fun getPushSettings(userId: Long): Single<PushSettingsResponse>

    fun setPushSetting(userId: Long, pushType: String, isEnabled: Boolean): Single<PushSettingChangeResponse>
}
