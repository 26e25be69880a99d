/*
 * Provides a chat input bar as a FrameLayout that, once inflated from XML, replaces its children
 * with the bound layout and wires an emoji pager to the message field. Popup and keyboard
 * callbacks keep the shared isShowing flag and the toggle button icon in step. Callers use setters
 * for listeners, text, hint and progress spinners. editMessage switches to Edit mode and
 * finishEdit restores Input mode; the send handler calls finishEdit after the caller's listener,
 * so each send ends an edit. showMessageAttachments rebuilds the attachment rows and the send icon
 * from a list of links.
 */
package ru.jaltatec.app.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.aghajari.emojiview.AXEmojiManager
import com.aghajari.emojiview.googleprovider.AXGoogleEmojiProvider
import com.aghajari.emojiview.listener.SimplePopupAdapter
import com.aghajari.emojiview.view.AXEmojiPager
import com.aghajari.emojiview.view.AXEmojiView

import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.ItemEditableMesageAttachmentBinding
import ru.jaltatec.app.databinding.SendViewBinding

/**
 * Представление для отправки сообщений
 */
class SendView : FrameLayout {

    /**
     * Assigned only in onFinishInflate, so any public method called before that point throws
     * because the lateinit property is not yet initialized.
     */
    lateinit var viewBinding: SendViewBinding

