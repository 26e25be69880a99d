package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter

import io.reactivex.Single

/**
 * Gives the preview url of an attachment container.
 */
interface AttachmentPreviewProvider {
    fun getPreviewUrl(containerId: String): Single<String>
}
