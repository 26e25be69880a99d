/*
 * Turns Firebase Cloud Messaging data messages into local notifications, and sends new
 * registration tokens to the server through DnevnikApi. onCreate injects the dependencies and
 * loads the stored account, and token uploads rely on both. For each message, onMessageReceived
 * makes sure the "dnevnik" channel exists on Android O and later. It then maps the category to a
 * navigation destination, wraps that in a deep-link PendingIntent, and posts a notification whose
 * id comes from the "key" field. A "TestPush" category also sends a broadcast.
 */
package ru.jaltatec.app.core.fcm

import android.accounts.Account
import android.accounts.AccountManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.AccountUtils
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.general.DnevnikApp

class MessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var api: DnevnikApi

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Null when no account is stored, and token uploads are skipped in that case.
     */
    var account: Account? = null

    var compositeDisposable = CompositeDisposable()

    enum class PushType {
        SchoolNotification,
        NewMark,
        NewAverageStatus,
        NewChatMessage,
        TestPush
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must run before getStoredAccount, because settingsRepository is lateinit and
        // reading it earlier throws.
        DnevnikApp.appComponent.inject(this)
        account = AccountUtils.getStoredAccount(this, settingsRepository)
    }

    override fun onNewToken(deviceToken: String) {
        sendDeviceTokenToServer(deviceToken)
    }

    private fun sendDeviceTokenToServer(deviceToken: String) {
        // The token is sent only when a non-zero user id is stored and onCreate found an account.
        // Otherwise it is dropped and not retried here. The request runs on the io scheduler, and
        // any error is only printed.
        if (settingsRepository.userId != 0.toLong() && account != null) {
            api.sendDeviceToken(deviceToken)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // on complete
                }, {
                    handleError(it)
                })
        }

    }

    private fun handleError(it: Throwable) {
        it.printStackTrace()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getNotificationChannels()
                val notificationManager =
                    this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // The channel must exist before notify, since the builder below posts to the
                // "dnevnik" channel id.
                createNotificationChannel(notificationManager, "dnevnik")
            }

            val category =
                remoteMessage.data["category"] as String? ?: ""

            val destination = mapDestination(category)

            val pendingIntent = createPendingIntent(destination)

            // The comparison ignores case, so "testpush" also broadcasts, with the received casing
            // used as the action. A notification is still posted afterwards.
            if (category.equals("TestPush", true)) {
                submitTestPush(category)
            }

            // This is the notification id. For example, "key" = "17" posts with id 17. A missing
            // or non-numeric key leaves 0, so all such messages share id 0 and each one replaces
            // the previous one.
            var key: Int = 0
            val keyStr = if (remoteMessage.data.containsKey(KEY_EXTRA)) {
                remoteMessage.data[KEY_EXTRA] ?: ""
            } else ""
            try {
                key = keyStr.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Title and body come straight from the data map, so an absent field gives null text.
            val builder = NotificationCompat.Builder(this, "dnevnik")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(remoteMessage.data[TITLE_EXTRA])
                .setContentText(remoteMessage.data[BODY_EXTRA])
                .setStyle(NotificationCompat.BigTextStyle().bigText(remoteMessage.data[BODY_EXTRA]))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setColor(-0xfe8b4d)

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(key, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun submitTestPush(category: String) {
        // An implicit broadcast with no target component, carrying only the action.
        val intent = Intent()
            .apply {
                this.action = category
            }
        sendBroadcast(intent)
    }

    private fun createPendingIntent(destination: Int): PendingIntent? {
        return NavDeepLinkBuilder(this)
            .setGraph(R.navigation.main_navigation_graph)
            .setDestination(destination)
            .createPendingIntent()
    }

    private fun mapDestination(messageCategory: String): Int {
        val pushType = messageCategory
        // Matches enum names exactly and with case. "NewAverageStatus" opens gradesTabsFragment
        // and "NewChatMessage" opens chatsFragment. Every other value, including "NewMark" or an
        // empty category, opens feedFragment.
        return when (pushType) {
            PushType.NewAverageStatus.name -> {
                R.id.gradesTabsFragment
            }
            PushType.NewChatMessage.name -> {
                R.id.chatsFragment
            }
            else -> {
                R.id.feedFragment
            }
        }
    }

    private fun createNotificationChannel(
        notificationManager: NotificationManager,
        channelId: String
    ) {
        // An existing channel is left untouched, so this method never updates its name, color or
        // vibration.
        if (!notificationChannelExists(channelId)) {
            val channelName = getString(R.string.channel_name)
            val channelDescription = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            notificationChannel.run {
                description = channelDescription
                lightColor = Color.BLUE
                // A 300 ms delay, then 400 ms of vibration.
                vibrationPattern = longArrayOf(300, 400)
                enableLights(true)
                enableVibration(true)
            }

            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    private fun notificationChannelExists(channelId: String): Boolean {
        val notificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channel = notificationManager.getNotificationChannel(channelId)
        return channel != null
    }

    private fun getNotificationChannels() {
        val notificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the disposable container when the service is torn down.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    companion object {
        const val TITLE_EXTRA = "title"
        const val BODY_EXTRA = "body"
        const val CATEGORY_EXTRA = "category"
        const val KEY_EXTRA = "key"
    }
}
