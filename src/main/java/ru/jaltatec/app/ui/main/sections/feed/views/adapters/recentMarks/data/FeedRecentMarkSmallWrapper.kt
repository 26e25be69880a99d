/*
 * Wrapper for a recent mark shown as a regular row; its type is always SmallMark, so the adapter
 * creates RecentMarkViewHolder for it.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data

import ru.jaltatec.app.core.networking.models.MetaData
import ru.jaltatec.app.core.networking.responses.RecentMark

data class FeedRecentMarkSmallWrapper(
    override var content: RecentMark?,
    override val metadata: MetaData?
) : FeedRecentMarkWrapper {

    override val type: FeedRecentMarkWrapper.Type
        get() = FeedRecentMarkWrapper.Type.SmallMark
}
