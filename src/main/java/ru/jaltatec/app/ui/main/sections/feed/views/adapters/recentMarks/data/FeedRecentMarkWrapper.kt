/*
 * Common shape of recent-marks list items: the mark, its metadata, and a Type whose ordinal picks
 * the row layout.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data

import ru.jaltatec.app.core.networking.models.MetaData
import ru.jaltatec.app.core.networking.responses.RecentMark

interface FeedRecentMarkWrapper {

    var content: RecentMark?
    val metadata: MetaData?
    val type: Type

    enum class Type {
        SmallMark, BigMark
    }
}
