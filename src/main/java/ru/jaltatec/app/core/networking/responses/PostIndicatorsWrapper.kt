package ru.jaltatec.app.core.networking.responses

/**
 * Body of the call that marks posts as read.
 */
class PostIndicatorsWrapper(
    val notifications: Array<PostIndicator>
)
