/*
 * Gives rows of the teacher's lesson comment type their own offsets. After the base decoration has
 * filled the rectangle, a row whose view type matches the ordinal of FEED_TEACHER_LESSON_COMMENT
 * has all four sides replaced by the paddings passed in.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * Pads FEED_TEACHER_LESSON_COMMENT items, 16 at the sides and 6 above and below by default.
 */
class FeedTeacherLessonCommentDecoration(
    private val leftPadding: Int = toPx(16),
    private val rightPadding: Int = toPx(16),
    private val topPadding: Int = toPx(6),
    private val bottomPadding: Int = toPx(6)
) : FeedItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Matches only when the reported view type is that constant's ordinal; any other row is
        // left as the base set it.
        if (getItemViewType(parent, view) == FeedItem.ViewType.FEED_TEACHER_LESSON_COMMENT.ordinal) {
            outRect.left = leftPadding
            outRect.right = rightPadding
            outRect.top = topPadding
            outRect.bottom = bottomPadding
        }
    }
}
