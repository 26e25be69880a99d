/*
 * Response describing a container by its id, its attachments and an optional content image.
 */
package ru.jaltatec.chat.data.responses

class ContainerInfoResponse(
    val containerId: String? = null,
    val files: List<Attachment>? = null,
    val contentImage: ContentImage? = null
): BaseResponse()
