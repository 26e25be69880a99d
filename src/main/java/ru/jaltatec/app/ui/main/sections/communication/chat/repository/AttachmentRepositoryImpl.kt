/*
 * Serves chat attachments by passing upload, task-state and container requests straight to
 * DnevnikAttachmentApi; the only logic of its own is the trusted host list read from settings and
 * a preview lookup built on container info.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.repository

import io.reactivex.Single
import okhttp3.MultipartBody
import ru.jaltatec.app.core.networking.DnevnikAttachmentApi
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository.AttachmentRepository
import ru.jaltatec.chat.data.responses.ContainerInfoResponse
import ru.jaltatec.chat.data.responses.TaskStateResponse

class AttachmentRepositoryImpl(
    val api: DnevnikAttachmentApi,
    var settingsRepository: SettingsRepository
) : AttachmentRepository {

    override fun getTrustedHosts(): List<String> {
        // Blank entries are dropped from the list, and a null list in settings throws here because
        // of the non-null assertion.
        return settingsRepository.trustedHosts!!.filter { it.isNotBlank() }
    }

    override fun uploadMessengerAttachment(
        userId: Long?,
        body: MultipartBody.Part
    ): Single<TaskStateResponse> {
        return api.uploadMessengerAttachment(userId, body)
    }

    override fun getTaskState(taskId: String): Single<TaskStateResponse> {
        return api.getTaskState(taskId)
    }

    override fun getContainerInfo(taskId: String): Single<ContainerInfoResponse> {
        return api.getContainerInfo(taskId)
    }

    override fun getPreviewUrl(containerId: String): Single<String> {
        // Reuses the container info request and keeps only the large preview url nested in the
        // content image.
        return api.getContainerInfo(containerId).map { it.contentImage?.content?.largePreview?.url }
    }
}