    /**
     * True while the emoji popup is counted as open. Only updateButton writes it, and the keyboard
     * toggle button reads it to choose between the keyboard and the popup.
     */
    private var isShowing = false
    /**
     * finishEdit resets state only when this is not Input, so repeated calls outside Edit mode
     * change nothing.
     */
    private var currentMode: Mode = Mode.Input

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateMyLayout()
    }

    /**
     * Надуть пользовательскую разметку
     */
    private fun inflateMyLayout() {
        // Drops any children declared inside the tag in XML so that the bound root becomes the
        // only child.
        removeAllViewsInLayout()
        // attachToParent is false because the root is added explicitly on the next line; passing
        // true as well would add it a second time.
        viewBinding = SendViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(viewBinding.root)

        // The attach action starts visible whatever the layout file declares, until
        // displayAttachAction or showMessageAttachments changes it.
        viewBinding.attachActionContainer.visibility = View.VISIBLE

        initEmojiPopup()
    }

    /**
     * Инициализировать панель эмоджи
     */
    private fun initEmojiPopup() {
        // AXEmojiManager is static, so each SendView inflation reinstalls the provider and resets
        // the theme before applying these colors.
        AXEmojiManager.install(context, AXGoogleEmojiProvider(context))
        AXEmojiManager.resetTheme()

        AXEmojiManager.getEmojiViewTheme().apply {
            setSelectionColor(ContextCompat.getColor(context, R.color.dk_default_blue))
            setBackgroundColor(ContextCompat.getColor(context, R.color.dk_background))
            setFooterBackgroundColor(ContextCompat.getColor(context, R.color.dk_background))
            setCategoryColor(ContextCompat.getColor(context, R.color.dk_background))
            setDividerColor(ContextCompat.getColor(context, R.color.dk_system_gray))
            setFooterEnabled(true)
        }

        val emojiView = AXEmojiView(context)
        val emojiPager = AXEmojiPager(context).apply {
            addPage(emojiView, R.color.transparent)
            setEditText(viewBinding.message)
            setSwipeWithFingerEnabled(true)
        }

        // The layout hosts the pager as its popup; openKeyboard, show, dismiss and isShowing used
        // below all act on this popup.
        viewBinding.layout.initPopupView(emojiPager)
        viewBinding.message.setOnClickListener { viewBinding.layout.openKeyboard() }

        // While the emoji popup is shown, the button switches back to the keyboard; otherwise it
        // opens the popup.
        viewBinding.keyboardStateImageView.setOnClickListener {
            when (isShowing) {
                true -> viewBinding.layout.openKeyboard()
                false -> viewBinding.layout.show()
            }
        }

        viewBinding.layout.setPopupListener(object : SimplePopupAdapter() {
            override fun onShow() {
                updateButton(true)
            }

            override fun onDismiss() {
                updateButton(false)
            }

            override fun onKeyboardOpened(keyBoardHeight: Int) {
                updateButton(false)
            }

            override fun onKeyboardClosed() {
                // Reads the layout's own popup state instead of a fixed value, so the icon matches
                // whether the popup stayed open after the keyboard closed.
                updateButton(viewBinding.layout.isShowing)
            }

            // Returns early when the state is unchanged, so repeated callbacks do not reload the
            // drawable. The icon is the keyboard while emoji are open and the smile otherwise.
            private fun updateButton(emoji: Boolean) {
                if (isShowing == emoji)
                    return

                isShowing = emoji
                viewBinding.keyboardStateImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, when (emoji) {
                            true -> R.drawable.ic_kb
                            false -> R.drawable.ic_smile
                        }
                    )
                )
            }
        })
    }

    /**
     * Установить обрабатчик на кнопку отправления сообщения
     */
    fun setOnSendClickListener(listener: OnClickListener) {
        // The caller's listener runs first, so in Edit mode it still sees the typed text;
        // finishEdit then clears the field and the edit header.
        viewBinding.sendImageView.setOnClickListener {
            listener.onClick(it)
            finishEdit()
        }
    }

    /**
     * Установить обрабатчик на кнопку прикрепления файла
     */
    fun setOnAttachClickListener(listener: OnClickListener) {
        viewBinding.attachImageView.setOnClickListener(listener)
    }

    /**
     * Отключить View
     */
    fun disableView() {
        toggleViewState(viewBinding.messageContainer, false)
    }

    /**
     * Включить View
     */
    fun enableView() {
        toggleViewState(viewBinding.messageContainer, true)
    }

    /**
     * Переключить доступность View
     */
    private fun toggleViewState(root: ViewGroup, state: Boolean) {
        // Only leaf views get isEnabled changed; nested ViewGroups are recursed into but keep
        // their own state. For container > row > EditText, only the EditText is toggled.
        for (i in 0 until root.childCount) {
            when (val child = root.getChildAt(i)) {
                is ViewGroup -> {
                    toggleViewState(child, state)
                }
                else -> child.isEnabled = state
            }
        }
    }

    /**
     * Очистить поле ввода
     */
    fun clearInput(): Unit? = viewBinding.message.text?.clear()

    val text get() = viewBinding.message.text.toString()

    fun setText(value: String) {
        viewBinding.message.setText(value)
        // Puts the cursor at the end, so for "hello" it sits at index 5.
        viewBinding.message.setSelection(value.length)
    }

    fun setHint(@StringRes res: Int) {
        viewBinding.message.setHint(res)
    }

    /**
     * Показать загрузку, вместо иконки прикрепления файла
     */
    fun displayUploadProgress(loading: Boolean) {
        // The progress indicator and the icon are always shown opposite to each other.
        viewBinding.attachProgress.setVisibility(loading)
        viewBinding.attachImageView.setVisibility(!loading)
    }

    /**
     * Показать загрузку, вместо иконки отправки сообщения
     */
    fun displaySendProgress(loading: Boolean) {
        viewBinding.sendProgress.setVisibility(loading)
        viewBinding.sendImageView.setVisibility(!loading)
    }

    fun displayAttachAction(visible: Boolean) {
        viewBinding.attachActionContainer.setVisibility(visible)
    }

    fun displaySendAction(visible: Boolean) {
        viewBinding.sendActionContainer.setVisibility(visible)
    }

    /**
     * Режим редактирования сообщения
     */
    fun editMessage(
        editMessage: String,
        showEditMessageHeader: Boolean,
        doOnCancelEdit: () -> Unit
    ) {
        currentMode = Mode.Edit
        // The check icon marks Edit mode until finishEdit or showMessageAttachments replaces it.
        viewBinding.sendImageView.setImageResource(R.drawable.ic_chek)
        viewBinding.editableMessageView.root.setVisibility(showEditMessageHeader)
        // A blank message shows the generic message string in the header; for example, "   " shows
        // that string instead.
        viewBinding.editableMessageView.editableMessage.text =
            editMessage.ifBlank { context.getString(R.string.message) }
        // Unlike setText, this leaves the cursor where EditText puts it.
        viewBinding.message.setText(editMessage)
        // Cancel only invokes the callback and does not call finishEdit itself.
        viewBinding.editableMessageView.closeButton.setOnClickListener { doOnCancelEdit() }
    }

    /**
     * Завершить правку сообщения
     */
    fun finishEdit() {
        if (currentMode != Mode.Input) {
            currentMode = Mode.Input
            viewBinding.sendImageView.setImageResource(R.drawable.ic_send)
            viewBinding.editableMessageView.root.setVisibility(false)
            viewBinding.editableMessageView.editableMessage.text = ""
            viewBinding.message.setText("")
            // Also removes rows added by showMessageAttachments.
            viewBinding.editableMessageAttachmentsContainer.removeAllViews()
            viewBinding.editableMessageAttachmentsContainer.setVisibility(false)
        }
    }

    /**
     * Показать вложения сообщения
     */
    fun showMessageAttachments(
        messageAttachments: List<String>,
        canAddMoreAttachments: Boolean,
        doOnDeleteClick: (attachmentLink: String) -> Unit
    ) {
        // Rows are removed before new ones are added, so calling this again with the same list
        // does not duplicate them; an empty list hides the container.
        viewBinding.editableMessageAttachmentsContainer.setVisibility(messageAttachments.isNotEmpty())
        viewBinding.editableMessageAttachmentsContainer.removeAllViews()
        messageAttachments.forEach {
            inflateAttachmentView(
                it,
                viewBinding.editableMessageAttachmentsContainer,
                doOnDeleteClick
            )
        }
        viewBinding.attachActionContainer.setVisibility(canAddMoreAttachments)

        // The icon depends only on whether the list has items, not on currentMode.
        viewBinding.sendImageView.setImageDrawable(
            if (messageAttachments.isEmpty()) {
                ContextCompat.getDrawable(context, R.drawable.ic_send)
            } else {
                ContextCompat.getDrawable(context, R.drawable.ic_chek)
            }
        )
    }

    /**
     * Показать вложение сообщения
     */
    private fun inflateAttachmentView(
        attachmentLink: String,
        attachmentsContainer: ViewGroup,
        doOnAttachmentDeleteClick: (attachmentLink: String) -> Unit
    ) {
        // This local binding shadows the field for the rest of the method.
        val viewBinding = ItemEditableMesageAttachmentBinding.inflate(
            /* inflater = */ LayoutInflater.from(context),
            /* parent = */ attachmentsContainer,
            /* attachToParent = */ false
        )
        with(viewBinding) {
            // Passes the row's link to the callback; the row itself stays until
            // showMessageAttachments rebuilds the list.
            deleteIcon.setOnClickListener {
                doOnAttachmentDeleteClick(attachmentLink)
            }
            link.text = attachmentLink
        }
        attachmentsContainer.addView(viewBinding.root)
    }

    /**
     * Скрыть панель эмоджи, если она открыта
     */
    fun dismissPopup(): Boolean {
        // Returns false when it closed the popup and true when no popup was open.
        return if (viewBinding.layout.isShowing) {
            viewBinding.layout.dismiss()

            false
        } else true
    }

    enum class Mode { Input, Edit }
}
