/*
 * Tells the list diff which member rows are the same entry (equal itemId) and when their content
 * changed (equality). For member rows it also builds a Bundle payload that carries only a changed
 * presence, so the view holder can refresh the online marker without a full rebind.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.MemberItem
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.MemberItemImpl

class MemberItemDiffCallback : DiffUtil.ItemCallback<MemberItem>() {

    override fun areItemsTheSame(oldItem: MemberItem, newItem: MemberItem) = oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: MemberItem, newItem: MemberItem) = oldItem == newItem

    /**
     * Payloads are built only when the old item is a MemberItemImpl, and the new one is then cast
     * to the same type. Other item kinds fall back to the default, which is null.
     */
    override fun getChangePayload(oldItem: MemberItem, newItem: MemberItem): Any? {

        return if (oldItem is MemberItemImpl) {
            getChangePayLoad(
                newItem as MemberItemImpl,
                oldItem
            )
        } else super.getChangePayload(oldItem, newItem)
    }

    private fun getChangePayLoad(new: MemberItemImpl, old: MemberItemImpl): Bundle {
        val bundle = Bundle()

        // The self-contact flag is packed together with presence because bindPresence needs both
        // to decide the marker. When presence is unchanged the bundle stays empty.
        if (new.data.presence != old.data.presence) {
            bundle.putSerializable(PRESENCE_EXTRA, new.data.presence)
            bundle.putBoolean(SELF_CONTACT_EXTRA, new.isSelfContact)
        }

        return bundle
    }

    companion object {
        const val PRESENCE_EXTRA = "presence"
        const val SELF_CONTACT_EXTRA = "selfContact"
    }
}
