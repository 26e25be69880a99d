/*
 * Wraps a LoadingErrorItem as a LoadingError feed element; with no timestamp of its own, it always
 * reports feed position 0.
 */
package ru.jaltatec.app.core.networking.wrappers

import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.ui.main.sections.feed.data.LoadingErrorItem

class FeedLoadingErrorItem(
    val content: LoadingErrorItem
) : FeedElement {
    override val type = FeedElement.Type.LoadingError
    override val feedPosition: Long
        get() = 0
}
