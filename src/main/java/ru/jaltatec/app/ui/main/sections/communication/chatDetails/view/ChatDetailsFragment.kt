/*
 * Shows one chat conversation: the message list, the input and attachment area, and a toolbar with
 * avatar, title and a status line. It is a passive view. User actions go to ChatDetailsPresenter,
 * and the presenter pushes state back through the ChatDetailsView methods. The calls run in order:
 * onCreate injects and attaches the presenter, onViewCreated binds views and then hands over the
 * navigation arguments, and onResume and onPause mark the view active or inactive. Attaching a
 * file runs pickFile, then the permission launcher, then the picker launcher and its contract,
 * then presenter.scheduleAttachUpload. Rendering methods read the nullable viewBinding, so calls
 * made after onDestroyView do nothing.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import ru.jaltatec.app.R
import ru.jaltatec.app.core.NonConfigurationInstanceHolder
import ru.jaltatec.app.core.NonConfigurationInstanceLazy
import ru.jaltatec.app.core.di.components.ChatDetailsScreenComponent
import ru.jaltatec.app.core.di.components.DaggerChatDetailsScreenComponent
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.IPickFileHelper
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.core.utils.PickFileHelper
import ru.jaltatec.app.databinding.FragmentChatDetailsBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.presenter.ChatDetailsPresenter
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.AttachmentPreviewProvider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.BubbleDecoration
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.ChatAuthorItemDecoration
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.ChatMessagesAdapter
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatHistoryItem
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.ChatItemViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.dialog.JoinGroupChatDialog
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.db.entity.Chat
import ru.jaltatec.chat.main.v2.Authenticated
import ru.jaltatec.chat.main.v2.Closed
import ru.jaltatec.chat.main.v2.ClosedOnError
import ru.jaltatec.chat.main.v2.Connected
import ru.jaltatec.chat.main.v2.ConnectionState
import ru.jaltatec.chat.main.v2.InProgress
import ru.jaltatec.chat.main.v2.Reconnection
import ru.jaltatec.chat.main.v2.ReconnectionFailed

/**
 * Implements four roles: the presenter's view, the online state display, the adapter's load-more
 * listener and the view holders' click listener.
 */
