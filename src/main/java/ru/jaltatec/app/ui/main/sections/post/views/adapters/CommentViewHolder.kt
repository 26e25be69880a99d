/*
 * Binds one PostComment into a list row: the author and text rendered as HTML, links that open
 * through the activity, a relative date, and a round avatar with a letter-avatar fallback.
 * applyData stores the comment, sets the text colour, loads the avatar, then fills the text and
 * date. Empty comments skip all of this, so the row keeps whatever it showed before.
 */
package ru.jaltatec.app.ui.main.sections.post.views.adapters

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.jaltatec.app.R
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.networking.models.PostComment
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemPostComment1Binding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class CommentViewHolder(val viewBinding: ItemPostComment1Binding) :
    FeedItemHolder<PostComment>(viewBinding.root) {

    /**
     * Set by applyData before it is read; reading it before the first non-null bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var comment: PostComment

    override fun applyData(data: PostComment?, paid: Boolean) {
        // A null item leaves the row untouched, so a recycled holder keeps its previous content.
        data ?: return
        comment = data

        if (!comment.isEmpty()) {
            // Deleted comments get the lighter text colour, and other comments get the normal one.
            val color: Int =
                if (comment.isDeleted) R.color.dk_light_text else R.color.dk_text_colour
            viewBinding.commentAuthorAndTheme.setTextColor(
                ContextCompat.getColor(
                    viewBinding.getContext(),
                    color
                )
            )
            // Avatar failures are caught and only logged, so the text and date below are still
            // filled.
            try {
                loadAvatar(comment, viewBinding.commentAuthorAvatarContainer)
            } catch (io: Exception) {
                io.printStackTrace()
            }
            fillControls(itemView.context, comment)
        }
    }

    private fun fillControls(context: Context, comment: PostComment) {
        // Deleted comments show a fixed string; otherwise the author's name is bold, then a colon,
        // then the raw comment text, which is parsed as HTML so any tags in it take effect.
        val text: String = if (comment.isDeleted) {
            context.getString(R.string.comment_deleted)
        } else {
            "<b>${comment.author.fio} : </b> ${comment.text}"
        }
        setTextViewHTML(viewBinding.commentAuthorAndTheme, text)
        val date: CharSequence
        // Example: a comment made today at 14:05 shows the today_at string with 14:05, one from
        // yesterday uses yesterday_at, and older ones are formatted with the HUMAN_FORMAT_1
        // pattern from resources.
        when {
            DateFormat.isToday(comment.createdDateTime) -> {
                date =
                    context.getString(
                        R.string.today_at,
                        DateFormat.dateFromTimestamp(comment.createdDateTime, "HH:mm")
                    )
            }
            DateFormat.isYesterday(comment.createdDateTime) -> {
                date =
                    context.getString(
                        R.string.yesterday_at,
                        DateFormat.dateFromTimestamp(comment.createdDateTime, "HH:mm")
                    )
            }
            else -> {
                date = DateFormat.dateFromTimestamp(
                    comment.createdDateTime,
                    context.getString(R.string.HUMAN_FORMAT_1)
                )
            }
        }
        viewBinding.commentDate.text = date
    }

    private fun setTextViewHTML(text: TextView, html: String) {
        val sequence: CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val strBuilder = SpannableStringBuilder(sequence)
        // Collects every URL span the HTML parsing produced, so that each can be swapped for a
        // ClickableSpan.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        // trim drops surrounding whitespace, such as newlines that the HTML conversion can add
        // around block tags.
        text.text = strBuilder.trim()
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and with the same flags, so
     * taps go through openUrl instead of the default link handling.
     */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                if (view is TextView) {
                    // A span without a url does nothing when tapped.
                    span.url?.let { (view.context as Activity).openUrl(it) }
                }
            }
        }
        // Start, end and flags were read before this point because they can no longer be read once
        // the old span is removed.
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    private fun loadAvatar(comment: PostComment, view: ImageView) {
        // Loads the avatar URL cropped to a circle; on failure, a circular letter avatar made from
        // the initials is shown, and with null initials there is no fallback request.
        Glide.with(view.context)
            .load(comment.author.avatarUrl)
            .apply(RequestOptions.circleCropTransform())
            .error(
                comment.author.initials?.let { initials ->
                    Glide.with(view.context)
                        .load(
                            LetterAvatar.createAvatar(
                                view.context,
                                initials
                            )
                        ).apply(RequestOptions.circleCropTransform())
                }
            ).into(view)
    }
}
