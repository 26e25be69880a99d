/*
 * Feeds the member list: it holds MemberItem rows, diffed by MemberItemDiffCallback, and maps each
 * concrete item class to a view type whose number is the ordinal of MemberItem.Type.
 * getItemViewType picks that number, onCreateViewHolder inflates the matching holder for it, and
 * onBindViewHolder passes the item and any change payloads on to the holder's bindTo. The two
 * mapping methods must stay in step, since an item class or view type missing from either one
 * throws.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.databinding.ItemMemberBinding
import ru.jaltatec.app.databinding.ItemNoMembersBinding
import ru.jaltatec.app.databinding.ItemShowAllMembersBinding
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.MemberItem
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.MemberItemImpl
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.NoMembersItem
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.ShowAllItem

class MembersAdapter(
    private val clickListener: MemberItemClickListener
) : ListAdapter<MemberItem, MemberItemViewHolder<MemberItem>>(MemberItemDiffCallback()) {

    /**
     * The when yields three different holder types, so the result is cast to the common
     * MemberItemViewHolder<MemberItem>. Each holder then receives only items of the class that
     * getItemViewType mapped to its type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberItemViewHolder<MemberItem> {

        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {

            MemberItem.Type.Member.ordinal -> {
                MemberViewHolder(ItemMemberBinding.inflate(inflater, parent, false), clickListener)
            }

            MemberItem.Type.NoData.ordinal -> NoMembersViewHolder(
                ItemNoMembersBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            MemberItem.Type.ShowAll.ordinal -> {
                ShowAllMembersViewHolder(
                    ItemShowAllMembersBinding.inflate(inflater, parent, false),
                    clickListener
                )
            }

            else -> {
                // Reached only for a view type number that getItemViewType does not produce.
                throw Throwable("unknown item $viewType")
            }
        } as MemberItemViewHolder<MemberItem>
    }

    override fun getItemViewType(position: Int): Int {

        // For example, a ShowAllItem returns the ShowAll ordinal, which onCreateViewHolder turns
        // into a ShowAllMembersViewHolder.
        return when (getItem(position)) {

            is MemberItemImpl -> MemberItem.Type.Member.ordinal

            is NoMembersItem -> MemberItem.Type.NoData.ordinal

            is ShowAllItem -> MemberItem.Type.ShowAll.ordinal

            else -> {
                throw Throwable("unknown item ChatInfoItem")
            }
        }
    }

    /**
     * Payloads from getChangePayload reach the holder here, and the holder rebinds fully when the
     * list is empty.
     */
    override fun onBindViewHolder(holder: MemberItemViewHolder<MemberItem>, position: Int, payloads: MutableList<Any>) {

        val item = getItem(position)
        holder.bindTo(item, payloads)
    }

    /**
     * Without payloads, bindTo's default null diff makes the holder do a full bind.
     */
    override fun onBindViewHolder(holder: MemberItemViewHolder<MemberItem>, position: Int) {

        val item = getItem(position)
        holder.bindTo(item)
    }
}
