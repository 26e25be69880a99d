/*
 * Binds the row that loads earlier comments. applyData stores the comment and wires the row's
 * button to the listener, passing this holder. startProgress and stopProgress show or hide the
 * spinner and block or restore the button.
 */
package ru.jaltatec.app.ui.main.sections.post.views.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.core.networking.models.PostComment
import ru.jaltatec.app.databinding.ItemPostPrewAnswersCommentsBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class ShowPrevViewHolder(
    val viewBinding: ItemPostPrewAnswersCommentsBinding,
    val clickListener: ClickListener
) : FeedItemHolder<PostComment>(viewBinding.root) {

    /**
     * Set only by non-null binds. A null bind returns early and keeps the previous comment and
     * listener.
     */
    private lateinit var comment: PostComment

    override fun applyData(data: PostComment?, paid: Boolean) {
        if (data == null) return
        comment = data

        // Passes this holder so the listener can call startProgress and stopProgress on the same
        // row.
        viewBinding.prevCommentsView.setOnClickListener { view ->
            clickListener.onShowPreviousClick(
                viewHolder = this,
                comment,
                view
            )
        }
    }

    /**
     * The disabled view takes no clicks until stopProgress runs.
     */
    fun startProgress() {
        viewBinding.loadingProgress.setVisibility(View.VISIBLE)
        viewBinding.prevCommentsView.isEnabled = false
    }

    fun stopProgress() {
        viewBinding.loadingProgress.setVisibility(View.GONE)
        viewBinding.prevCommentsView.isEnabled = true
    }

    interface ClickListener : FeedItemClickListener {
        fun onShowPreviousClick(viewHolder: RecyclerView.ViewHolder, comment: PostComment, view: View)
    }
}
