/*
 * Implements UploadRemoteRepository by forwarding each call unchanged to the matching DnevnikApi
 * method, with no caching, retries or error handling. Callers apply retries themselves, as
 * reloadAvatar does.
 */
package ru.jaltatec.app.core

import io.reactivex.Single

import okhttp3.MultipartBody

import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.responses.UploadResponse
import ru.jaltatec.app.core.networking.responses.UserAvatarResponse
import ru.jaltatec.esiaauthorizator.data.TaskStatus

class UploadRemoteRepositoryImpl(val api: DnevnikApi) : UploadRemoteRepository {

    override fun uploadAvatar(userId: Long, body: MultipartBody.Part): Single<UploadResponse> {
        return api.uploadAvatar(userId, body)
    }

    override fun uploadAttachment(personId: Long, groupId: Long, lessonId: Long, body: MultipartBody.Part): Single<UploadResponse> {
        return api.uploadAttachment(personId, groupId, lessonId, body)
    }

    override fun getUserAvatar(userId: Long): Single<UserAvatarResponse> {
        return api.getUserAvatar(userId)
    }

    /**
     * Task status comes from getEsiaTaskStaus, the only method whose API name differs from the
     * repository's.
     */
    override fun getTaskState(taskId: String): Single<TaskStatus> {
        return api.getEsiaTaskStaus(taskId)
    }
}
