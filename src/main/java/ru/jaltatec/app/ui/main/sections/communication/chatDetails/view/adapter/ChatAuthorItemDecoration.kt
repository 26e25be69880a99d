/*
 * Gives author-name rows in the message list their own margins; all other rows keep the zero
 * offsets RecyclerView starts with.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.ChatAuthorViewHolder

/**
 * Lines the author's name up with the incoming bubbles below it.
 */
class ChatAuthorItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildViewHolder(view) is ChatAuthorViewHolder) {
            // 12, 8, 88 and 4 pass through toPx and are set as left, top, right and bottom.
            outRect.set(12.toPx(), 8.toPx(), 88.toPx(), 4.toPx())
        }
    }
}
