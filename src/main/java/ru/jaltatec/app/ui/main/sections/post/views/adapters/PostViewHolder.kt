/*
 * Binds one Post into a feed card. applyData is the only entry point: it fills the title, the date
 * and author line, the HTML body, the preview image, the avatar, the attachment rows, the reaction
 * controls and the chat entry point, then wires taps to PostClickListener callbacks. Two fields
 * hold state that click handlers read later, when a tap happens: data keeps the last bound post
 * and mevent keeps the last touch on the like text. Holders are reused for different posts, so
 * each bind empties the attachment container before adding new rows.
 */
package ru.jaltatec.app.ui.main.sections.post.views.adapters

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import ru.jaltatec.app.R
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.core.networking.models.Likes
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.ReactionFactory
import ru.jaltatec.app.databinding.ItemPostBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class PostViewHolder(
    val viewBinding: ItemPostBinding,
    private val postClickListener: PostClickListener,
) : FeedItemHolder<Post>(viewBinding.root) {

    /**
     * Post from the latest applyData call, or null if that call got null. The chat button reads
     * its id when clicked instead of capturing it at bind time.
     */
    var data: Post? = null

    /**
     * Copy of the latest touch event on the like text. The long-click callback gets no MotionEvent
     * of its own, so this copy tells it where the press happened.
     */
    private var mevent: MotionEvent? = null

    override fun applyData(data: Post?, paid: Boolean) {
        this.data = data
        loadAvatar(data, viewBinding.authorAvatar)
        data?.let { fillControls(it) }
        // For a null post, or an isNew that is false or null, the mark is not shown. INVISIBLE is
        // passed as the hidden state, so the mark keeps its space in the layout.
        viewBinding.readedMark.setVisibility(data?.isNew == true, View.INVISIBLE)

        viewBinding.root.setOnClickListener {
            data?.let {
                postClickListener.feedItemClick(
                    it,
                    viewBinding.root,
                    absoluteAdapterPosition
                )
            }
        }

        // The body has LinkMovementMethod set, so it takes touches itself. Taps that miss a link
        // are handed to the parent view's click listener.
        viewBinding.postBodyTextView.setOnClickListener {
            (it.parent as View).callOnClick()
        }

        // Расставляем показатели файлов:
        // 1. Удаляем все существующие, если есть
        viewBinding.attachmentsContainer.removeAllViews()
        // 2. Если список файлов не null, запускаем отображение. Иначе пустой массив
        displayAttachments(
            data?.namedAttachments.orEmpty(),
            viewBinding.attachmentsContainer,
        )

        // Reactions are bound only when both the id and likes are present. If either is null,
        // nothing here is rebound.
        data?.id?.let { postId -> data.likes?.let { likes ->
            this.showLikes(
                postId,
                likes
            )
        } }

        // проверяем можно ли отписаться от ленты
        viewBinding.moreImageView.setVisibility(data?.unsubscribeIsPossible == true)
        // The menu callback gets the post captured by this bind, which may be null.
        viewBinding.moreImageView.setOnClickListener {
            postClickListener.onPostMenuClick(it, data)
        }

        bindEntryPoint(data?.messengerEntryPoint)
    }

    /**
     * Inflates one TextView row per attachment, in list order. An empty list adds nothing. The
     * caller clears the container first, so rows don't pile up on reused holders.
     */
    private fun displayAttachments(files: List<Attachment>, container: ViewGroup) {
        val layoutInflater = LayoutInflater.from(container.context)
        for (file in files) {
            val itemView = layoutInflater.inflate(
                R.layout.item_post_attachment,
                container,
                false,
            ) as TextView
            // Name and extension are joined by a dot: fileName report with extension pdf gives
            // report.pdf.
            itemView.text = "${file.fileName}.${file.extension}"
            itemView.setOnClickListener {
                postClickListener.onAttachmentClick(file)
            }

            container.addView(itemView)
        }
    }

    private fun fillControls(post: Post) {
        viewBinding.postTitleTextView.text = post.title
        viewBinding.dateAndAuthorTextView.text =
            "${
                DateFormat.dateFromTimestamp(
                    post.createdDateTime?.toLong(),
                    viewBinding.root.context.getString(R.string.HUMAN_FORMAT_1)
                )
            } ${post.authorName.orEmpty()}"
        // The body gets 6 lines when there is no preview image and 3 when the image takes the
        // space.
        viewBinding.postBodyTextView.maxLines = if (post.previewUrl.isNullOrEmpty()) 6 else 3
        setTextViewHTML(viewBinding.postBodyTextView, post.text.orEmpty())
        viewBinding.postCommentCountTextView.text = if (post.hasComments()) post.commentsCount.toString() else viewBinding.root.context.getString(R.string.no_comments)
        viewBinding.contentImage.setVisibility(post.previewUrl.isNullOrEmpty().not())
        // Called even for a null or empty URL; in that case the image view was hidden just above.
        loadContentImage(post.previewUrl, viewBinding.contentImage)
        viewBinding.contentImage.setOnClickListener {
            post.previewUrl?.let {
                postClickListener.onPostImageClick(
                    it,
                )
            }
        }

        //TODO: временная заглушка
        viewBinding.attachmentCountTextView.text = "+N"
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same range and flags, so a tap opens the
     * URL through openUrl on the view's Activity. The URLSpan is removed so the range keeps a
     * single link handler.
     */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                (view as? TextView)?.let { textView ->
                    span.url?.let { url ->
                        (textView.context as Activity).openUrl(url)
                    }
                }
            }
        }

        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    private fun setTextViewHTML(text: TextView, html: String) {
        // FROM_HTML_MODE_LEGACY turns block tags into blank lines. trim drops leading and trailing
        // whitespace, so the card doesn't start or end with empty lines.
        val sequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
        val strBuilder = SpannableStringBuilder(sequence)
        // The spans are collected before the loop, so swapping them inside makeLinkClickable
        // doesn't change what is iterated.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        text.text = strBuilder
        // Without a movement method, ClickableSpan.onClick is never called.
        text.movementMethod = LinkMovementMethod.getInstance()
    }
    
    private fun loadContentImage(previewUrl: String?, imageView: ImageView) {
        // The fallback image gets the same options, so it is cropped and rounded like a loaded
        // preview. The radius is 6 passed through toPx.
        val requestOptions = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(6.toPx()))

        Glide
            .with(imageView.context)
            .load(previewUrl)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .apply(requestOptions)
            .error(
                Glide.with(imageView.context)
                    .load(R.drawable.login_background)
                    .apply(requestOptions)
            )
            .into(imageView)
    }

    /**
     * Loads the topic logo with a circle crop. If loading fails, topic_empty_avatar is shown with
     * the same crop.
     */
    private fun loadAvatar(post: Post?, imageView: ImageView) {
        val requestOptions = RequestOptions.circleCropTransform()
        Glide
            .with(imageView.context)
            .load(post?.topicLogoUrl)
            .apply(requestOptions)
            .error(
                Glide.with(imageView.context)
                    .load(R.drawable.topic_empty_avatar)
                    .apply(requestOptions)
            )
            .into(imageView)
    }

    private fun showLikes(postId: Long, likes: Likes) {
        val binding = viewBinding

        binding.bindLikeButton(likes.userVote)
        binding.bindLikesCounter(likes)

        with(binding) {
            // Returning false lets the view go on to its own click and long-click handling. obtain
            // makes a copy because the framework reuses the original event object.
            likeTextview.setOnTouchListener { v, event ->
                mevent = MotionEvent.obtain(event)
                false
            }
            likeTextview.setOnClickListener {
                // likes is the object captured at this bind, not a live value.
                postClickListener.onReactionClick(postId, likes)
            }
            likeTextview.setOnLongClickListener {
                postClickListener.onReactionLongClick(
                    it,
                    mevent,
                    postId,
                    likes.externalId
                )
            }
        }
    }

    /**
     * Where ReactionFactory gives null for the vote, the plain like text and thumb-up icon are
     * used. The text color always comes from the factory.
     */
    private fun ItemPostBinding.bindLikeButton(userVote: Likes.ReactionType?) {
        likeTextview.apply {
            text = context.getString(ReactionFactory.getReactionName(userVote) ?: R.string.like)
            setCompoundDrawablesWithIntrinsicBounds(
                ReactionFactory.getReactionImage(userVote) ?: R.drawable.feed_post_thumb_up,
                0,
                0,
                0
            )
            setTextColor(
                ContextCompat.getColor(
                    context,
                    ReactionFactory.getReactionTextColorRes(userVote)
                )
            )
        }
    }

    private fun ItemPostBinding.bindLikesCounter(likes: Likes) {
        // установка изображний реакций
        listOf(reactionImage1, reactionImage2, reactionImage3).forEachIndexed { index, imageView ->
            imageView.setVisibility(likes.iconsVotes?.size ?: 0 > index)
            // Past the end of the list, getOrNull passes null to the factory. A null result from
            // the factory leaves the image unchanged.
            ReactionFactory.getReactionImage(likes.iconsVotes?.getOrNull(index))?.let(imageView::setImageResource)
        }

        // установка текста счетчика
        likesCounterTextview.text = when {
            likes.countWithoutUser == 0 -> root.context.getString(
                if (likes.userVote == null)
                    R.string.like_post
                else
                    R.string.you
            )
            likes.userVote == null -> likes.countWithoutUser.toString()
            else -> root.context.getString(R.string.you_and) + likes.countWithoutUser
        }
    }

    private fun bindEntryPoint(data: MessengerEntryPoint?) {
        // A null entry point hides the whole group and empties the button text.
        viewBinding.discussGroup.setVisibility(data != null)
        viewBinding.discussInChatButton.text = data?.text.orEmpty()
        viewBinding.discussInChatButton.setOnClickListener {
            // The entry point is captured at bind time, but the post id is read from the data
            // field at click time.
            if (data != null) {
                postClickListener.onEntryPointClick(it, data, this.data?.id)
            }
        }
    }

    /**
     * Callbacks the holder fires, in addition to feedItemClick from FeedItemClickListener. The
     * Boolean from onReactionLongClick is returned by the long-click listener, so true marks the
     * long press as consumed.
     */
    interface PostClickListener : FeedItemClickListener {
        fun onAttachmentClick(attachment: Attachment)
        fun onReactionLongClick(view: View, event: MotionEvent?, postId: Long, externalId: String?): Boolean
        fun onReactionClick(postId: Long, likes: Likes)
        fun onEntryPointClick(view: View, data: MessengerEntryPoint, postId: Long?)
        fun onPostImageClick(previewUrl: String)
        fun onPostMenuClick(view: View, data: Post?)
    }
}
