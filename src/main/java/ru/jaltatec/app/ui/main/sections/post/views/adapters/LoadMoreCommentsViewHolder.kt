/*
 * Binds the load-more row by sending taps on its root view to a ClickListener given at
 * construction. The item carries no data, so binding only attaches the listener.
 */
package ru.jaltatec.app.ui.main.sections.post.views.adapters

import android.view.View
import ru.jaltatec.app.databinding.ItemPostMoreCommentsBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class LoadMoreCommentsViewHolder(
    val viewBinding: ItemPostMoreCommentsBinding,
    val clickListener: ClickListener
) : FeedItemHolder<LoadMoreCommentsItem>(viewBinding.root) {

    /**
     * Implemented by the owner of the list to react when the load-more row is tapped.
     */
    interface ClickListener {
        fun onLoadMoreCommentsClick(view: View)
    }

    override fun applyData(data: LoadMoreCommentsItem?, paid: Boolean) {
        // The listener is set on every bind, even for a null item, and it replaces the previous
        // one; the tapped view is passed to the handler.
        viewBinding.root.setOnClickListener { v -> clickListener.onLoadMoreCommentsClick(v) }
    }
}
