/*
 * Contract the post details screen implements so that its presenter can drive the loading, comment
 * list, likes, sending and unsubscribe states. Most methods are abstract. The two previous-loading
 * methods have default bodies that only act on a ShowPrevViewHolder and do nothing for any other
 * holder.
 */
package ru.jaltatec.app.ui.main.sections.post.views

import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.Likes
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.post.views.adapters.ShowPrevViewHolder

interface PostDetailsView : CoreView {
    fun showLoadingProgress()

    fun hideLoadingProgress()

    fun showLoadingError(throwable: Throwable)

    fun showPostComments(items: List<FeedItem>)

    fun showPost(post: Post)

    fun showPreviousLoadingProgress(holder: RecyclerView.ViewHolder) {
        if (holder is ShowPrevViewHolder) {
            holder.startProgress()
        }
    }

    fun hidePreviousLoadingProgress(holder: RecyclerView.ViewHolder) {
        if (holder is ShowPrevViewHolder) {
            holder.stopProgress()
        }
    }

    fun showSuccessUnsubscribe()

    fun showUnsubscribeError(throwable: Throwable)

    fun clearInput()

    fun disableSendingView()

    fun enableSendingView()

    fun hideKeyboard()

    fun hideSendingProgress()

    fun scrollToLastMessage(position: Int)

    fun showLikes(likes: Likes, postId: Long)

    fun showSendingError(message: Int)

    fun showSendingProgress()
}
