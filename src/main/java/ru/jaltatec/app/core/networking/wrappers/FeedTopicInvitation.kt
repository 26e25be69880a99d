/*
 * Wraps a TopicInvitation as a CommunityAutoSubscribe feed element, positioned by its timestamp,
 * or 0 when that is null.
 */
package ru.jaltatec.app.core.networking.wrappers

import ru.jaltatec.app.core.networking.models.TopicInvitation
import ru.jaltatec.app.core.networking.responses.FeedElement

class FeedTopicInvitation(val content: TopicInvitation, val timeStamp: Long?) :
    FeedElement {
    override val type = FeedElement.Type.CommunityAutoSubscribe
    override val feedPosition: Long
        get() = timeStamp ?: 0
}
