/*
 * Applies the same vertical spacing, 6 dp by default with no side padding, to every feed row whose
 * view type is one of the topic-invitation types.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

open class FeedTopicInvitationItemDecoration(
    private val leftPadding: Int = toPx(0),
    private val rightPadding: Int = toPx(0),
    private val topPadding: Int = toPx(6),
    private val bottomPadding: Int = toPx(6),
) : FeedItemDecoration() {

    /**
     * These are the view types that receive the paddings. getItemOffsets only tests whether a type
     * is in this list, so the order of the entries has no effect.
     */
    private val topicInvitationViewTypes = listOf(
        FeedItem.ViewType.FEED_TOPIC_INVITATION.ordinal,
        FeedItem.ViewType.FEED_TOPIC_INVITATION_PROGRESS.ordinal,
        FeedItem.ViewType.FEED_TOPIC_INVITATION_PROGRESS.ordinal
    )

    /**
     * For types outside the list, the offsets from super.getItemOffsets stay unchanged.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        if (getItemViewType(parent, view) in topicInvitationViewTypes) {
            outRect.left = leftPadding
            outRect.right = rightPadding
            outRect.top = topPadding
            outRect.bottom = bottomPadding
        }
    }

}
