/*
 * Serves the feed screen by wrapping the network API and the settings store, and keeps the latest
 * feed and mark-details responses in two BehaviorSubjects so that late subscribers get the last
 * value replayed. getFeed and getMarkDetails push each successful response into those subjects.
 * The update methods take the cached feed, change the matching wrappers inside it and re-emit it,
 * so they do nothing until a feed has been emitted. Most other methods pass calls straight to the
 * API or to the settings repository.
 */
package ru.jaltatec.app.ui.main.sections.feed.repositories

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.requests.CommunityTypesRequest
import ru.jaltatec.app.core.networking.requests.LikesRequest
import ru.jaltatec.app.core.networking.requests.RecentMarksViewEventRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.LikesResponse
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.core.networking.responses.PostIndicatorsWrapper
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.responses.UserFeedResponse
import ru.jaltatec.app.core.networking.wrappers.FeedClubInvitation
import ru.jaltatec.app.core.networking.wrappers.FeedLoadingErrorItem
import ru.jaltatec.app.core.networking.wrappers.FeedPostWrapper
import ru.jaltatec.app.core.networking.wrappers.OnBoardingTrackWrapper
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.feed.data.LoadingErrorItem

class FeedRepositoryImpl(
        val api: DnevnikApi,
        val settingsRepository: SettingsRepository
) : FeedRepository {

    /**
     * The value is null until the first emission; every update method reads it through value?. and
     * stops there when it is null.
     */
    override var lastFeedResponseSubject = BehaviorSubject.create<UserFeedResponse>()
    override var lastMarkDetailsSubject = BehaviorSubject.create<MarkDetailsResponse>()

    override fun getFeed(personId: Long, groupId: Long, date: Long): Single<UserFeedResponse> {
        // The subject is updated only as a side effect of subscribing to the returned Single, so a
        // caller that never subscribes leaves the cache unchanged.
        return api.getUserFeed(groupId, personId)
                .doOnSuccess { response ->
                    lastFeedResponseSubject.onNext(response) }
                .doOnError {
                    // Show the error item only when no feed has been loaded yet
                    if(lastFeedResponseSubject.value == null) {
                        // After this emission the error still reaches the subscriber; observers of
                        // the subject see a feed holding only the error item instead.
                        lastFeedResponseSubject.onNext(UserFeedResponse(feed = listOf(FeedLoadingErrorItem(LoadingErrorItem(1)))))
                    }
                }
    }

    override fun getMarkDetails(personId: Long, groupId: Long, markId: Long): Single<MarkDetailsResponse> {
        // Failures are not caught here, so the cached mark details stay as they were and the error
        // goes to the caller.
        return api.getMarksDetails(personId, groupId, markId)
                .doOnSuccess { response ->
                    lastMarkDetailsSubject.onNext(response) }
    }

    override fun markAdsAsViewed(personId: Long, ids: PostIndicatorsWrapper): Single<BaseResponse> {
        return api.sendAdsViewEvent(personId, ids)
    }

    override fun markMarksAsViewed(personId: Long, marksIds: Array<Long>): Single<BaseResponse> {
        return api.sendRecentMarksViewEvent(personId, RecentMarksViewEventRequest(marksIds))
    }

    override fun incBannerShownCount(bannerId: String) {
        // Banner counts are kept in local settings, not sent to the server.
        settingsRepository.incBannerShownCount(bannerId)
    }

    override fun getBannerShownCount(bannerId: String): Int {
        return settingsRepository.getBannerShownCount(bannerId)
    }

    override fun refuseClubJoin(clubId: Long): Single<BaseResponse> {
        return api.refuseJoinClub(clubId)
    }

    override fun joinClub(clubId: Long): Single<BaseResponse> {
        return api.joinClub(clubId)
    }

    override fun refuseClubsAutoSubscription(): Single<BaseResponse> {
        return api.refuseClubsAutoSubscription()
    }

    override fun joinClubsAutoSubscription(communityTypes: CommunityTypesRequest) : Single<BaseResponse> {
        return api.joinClubsAutoSubscription(communityTypes)
    }

    override fun setLike(externalId: String, likesRequest: LikesRequest): Single<LikesResponse> {
        return api.setLike(externalId, likesRequest)
    }

    override fun removeLike(externalId: String): Single<LikesResponse> {
        return api.removeLike(externalId)
    }

    override fun trackOnBoardingShown(onboardingId: String, userId: Long): Single<BaseResponse> {
        val tracker = OnBoardingTrackWrapper(onboardingId, userId)
        return api.trackOnBoardingShown(tracker)
    }

    override fun updatePost(post: Post) {
        val newResponse = lastFeedResponseSubject.value?.copy()

        // find returns an element of the feed itself, so assigning its content changes the wrapper
        // that the re-emitted response holds.
        val postWrapper = newResponse?.feed
                ?.filterIsInstance<FeedPostWrapper>()
                ?.toMutableList()
                ?.find { it.content.id == post.id }

        // The wrapper gets a copy of post with its likes copied as well, rather than the instance
        // the caller passed in.
        postWrapper?.content = post.copy(likes = post.likes?.copy())

        // Emits only when a post with that id was found; an unknown id leaves subscribers
        // untouched.
        postWrapper?.let {
            lastFeedResponseSubject.onNext(newResponse)
        }
    }

    override fun updateLikes(likesResponse: LikesResponse, postId: Long) {
        val newResponse = lastFeedResponseSubject.value?.copy()
        val postWrapper = newResponse?.feed?.filterIsInstance<FeedPostWrapper>()?.find { it.content.id == postId }
        // The liked post may sit in a plain post wrapper or inside a club invitation; the two
        // searches are independent, and each match emits on its own.
        val postWrapperForInvitation = newResponse?.feed?.filterIsInstance<FeedClubInvitation>()?.find { it.content.post?.id == postId }
        postWrapper?.let {
            // Only the three vote fields come from the response; the other likes fields are kept.
            // If the post has no likes, newLikes is null and the post keeps none.
            val newLikes = it.content.likes?.copy(
                    iconsVotes = likesResponse.iconsVotes,
                    userVote = likesResponse.userVote,
                    countWithoutUser = likesResponse.countWithoutUser )
            it.content = it.content.copy(likes = newLikes)
            lastFeedResponseSubject.onNext(newResponse)
        }
        postWrapperForInvitation?.let {
            val newLikes = it.content.post?.likes?.copy(
                    iconsVotes = likesResponse.iconsVotes,
                    userVote = likesResponse.userVote,
                    countWithoutUser = likesResponse.countWithoutUser )
            it.content.post = it.content.post?.copy(likes = newLikes)
            lastFeedResponseSubject.onNext(newResponse)
        }
    }

    override fun clubUnsubscribe(publicClubId: Long): Single<BaseResponse> {
        return api.clubUnsubscribe(publicClubId)
    }

    override fun updateMarksIndicators(newMarksIds: List<Long>) {
        val newResponse = lastFeedResponseSubject.value?.copy()

        newResponse?.recentMarks?.forEach {
            // Flips isNew wherever it disagrees with membership in newMarksIds: isNew true and an
            // id missing from the list becomes false. The response is emitted once for every mark
            // that flips.
            if (it.content?.isNew != newMarksIds.contains(it.content?.getFirstMark()?.id)) {
                // A null isNew, or null content, makes the first check pass because null differs
                // from any Boolean, so this guard skips those entries.
                if (it.content?.isNew != null) {
                    it.content?.isNew = !it.content?.isNew!!
                    lastFeedResponseSubject.onNext(newResponse)
                }
            }
        }
    }

    override fun updateRecentMark(recentMark: RecentMark) {
        val newResponse = lastFeedResponseSubject.value?.copy()

        val recentMarkWrapper = newResponse?.recentMarks
                ?.find { recentMark.marks?.get(0)?.id == it.content?.marks?.get(0)?.id }

        // Viewing a recent mark clears its indicator by setting it to NotSet.
        recentMarkWrapper?.content = recentMarkWrapper?.content?.copy(indicator = RecentMark.Indicator.NotSet)

        recentMarkWrapper?.let {
            lastFeedResponseSubject.onNext(newResponse)
        }
    }
}
