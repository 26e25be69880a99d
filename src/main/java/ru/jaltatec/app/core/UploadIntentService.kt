/*
 * Runs avatar and attachment uploads as a background service. Callers use the companion's static
 * helpers to send an explicit intent, and onHandleIntent reads the action and extras and hands the
 * work to UploadManager with a state listener. When an avatar upload completes, the service
 * fetches the new avatar, retrying through RetryManager, and writes its URL into the stored user
 * context, the selected person and the avatar provider. Attachment states go out on the default
 * EventBus as completion or error events, or as a toast on cancellation. onDestroy stops all
 * upload tasks and disposes any pending avatar reload.
 */
package ru.jaltatec.app.core

import android.accounts.AccountManager
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.widget.Toast

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.UploadManager
import ru.jaltatec.app.core.networking.UploadQueueManager
import ru.jaltatec.app.core.networking.responses.UserAvatarResponse
import ru.jaltatec.app.core.networking.responses.Avatar
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IAvatarChangeProvider
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.daybook.data.AttachmentErrorEvent
import ru.jaltatec.app.ui.main.sections.daybook.data.AttachmentTaskEvent

class UploadIntentService : IntentService(SERVICE_NAME) {

    /**
     * Holds the avatar reload subscriptions so onDestroy can dispose any that are still running.
     */
    private val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var uploadManager: UploadManager
    @Inject
    lateinit var settingsRepository: SettingsRepository
    @Inject
    lateinit var remoteRepository: UploadRemoteRepository
    @Inject
    lateinit var accountHelper: AccountHelper
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var avatarChangeProvider: IAvatarChangeProvider
    @Inject
    lateinit var contextPersonProvider: IContextPersonProvider

    /**
     * This is built in onCreate rather than injected because it takes the service itself as its
     * first argument, alongside three injected helpers.
     */
    private lateinit var retryManager: RetryManager

    override fun onCreate() {
        super.onCreate()
        // This fills the @Inject fields, so it must come before retryManager is built, since that
        // constructor reads accountHelper, accountManager and settingsRepository.
        DnevnikApp.appComponent.inject(this)

        retryManager =
            RetryManager(this, accountHelper, accountManager, settingsRepository)
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent is ignored, and so is any action other than the two defined in the
        // companion.
        if (intent != null) {
            val action = intent.action
            when (action) {
                UPLOAD_AVATAR_ACTION -> {
                    val uri = intent.getParcelableExtra<Uri>(EXTRA_URI)
                    // A missing person id reads as 0, so the check below drops avatar requests
                    // that have no positive id or no URI.
                    val userId = intent.getLongExtra(EXTRA_PERSON_ID, 0)
                    if (uri != null && userId > 0) {
                        uploadUserAvatar(uri, userId)
                    }
                }
                UPLOAD_ATTACHMENT_ACTION -> {
                    val uri = intent.getParcelableExtra<Uri>(EXTRA_URI)
                    val userId = intent.getLongExtra(EXTRA_PERSON_ID, 0)
                    // Unlike the avatar branch, the ids are not checked here. Absent person, group
                    // or lesson ids are passed on as 0, and only a missing URI skips the upload.
                    val groupId = intent.getLongExtra(EXTRA_GROUP_ID, 0)
                    val lessonId = intent.getLongExtra(EXTRA_LESSON_ID, 0)
                    if (uri != null) {
                        uploadAttachment(userId, groupId, lessonId, uri)
                    }
                }
            }
        }
    }

    private fun uploadUserAvatar(uri: Uri, userId: Long) {
        uploadManager.uploadUserAvatar(uri, userId, object : UploadQueueManager.StateListener {
            // Only Completed leads to further work, which is reloading the avatar. Error and
            // Cancelled produce nothing, and every other state is only logged.
            override fun stateChanged(state: UploadQueueManager.TaskState) {
                when (state.state) {
                    UploadQueueManager.TaskState.State.Completed -> {
                        reloadAvatar(userId)
                    }
                    UploadQueueManager.TaskState.State.Error -> {
                    }
                    UploadQueueManager.TaskState.State.Cancelled -> {
                    }
                    else -> Log.i(SERVICE_NAME.take(25), "${state.id} => ${state.state}")
                }
            }
        })
    }

