/*
 * Binds the "show all" row: it sets text from R.string.more_ formatted with the item's count and a
 * click that reports to the listener.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemShowAllMembersBinding
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.ShowAllItem

class ShowAllMembersViewHolder(
    val viewBinding: ItemShowAllMembersBinding,
    private val clickListener: MemberItemClickListener
) : MemberItemViewHolder<ShowAllItem>(viewBinding.root) {

    override fun bindTo(item: ShowAllItem, diff: List<Any>?) {

        viewBinding.apply {

            // Payloads are ignored, so every bind, full or partial, rewrites both the text and the
            // listener.
            moreTextView.text = root.context.getString(R.string.more_, item.count)
            root.setOnClickListener { clickListener.showAllMembersClick(root) }
        }
    }
}
