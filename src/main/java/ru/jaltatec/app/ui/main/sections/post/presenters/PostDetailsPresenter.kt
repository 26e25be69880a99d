/*
 * Presenter for a post's detail screen that shows the post, marks it viewed, and runs comment
 * paging, reply loading, comment sending, likes and club unsubscribing against PostRepository.
 * handlePost must run first, because every other path reads the lateinit currentPost. Each network
 * call runs on the io scheduler, delivers on the main thread and is kept in compositeDisposable.
 * The comments list is the flat row list handed to the view. Changed copies of the post go both to
 * the view and to postPipeline.
 */
package ru.jaltatec.app.ui.main.sections.post.presenters

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.CommentUser
import ru.jaltatec.app.core.networking.models.Likes
import ru.jaltatec.app.core.networking.models.PostComment
import ru.jaltatec.app.core.networking.requests.LikesRequest
import ru.jaltatec.app.core.networking.responses.LikesResponse
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.core.networking.responses.PostCommentsResponse
import ru.jaltatec.app.core.networking.responses.PostIndicator
import ru.jaltatec.app.core.networking.responses.PostIndicatorsWrapper
import ru.jaltatec.app.core.networking.responses.SendMessageResponse
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.post.repositories.PostRepository
import ru.jaltatec.app.ui.main.sections.post.views.PostDetailsView
import ru.jaltatec.app.ui.main.sections.post.views.adapters.CommentsMessageItem
import ru.jaltatec.app.ui.main.sections.post.views.adapters.LoadMoreCommentsItem

