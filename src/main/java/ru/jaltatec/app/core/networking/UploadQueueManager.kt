/*
 * Keeps a pool of upload tasks keyed by UUID, each holding its source Uri, RxJava subscription and
 * optional listener, and routes state changes to the matching listener. notifyListener reports a
 * state and keeps the entry, while notifyListenerAndRemove reports a final state and drops it.
 * terminateAllTasks disposes the shared CompositeDisposable, sends Cancelled to every listener and
 * empties the pool.
 */
package ru.jaltatec.app.core.networking

import android.content.Context
import android.net.Uri
import android.os.Bundle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.UUID
import okhttp3.MultipartBody
import ru.jaltatec.app.core.utils.MultipartBodyFactory

abstract class UploadQueueManager(val applicationContext: Context) {

    /**
     * An id missing from this map gets no notification, because both notify methods skip it.
     */
    val uploadTaskPool = mutableMapOf<UUID, UploadDescriptor>()

    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    class TaskState(val id: UUID, val state: State, val payload: Bundle? = null) {

        enum class State {
            InProgress, Error, Cancelled, Checking, Completed
        }

    }

    interface StateListener {
        fun stateChanged(state: TaskState)
    }

    data class UploadDescriptor(val uri: Uri, var disposable: Disposable, val listener: StateListener?)

    fun notifyListener(taskState: TaskState) {
        uploadTaskPool[taskState.id]?.listener?.stateChanged(taskState)
    }

    fun terminateAllTasks() {
        if (!compositeDisposable.isDisposed) {
            // Once disposed, a CompositeDisposable disposes anything added to it later straight
            // away.
            compositeDisposable.dispose()
        }
        uploadTaskPool.forEach {
            it.value.listener?.stateChanged(TaskState(it.key, TaskState.State.Cancelled))
        }

        uploadTaskPool.clear()
    }

    fun notifyListenerAndRemove(state: TaskState) {
        // The listener runs before removal, so during the callback it can still find its entry in
        // the pool.
        uploadTaskPool[state.id]?.listener?.stateChanged(state)
        uploadTaskPool.remove(state.id)
    }

    companion object {
        fun getBodyFromUri(uri: Uri, applicationContext: Context): MultipartBody.Part {
            return MultipartBodyFactory.createBodyByContentUri(applicationContext, uri).part(0)
        }
    }
}
