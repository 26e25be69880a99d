/*
 * Bundles comment text with event fields; parentCommentId defaults to null when it is omitted.
 */
package ru.jaltatec.app.core.networking.requests

data class AddCommentRequest(
    val text: String,

    val parentCommentId: String? = null,

    val eventSign: String,

    val eventUrl: String
)
