/*
 * Feed entry wrapping an AskTeacher payload, placed in the feed by its timestamp.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.responses.FeedElement

data class FeedAskTeacher(val content: AskTeacher?,
                          val timeStamp: Long?,
                          override val type: FeedElement.Type = FeedElement.Type.AskTeacher) : FeedElement {
    /**
     * Feed position is the timestamp, and a missing timestamp gives position 0.
     */
    override val feedPosition: Long
        get() = timeStamp ?: 0L
}
