/*
 * Declares the network operations the post screen needs: loading posts and comments, adding
 * comments, liking, marking posts viewed and leaving a club. Each returns an RxJava Single that
 * emits one response or an error.
 */
package ru.jaltatec.app.ui.main.sections.post.repositories

import io.reactivex.Single
import ru.jaltatec.app.core.networking.requests.LikesRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.LikesResponse
import ru.jaltatec.app.core.networking.responses.PostCommentsResponse
import ru.jaltatec.app.core.networking.responses.PostIndicatorsWrapper
import ru.jaltatec.app.core.networking.responses.PostsResponse
import ru.jaltatec.app.core.networking.responses.SendMessageResponse

interface PostRepository {
    fun getCommentCommentsList(event: String, parentCommentId: Long, fromCommentId: Long, limit: Int):
            Single<PostCommentsResponse>

    fun markPostAsViewed(personId: Long, notificationIds: PostIndicatorsWrapper):
            Single<BaseResponse>

    /**
     * parentCommentId defaults to null, but because required parameters follow it, callers that
     * omit it must pass eventSign and eventUrl by name.
     */
    fun addComment(
        message: String, eventKey: String, parentCommentId: String? = null, eventSign: String,
        eventUrl: String
    ): Single<SendMessageResponse>

    fun getPostList(personId: Long, schoolId: Long): Single<PostsResponse>

    /**
     * fromCommentId is a String here while getCommentCommentsList takes Long ids, so callers work
     * with both forms.
     */
    fun getPostCommentsList(event: String, fromCommentId: String, limit: Int):
            Single<PostCommentsResponse>

    /**
     * Setting a like sends a LikesRequest body, while removeLike needs only externalId.
     */
    fun setLike(externalId: String, likesRequest: LikesRequest): Single<LikesResponse>

    fun removeLike(externalId: String): Single<LikesResponse>

    fun clubUnsubscribe(clubId: Long): Single<BaseResponse>
}
