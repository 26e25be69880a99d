/*
 * Uploads a batch of content URIs as multipart attachments and reports progress through a
 * per-batch session. uploadFiles registers every file in an UploadSession, then sends the uploads
 * one after another. Each server reply that carries a task id starts a once-a-second poll of that
 * task's state, and a completed task leads to a container lookup that yields the file's link.
 * Results end in fileUploadFinished or fileUploadError, which drop the file from the session and
 * raise UploadSessionFinished once none remain. Listener callbacks arrive on whichever background
 * thread delivered the result, not on the main thread.
 */
package ru.jaltatec.app.core.networking

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import okhttp3.MultipartBody
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.MultipartBodyFactory
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository.AttachmentRepository
import ru.jaltatec.chat.data.responses.ContainerInfoResponse
import ru.jaltatec.chat.data.responses.Task
import ru.jaltatec.chat.data.responses.TaskStateResponse

class UploadAttachmentsManager(
    val appContext: Context,
    val attachmentRepository: AttachmentRepository,
    val settingsRepository: SettingsRepository
) {
    /**
     * Events sent to UploadStateListener: session start, termination when no file could be
     * prepared, finish when the last file is resolved, and per-file success with its link or
     * failure with its URI.
     */
    sealed class UploadState {
        class UploadSessionStarted(val session: UploadSession): UploadState()
        class UploadSessionTerminated(val session: UploadSession): UploadState()
        class UploadSessionFinished(val session: UploadSession): UploadState()
        class FileUploadSuccess(val link: String): UploadState()
        class FileUploadError(val uri: Uri): UploadState()
    }

    fun uploadFiles(uriList: List<Uri>, userId: Long,
                    uploadListener: UploadStateListener? = null): UploadSession {
        val session = UploadSession.init(uploadListener)

        // Each URI gets a fresh random UUID, so the same URI passed twice yields two distinct
        // descriptors that are tracked separately in the session set.
        val list = uriList.mapTo(mutableListOf()) {
            val uuid = UUID.randomUUID()
            FileDescriptor(uuid, it, getBodyFromUri(it, appContext))
        }.filter { it.bodyPart != null }

        // Nothing is sent here until the concat below subscribes. A failed upload is turned into a
        // response with state Failed, so it reaches handleUploadedFile and is reported there as a
        // file error instead of ending the chain.
        val requests = list.map {
            fileDesc ->
            attachmentRepository.uploadMessengerAttachment(userId, fileDesc.bodyPart!!)
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(TaskStateResponse(Task(state = Task.State.Failed.name)))
                .doOnError { session.fileUploadError(fileDesc, it) }
                .doOnSuccess { handleUploadedFile(it, session, fileDesc) }
        }
        val compDisposable = session.compositeDisposable
        // Every file is registered before any request runs, so the session cannot see an empty set
        // and finish early after the first quick result.
        list.forEach { session.fileUploadStarted(it) }

        // Single.concat subscribes to the uploads one at a time in list order, so each upload
        // starts only after the previous reply. Polling for earlier files keeps running alongside,
        // under the same CompositeDisposable.
        compDisposable.add(Single.concat(requests)
            .doOnSubscribe { session.sessionStarted() }
            .onErrorReturnItem(TaskStateResponse(Task()))
            .subscribe({}, {it.printStackTrace()}))

        // With no files, concat has already subscribed by now, so the listener sees
        // UploadSessionStarted followed at once by UploadSessionTerminated, and never
        // UploadSessionFinished.
        if(list.isEmpty()) session.sessionTerminated()
        return session
    }

    private fun handleUploadedFile(taskStateResponse: TaskStateResponse,
                                   uploadSession: UploadSession,
                                   fileDescriptor: FileDescriptor) {

        // Polling starts only when the reply carries a task id.
        taskStateResponse.uploadTask.id?.let {
            runTaskStateChecker(uploadSession, it, fileDescriptor)
        }

        // A Failed state, including the one substituted for a failed upload request, is reported
        // right away as a file error with ATTACH_FILE_ERROR.
        if (taskStateResponse.uploadTask.state == Task.State.Failed.name) {
            uploadSession.fileUploadError(fileDescriptor, Throwable(ATTACH_FILE_ERROR))
        }
    }

    // Polls the task state once a second until the task is completed or fails
    private fun runTaskStateChecker(uploadSession: UploadSession,
                                    taskId: String,
                                    fileDescriptor: FileDescriptor
    ) {
        // The delay applies after each reply, and repeatWhen resubscribes on each completion, so
        // the gap between requests is the request time plus one second. takeUntil lets the
        // completed item through and then stops. A Failed or NotSet state makes areTaskCompleted
        // throw, which ends the poll through the error branch.
        uploadSession.compositeDisposable.add(
            attachmentRepository.getTaskState(taskId)
                .delay(1, TimeUnit.SECONDS, Schedulers.io())
                .repeatWhen { it }
                .takeUntil { areTaskCompleted(it) }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Intermediate states also arrive here and are ignored; only the final
                    // completed item triggers the container lookup.
                    if (areTaskCompleted(it)) {
                        handleTaskComplete(uploadSession, fileDescriptor, it)
                    }
                },{
                    uploadSession.fileUploadError(fileDescriptor, it)
                })
        )
    }

    private fun handleTaskComplete(uploadSession: UploadSession,
                                   fileDesc: FileDescriptor,
                                   taskStateResponse: TaskStateResponse
    ) {
        // A missing container id is sent as an empty string. Any error from the lookup is reported
        // as a file error.
        uploadSession.compositeDisposable.add(
            attachmentRepository.getContainerInfo(taskStateResponse.uploadTask.containerId ?: "")
                .subscribeOn(Schedulers.io())
                .subscribe({ handleFileUploadFinished(uploadSession, fileDesc, it) },
                    { uploadSession.fileUploadError(fileDesc, it) }))
    }

    private fun handleFileUploadFinished(
        uploadSession: UploadSession,
        fileDesc: FileDescriptor,
        containerInfoResponse: ContainerInfoResponse
    ) {
        // Only the first file in the container gives the link. With no files, the descriptor is
        // reported as an error.
        containerInfoResponse.files?.firstOrNull()?.let {
            // The link carries the container id as a query parameter; see buildLink.
            val bundle = bundleOf(
                LINK_EXTRA to buildLink(it.fileLink, containerInfoResponse.containerId)
            )
            uploadSession.fileUploadFinished(fileDesc, bundle)
        } ?: uploadSession.fileUploadError(fileDesc, Throwable(ATTACH_FILE_ERROR))
    }

    interface UploadStateListener{
        fun onUploadStateChanged(state: UploadState)
    }

    /**
     * Returns true only for Completed and false for other states. Failed and NotSet throw instead,
     * so the poll in runTaskStateChecker ends with an error.
     */
    private fun areTaskCompleted(task: TaskStateResponse): Boolean {
        val state = task.uploadTask.state

        if (state == Task.State.Failed.name)
            throw Exception(Task.State.Failed.name)
        if (state == Task.State.NotSet.name)
            throw Exception(Task.State.NotSet.name)

        return (state == Task.State.Completed.name)
    }

    private fun buildLink(fileLink: String, containerId: String?): String {
        // For example, fileLink "/files/7" with containerId "c1" gives "/files/7?container=c1". An
        // existing query is kept, and the parameter is appended to it.
        return Uri.parse(fileLink).buildUpon().appendQueryParameter(
            CONTAINER_EXTRA,
            containerId
        ).build().toString()
    }

    private fun getBodyFromUri(uri: Uri, applicationContext: Context): MultipartBody.Part{
        // Only the first part of the body built from the content URI is sent.
        return MultipartBodyFactory.createBodyByContentUri(applicationContext, uri).part(0)
    }

    /**
     * Tracks one batch. descriptors holds the files still awaiting a result, and
     * compositeDisposable holds every upload, poll and lookup subscription, so disposing it stops
     * the whole batch. descriptors is declared in the body, so it is left out of the data class
     * equals, hashCode and copy.
     */
    data class UploadSession(
        val id: UUID = UUID.randomUUID(),
        val compositeDisposable: CompositeDisposable = CompositeDisposable(),
        val uploadProgressListener: UploadStateListener? = null,
    ) {

        private val descriptors: MutableSet<FileDescriptor> = mutableSetOf()

        fun fileUploadStarted(fileDesc: FileDescriptor) {
            synchronized(descriptors) { descriptors.add(fileDesc) }
            // Only the last 20 characters of the URI are logged.
            Log.i(TAG, "fileUploadStarted: ..." + fileDesc.uri.toString().takeLast(20))
        }

        fun fileUploadError(fileDesc: FileDescriptor, throwable: Throwable) {
            Log.i(TAG, "fileUploadError: ..." + fileDesc.uri.toString().takeLast(20))
            Log.e(TAG, "fileUploadError: $throwable}")
            uploadProgressListener?.onUploadStateChanged(
                UploadState.FileUploadError(fileDesc.uri)
            )
            // Removal and the emptiness check happen under one lock, so a removal on another io
            // thread cannot slip between them.
            if(synchronized(descriptors) { descriptors.remove(fileDesc); descriptors.isEmpty() }) sessionFinished()
        }

        fun fileUploadFinished(fileDesc: FileDescriptor, result: Bundle) {
            // A missing link is passed to the listener as an empty string.
            val link = result.getString(LINK_EXTRA)
            Log.i(TAG, "fileUploadFinished: $link")
            uploadProgressListener?.onUploadStateChanged(UploadState.FileUploadSuccess(link ?: ""))
            if(synchronized(descriptors) { descriptors.remove(fileDesc); descriptors.isEmpty() }) sessionFinished()
        }

        private fun sessionFinished() {
            uploadProgressListener?.onUploadStateChanged(UploadState.UploadSessionFinished(this))
            Log.i(TAG, "sessionFinished")

        }


        fun sessionStarted() {
            uploadProgressListener?.onUploadStateChanged(UploadState.UploadSessionStarted(this))
            Log.i(TAG, "sessionStarted")

        }

        fun sessionTerminated() {
            uploadProgressListener?.onUploadStateChanged(UploadState.UploadSessionTerminated(this))
            Log.i(TAG, "sessionTerminated")
        }

        companion object {
            fun init(uploadListener: UploadStateListener?): UploadSession {
                return UploadSession(uploadProgressListener = uploadListener)
            }
        }
    }

    data class FileDescriptor(
        val id: UUID,
        val uri: Uri,
        val bodyPart: MultipartBody.Part?
    )

    companion object{
        const val TAG = "UMAM"
        const val LINK_EXTRA = "link"
        const val CONTAINER_EXTRA = "container"
        const val TOO_LARGE_FILE_ERROR = "TooLargeFileError"
        const val ATTACH_FILE_ERROR = "AttachFileError"
        /**
         * 2.0.pow(30) * 2 gives 2147483648.0 as a Double, that is 2 GiB.
         */
        val MAX_FILE_SIZE = 2.0.pow(10 * 3) * 2 // 2gb
    }
}
