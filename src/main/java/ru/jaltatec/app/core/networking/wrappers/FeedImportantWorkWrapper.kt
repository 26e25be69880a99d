/*
 * Wraps a FeedImportantWorksWrapper as an ImportantWork feed element; its feed position is the
 * timestamp, falling back to 0 when it is null.
 */
package ru.jaltatec.app.core.networking.wrappers

import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.core.networking.responses.FeedImportantWorksWrapper

class FeedImportantWorkWrapper(
    val content: FeedImportantWorksWrapper,
    val timeStamp: Long?
) :
    FeedElement {
    override val type = FeedElement.Type.ImportantWork
    override val feedPosition: Long
        get() = timeStamp ?: 0
}
