/*
 * Base RecyclerView holder for chat rows, with shared helpers for attachments. Subclasses
 * implement bindTo for their row type. bindAttachment adds a clickable file row.
 * bindImageAttachment adds an image tile and, when a container id and a provider are both present,
 * asks the provider for a preview URL on the io scheduler, then loads that URL with Glide on the
 * main thread. A holder keeps its preview subscriptions in one CompositeDisposable that is cleared
 * when the image at index 0 is bound, so a rebind drops the lookups still pending from the
 * previous bind.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.R
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.databinding.ItemChatImageAttachmentBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.AttachmentPreviewProvider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatHistoryItem
import ru.jaltatec.chat.data.ChatMessageWithAuthor

/**
 * T is the row item type that bindTo receives; clickListener defaults to null and is open for
 * subclasses to override.
 */
abstract class ChatItemViewHolder<T>(
    view: View,
    open val clickListener: ClickListener? = null
) : RecyclerView.ViewHolder(view) {

    /**
     * Callbacks for subclasses to route taps, long presses and unstash taps; nothing in this base
     * class invokes them.
     */
    interface ClickListener {
        fun itemClick(item: ChatHistoryItem, view: View, pos: Int? = null)
        fun itemLongClick(chatItem: ChatMessageWithAuthor, view: View): Boolean
        fun unStashMessageClick(chatMessage: ChatMessageWithAuthor)
    }

    /**
     * Holds this holder's pending preview-URL subscriptions across calls to bindImageAttachment.
     */
    private var loadPreviewCompositeDisposable = CompositeDisposable()

    abstract fun bindTo(chatItem: T)

    protected fun bindAttachment(view: View, parent: ViewGroup, fileName: String?, link: String?) {
        // An empty file name shows the link instead, while a null name is not replaced; if the
        // view has no R.id.text child, the text step is skipped.
        view.findViewById<TextView>(R.id.text)?.text = if (fileName == "") link else fileName
        // link.toString() turns a null link into the string "null" before opening. The view must
        // have no parent yet, since addView rejects a view that is already attached.
        view.setOnClickListener { openUrl(it.context, link.toString()) }
        parent.addView(view)
    }

    @SuppressLint("CheckResult")
    protected fun bindImageAttachment(
        viewBinding: ItemChatImageAttachmentBinding,
        parent: ViewGroup,
        attachmentPreviewProvider: AttachmentPreviewProvider?,
        link: String?,
        containerId: String?,
        index: Int,
        totalCount: Int
    ) {
        // Used by the final Glide request. On failure it shows the can't-load text and returns
        // true, so Glide treats the failure as handled and sets no error drawable. On success it
        // hides the status and returns false, so Glide still sets the image.
        val loadListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                viewBinding.loadingStatus.visibility = View.VISIBLE
                viewBinding.loadingStatus.text = viewBinding.loadingStatus.context.getString(R.string.cant_load_image)
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                viewBinding.loadingStatus.visibility = View.GONE
                viewBinding.loadingStatus.text = " "
                return false
            }
        }

        // The first image of a bind drops the subscriptions left from the previous bind.
        if (index == 0) loadPreviewCompositeDisposable.clear()
        viewBinding.root.setOnClickListener { openUrl(it.context, link.toString()) }
        parent.addView(viewBinding.root)
        // Cancels any Glide request still targeting this ImageView from an earlier bind, then
        // shows a grey fill until a preview arrives.
        Glide.with(viewBinding.root.context).clear(viewBinding.image)
        viewBinding.image.setImageResource(R.color.dk_system_gray)

        // Without a container id no preview is requested, and the tile stays grey with its status
        // text left as it was.
        if (containerId != null) {
            viewBinding.loadingStatus.visibility = View.VISIBLE
            viewBinding.loadingStatus.text = viewBinding.root.context.getString(R.string.loading)

            // With a null provider the Loading text set above stays, because no request is made.
            attachmentPreviewProvider?.let {
                loadPreviewCompositeDisposable.add(
                    it.getPreviewUrl(containerId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { url ->
                                loadImagePreview(url, viewBinding.image, loadListener, index, totalCount)
                            },
                            { throwable ->
                                handleContainerInfoError(throwable, viewBinding)
                            }
                        )
                )
            }
        }
    }

    /**
     * Runs when the preview URL lookup fails: it shows the can't-load text, restores the grey fill
     * and prints the stack trace.
     */
    private fun handleContainerInfoError(throwable: Throwable, viewBinding: ItemChatImageAttachmentBinding) {
        viewBinding.loadingStatus.visibility = View.VISIBLE
        viewBinding.loadingStatus.text = viewBinding.loadingStatus.context.getString(R.string.cant_load_image)
        viewBinding.image.setImageResource(R.color.dk_system_gray)
        throwable.printStackTrace()
    }

    private fun loadImagePreview(
        url: String,
        imageView: ImageView,
        loadListener: RequestListener<Drawable>,
        index: Int,
        totalCount: Int
    ) {
        // Round the top corners of the first image and the bottom corners of the last one
        val cornerTop = if (totalCount == 1 || index == 0) 12.toPx().toFloat() else 0f
        // For 3 images, index 0 gets 12.toPx() top corners only, index 2 bottom corners only and
        // index 1 none; a single image gets all four.
        val cornerBottom = if (totalCount == 1 || index + 1 == totalCount) 12.toPx().toFloat() else 0f
        val options = RequestOptions
            .fitCenterTransform()
            .transform(GranularRoundedCorners(cornerTop, cornerTop, cornerBottom, cornerBottom))

        // The first request loads the URL as a bitmap only to learn its size. The second request
        // loads the same URL as a drawable, passing that size through toPx as the override and
        // adding the listener, a 300 ms crossfade and the corner options.
        Glide.with(imageView).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                Glide.with(imageView)
                    .load(url)
                    .override(resource.width.toPx(), resource.height.toPx())
                    .listener(loadListener)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .apply(options)
                    .into(imageView)
            }

            // This target never keeps the probe bitmap, so nothing needs releasing here.
            override fun onLoadCleared(placeholder: Drawable?) {
                // Ничего не делаем
            }
        })
    }
}
