/*
 * Spaces chat history rows so that outgoing bubbles lean right and incoming ones lean left. It
 * does this by giving four holder types unequal left and right insets, plus a bottom gap of 8
 * through toPx. Other holder types fall through the when and get no offset from this decoration.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.IncomingImagesViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.IncomingMessageViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.OutgoingImagesViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.OutgoingMessageViewHolder

class BubbleDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        when (holder) {
            is OutgoingMessageViewHolder -> {
                // Outgoing text: 68 on the left against 12 on the right pushes the bubble toward
                // the right edge.
                outRect.set(68.toPx(), 0, 12.toPx(), 8.toPx())
            }
            is OutgoingImagesViewHolder -> {
                // Outgoing images use 18 on the right, 6 more than outgoing text.
                outRect.set(68.toPx(), 0, 18.toPx(), 8.toPx())
            }
            is IncomingMessageViewHolder -> {
                // Incoming rows mirror this with 12 on the left and a wider 88 on the right, and
                // incoming images use the same insets.
                outRect.set(12.toPx(), 0, 88.toPx(), 8.toPx())
            }
            is IncomingImagesViewHolder -> {
                outRect.set(12.toPx(), 0, 88.toPx(), 8.toPx())
            }
        }
    }
}
