/*
 * Implements PostRepository by passing each call on to DnevnikApi and returning the RxJava Single
 * that the API produces. No threading, caching or error handling is added here. addComment is the
 * only method that builds anything: it packs the message fields into an AddCommentRequest. Several
 * methods map to API calls with other names: markPostAsViewed uses sendAdsViewEvent, getPostList
 * uses getAdsList, getPostCommentsList uses getAdsCommentsList and addComment uses sendMessage.
 */
package ru.jaltatec.app.ui.main.sections.post.repositories

import io.reactivex.Single
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.requests.AddCommentRequest
import ru.jaltatec.app.core.networking.requests.LikesRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.LikesResponse
import ru.jaltatec.app.core.networking.responses.PostCommentsResponse
import ru.jaltatec.app.core.networking.responses.PostIndicatorsWrapper
import ru.jaltatec.app.core.networking.responses.PostsResponse
import ru.jaltatec.app.core.networking.responses.SendMessageResponse

class PostRemoteRepository(val api: DnevnikApi) : PostRepository {
    /**
     * Loads replies under one parent comment, starting from fromCommentId, with limit passed
     * through; here the ids are Long, unlike in getPostCommentsList.
     */
    override fun getCommentCommentsList(
        event: String,
        parentCommentId: Long,
        fromCommentId: Long,
        limit: Int
    ): Single<PostCommentsResponse> {
        return api.getCommentCommentsList(event, parentCommentId, fromCommentId, limit)
    }

    override fun markPostAsViewed(personId: Long, notificationIds: PostIndicatorsWrapper):
            Single<BaseResponse> =
        api.sendAdsViewEvent(personId, notificationIds)

    override fun addComment(
        message: String, eventKey: String, parentCommentId: String?, eventSign: String,
        eventUrl: String
    ): Single<SendMessageResponse> {
        // eventKey is not part of the request body; it goes to sendMessage as a separate argument,
        // and parentCommentId stays null when the caller relies on the interface default.
        val addCommentRequest = AddCommentRequest(message, parentCommentId, eventSign, eventUrl)
        return api.sendMessage(eventKey, addCommentRequest)
    }

    override fun getPostList(personId: Long, schoolId: Long): Single<PostsResponse> =
        api.getAdsList(personId, schoolId)

    override fun getPostCommentsList(
        event: String,
        fromCommentId: String,
        limit: Int
    ): Single<PostCommentsResponse> = api.getAdsCommentsList(event, fromCommentId, limit)

    override fun setLike(externalId: String, likesRequest: LikesRequest): Single<LikesResponse> =
        api.setLike(externalId, likesRequest)

    override fun removeLike(externalId: String): Single<LikesResponse> = api.removeLike(externalId)

    override fun clubUnsubscribe(clubId: Long): Single<BaseResponse> {
        return api.clubUnsubscribe(clubId)
    }
}
