/*
 * Binds one member row: avatar, name, class-teacher badge, click handling and an online marker. A
 * full bind runs when no payloads arrive. Otherwise only the Bundle payloads built by
 * MemberItemDiffCallback are applied, and those touch just the marker.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemMemberBinding
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.MemberItemImpl
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.db.entity.ChatPresence

class MemberViewHolder(
    val viewBinding: ItemMemberBinding,
    private val clickListener: MemberItemClickListener
) : MemberItemViewHolder<MemberItemImpl>(viewBinding.root) {

    override fun bindTo(item: MemberItemImpl, diff: List<Any>?) {

        // Null or empty payloads mean a first bind or a full rebind. Payloads that are not a
        // Bundle are ignored.
        if (diff.isNullOrEmpty()) {
            bindTo(item)
        } else {
            diff.forEach { payload ->
                if (payload is Bundle) {
                    bindDifference(payload)
                }
            }
        }
    }

    fun bindTo(item: MemberItemImpl) {
        val contact = item.data.contact
        viewBinding.apply {
            displayAvatar(root, contact)
            // Every occurrence of the text "null" is removed from the name. A null name leaves the
            // text set to null.
            contactName.text = contact.name?.replace("null", "")
            classTeacher.setVisibility(contact.isClassTeacher)
            // The user's own row is not clickable. Its listener is cleared explicitly because a
            // recycled holder may still hold one bound to another contact.
            if (!item.isSelfContact) {
                root.setOnClickListener { clickListener.contactClick(root, contact) }
            } else {
                root.setOnClickListener(null)
            }
        }
        bindPresence(item.data.presence, item.isSelfContact)
    }

    private fun bindDifference(diff: Bundle) {

        // Only keys present in the payload are applied, so an empty Bundle changes nothing on
        // screen.
        if (diff.containsKey(MemberItemDiffCallback.PRESENCE_EXTRA)) {
            bindPresence(
                diff.getSerializable(MemberItemDiffCallback.PRESENCE_EXTRA) as ChatPresence,
                diff.getBoolean(MemberItemDiffCallback.SELF_CONTACT_EXTRA)
            )
        }
    }

    /**
     * Loads the avatar URL with a circle crop. If loading fails, a circle-cropped letter avatar
     * built from the initials is shown instead, using empty text when the contact or its initials
     * are null.
     */
    private fun displayAvatar(view: View, data: ChatInfo?) {

        val requestBuilder = Glide.with(view.context)
            .load(data?.avatar)

        requestBuilder.error(
            Glide.with(viewBinding.root)
                .load(LetterAvatar.createAvatar(view.context, data?.initials ?: ""))
                .apply(RequestOptions().circleCrop())
        )
            .apply(RequestOptions().circleCrop())
            .into(viewBinding.contactAvatar)
    }

    /**
     * The marker shows when presence reports online or the row is the user's own. For example,
     * null presence on a self row still shows it.
     */
    private fun bindPresence(presence: ChatPresence?, isSelfContact: Boolean) =
        viewBinding.onlineMarkerImageView.setVisibility(presence?.isOnline == true || isSelfContact)
}
