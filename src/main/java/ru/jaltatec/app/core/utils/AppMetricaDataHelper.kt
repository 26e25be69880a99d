/*
 * Extension helpers that reduce a UserFeedResponse to small integer flags and to filtered lists of
 * posts and recent marks. Each function reads the response on its own, with no shared state and no
 * call order. List helpers return null when the feed or marks list is null, and an empty list when
 * nothing matches.
 */
package ru.jaltatec.app.core.utils

import ru.jaltatec.app.core.networking.models.LocationState
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.responses.UserFeedResponse
import ru.jaltatec.app.core.networking.wrappers.FeedPostWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper

object AppMetricaDataHelper {

    fun UserFeedResponse.isWidgetRatingExists(): Int =
            if (this.rating != null) {
                1
            } else {
                0
            }

    fun UserFeedResponse.getTrackerInfo(): Int =
            when (this.childLocationInfo?.locationState) {
                null -> 0
                LocationState.USER_NOT_LINKED -> 1
                LocationState.PHONE_NOT_CONFIGURED -> 2
                LocationState.NO_INFO_YET -> 3
                else -> 4
            }

    fun UserFeedResponse.hwState(): Int =
            if ((this.homeworksProgress?.totalLessonsWithHomeworksCount ?: 0) > 0) {
                1
            } else {
                0
            }

    fun UserFeedResponse.getPosts(): List<FeedPostWrapper>? {
        // Keeps only feed items that are FeedPostWrapper instances and drops every other item
        // type.
        return this.feed?.filterIsInstance(FeedPostWrapper::class.java)
    }

    fun UserFeedResponse.getNewPosts(): List<FeedPostWrapper>? {
        val newPosts = this.getPosts()
        return newPosts?.filter { it.content.isNew == true }
    }

    fun UserFeedResponse.getNewMarks(): List<FeedRecentMarkWrapper>? {
        return this.recentMarks?.filter { it.content?.isNew == true }
    }

    fun UserFeedResponse.getMarksTrendUp(): List<FeedRecentMarkWrapper>? {
        return this.recentMarks?.filter { it.content?.indicator == RecentMark.Indicator.Up }
    }

    fun UserFeedResponse.getMarksTrendDown(): List<FeedRecentMarkWrapper>? {
        return this.recentMarks?.filter { it.content?.indicator == RecentMark.Indicator.Down }
    }

    // оценки без индикатора или с индикатором NotSet
    fun UserFeedResponse.getMarksTrendNotSet(): List<FeedRecentMarkWrapper>? {
        return this.recentMarks?.filter {
            it.content?.indicator == null || it.content?.indicator == RecentMark.Indicator.NotSet
        }
    }
}
