/*
 * Frames the club-invitation rows of the feed, in all three of their view types, as padded cards
 * with a tinted drawable behind them. getItemOffsets adds padding on each side of a matching row.
 * onDraw runs before the children are drawn and stretches the tinted drawable over each matching
 * row's rectangle. The class is open, and all sizes and resources come in through the constructor.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.R
import ru.jaltatec.app.core.getRect
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

open class FeedClubInvitationItemDecoration(private val leftPadding: Int = 16.toPx(),
                                            private val rightPadding: Int = 16.toPx(),
                                            private val topPadding: Int = 6.toPx(),
                                            private val bottomPadding: Int = 6.toPx(),
                                            @DrawableRes private val backgroundRes: Int = R.drawable.rounded_background_12,
                                            @ColorRes private val backgroundTintRes: Int = R.color.dk_background) : FeedItemDecoration() {

    /**
     * These are the view types compared with getItemViewType. An item whose type is null or not
     * one of these three gets neither padding nor a background.
     */
    private val clubInvitationViewTypes = listOf(FeedItem.ViewType.FEED_CLUB_INVITATION.ordinal,
            FeedItem.ViewType.FEED_CLUB_INVITATION_IN_PROGRESS.ordinal, FeedItem.ViewType.FEED_CLUB_INVITATION_SUCCESS.ordinal)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        if (clubInvitationViewTypes.contains(getItemViewType(parent, view))) {
            outRect.left = leftPadding
            outRect.right = rightPadding
            outRect.top = topPadding
            outRect.bottom = bottomPadding
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        for (i in 0..parent.childCount) {
            // Ends the whole pass at the first null child. That includes index childCount, the
            // last step of the inclusive range.
            val view = parent.getChildAt(i) ?: return

            if (clubInvitationViewTypes.contains(getItemViewType(parent, view))) {
                drawBackground(view, canvas)
            }
        }
    }

    private fun drawBackground(view: View, canvas: Canvas) {
        // If getDrawable returns null, nothing is painted. Otherwise the drawable takes the row's
        // rectangle as its bounds and the tint colour, and then draws.
        ContextCompat.getDrawable(view.context, backgroundRes)?.also {
            it.bounds = view.getRect()
            it.setTint(ContextCompat.getColor(view.context, backgroundTintRes))
            it.draw(canvas)
        }
    }
}