class ChatDetailsFragment : CoreFragment(R.layout.fragment_chat_details), ChatDetailsView, OnlineStateDisplay,
        ChatMessagesLoadMoreListener, ChatItemViewHolder.ClickListener {

    @Inject
    lateinit var presenter: ChatDetailsPresenter

    /**
     * Pixels left between the bottom of the visible area and the end of the scroll range,
     * recomputed on every scroll and 0 before the first one. It decides when the scroll-down
     * button shows (over 1000) and whether new messages auto-scroll (under 200).
     */
    private var scrollSize: Int = 0

    /**
     * Non-null only from onViewCreated until onDestroyView.
     */
    internal var viewBinding: FragmentChatDetailsBinding? = null

    override val name: String = "ChatDetailsScreen"

    private val pickFileHelper: IPickFileHelper = PickFileHelper.getInstance()

    /**
     * Yields null while the fragment has no context. In that case no component is built and inject
     * is skipped.
     */
    private val componentProvider: () -> ChatDetailsScreenComponent? = {
        context?.applicationContext?.let {
            DaggerChatDetailsScreenComponent.factory().create(it)
        }
    }

    // The component survives configuration changes inside a view model holder
    private val component: ChatDetailsScreenComponent? by NonConfigurationInstanceLazy(
            componentProvider, viewModels<NonConfigurationInstanceHolder<ChatDetailsScreenComponent?>>())

    /**
     * The fragment is passed twice because it fills both callback roles the adapter needs.
     */
    private val messagesAdapter = ChatMessagesAdapter(this, this)

    /**
     * Created on first use. Constant and temporary subtitle texts all go through this one
     * instance.
     */
    private val titleShownDispatcher by lazy {
        TitleShownDispatcher(this)
    }

    /**
     * Launchers are registered as field initializers because AndroidX requires registration before
     * the fragment reaches STARTED. Only the granted permission names are passed to the picker,
     * and if all are denied with no rationale due, the settings dialog opens.
     */
    private val requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranteds ->
                val permissionsToRequest: List<String> = isGranteds.filter { it.value }.map { it.key }
                if (permissionsToRequest.isNotEmpty()) {
                    pickImageLauncher.launch(permissionsToRequest)
                } else if (isGranteds.isNotEmpty() && isGranteds.keys.none { shouldShowRequestPermissionRationale(it) }) {
                    showSettingsDialog(IPickFileHelper.openAppSettingsAction)
                }
            }

    /**
     * The input is the list of granted permission names, which the helper uses to build the picker
     * intent. The output is null when the picker is not confirmed with RESULT_OK; otherwise it is
     * a list, possibly empty, of the URIs the helper accepted.
     */
    private val pickResultContract = object : ActivityResultContract<List<String>, List<Uri>?>() {
        override fun createIntent(context: Context, input: List<String>): Intent {
            return pickFileHelper.getSelectFileIntent(context as Activity, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri>? {
            return if (resultCode == Activity.RESULT_OK) {
                val validUriList: MutableList<Uri> = mutableListOf()
                // Multi-selection arrives in clipData and a single pick in data. For example,
                // three picked files of which the helper rejects one give a list of two.
                if (intent?.clipData != null) {
                    val limit = intent.clipData?.itemCount ?: 0
                    for (i in 0 until limit) {
                        // A null return from handleSelectedUri drops that item without stopping
                        // the loop.
                        pickFileHelper.handleSelectedUri(intent.clipData?.getItemAt(i)?.uri, context)
                                ?.let { validUriList.add(it) }
                    }
                } else {
                    val uri = pickFileHelper.handleSelectedUri(intent?.data ?: null, context)
                    uri?.let { validUriList.add(it) }
                }
                validUriList
            } else {
                null
            }
        }
    }

    /**
     * The permission callback above refers to this launcher. That works because the callback only
     * runs after both field initializers have finished. A null result schedules nothing, while an
     * empty list is still handed to the presenter.
     */
    private val pickImageLauncher = registerForActivityResult(pickResultContract) {
        it?.let { presenter.scheduleAttachUpload(it) }
    }

    /**
     * Resolved lazily from the fragment arguments when first read.
     */
    private val args: ChatDetailsFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onAttachView, because the lateinit presenter is only set by injection.
        component?.inject(this)
        presenter.onAttachView(this, lifecycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentChatDetailsBinding.bind(view)
        initViews()
        // Comes after initViews so the views exist when the presenter starts rendering for these
        // arguments.
        presenter.handleArguments(args)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onViewInactive in onPause.
        presenter.onViewActive()
    }

    private fun initViews() {
        val binding = viewBinding ?: return
        initToolbar()
        binding.closeImageView.setOnClickListener {
            // The banner is hidden locally at once, and the presenter is told so it can record the
            // dismissal.
            binding.welcomeBanner.visibility = View.GONE
            presenter.onWelcomeBannerClose()
            Log.logViewAction(this@ChatDetailsFragment, it)
        }
        binding.messageListRecyclerView.adapter = messagesAdapter
        binding.messageListRecyclerView.addItemDecoration(ChatAuthorItemDecoration())
        binding.messageListRecyclerView.addItemDecoration(BubbleDecoration())
        binding.messageListRecyclerView
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val verticalOffset = recyclerView.computeVerticalScrollOffset()
                        val height = recyclerView.computeVerticalScrollExtent()
                        val maxHeight = recyclerView.computeVerticalScrollRange()
                        // Example: range 5000, extent 1500 and offset 2000 give 1500, so the
                        // scroll-down button appears. Near the end, for instance offset 3400, the
                        // value drops to 100 and the button hides.
                        scrollSize = maxHeight - abs(height + verticalOffset)
                        binding.scrollDownFab.setVisibility(scrollSize > 1000)
                    }
                })
        binding.sendView.setOnSendClickListener {
            // Passes the current text together with the clicked view.
            presenter.sendMessage(binding.sendView.text, it)
        }
        binding.sendView.setOnAttachClickListener {
            presenter.attachFile()
        }
        binding.scrollDownFab.setOnClickListener {
            // Position 0 is the bottom end of the list, which is also where showMessages scrolls
            // to.
            binding.messageListRecyclerView.smoothScrollToPosition(0)
        }
        // The container takes top and bottom from the system bars and left and right from the
        // display cutout. The initial-padding rectangle is ignored, so padding is replaced, not
        // added to.
        binding.chatDetailsContainer.doOnApplyWindowInsets { view: View, insets: WindowInsetsCompat, _: Rect ->
            val barsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            view.updatePadding(
                    bottom = barsInsets.bottom,
                    top = barsInsets.top,
                    right = displayCutoutInsets.right,
                    left = displayCutoutInsets.left
            )
        }
    }

    private fun initToolbar() {
        viewBinding?.toolbar?.apply {
            // The toolbar only pads its sides for the cutout, because the container already
            // handles the bars.
            doOnApplyWindowInsets { view: View, insets: WindowInsetsCompat, _: Rect ->
                val displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
                view.updatePadding(right = displayCutoutInsets.right, left = displayCutoutInsets.left)
            }
            setNavigationIcon(R.drawable.ic_back_arrow_blue)
            setNavigationOnClickListener { activity?.onBackPressed() }
            // Tapping anywhere on the toolbar except the navigation icon opens the members screen
            // through the presenter.
            setOnClickListener { presenter.showMembersScreen() }
            // Gives the navigation ImageButton, which the toolbar creates without an id, the fixed
            // id R.id.toolbarBackButton. Every id-less ImageButton child would receive this same
            // id.
            children.forEach { view ->
                if (view.id == View.NO_ID && view is ImageButton) {
                    view.id = R.id.toolbarBackButton
                }
            }
        }
    }

    override fun showOnlineMarker(visibility: Boolean) {
        // When offline, the subtitle becomes an empty string instead of being hidden.
        val subTitle = if (visibility) getString(R.string.now_online) else ""
        titleShownDispatcher.showConstantText(subTitle, color = R.color.dk_default_green)
    }

    override fun displayConnectionState(connectionState: ConnectionState) {
        // The when is an expression with no else branch, so every ConnectionState type must be
        // listed. Closed maps to an empty temporary text.
        val statusString = when (connectionState) {
            is InProgress -> getString(R.string.connection)
            is Connected -> getString(R.string.connection_established)
            is Authenticated -> getString(R.string.connected)
            is ClosedOnError -> getString(R.string.connection_err_s)
            is Reconnection -> getString(R.string.reconnect_after_n, connectionState.seconds)
            is ReconnectionFailed -> getString(R.string.reconnection_failed)
            is Closed -> ""
        }
        // Lowercased with the device locale before being shown as a temporary subtitle.
        titleShownDispatcher.showTemporaryText(statusString.lowercase(Locale.getDefault()))
    }

    override fun showWelcomeBanner(titleText: String) {
        val binding = viewBinding ?: return
        binding.bannerTitleTextView.text = context?.getString(R.string.welcome_to_group_chat_s, titleText)
        binding.subtitleTextView.text = context?.getString(R.string.write_msg_to_start_chat)
        binding.welcomeBanner.visibility = View.VISIBLE
    }

    override fun displayAvatar(chatInfo: ChatInfo) {
        // A null or empty background selects the plain avatar path. Otherwise both the avatar and
        // its background are loaded.
        if (chatInfo.avatarBackground.isNullOrEmpty()) {
            loadAvatarOnly(chatInfo)
        } else {
            loadAvatarAndBackground(chatInfo)
        }
    }

    private fun loadAvatarAndBackground(chatInfo: ChatInfo) {
        val binding = viewBinding ?: return
        val options = RequestOptions().circleCrop()
        val letter = chatInfo.initials
        // Loads the avatar circle-cropped. If that load fails, an image from LetterAvatar built
        // from the chat initials is shown instead.
        Glide.with(binding.avatarImageView)
                .load(chatInfo.avatar)
                .apply(options)
                .error(Glide.with(this)
                        .load(
                                LetterAvatar.createAvatar(requireContext(), letter)
                        )
                        .apply(options))
                .into(binding.avatarImageView)

        // A separate request loads the background into AvatarBackgroundTarget rather than an
        // ImageView. It runs independently of the avatar request above.
        Glide.with(binding.avatarImageView)
                .load(chatInfo.avatarBackground)
                .apply(options)
                .into(AvatarBackgroundTarget(binding))
    }

    private fun loadAvatarOnly(chatInfo: ChatInfo) {
        val binding = viewBinding ?: return
        val options = RequestOptions().circleCrop()
        val letter = chatInfo.initials
        // Unlike the method above, this request is tied to the fragment. When avatar is null the
        // chat name is used as the load model, and any failure falls back to the initials image.
        Glide.with(this)
                .load(chatInfo.avatar ?: chatInfo.name)
                .apply(options)
                .error(Glide.with(this)
                        .load(
                                LetterAvatar.createAvatar(requireContext(), letter)
                        )
                        .apply(options))
                .into(binding.avatarImageView)
    }

    override fun displayChatInfo(chatInfo: ChatInfo) {
        val binding = viewBinding ?: return
        displayAvatar(chatInfo)
        binding.titleTextView.text = chatInfo.name ?: ""
        // Only a Chat entity whose type matches the Group name gets a participant count. For other
        // chats the subtitle is left as set elsewhere.
        if (chatInfo is Chat && chatInfo.type == ChatInfo.Type.Group.name) {
            val quantity: Int = chatInfo.members.size

            // Example: 3 members give the plural string for 3. With 0 members the "information
            // unavailable" text is shown, lowercased with the root locale.
            val str = if (quantity > 0)
                resources.getQuantityString(R.plurals.n_participants, quantity, quantity)
            else
                getString(R.string.information_unavailable).lowercase(Locale.ROOT)
            titleShownDispatcher.showConstantText(str)
        }
    }

    override fun clearInput() {
        viewBinding?.run {
            sendView.clearInput()
        }
    }

    override fun hideKeyboard() {
        // Uses the focused view's window token, which is null when nothing in the activity has
        // focus.
        val view = activity?.currentFocus
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun showJoinChatAlert(onJoinSuccess: () -> Unit) {
        // The confirm action joins through the presenter, which gets onJoinSuccess, and logs
        // JoinChat_ok. The cancel action only logs.
        JoinGroupChatDialog.getInstance({
            presenter.joinGroupChat(onJoinSuccess)
            context?.let { Log.logViewActionManual(this, it, "Button", "JoinChat_ok") }

        }, {
            context?.let { Log.logViewActionManual(this, it, "Button", "JoinChat_cancell") }

        }).show(childFragmentManager, "JoinGroupChatDialog")
    }

    override fun showMembersScreen(chatJid: String, myJid: String) {
        // A detached fragment neither logs nor navigates.
        if (context == null) return
        context?.let { Log.logViewActionManual(this, it, "Button", "participants") }

        findNavController().navigate(
                ChatDetailsFragmentDirections.actionChatToMembers(chatJid, myJid)
        )
    }

    override fun displaySendAction(visibility: Boolean) {
        viewBinding?.sendView?.displaySendAction(visibility)
    }

    @SuppressLint("RestrictedApi")
    override fun showMessageMenu(chatMessage: ChatMessageWithAuthor, isMyMessage: Boolean, messageRootView: View) {
        // The order matters: your own message always gets the self menu, even when it is stashed.
        // Only other people's messages are checked for the stashed state.
        val menuRes = when {
            isMyMessage -> R.menu.chat_self_message_menu
            chatMessage.isStashed -> R.menu.chat_stashed_message_menu
            else -> R.menu.chat_message_menu
        }
        // The constructor taking popup style resources is only called on API 22 and above. Older
        // devices get the default style.
        val popupMenu = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            PopupMenu(
                requireContext(),
                messageRootView,
                Gravity.FILL_VERTICAL,
                R.style.MyPopupMenu,
                R.style.MyPopupMenu
            ) else {
            PopupMenu(requireContext(), messageRootView, Gravity.FILL_VERTICAL)
        }

        popupMenu.inflate(menuRes)
        // Returns true for every item, including ids not listed here, so each click counts as
        // handled.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.deleteMessageAction -> presenter.deleteMessage(chatMessage)
                R.id.editMessageAction -> presenter.editMessage(chatMessage)
                R.id.stashMessageAction -> presenter.stashMessage(chatMessage)
            }
            true
        }
        // The blackout shown after show() is hidden again when the menu closes by any means.
        popupMenu.setOnDismissListener {
            viewBinding?.blackoutView?.setVisibility(false)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true)
        }
        popupMenu.show()
        viewBinding?.blackoutView?.setVisibility(true)
    }

    override fun attachCancelled() {
        Toast.makeText(context, R.string.attach_file_cancelled, Toast.LENGTH_LONG).show()
    }

    override fun onAttachError() {
        Toast.makeText(context, R.string.attach_file_error, Toast.LENGTH_LONG).show()
    }

    override fun showErrorTooManyFiles() {
        Toast.makeText(context, R.string.to_much_files, Toast.LENGTH_LONG).show()
    }

    override fun showErrorTooLargeFile() {
        Toast.makeText(context, R.string.file_should_be_smaller, Toast.LENGTH_LONG).show()
    }

    /**
     * Only shown while attached. The settings action reads the context again at click time and
     * runs only if one is still present.
     */
    override fun showSettingsDialog(openAppSettingsAction: (Context) -> Unit) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.attention)
                    .setMessage(R.string.permissions_requred_text)
                    .setPositiveButton(R.string.open_settings) { _, _ ->
                        context?.let { ctx -> openAppSettingsAction.invoke(ctx) }
                    }
                    .show()
        }
    }

    override fun displayUploadProgress(visibility: Boolean) {
        viewBinding?.run {
            sendView.displayUploadProgress(visibility)
        }
    }

    override fun enableMessageContainer() {
        viewBinding?.run {
            sendView.enableView()
        }
    }

    override fun disableMessageContainer() {
        viewBinding?.run {
            sendView.disableView()
        }
    }

    override fun displayEditableMessage(messageText: String, visibility: Boolean) {
        viewBinding?.run {
            // The send view calls back when editing ends, and the presenter then finishes the
            // edit.
            sendView.editMessage(messageText, visibility) {
                presenter.finishEditMessage()
            }
        }
    }

    override fun finishEdit() {
        viewBinding?.run {
            sendView.finishEdit()
        }
    }

    override fun showMessages(newItems: List<ChatHistoryItem>?, previewProvider: AttachmentPreviewProvider, scrollDown: Boolean) {
        // Set before submitList so holders bound for the new list use this provider.
        messagesAdapter.attachmentPreviewProvider = previewProvider
        // True when the new list is exactly one item longer than what is shown. For example, 20
        // displayed and 21 submitted give true, while 20 and 25 give false.
        val shouldScroll = (newItems?.size ?: 0) - messagesAdapter.itemCount == 1
        // The scroll check runs in the commit callback, after the diff has been applied. It
        // scrolls to the newest end when the user is already within 200 px of it, or when the
        // presenter asks for it and exactly one item arrived.
        messagesAdapter.submitList(newItems) {
            if (scrollSize < 200 || (scrollDown && shouldScroll)) {
                viewBinding?.messageListRecyclerView?.scrollToPosition(0)
            }
        }
    }

    /**
     * Groups messages under a date label per message. mutableMapOf keeps insertion order, so
     * groups follow the order in which their first message appears in the input.
     */
    override fun splitMessagesByDate(
            messages: List<ChatMessageWithAuthor>
    ): Map<String, List<ChatMessageWithAuthor>> {
        val messageMap: MutableMap<String, MutableList<ChatMessageWithAuthor>> =
                mutableMapOf()
        messages.forEach { msg ->
            val messageDate = msg.message.createdDateTime ?: 1L
            // The year is left out of the pattern only when the message is from the current year.
            val dateFormat = if (DateFormat.isSameYear(
                            System.currentTimeMillis(),
                            messageDate
                    )
            ) "d MMMM" else "d MMMM yyyy"

            // The DateFormat checks below take seconds, not milliseconds.
            val convertedTime = TimeUnit.MILLISECONDS.toSeconds(messageDate)

            val dateRepresentation = when {
                // When detached, both the today and yesterday labels become an empty string, so
                // those messages share one group.
                DateFormat.isToday(convertedTime) -> {
                    context?.getString(R.string.today) ?: ""
                }

                DateFormat.isYesterday(convertedTime) -> {
                    context?.getString(R.string.yesterday) ?: ""
                }
                else -> {
                    DateFormat.dateFromTimestamp(
                            timestamp = convertedTime, pattern = dateFormat
                    )
                }
            }
            // Messages with the same label are added to the one list under that key.
            val list: MutableList<ChatMessageWithAuthor> = messageMap.getOrPut(
                    dateRepresentation
            ) { mutableListOf() }
            list.add(msg)
        }
        return messageMap
    }

    override fun displayMessageAttachments(messageAttachments: List<String>, canAddMoreAttachments: Boolean) {
        viewBinding?.run {
            // Removing an attachment from the send view goes through presenter.deleteAttachment.
            sendView.showMessageAttachments(messageAttachments, canAddMoreAttachments) {
                presenter.deleteAttachment(it)
            }
        }
    }

    override fun logSendEvent(view: View, content: String) {
        Log.logViewAction(this, view, content)
    }

    override fun logChat(info: String) {
        context?.let { Log.logChat(it, this, info) }
    }

    override fun showError(throwable: Throwable) {
        throwable.printStackTrace()
        // Uses the throwable's message when present, otherwise a generic unknown-error text.
        val errorText: String = if (throwable.message != null) throwable.message as String
        else getString(R.string.unknown_error)

        // The snackbar is anchored to the message list and is skipped when there is no view.
        viewBinding?.let {
            Snackbar.make(
                    it.messageListRecyclerView,
                    errorText,
                    Snackbar.LENGTH_LONG
            )
                    .show()
        }
    }

    override fun showInitChatError() {
        viewBinding?.let {
            val text = getString(R.string.init_chat_error)
            // Anchored to the whole container, unlike showError.
            val snackbar: Snackbar = Snackbar.make(it.chatDetailsContainer, text, Snackbar.LENGTH_LONG)
            snackbar.show()
        }
    }

    override fun showChatNoConnected() {
        val text = getString(R.string.chat_connection_no_established)
        // Reuses showError by wrapping the localized text in a Throwable, so that text becomes the
        // snackbar message.
        showError(Throwable(text))
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.progress?.setVisibility(visibility)
    }

    override fun unStashMessageClick(chatMessage: ChatMessageWithAuthor) {
        presenter.unStashMessage(chatMessage)
    }

    override fun loadMoreMessages(fromMessageId: String) {
        presenter.loadMoreMessages(fromMessageId)
    }

    /**
     * The view and position are not used here; only the item goes to the presenter.
     */
    override fun itemClick(item: ChatHistoryItem, view: View, pos: Int?) {
        presenter.itemClick(item)
    }

    /**
     * The presenter's boolean tells the view holder whether the long click was consumed.
     */
    override fun itemLongClick(chatItem: ChatMessageWithAuthor, view: View): Boolean =
            presenter.itemLongClick(chatItem, view)


    override fun startChat(chatJid: String) {
        // Opens a new instance of this same screen for another chat jid.
        findNavController().navigate(
                ChatDetailsFragmentDirections.actionChatDetailsFragmentSelf(chatJid)
        )
    }

    override fun pickFile() {
        // Requests storage and camera access together before the picker opens.
        val permissions =
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val rationale = permissions.map { shouldShowRequestPermissionRationale(it) }

        // If a rationale is due for either permission, the settings dialog opens instead of a new
        // request. Otherwise the result callback decides between the picker and the dialog.
        if (rationale.any { it }) {
            showSettingsDialog(IPickFileHelper.openAppSettingsAction)
        } else {
            requestPermissionLauncher.launch(permissions)
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.onViewInactive()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is torn down unless the activity is changing configuration. On a configuration
        // change it survives together with the retained component.
        if (activity?.isChangingConfigurations != true) {
            presenter.destroy()
        }
    }

    override fun onDestroyView() {
        // Cleared so late presenter calls find no binding and do nothing.
        viewBinding = null
        super.onDestroyView()
    }
}
