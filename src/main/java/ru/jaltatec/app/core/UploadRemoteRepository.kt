/*
 * Declares the network calls the upload code needs: sending an avatar or attachment as a multipart
 * part, fetching a user's avatar, and querying a task's status. Each call returns a single-result
 * Single.
 */
package ru.jaltatec.app.core

import io.reactivex.Single

import okhttp3.MultipartBody

import ru.jaltatec.app.core.networking.responses.UploadResponse
import ru.jaltatec.app.core.networking.responses.UserAvatarResponse
import ru.jaltatec.esiaauthorizator.data.TaskStatus

interface UploadRemoteRepository {

    fun uploadAvatar(userId: Long, body: MultipartBody.Part): Single<UploadResponse>
    fun uploadAttachment(personId: Long, groupId: Long, lessonId: Long, body: MultipartBody.Part): Single<UploadResponse>
    fun getUserAvatar(userId: Long): Single<UserAvatarResponse>
    fun getTaskState(taskId: String): Single<TaskStatus>
}
