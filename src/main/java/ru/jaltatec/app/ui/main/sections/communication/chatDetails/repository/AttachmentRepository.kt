package ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository

import io.reactivex.Single
import okhttp3.MultipartBody
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.AttachmentPreviewProvider
import ru.jaltatec.chat.data.responses.ContainerInfoResponse
import ru.jaltatec.chat.data.responses.TaskStateResponse

/**
 * Messenger attachments on the attachments host: upload into a container through a task, then
 * read the container.
 */
interface AttachmentRepository : AttachmentPreviewProvider {

    fun getTrustedHosts(): List<String>

    fun uploadMessengerAttachment(userId: Long?, body: MultipartBody.Part): Single<TaskStateResponse>

    fun getTaskState(taskId: String): Single<TaskStateResponse>

    fun getContainerInfo(taskId: String): Single<ContainerInfoResponse>

    override fun getPreviewUrl(containerId: String): Single<String>
}
