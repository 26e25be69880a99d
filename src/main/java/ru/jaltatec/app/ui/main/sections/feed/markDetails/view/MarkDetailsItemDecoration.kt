package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedItemDecoration

/**
 * Pads the cards of the mark details list, 16 at the sides and 8 below by default. The header
 * spans the full width, and the banner row pads its own banners (BannerDecorator), so both keep
 * no side padding.
 */
class MarkDetailsItemDecoration(
    private val sidePadding: Int = toPx(16),
    private val bottomPadding: Int = toPx(8)
) : FeedItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        when (getItemViewType(parent, view)) {
            null -> return
            FeedItem.ViewType.MARK_DETAILS_HEADER.ordinal -> {
                outRect.bottom = bottomPadding
            }
            FeedItem.ViewType.MARK_DETAILS_BANNER_FEED.ordinal -> {
                outRect.bottom = bottomPadding
            }
            else -> {
                outRect.left = sidePadding
                outRect.right = sidePadding
                outRect.bottom = bottomPadding
            }
        }
    }
}
