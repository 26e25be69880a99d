/*
 * Uploads attachments and user avatars as multipart bodies and reports each upload's progress to a
 * StateListener under a random UUID. Each upload is recorded in uploadTaskPool when subscribed,
 * and its subscription also goes into compositeDisposable. After a successful upload, the server
 * task named in the response is polled. Intermediate polls report Checking, and a Completed status
 * reports Completed and drops the entry. Error or Expired statuses end the poll through onError as
 * the Error state.
 */
package ru.jaltatec.app.core.networking

import android.content.Context
import android.net.Uri
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.UUID
import okhttp3.MultipartBody
import ru.jaltatec.app.core.UploadRemoteRepository
import ru.jaltatec.app.core.networking.responses.UploadResponse
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.esiaauthorizator.data.TaskStatus

class UploadManager(appContext: Context,
                                        private val repository: UploadRemoteRepository,
                                        val settingsRepository: SettingsRepository) : UploadQueueManager(appContext) {


            /**
             * Returns the UUID straight away; callers match later TaskState updates against it.
             */
            fun uploadAttachment(uri: Uri,
                                 personId: Long,
                                 groupId: Long,
                                 lessonId: Long,
                                 listener: StateListener? = null): UUID {

                        val body: MultipartBody.Part = getBodyFromUri(uri, applicationContext)
                        val uuid = UUID.randomUUID()

                        val disposable = repository.uploadAttachment(personId, groupId, lessonId, body)
                                .doOnSubscribe {
                                            // The upload disposable is stored so
                                            // runTaskStateChecker can dispose it and put the
                                            // polling subscription in its place.
                                            uploadTaskPool[uuid] = UploadDescriptor(uri, it, listener)
                                            notifyListener(TaskState(uuid, TaskState.State.InProgress))
                                }
                                .subscribe(
                                            { handleUploadSuccess(it, uuid) },
                                            { handleUploadError(it, uuid) })
                        compositeDisposable.add(disposable)
                        return uuid
            }

            private fun handleUploadSuccess(response: UploadResponse, uid: UUID) {
                        // Runs for every polled status: any status other than Completed reports
                        // Checking, and Completed reports and removes the task.
                        val onSuccess = Consumer<TaskStatus> { taskStatus: TaskStatus ->
                                    if (taskStatus.taskStatus != TaskStatus.TaskState.Completed.ordinal) {
                                                notifyListener(TaskState(uid, TaskState.State.Checking))
                                    } else {
                                                notifyListenerAndRemove(TaskState(uid, TaskState.State.Completed))
                                    }
                        }

                        // Any poll failure, including the exceptions thrown by areTaskCompleted,
                        // reports Error and removes the task.
                        val onError = Consumer<Throwable> { notifyListenerAndRemove(TaskState(uid, TaskState.State.Error)) }
                        val taskId = response.taskId ?: ""
                        runTaskStateChecker(taskId, uid, onSuccess, onError)
            }

            private fun handleUploadError(throwable: Throwable, uid: UUID) {
                        throwable.printStackTrace()
                        // Only the listener kept in the pool entry is told directly; with no entry
                        // for uid, no listener is called.
                        uploadTaskPool[uid]?.let { (_, _, listener) -> listener?.stateChanged(TaskState(uid, TaskState.State.Error)) }
                        uploadTaskPool.remove(uid)
            }

            fun uploadUserAvatar(uri: Uri, userId: Long, listener: StateListener?): UUID {
                        val body: MultipartBody.Part = getBodyFromUri(uri, applicationContext)
                        val uuid = UUID.randomUUID()
                        val disposable = repository.uploadAvatar(userId, body)
                                .doOnSubscribe { disp: Disposable ->
                                            uploadTaskPool[uuid] = UploadDescriptor(uri, disp, listener)
                                            notifyListener(TaskState(uuid, TaskState.State.InProgress))
                                }
                                .subscribe(
                                            { success -> handleUploadSuccess(success, uuid) },
                                            { error -> handleUploadError(error, uuid) })
                        compositeDisposable.add(disposable)
                        return uuid
            }

            /**
             * repeatWhen resubscribes to getTaskState each time it completes, with no delay, so
             * the status is polled until takeUntil sees Completed. That last status is still
             * passed to onSuccess before the stream ends.
             */
            private fun runTaskStateChecker(taskId: String, uid: UUID, onSuccess: Consumer<in TaskStatus>, onError: Consumer<Throwable>) {
                        val descriptor: UploadDescriptor? = uploadTaskPool[uid]
                        val disposable = repository
                                .getTaskState(taskId)
                                .repeatWhen { obj -> obj }
                                .takeUntil { this.areTaskCompleted(it) }
                                .subscribe(onSuccess, onError)
                        // Disposes the earlier subscription if it is still active, so the
                        // descriptor holds only the polling subscription.
                        if (descriptor?.disposable != null && !descriptor.disposable!!.isDisposed) {
                                    descriptor.disposable!!.dispose()
                        }
                        descriptor?.disposable = disposable
                        compositeDisposable.add(disposable)
            }

            /**
             * Compares the raw status to enum ordinals, so the server's numbers must follow
             * TaskStatus.TaskState order. For example, a status equal to Expired's ordinal throws
             * Exception("Expired"), which the poller sends to onError.
             */
            private fun areTaskCompleted(task: TaskStatus): Boolean {
                        when {
                                task.taskStatus == TaskStatus.TaskState.Error.ordinal -> throw Exception(TaskStatus.TaskState.Error.name)
                                task.taskStatus == TaskStatus.TaskState.Expired.ordinal -> throw Exception(TaskStatus.TaskState.Expired.name)
                                task.taskStatus == TaskStatus.TaskState.Completed.ordinal -> return true
                                else -> return false
                        }
            }
}
