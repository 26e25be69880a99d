/*
 * Declares a separate Retrofit interface for messenger file containers. Uploading a file returns a
 * task state, and task state and container info are then fetched by string id. Its paths use their
 * own private version constant, which is independent of apiVersion.
 */
package ru.jaltatec.app.core.networking

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import ru.jaltatec.chat.data.responses.ContainerInfoResponse
import ru.jaltatec.chat.data.responses.TaskStateResponse

private const val mApiVersion = "v7"

interface DnevnikAttachmentApi {
    /**
     * A null userId is left out of the query; the file part must name itself.
     */
    @Multipart
    @POST("/mobile/$mApiVersion/container/file")
    fun uploadMessengerAttachment(
        @Query("userId")userId: Long?,
        @Part file: MultipartBody.Part
    ): Single<TaskStateResponse>

    @GET("/mobile/$mApiVersion/containers/{containerId}")
    fun getContainerInfo(
        @Path("containerId") containerId: String
    ): Single<ContainerInfoResponse>

    @GET("/mobile/$mApiVersion/tasks/{taskId}/state")
    fun getTaskState(
        @Path("taskId") taskId: String
    ): Single<TaskStateResponse>
}