    private fun uploadAttachment(personId: Long, groupId: Long, lessonId: Long, uri: Uri) {
        uploadManager.uploadAttachment(uri, personId, groupId, lessonId, object : UploadQueueManager.StateListener {
            override fun stateChanged(state: UploadQueueManager.TaskState) {
                // Every state is logged first. take(25) keeps the tag to at most 25 characters,
                // which here is the whole service name.
                Log.i(SERVICE_NAME.take(25), "${state.id} => ${state.state}")
                // Completion and failure reach subscribers through the default EventBus, while
                // cancellation is shown to the user directly.
                when (state.state) {
                    UploadQueueManager.TaskState.State.Completed -> {
                        EventBus.getDefault().post(AttachmentTaskEvent())
                    }
                    UploadQueueManager.TaskState.State.Error -> {
                        EventBus.getDefault().post(AttachmentErrorEvent())
                    }
                    UploadQueueManager.TaskState.State.Cancelled -> {
                        showError(R.string.attach_file_cancelled)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Shows a long toast for the given string resource, using the service as its context.
     */
    private fun showError(res: Int) {
        Toast.makeText(this, res, Toast.LENGTH_LONG).show()
    }

    private fun reloadAvatar(userId: Long) {
        // On failure, retryWhen hands each error to RetryManager.observeRetry. An item from that
        // observable resubscribes to getUserAvatar, while an error or completion from it ends the
        // retries. The subscription is kept in compositeDisposable so onDestroy can cancel it.
        compositeDisposable.add(remoteRepository.getUserAvatar(userId)
                .retryWhen { errors ->
                    errors.flatMap { error -> retryManager.observeRetry(error) }
                }
                .subscribe(
                        { response ->
                            avatarChanged(response)
                        },
                        {
                            // A failure that survives the retries is only printed, and the stored
                            // avatar URLs stay unchanged.
                            it.printStackTrace()
                        }
                ))
    }

    /**
     * Updates the persisted copies first, then passes the same Avatar to the avatar provider.
     */
    private fun avatarChanged(response: UserAvatarResponse) {
        upgradeUserAvatar(response.avatar)
        avatarChangeProvider.updateAvatar(response.avatar)
    }

    private fun upgradeUserAvatar(ava: Avatar) {
        // Example: for ava.userId 7, the context info is updated if its userId is 7, and so is
        // every context person whose userId is 7. All others keep their URLs.
        val userContext = settingsRepository.userContext
        userContext.apply {
            if (info?.userId == ava.userId) {
                info?.avatarUrl = ava.url
            }
            // A null person list is treated as empty.
            for (cp in contextPersons ?: listOf()) {
                if (cp.userId == ava.userId) {
                    cp.avatarUrl = ava.url
                }
            }
        }
        settingsRepository.storeUserContext(userContext)

        // The selected person is stored apart from the user context. It is updated, saved and
        // pushed to contextPersonProvider on its own, and only when its userId matches.
        val cp = settingsRepository.getSelectedPerson()
        if (cp != null && cp.userId == ava.userId) {
            cp.avatarUrl = ava.url
            settingsRepository.setSelectedPerson(cp)
            contextPersonProvider.updateContextPerson(cp)
        }
    }

    override fun onDestroy() {
        // Stops the upload tasks held by UploadManager, then cancels any avatar reload still
        // running.
        uploadManager.terminateAllTasks()
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
        // Handler() binds to the looper of the calling thread, which for a service lifecycle
        // callback is the main thread, and runs the super call 50 ms later.
        Handler().postDelayed({
            // finish destroying the service after a short delay
            super.onDestroy()
        }, 50)
    }

    companion object {

        /**
         * Serves as the IntentService worker name and, through take(25), as the log tag.
         */
        private const val SERVICE_NAME = "UploadAvatarIntentService"
        private const val APP_ID = "uz.kundalik.mobile"
        /**
         * Actions and extra keys are built by prefixing APP_ID, and onHandleIntent matches against
         * these same constants.
         */
        private const val UPLOAD_AVATAR_ACTION = "$APP_ID.action.uploadAvatar"
        private const val UPLOAD_ATTACHMENT_ACTION = "$APP_ID.action.uploadAttachment"
        private const val EXTRA_URI = "$APP_ID.uri"
        private const val EXTRA_PERSON_ID = "$APP_ID.personId"
        private const val EXTRA_GROUP_ID = "$APP_ID.groupId"
        private const val EXTRA_LESSON_ID = "$APP_ID.lessonId"

        @JvmStatic
        fun uploadAvatar(context: Context, uri: Uri, personId: Long) {
            val intent = Intent(context, UploadIntentService::class.java).apply {
                action = UPLOAD_AVATAR_ACTION
                putExtra(EXTRA_URI, uri)
                putExtra(EXTRA_PERSON_ID, personId)
            }
            context.startService(intent)
        }

        /**
         * Packs all three ids with the URI. onHandleIntent reads them back under the same keys,
         * with 0 for any that are missing.
         */
        @JvmStatic
        fun uploadAttachment(context: Context, personId: Long, groupId: Long, lessonId: Long, uri: Uri) {
            val intent = Intent(context, UploadIntentService::class.java).apply {
                action = UPLOAD_ATTACHMENT_ACTION
                putExtra(EXTRA_URI, uri)
                putExtra(EXTRA_PERSON_ID, personId)
                putExtra(EXTRA_GROUP_ID, groupId)
                putExtra(EXTRA_LESSON_ID, lessonId)
            }
            context.startService(intent)
        }

    }
}