class PostDetailsPresenter
constructor(
    private val repository: PostRepository,
    val retryManager: RetryManager,
    val settingsRepository: SettingsRepository,
    val postPipeline: PostPipeline
) : BasePresenter<PostDetailsView>() {

    // Set only by handlePost; reading it earlier throws. It is later replaced by copies carrying
    // isNew = false or an updated comment count.
    private lateinit var currentPost: Post
    // Paging cursor for top-level comments. It is passed as text, so before the first page it is
    // the string "null".
    private var lastLoadedCommentId: Long? = null
    // The first request asks for 4 comments. Any response with both comments and participants
    // switches this to 25 for later pages, and reloadComments sets it back to 4.
    private var limit: Int = 4
    // Rows mirror adapter positions one to one: PostComment rows, placeholder PostComment rows for
    // earlier replies, and LoadMoreCommentsItem. insertSecondaryComments indexes this list by
    // adapter position.
    private val comments = mutableListOf<FeedItem>()

    fun handlePost(post: Post) {
        currentPost = post
        view?.showPost(currentPost)
        currentPost.likes?.let { likes ->
            currentPost.id?.let { postId ->
                view?.showLikes(likes, postId)
            }
        }
        markAsReaded(currentPost)
        // reload is false, so the fetched page is prepended to whatever the list already holds.
        loadMorePrimaryComments(false)
    }

    private fun markAsReaded(post: Post) {
        val indicators = PostIndicatorsWrapper(arrayOf(PostIndicator(post)))
        val selectedPersonId = settingsRepository.getSelectedPerson()?.personId
        // Uses person id 0 when no person is selected. On success the post is published again with
        // isNew cleared, so other screens stop showing it as new.
        compositeDisposable.add(repository.markPostAsViewed(selectedPersonId ?: 0, indicators)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val readPost = currentPost.copy(isNew = false)
                    currentPost = readPost
                    postPipeline.publishPost(readPost)
                },
                Throwable::printStackTrace
            )
        )
    }

    // Each page is inserted at the front of the list, and the first returned comment's id becomes
    // the cursor for the next request. Repeated calls therefore grow the list at its top.
    fun loadMorePrimaryComments(reload: Boolean) {
        compositeDisposable.add(
            repository.getPostCommentsList(currentPost.eventKey!!, lastLoadedCommentId.toString(), limit)
                .retryWhen { throwableObservable ->
                    throwableObservable.flatMap {
                        // Each error is handed to retryManager; the request is resubscribed
                        // whenever the returned stream emits and fails when it errors.
                        retryManager.observeRetry(it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoadingProgress() }
                .doFinally { view?.hideLoadingProgress() }
                .subscribe({ showContent(it, reload) }, { view?.showLoadingError(it) })
        )
    }

    // Returns the paging state to its start. reload = true clears the old rows only if the new
    // response contains comments.
    fun reloadComments() {
        lastLoadedCommentId = null
        limit = 4
        loadMorePrimaryComments(true)
    }

    // Replies are always requested 25 at a time, starting from fromCommentId under
    // parentCommentId. The holder's adapter position is read when the result arrives, not when the
    // click happens.
    private fun loadMoreSecondaryCommentsClick(parentCommentId: Long, fromCommentId: Long, holder: RecyclerView.ViewHolder) {
        compositeDisposable.add(
            repository.getCommentCommentsList(
                currentPost.eventKey!!,
                parentCommentId,
                fromCommentId,
                25
            )
                .retryWhen { throwableObservable ->
                    throwableObservable.flatMap {
                        retryManager.observeRetry(it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showPreviousLoadingProgress(holder) }
                .doFinally { view?.hidePreviousLoadingProgress(holder) }
                .subscribe({ comments ->
                    insertSecondaryComments(comments, holder.adapterPosition, parentCommentId)
                }, { view?.showLoadingError(it) })
        )
    }

    // Replies go right after the placeholder row, at level 2. Example: placeholder at 5 with
    // replies 40, 41, 42 puts them at 6..8. If hasPrevious is true the placeholder stays and its
    // lastId becomes 40; if false it is removed; if null it is left as it was. An empty reply list
    // changes nothing.
    private fun insertSecondaryComments(commentsResponse: PostCommentsResponse?, adapterPosition: Int, parentCommentId: Long) {
        val comments = commentsResponse!!.comments!!
        if (comments.isNotEmpty()) {
            setCommentAuthor(comments, commentsResponse.participants!!)
            comments.forEach { it.level = 2 }
            this.comments.addAll(adapterPosition + 1, commentsResponse.comments!!)
            when (commentsResponse.hasPrevious) {
                true -> {
                    // The row at adapterPosition must be a PostComment placeholder built by
                    // flattenComments; any other row type makes this cast throw.
                    val previousLoadMore = this.comments[adapterPosition] as PostComment
                    previousLoadMore.lastId = commentsResponse.comments!!.minByOrNull { it.id }?.id ?: 0
                }
                false -> this.comments.removeAt(adapterPosition)
                else -> {
                    // do nothing
                }
            }
            view?.showPostComments(this.comments)
        }
    }

    private fun showContent(commentsResponse: PostCommentsResponse, reload: Boolean) {
        // A missing or empty role list replaces every row with a single notice and disables the
        // input. No paging state changes.
        if (commentsResponse.currentUser?.roles.isNullOrEmpty()) {
            comments.clear()
            comments.add(CommentsMessageItem(R.string.comment_unavailable_for_students))
            view?.showPostComments(comments)
            view?.disableSendingView()
        } else {
            if (commentsResponse.comments != null && commentsResponse.participants != null) {
                limit = 25
                if (commentsResponse.comments!!.isNotEmpty()) {
                    // Only a non-empty page moves the cursor, so an empty page leaves
                    // lastLoadedCommentId untouched.
                    lastLoadedCommentId = commentsResponse.comments?.firstOrNull()?.id
                }
                setCommentAuthor(commentsResponse.comments!!, commentsResponse.participants!!)
                view?.enableSendingView()
                if (commentsResponse.comments!!.isNotEmpty()) {
                    // Old rows are dropped on reload only when the new page has content; a reload
                    // that returns nothing keeps the previous rows.
                    if (reload) comments.clear()
                    comments.addAll(0, flattenComments(commentsResponse.comments!!))
                    // Any existing LoadMoreCommentsItem is removed first, so at most one exists,
                    // and it sits at index 0 only while the server reports more.
                    if (commentsResponse.hasPrevious == true) {
                        comments.filter { it is LoadMoreCommentsItem }.also {
                            comments.removeAll(it)
                        }
                        comments.add(0, LoadMoreCommentsItem())
                    } else {
                        comments.filter { it is LoadMoreCommentsItem }.also {
                            comments.removeAll(it)
                        }
                    }
                }
                if (!comments.isNullOrEmpty()) {
                    view?.showPostComments(comments)
                } else {
                    // The empty notice is passed straight to the view and never stored in
                    // comments, so the next page will not find it.
                    view?.showPostComments(listOf(CommentsMessageItem(R.string.comments_is_empty_yet)))
                }
            } else {
                // When comments or participants are missing, the existing rows are shown again and
                // limit stays as it was.
                if (!comments.isNullOrEmpty()) {
                    view?.showPostComments(comments)
                } else {
                    view?.showPostComments(listOf(CommentsMessageItem(R.string.comments_is_empty_yet)))
                }
            }
        }
    }

    // Builds the flat rows: each top-level comment at level 1, then a placeholder when it has
    // earlier replies, then its replies at level 2. Example: comment 10 with replies 12 and 13 and
    // hasPrevious gives [10, placeholder(parent 10, lastId 12), 12, 13]. A deleted comment's
    // replies and placeholder are skipped. Items are mutated in place.
    private fun flattenComments(sourceComments: List<PostComment>): List<PostComment> {
        val comments = mutableListOf<PostComment>()
        sourceComments.forEach { item ->
            item.level = 1
            comments.add(item)
            // item.comments must be non-null here, otherwise this throws.
            if (item.comments!!.isNotEmpty() && item.hasPrevious && !item.isDeleted) {
                val id = item.comments!!.minByOrNull { it.id }?.id ?: 0
                // placeholder row for loading earlier replies of this comment
                comments.add(
                    PostComment(
                        parentCommentId = item.id,
                        lastId = id
                    )
                )
            }
            if (!item.isDeleted) {
                item.comments!!.forEach { it.level = 2 }
                comments.addAll(item.comments!!)
            }
        }
        return comments
    }

    // Fills author on the comments and one level of their children by matching authorID with
    // participant id. Unmatched comments keep whatever author they had.
    private fun setCommentAuthor(comments: List<PostComment>, participants: List<CommentUser>) {
        comments.forEach { comment ->
            participants.find { it.id == comment.authorID }?.let {
                comment.author = it
            }
            comment.comments?.forEach { childComment ->
                participants.find { it.id == childComment.authorID }?.let {
                    childComment.author = it
                }
            }
        }
    }

    fun sendComment(message: String) {
        // Only the empty string is rejected; a message of spaces is still sent. The post's
        // eventUrl, eventSign and eventKey must all be set.
        if (message.isNotEmpty()) {
            compositeDisposable.add(repository.addComment(message, eventUrl = currentPost.eventUrl!!, eventSign = currentPost.eventSign!!, eventKey = currentPost.eventKey!!)
                .retryWhen { throwableObservable ->
                    throwableObservable.flatMap {
                        retryManager.observeRetry(it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showSendingProgress() }
                .doFinally { view?.hideSendingProgress() }
                .subscribe(
                    { response ->
                        handleSendCommentResponse(response)
                    },
                    { handleSendCommentError(it) }
                )
            )
        } else {
            view?.showError(Throwable(view?.context?.getString(R.string.message_cant_be_empty)))
        }
    }

    private fun handleSendCommentError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showSendingError(R.string.sending_comment_error)
    }

    // A response without a comment does nothing, so the input is not cleared. Otherwise the new
    // comment is appended at level 1 and the comment count rises by one; a null count stays null.
    private fun handleSendCommentResponse(response: SendMessageResponse) {
        response.comment?.let { comment ->
            comment.level = 1
            setCommentAuthor(mutableListOf(comment), response.participants!!)
            comments.add(comment)
            currentPost = currentPost.copy(commentsCount = currentPost.commentsCount?.plus(1))
            postPipeline.publishPost(currentPost)
            view?.let {
                it.showPost(currentPost)
                it.clearInput()
                it.showPostComments(comments)
                it.hideKeyboard()
                // Scrolls to the appended row, which is the last index unless the same object
                // already appeared earlier.
                it.scrollToLastMessage(comments.indexOf(comment))
            }
        }
    }

    // The clicked row is a placeholder from flattenComments or insertSecondaryComments, carrying
    // the parent id and the smallest reply id loaded so far.
    fun onLoadMoreSecondaryCommentsClick(holder: RecyclerView.ViewHolder, comment: PostComment) {
        loadMoreSecondaryCommentsClick(comment.parentCommentId, comment.lastId, holder)
    }

    // A null vote means the user withdrew the reaction, so the like is removed rather than set.
    fun onLikeClick(externalId: String, userVote: Likes.ReactionType?) {
        if (userVote == null) {
            removeLike(externalId)
        } else {
            setLike(externalId, userVote)
        }
    }

    // Here retryWhen sits after subscribeOn, and each success is held for 300 ms on the main
    // thread before onLikeSuccess runs.
    private fun setLike(externalId: String, userVote: Likes.ReactionType) {
        compositeDisposable.add(repository.setLike(externalId, LikesRequest(userVote))
            .subscribeOn(Schedulers.io())
            .retryWhen { throwableObservable ->
                throwableObservable.flatMap {
                    retryManager.observeRetry(it)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(
                { likesResponse -> onLikeSuccess(likesResponse) },
                { throwable -> onLikeError(throwable) })
        )
    }

    private fun removeLike(externalId: String) {
        compositeDisposable.add(repository.removeLike(externalId)
            .subscribeOn(Schedulers.io())
            .retryWhen { throwableObservable ->
                throwableObservable.flatMap {
                    retryManager.observeRetry(it)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(
                { likesResponse -> onLikeSuccess(likesResponse) },
                { throwable -> onLikeError(throwable) })
        )
    }

    // The response's fields are copied into the existing likes object of currentPost instead of a
    // copy. The same post object is then shown and published, and it is published even when it has
    // no likes.
    private fun onLikeSuccess(likesResponse: LikesResponse) {
        currentPost.likes?.let { likes ->
            likes.iconsVotes = likesResponse.iconsVotes
            likes.userVote = likesResponse.userVote
            likes.countWithoutUser = likesResponse.countWithoutUser
        }
        if (currentPost.likes != null && currentPost.id != null) {
            view?.showLikes(currentPost.likes!!, currentPost.id!!)
        }
        postPipeline.publishPost(currentPost)
    }

    private fun onLikeError(throwable: Throwable) {
        view?.showError(throwable)
    }

    // Does nothing when the post has no publicClubId; the view is told only of success or error.
    fun clubUnsubscribe() {
        currentPost.publicClubId?.let { clubId ->
            compositeDisposable.add(
                repository.clubUnsubscribe(clubId)
                    .retryWhen { throwableObservable ->
                        throwableObservable.flatMap {
                            retryManager.observeRetry(it)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { view?.showSuccessUnsubscribe() },
                        { error -> view?.showUnsubscribeError(error) }
                    )
            )
        }
    }
}
