package ru.jaltatec.app.ui.main.sections.post.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.circleCropTransform
import com.github.pgreze.reactions.ReactionPopup
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.AdsDetailsScreenComponent
import ru.jaltatec.app.core.di.components.DaggerAdsDetailsScreenComponent
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.getReactionsConfig
import ru.jaltatec.app.core.hideKeyBoard
import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.core.networking.models.Likes
import ru.jaltatec.app.core.networking.models.PostComment
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.setTextOrHide
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.core.utils.ReactionFactory
import ru.jaltatec.app.databinding.FragmentPostDetailsBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.post.presenters.PostDetailsPresenter
import ru.jaltatec.app.ui.main.sections.post.views.adapters.LoadMoreCommentsViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.ShowPrevViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.decoration.PostCommentItemDecoration

/**
 * Screen for a single post and its comments. The presenter drives it through the show/hide/enable
 * methods below, and the comment list's view holders report load-more and show-previous clicks
 * back to it.
 */
class PostDetailsFragment : CoreFragment(R.layout.fragment_post_details), PostDetailsView,
    LoadMoreCommentsViewHolder.ClickListener, ShowPrevViewHolder.ClickListener {

    override val name: String = "PostDetailsScreen"

    @Inject
    lateinit var presenter: PostDetailsPresenter

    private var viewBinding: FragmentPostDetailsBinding? = null
    /**
     * Built once per fragment instance with the fragment as listener, so it outlives each view;
     * initViews attaches it to the recycler and showPostComments feeds it.
     */
    private val commentsAdapter = FeedAdapter(true, this)

    /**
     * Built from the application context via nonConfigurationInstance; getContext() here is the
     * override below that calls requireActivity(), so this throws if read while detached, and a
     * null application context leaves the component null.
     */
    private val component: AdsDetailsScreenComponent? by nonConfigurationInstance {
        getContext().applicationContext?.let {
            DaggerAdsDetailsScreenComponent.factory().create(it)
        }
    }

    private val args: PostDetailsFragmentArgs by navArgs()

    // Last touch on the like button, used to anchor the reactions popup on long press
    private var mevent: MotionEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onViewCreated touches presenter; with a null component
        // nothing is injected and the first presenter access throws
        // UninitializedPropertyAccessException.
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is set before the presenter attaches, because every callback goes through
        // viewBinding with safe calls and is silently dropped while it is null.
        viewBinding = FragmentPostDetailsBinding.bind(view)
        presenter.onAttachView(this, lifecycle)

        viewBinding?.postCommentsSwipeRefresh?.apply {
            setOnRefreshListener {
                Log.logViewAction(this@PostDetailsFragment, this)
                // Pull-to-refresh only reloads comments; the spinner stays until
                // hideLoadingProgress sets isRefreshing back to false.
                presenter.reloadComments()
            }
        }

        initViews()
        // The post is handed over only after initViews, so the adapter, send view and toolbar are
        // ready when showPost and showLikes run.
        presenter.handlePost(args.newPost)
    }

    private fun initViews() {
        val binding = viewBinding ?: return

        binding.commentSendView.apply {
            setOnSendClickListener {
                // The text is read from the send view at click time; emptying the field is left to
                // clearInput.
                presenter.sendComment(binding.commentSendView.text)
                Log.logViewAction(this@PostDetailsFragment, it)
            }
            displayAttachAction(false)
        }

        binding.postCommentsRecyclerView.apply {
            adapter = commentsAdapter
            addItemDecoration(PostCommentItemDecoration())
        }

        binding.commentSendView.setHint(R.string.write_comment)

        initToolbar(toolbar = binding.postDetailsToolbar)

        // The toolbar grows by the top system inset and the root by the bottom inset, so the title
        // and the comment input are not drawn under the system bars.
        binding.postDetailsToolbar.doOnApplyWindowInsets { view, insets, padding ->
            view.updatePadding(top = padding.top + insets.systemWindowInsetTop)
        }
        binding.postDetailsFragmentRoot.doOnApplyWindowInsets { view, insets, padding ->
            view.updatePadding(bottom = padding.bottom + insets.systemWindowInsetBottom)
        }
    }

    @Suppress("DEPRECATION")
    private fun initToolbar(toolbar: Toolbar) {
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.actionUnsubscribe -> presenter.clubUnsubscribe()
            }
            // Returning false reports the item as unhandled even after the unsubscribe has been
            // started.
            return@setOnMenuItemClickListener false
        }
        toolbar.title = getString(R.string.post_details_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_wild_gray)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Give the toolbar's generated child views stable ids
        toolbar.children.forEach { view ->
            if (view.id == View.NO_ID) {
                when (view) {
                    is TextView -> view.id = R.id.toolbarTitle
                    is ImageButton -> view.id = R.id.toolbarBackButton
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showPost(post: Post) {
        viewBinding?.run {
            postTitleTextView.text = post.title
            postCreatorTextView.text = post.authorName.orEmpty()
            // A null createdDateTime reaches DateFormat as null rather than being converted.
            dateTextView.text = DateFormat.dateFromTimestamp(post.createdDateTime?.toLong(), "dd MMM, HH:mm")
            // The topic logo is circle-cropped; if loading fails, the bundled empty avatar is
            // shown with the same crop.
            Glide.with(this@PostDetailsFragment).load(post.topicLogoUrl)
                .error(Glide.with(this@PostDetailsFragment).load(R.drawable.topic_empty_avatar).apply(circleCropTransform()))
                .apply(circleCropTransform())
                .into(avatarImageView)
            setTextViewHTML(bodyTextView, post.text.orEmpty())
            displayAttachments(post.namedAttachments ?: emptyList(), filesContainer)
            // Hidden when previewUrl is null or empty, yet loadContentImage still runs with that
            // value.
            contentImageView.setVisibility(!post.previewUrl.isNullOrEmpty())
            loadContentImage(post.previewUrl, contentImageView)
            contentImageView.setOnClickListener {
                post.previewUrl?.let {
                    activity?.let { activity ->
                        activity.openUrl(it)
                    }
                }
            }
            // The visibility of the unsubscribe item is decided here: the toolbar menu is inflated
            // only when the post says unsubscribing is possible.
            postCommentCountTextView.setTextOrHide(post.commentsCount.toString())
            if (post.unsubscribeIsPossible == true) {
                viewBinding?.postDetailsToolbar?.inflateMenu(R.menu.post_details)
            }
        }
    }

    /**
     * Parses the HTML in legacy mode, replaces every URLSpan with a ClickableSpan that opens
     * through the activity, then trims leading and trailing whitespace; LinkMovementMethod is
     * required or the TextView never delivers taps to the spans.
     */
    private fun setTextViewHTML(text: TextView, html: String) {
        val sequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val strBuilder = SpannableStringBuilder(sequence)
        // getSpans returns an array snapshot, so swapping spans inside the loop does not disturb
        // the iteration.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        text.text = strBuilder.trim()
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The new span keeps the URLSpan's start, end and flags, and the URLSpan is removed
     * afterwards, leaving exactly one clickable span over the link text and no default URL
     * handling.
     */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                if (view is TextView) {
                    // A span whose url is null does nothing when tapped.
                    span.url?.let {
                        activity?.let { activity ->
                            activity.openUrl(it)
                        }
                    }
                }
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    override fun disableSendingView() {
        // GONE rather than INVISIBLE, so the list can use the freed space.
        viewBinding?.commentSendView?.visibility = View.GONE
    }

    override fun enableSendingView() {
        viewBinding?.commentSendView?.apply {
            visibility = View.VISIBLE
            displaySendAction(true)
        }
    }

    private fun loadContentImage(link: String?, view: ImageView) {
        val options: RequestOptions = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(6.toPx()))
        val requestOptions = DrawableTransitionOptions.
                withCrossFade(500)

        // A null link still starts a request; only the cross-fade and rounding options apply.
        Glide.with(view.context)
            .load(link)
            .transition(requestOptions)
            .apply(options)
            .into(view)
    }

    private fun displayAttachments(files: List<Attachment>, container: ViewGroup) {
        // Cleared first so that repeated showPost calls do not stack attachment rows.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        files.forEach { attachment ->
            val view = inflater.inflate(R.layout.item_post_attachment, container, false) as TextView
            // For example, fileName "report" and extension "pdf" produce "report.pdf".
            view.text = attachment.fileName + "." + attachment.extension
            view.setOnClickListener { onAttachmentClick(attachment) }
            container.addView(view)
        }
    }

    private fun onAttachmentClick(attachment: Attachment) {
        // Attachments without a fileLink ignore the tap.
        attachment.fileLink?.let {
            activity?.let { activity ->
                activity.openUrl(it)
            }
        }
    }

    override fun showPostComments(items: List<FeedItem>) {
        // Copying gives the adapter its own list instance, so later changes to the caller's list
        // do not alter what was submitted.
        val feedItems = ArrayList<FeedItem>()
        feedItems.addAll(items)
        commentsAdapter.submitList(feedItems)
        viewBinding?.commentSendView?.displaySendAction(true)
    }

    override fun showLikes(likes: Likes, postId: Long) {
        // Runs on every likes update: a new popup is built and all listeners on likeTextview are
        // replaced, so they always read the latest likes.
        initFBReactionPopup(likes, postId)
        displayLikeButton(likes)
        displayLikesCounter(likes)
        viewBinding?.likeTextview?.setOnClickListener {
            // Without externalId the tap sends nothing and logs nothing.
            likes.externalId?.let { externalId ->
                val reactionType = if (likes.userVote == null) Likes.ReactionType.Like else null
                presenter.onLikeClick(externalId, reactionType)
                if (reactionType == null) {
                    Log.logLike(context, this, "click_unlike", null, postId)
                } else {
                    Log.logLike(context, this, "click_like", reactionType, postId)
                }
            }
        }
    }

    private fun initFBReactionPopup(likes: Likes, postId: Long) {

        // Negative positions are ignored; the lambda returns true in every case.
        val onPositionSelected: (position: Int) -> Boolean = { position->
            if (position >= 0) {
                onReactionSelected(likes, ReactionFactory.getReactionByPosition(position), postId)
            }
            true
        }

        // Logs only when the popup opens, not when it closes.
        val onReactionPopupAnimationEnabled: (isShowing:Boolean ) -> Unit = { isShowing ->
            if (isShowing) {
                Log.logLike(context, this, "view_reactions", null, postId)
            }
        }

        val popup = ReactionPopup(
            context,
            getReactionsConfig(requireContext()),
            onPositionSelected,
            onReactionPopupAnimationEnabled
        )

        // Only stores the latest touch; returning false keeps the normal click and long-click
        // handling working.
        viewBinding?.likeTextview?.setOnTouchListener {_, event ->
            mevent = event
            false
        }

        // Replays the stored touch into the popup so it opens at the finger. Clearing mevent means
        // a long press with no new touch does nothing. Returning true consumes the long press, so
        // the finger lifting does not also fire the tap listener.
        viewBinding?.likeTextview?.setOnLongClickListener { view ->
            mevent?.let { popup.onTouch(view, it) }
            mevent = null
            true
        }
    }

    /**
     * Unlike the tap, a selected reaction is always logged, even when externalId is null and
     * nothing is sent.
     */
    fun onReactionSelected(likes: Likes, reaction: Likes.ReactionType, postId: Long) {
        likes.externalId?.let { externalId ->
            presenter.onLikeClick(externalId, reaction)
        }
        Log.logLike(context, this, "click_reaction", reaction, postId)
    }

    private fun displayLikeButton(likes: Likes) = viewBinding?.run {
        likeTextview.apply {
            // When ReactionFactory has no name or image for userVote, for example when it is null,
            // the generic like label and thumb-up icon are used.
            text = ReactionFactory.getReactionName(likes.userVote)?.let { getString(it) } ?: getString(R.string.like)
            setCompoundDrawablesWithIntrinsicBounds(ReactionFactory.getReactionImage(likes.userVote)
                ?: R.drawable.feed_post_thumb_up, 0, 0, 0)
            val color = ReactionFactory.getReactionTextColorRes(likes.userVote)
            setTextColor(ContextCompat.getColor(this@PostDetailsFragment.getContext(), color))
        }
    }

    private fun displayLikesCounter(likes: Likes) = viewBinding?.run {
        // A null iconsVotes leaves the three icons as they were; with two entries, icons 1 and 2
        // are shown and icon 3 is hidden.
        likes.iconsVotes?.let { iconsVotes ->
            reactionImage1.setVisibility(iconsVotes.isNotEmpty())
            ReactionFactory.getReactionImage(iconsVotes.getOrNull(0))?.let { reactionImage1.setImageResource(it) }
            reactionImage2.setVisibility(iconsVotes.size >= 2)
            ReactionFactory.getReactionImage(iconsVotes.getOrNull(1))?.let { reactionImage2.setImageResource(it) }
            reactionImage3.setVisibility(iconsVotes.size >= 3)
            ReactionFactory.getReactionImage(iconsVotes.getOrNull(2))?.let { reactionImage3.setImageResource(it) }
        }
        // With countWithoutUser 0 and no vote, the invitation to like is shown; 0 with a vote
        // shows "you"; 4 with a vote shows the you_and text followed by "4"; 4 without a vote
        // shows just "4".
        likesCounterTextview.text = when {
            likes.countWithoutUser == 0 && likes.userVote == null -> getContext().getString(R.string.like_post)
            likes.countWithoutUser == 0 && likes.userVote != null -> getContext().getString(R.string.you)
            likes.countWithoutUser != 0 && likes.userVote != null -> getContext().getString(R.string.you_and) + likes.countWithoutUser
            else -> likes.countWithoutUser.toString()
        }
    }

    override fun hideLoadingProgress() {
        viewBinding?.postCommentsSwipeRefresh?.isRefreshing = false
    }

    override fun showLoadingProgress() {
        viewBinding?.postCommentsSwipeRefresh?.isRefreshing = true
    }

    override fun clearInput() {
        viewBinding?.commentSendView?.clearInput()
    }

    override fun showError(throwable: Throwable) {
        // Falls back to unknown_error when the throwable has no message; nothing is shown once the
        // view is gone.
        val error = throwable.message ?: getString(R.string.unknown_error)
        viewBinding?.postDetailsFragmentRoot?.let {
            Snackbar.make(it, error, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showLoadingError(throwable: Throwable) = showError(throwable)

    /**
     * message is a string resource id, wrapped in a Throwable so it goes through the same Snackbar
     * path.
     */
    override fun showSendingError(message: Int) = showError(Throwable(getString(message)))

    override fun showSendingProgress() {
        viewBinding?.run {
            // The view is disabled before the spinner appears, and re-enabled only after the
            // spinner is hidden.
            commentSendView.disableView()
            commentSendView.displaySendProgress(true)
        }
    }

    override fun hideSendingProgress() {
        viewBinding?.run {
            commentSendView.displaySendProgress(false)
            commentSendView.enableView()
        }
    }

    override fun scrollToLastMessage(position: Int) {
        // Exceptions from scrolling are printed and not rethrown.
        try {
            viewBinding?.postCommentsRecyclerView?.scrollToPosition(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Left empty; loading is shown only through the swipe-refresh spinner.
     */
    override fun displayProgress(visibility: Boolean) {}

    override fun feedItemClick(feedItem: FeedItem?, v: View?, pos: Int?) {}

    /**
     * Returns the activity instead of a nullable context and throws IllegalStateException while
     * detached; the bare `context` references above also resolve to this.
     */
    override fun getContext(): Context = requireActivity()

    override fun hideKeyboard() {
        // The send view's popup is dismissed first; the keyboard is hidden only when some view in
        // the activity has focus.
        viewBinding?.commentSendView?.dismissPopup()
        activity?.currentFocus?.let {
            activity?.hideKeyBoard(it)
        }
    }

    override fun onShowPreviousClick(holder: RecyclerView.ViewHolder, comment: PostComment, view: View) {
        // The holder is passed along so the presenter can tell which comment thread asked for
        // earlier replies.
        presenter.onLoadMoreSecondaryCommentsClick(holder, comment)
        Log.logViewAction(this, view)
    }

    override fun onLoadMoreCommentsClick(view: View) {
        presenter.loadMorePrimaryComments(false)
        Log.logViewAction(this, view)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Called only while the fragment reports an options menu; showSuccessUnsubscribe turns
        // that off.
        inflater.inflate(R.menu.post_details, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun showSuccessUnsubscribe() {
        // Drops this fragment's options menu and the toolbar's unsubscribe item once the
        // unsubscribe has succeeded.
        setHasOptionsMenu(false)
        viewBinding?.postDetailsToolbar?.menu?.removeItem(R.id.actionUnsubscribe)
        // The confirmation dialog appears only while an activity is attached.
        activity?.let { activity ->
            AlertDialog.Builder(activity).setMessage(R.string.success_unsubscribe_message)
                .setPositiveButton(R.string.close) { di, _ ->
                    di.dismiss()
                }
                .show()
        }
    }

    override fun showUnsubscribeError(throwable: Throwable) {
        // Every unsubscribe failure shows the already-unsubscribed message, whatever the throwable
        // holds.
        activity?.let { activity ->
            AlertDialog.Builder(activity).setMessage(R.string.already_unsubscribed_message)
                .setPositiveButton(R.string.ok) { di, _ ->
                    di.dismiss()
                }
                .show()
        }
    }

    override fun onDestroyView() {
        // The binding is dropped because the presenter was attached with the fragment's lifecycle,
        // which outlives the view; later callbacks then hit null and do nothing.
        viewBinding = null
        super.onDestroyView()
    }

}
