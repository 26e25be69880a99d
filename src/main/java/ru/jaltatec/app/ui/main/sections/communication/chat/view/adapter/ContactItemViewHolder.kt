/*
 * Binds a contact row in full on every call, payloads included, using the same avatar steps as a
 * chat row: a circle-cropped avatar that falls back to a letter avatar from the initials.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemContactBinding
import ru.jaltatec.chat.db.entity.Contact

/**
 * A contact without a conversation yet; a click opens one.
 */
class ContactItemViewHolder(
    val viewBinding: ItemContactBinding,
    private val clickListener: ChatInfoItemClickListener
) : ChatInfoItemViewHolder<Contact>(viewBinding.root) {

    override fun bindTo(chatInfoItem: Contact, diff: List<Any>?) {
        viewBinding.root.setOnClickListener { clickListener.contactClick(it, chatInfoItem) }
        // A null name shows as empty text.
        viewBinding.contactName.text = chatInfoItem.name ?: ""
        // The online marker is hidden for every contact, whatever its presence.
        viewBinding.onlineMarkerImageView.visibility = android.view.View.GONE
        val view = viewBinding.contactAvatar
        val options = RequestOptions().circleCrop()
        Glide.with(view.context)
            .load(chatInfoItem.avatar)
            .apply(options)
            .error(
                Glide.with(view.context)
                    .load(LetterAvatar.createAvatar(view.context, chatInfoItem.initials ?: ""))
                    .apply(options)
            )
            .into(view)
    }
}
