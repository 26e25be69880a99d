/*
 * Runs a push-notification diagnostic screen and edits the user's push settings, sending results
 * to a CheckPushView. Settings are loaded and toggled through CheckPushRepository, with retries
 * driven by RetryManager. The diagnostic is a chain of four checks: Google Play services, the
 * app's notification channel, FCM token registration and a test push. Each check reports
 * InProgress, then Success or Error. When started through checkAllNotificationSettings, the
 * stepByStep flag makes each check's handler start the next one; called on its own, each check
 * runs alone. The test push passes only if handleTestPushReceive is called before a 60-second
 * timer fires.
 */
package ru.jaltatec.app.ui.main.sections.profile.push_check

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.PushSettingChangeResponse
import ru.jaltatec.app.core.networking.responses.PushSettingsResponse
import ru.jaltatec.app.core.storage.SettingsRepository

/**
 * The user id for the settings calls and the person id for the test push come from
 * settingsRepository's user context; applicationContext is used only for the Play services check.
 */
class CheckPushPresenter(
        val repository: CheckPushRepository,
        val retryManager: RetryManager,
        val settingsRepository: SettingsRepository,
        val applicationContext: Context
) : BasePresenter<CheckPushView>() {
    /**
     * True while a full diagnostic run is in progress; each check handler reads it to decide
     * whether to start the next check, and the test-push step clears it once that step ends,
     * whether it passed or failed.
     */
    private var stepByStep: Boolean = false
    /**
     * Timer that marks the test push as failed after 60 seconds; disposing it is how a received
     * push cancels the failure.
     */
    private var testPushGoneDisposable: Disposable? = null

    fun getPushSettings() {
        // Without a signed-in user id nothing is requested and the view is not touched.
        val userId: Long = settingsRepository.getUserContext().info?.userId ?: return

        // Failures are first offered to retryManager.observeRetry; showError runs only when that
        // stream errors. Progress is shown on subscribe and hidden in doFinally, so it also clears
        // on error or disposal.
        compositeDisposable.add(
                repository.getPushSettings(userId)
                        .retryWhen { throwable -> throwable.flatMap { retryManager.observeRetry(it) } }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { view?.displayProgress(true) }
                        .doFinally { view?.displayProgress(false) }
                        .subscribe(
                                { response -> handlePushSettingsResponse(response) },
                                { view?.showError(it) }
                        )
        )
    }

    private fun handlePushSettingsResponse(response: PushSettingsResponse) {
        view?.showSwitchersState(response.settings)
    }

    fun togglePushSetting(name: String, checked: Boolean) {
        // Same guard as getPushSettings: without a user id the toggle is not sent.
        val userId: Long = settingsRepository.getUserContext().info?.userId ?: return

        compositeDisposable.add(
                repository.setPushSetting(userId, name, checked)
                        .retryWhen { throwable -> throwable.flatMap { retryManager.observeRetry(it) } }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { view?.displayProgress(true) }
                        .doFinally { view?.displayProgress(false) }
                        .subscribe(
                                { response -> handleTogglePushSetting(response) },
                                { view?.showError(it) }
                        )
        )
    }

    private fun handleTogglePushSetting(response: PushSettingChangeResponse) {
        response.setting.pushType
    }

    fun checkAllNotificationSettings() {
        // Set before the first check so that its handler continues into checkAppSettings.
        stepByStep = true
        checkGoogleServices()
    }

    fun checkGoogleServices() {
        // With no subscribeOn, the Play services query runs on the calling thread at subscription.
        // The one-second delay paces the visible InProgress state before the result is posted to
        // the main thread. Errors are shown through doOnError, so the subscriber's error callback
        // is empty.
        compositeDisposable.add(
                Single.fromCallable { isGooglePlayServicesAvailable(applicationContext) }
                        .doOnSubscribe { view?.displayGoogleServicesState(CheckPushView.ItemState.InProgress) }
                        .delay(1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { view?.displayGoogleServicesState(CheckPushView.ItemState.Error) }
                        .subscribe(
                                { isAvailable -> handleCheckGoogleServices(isAvailable) },
                                { }
                        )
        )
    }

    private fun handleCheckGoogleServices(isAvailable: Boolean) {
        // The chain continues even when Play services are unavailable; only an error in the Single
        // stops it.
        view?.displayGoogleServicesState(if (isAvailable) CheckPushView.ItemState.Success else CheckPushView.ItemState.Error)
        if (stepByStep) {
            checkAppSettings()
        }
    }

    fun checkAppSettings() {
        // Uses the view's context, so with no attached view this check and the rest of the chain
        // are skipped.
        val context = view?.context ?: return

        compositeDisposable.add(
                Single.fromCallable { notificationChannelEnabled(context, "dnevnik") }
                        .doOnSubscribe { view?.displayAppSettingsState(CheckPushView.ItemState.InProgress) }
                        .delay(1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { view?.displayAppSettingsState(CheckPushView.ItemState.Error) }
                        .subscribe(
                                { isEnabled -> handleCheckAppSettings(isEnabled) },
                                { }
                        )
        )
    }

    private fun handleCheckAppSettings(isEnabled: Boolean) {
        view?.displayAppSettingsState(if (isEnabled) CheckPushView.ItemState.Success else CheckPushView.ItemState.Error)
        if (stepByStep) {
            registerToken()
        }
    }

    fun registerToken() {
        // InProgress is shown at once because the FCM token request is asynchronous and its
        // listener runs later.
        view?.displayRegisterTokenState(CheckPushView.ItemState.InProgress)

        // получаем токен через FCM
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result ?: ""

                // отправляем полученный токен на сервер и устанавливаем нужный статус для таски
                compositeDisposable.add(
                        repository.sendDeviceToken(token)
                                .subscribeOn(Schedulers.io())
                                .retryWhen { throwable -> throwable.flatMap { retryManager.observeRetry(it) } }
                                .delay(1, TimeUnit.SECONDS, Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError { view?.displayRegisterTokenState(CheckPushView.ItemState.Error) }
                                .subscribe(
                                        { handleTokenRegistration() },
                                        { view?.showError(it) }
                                )
                )
            } else {
                view?.displayRegisterTokenState(CheckPushView.ItemState.Error)
                // The message and the Crashlytics report need the view's context; without it only
                // the Error state is shown.
                view?.context?.let { context ->
                    val errorMessage = context.getString(R.string.device_token_receive_error)
                    // The exception's localized message is appended after a colon, so a missing
                    // exception leaves the error text followed only by the separator.
                    view?.showError(Throwable(errorMessage + ":  " + (task.exception?.localizedMessage ?: "")))
                    task.exception?.let {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                }
            }
        }
    }

    /**
     * Reached only after the server accepted the token and the one-second delay elapsed.
     */
    private fun handleTokenRegistration() {
        view?.displayRegisterTokenState(CheckPushView.ItemState.Success)
        if (stepByStep) {
            testNotification()
        }
    }

    fun testNotification() {
        view?.displayTestNotificationState(CheckPushView.ItemState.InProgress)

        // A missing person id is sent as 0L rather than skipping the request.
        val personId: Long = settingsRepository.getUserContext().info?.personId ?: 0L

        // получаем токен устройства через FCM
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val pushToken = task.result ?: ""

                // отправляем тестовое уведомление
                compositeDisposable.add(
                        repository.sendTestPushNotification(personId, pushToken)
                                .subscribeOn(Schedulers.io())
                                .retryWhen { throwable -> throwable.flatMap { retryManager.observeRetry(it) } }
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError { view?.displayTestNotificationState(CheckPushView.ItemState.Error) }
                                .subscribe(
                                        { response -> handleSendTestNotification(response) },
                                        { throwable -> handleTestNotificationError(throwable) }
                                )
                )
            } else {
                view?.displayTestNotificationState(CheckPushView.ItemState.Error)
                // The full run ends here, so the flag is cleared even though no test push was
                // requested.
                stepByStep = false
            }
        }
    }

    private fun handleSendTestNotification(response: BaseResponse) {
        // A response without error only means the server sent the push; success is decided later
        // by handleTestPushReceive.
        if (!response.hasError()) {
            // если тестовый пуш не пришёл за минуту, считаем проверку неудачной
            testPushGoneDisposable?.dispose()
            // Any earlier timer is disposed first so that only one pending failure can fire. For
            // example, a push sent at 0 s and resent at 30 s fails at 90 s, not at 60 s.
            this.testPushGoneDisposable = Single.just(true)
                    .subscribeOn(Schedulers.io())
                    .delay(60L, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                view?.displayTestNotificationState(CheckPushView.ItemState.Error)
                            },
                            {
                                view?.showError(it)
                            }
                    )
            // Also kept in compositeDisposable so it is disposed together with the presenter's
            // other subscriptions.
            compositeDisposable.add(testPushGoneDisposable!!)
        } else {
            // The message comes from a string resource through the view's context; with no view or
            // context the Throwable carries a null message.
            view?.showError(Throwable(view?.context?.getString(R.string.send_notification_err)))
            view?.displayTestNotificationState(CheckPushView.ItemState.Error)
        }
        // Cleared whichever branch ran, since this is the last step of a full run.
        stepByStep = false
    }

    private fun handleTestNotificationError(throwable: Throwable) {
        view?.apply {
            showError(throwable)
            // Shows the underlying error first, then the generic send-failure text.
            showError(Throwable(context?.getString(R.string.send_notification_err)))
            displayTestNotificationState(CheckPushView.ItemState.Error)
        }
        stepByStep = false
    }

    fun handleTestPushReceive() {
        // Cancels the pending 60-second timer so it cannot overwrite the Success state shown next.
        if (testPushGoneDisposable == null || !testPushGoneDisposable!!.isDisposed) {
            testPushGoneDisposable?.dispose()
        }
        // Success is shown whenever a test push arrives, even if the timer has already marked the
        // step as Error.
        view?.displayTestNotificationState(CheckPushView.ItemState.Success)
    }

    private fun notificationChannelEnabled(context: Context, channelId: String): Boolean {
        // Starts from the app-wide notification switch, which is the whole answer below API 26,
        // where channels do not exist.
        var isChannelEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An empty channel id counts as disabled on API 26 and later.
            if (TextUtils.isEmpty(channelId)) {
                return false
            }
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = manager.getNotificationChannel(channelId)
            // A channel that has not been created yet leaves the app-wide result unchanged; an
            // existing channel must also have an importance other than IMPORTANCE_NONE. For
            // example, notifications switched on with the channel set to NONE gives false.
            if (channel != null) {
                isChannelEnabled = (channel.importance != NotificationManager.IMPORTANCE_NONE) && isChannelEnabled
            }
        }

        return isChannelEnabled
    }

    private fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Any status other than SUCCESS, such as an update being required, counts as unavailable.
        return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
