/*
 * Carries the data for the feed screen in one response; each section is nullable and defaults to
 * null, so a payload that omits a section leaves it null rather than failing.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.DayHomeWorksProgress
import ru.jaltatec.app.core.networking.models.RatingList
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper

data class UserFeedResponse(
    val schedule: FeedSchedule? = null,
    val recentMarks: List<FeedRecentMarkWrapper>? = null,
    val homeworksProgress: DayHomeWorksProgress? = null,
    val childLocationInfo: ChildLocationInfo? = null,
    val feed: List<FeedElement>? = null,
    val rating: RatingList? = null
) : BaseResponse()
