/*
 * Binds a teacher's comment. The author's name is shown in bold ahead of the comment text, the
 * comment's timestamp is formatted with a string template, and the author's avatar is loaded with
 * Glide. When the avatar fails to load, Glide falls back to a generated letter avatar. Both the
 * avatar and its fallback are circle-cropped. Nothing is written when data or lessonComment is
 * null, so a recycled holder then keeps its earlier content.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.jaltatec.app.R
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.networking.models.LessonTeacher
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemLessonDetailsTeacherCommentBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsTeacherCommentItem

class LessonDetailsTeacherCommentViewHolder(
    val viewBinding: ItemLessonDetailsTeacherCommentBinding
) : FeedItemHolder<LessonDetailsTeacherCommentItem>(viewBinding.root) {

    override fun applyData(
        data: LessonDetailsTeacherCommentItem?,
        paid: Boolean
    ) {
        viewBinding.apply {
            data?.lessonComment?.let { comment ->
                val commentTemplate = root.context.getString(R.string.HUMAN_FORMAT_1)

                // A missing author or fio still yields bold tags around an empty name.
                val authorFullName = "<b>${comment.author?.fio ?: ""}</b>"

                // Name and text are joined with a space and parsed as HTML, so the <b> tags render
                // as bold and a missing text becomes an empty string.
                commentText.text = HtmlCompat.fromHtml(
                    "$authorFullName ${comment.text.orEmpty()}",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

                commentDate.text = DateFormat.dateFromTimestamp(
                    comment.date,
                    commentTemplate
                )

                // Passes the same binding the holder already holds.
                bindAuthor(viewBinding, comment.author)
            }
        }
    }

    private fun bindAuthor(
        viewBinding: ItemLessonDetailsTeacherCommentBinding,
        author: LessonTeacher?
    ) {
        viewBinding.apply {
            // The error request runs only if the main avatar load fails. It loads a LetterAvatar
            // built from the initials, or from an empty string when there are none.
            Glide.with(getContext())
                .load(author?.avatarUrl)
                .error(
                    Glide.with(getContext()).load(
                        LetterAvatar.createAvatar(
                            getContext(),
                            author?.initials ?: ""
                        )
                    ).apply(RequestOptions().circleCrop())
                )
                .apply(RequestOptions().circleCrop())
                .into(commentAuthorAvatar)
        }
    }
}
