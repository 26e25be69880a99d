/*
 * Declares the feed data contract used by presenters. Calls that reach the server return RxJava
 * Singles, which do nothing until they are subscribed. Two BehaviorSubjects carry the latest feed
 * and mark-details responses and replay the newest value to each new subscriber. The update and
 * banner-count methods return plain values, so they run synchronously.
 */
package ru.jaltatec.app.ui.main.sections.feed.repositories

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.requests.CommunityTypesRequest
import ru.jaltatec.app.core.networking.requests.LikesRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.LikesResponse
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.core.networking.responses.PostIndicatorsWrapper
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.responses.UserFeedResponse

interface FeedRepository {
    fun getFeed(
        personId: Long,
        groupId: Long,
        date: Long
    ): Single<UserFeedResponse>

    fun incBannerShownCount(bannerId: String): Unit
    /**
     * Pairs with incBannerShownCount on the same bannerId string key and returns a plain Int, not
     * a Single.
     */
    fun getBannerShownCount(bannerId: String): Int

    fun getMarkDetails(
        personId: Long,
        groupId: Long,
        markId: Long
    ): Single<MarkDetailsResponse>

    /**
     * Declared var, so an implementation may replace the subject; subscribers that hold the old
     * instance then receive no further values.
     */
    var lastFeedResponseSubject: BehaviorSubject<UserFeedResponse>
    var lastMarkDetailsSubject: BehaviorSubject<MarkDetailsResponse>

    fun updatePost(post: Post)

    fun updateRecentMark(recentMark: RecentMark)

    fun joinClubsAutoSubscription(communityTypes: CommunityTypesRequest): Single<BaseResponse>

    fun refuseClubsAutoSubscription(): Single<BaseResponse>

    fun removeLike(externalId: String): Single<LikesResponse>

    fun setLike(externalId: String, likesRequest: LikesRequest): Single<LikesResponse>

    fun updateLikes(likesResponse: LikesResponse, postId: Long): Unit

    fun updateMarksIndicators(newMarksIds: List<Long>): Unit

    fun markAdsAsViewed(
        personId: Long,
        ids: PostIndicatorsWrapper
    ): Single<BaseResponse>

    /**
     * Takes ids as an Array<Long> of boxed elements, unlike the List<Long> taken by
     * updateMarksIndicators.
     */
    fun markMarksAsViewed(
        personId: Long,
        marksIds: Array<Long>
    ): Single<BaseResponse>

    fun refuseClubJoin(clubId: Long): Single<BaseResponse>
    fun joinClub(clubId: Long): Single<BaseResponse>
    fun clubUnsubscribe(publicClubId: Long): Single<BaseResponse>
    fun trackOnBoardingShown(onboardingId: String, userId: Long): Single<BaseResponse>
}
