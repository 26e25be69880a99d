/*
 * Binds the load-all-contacts row of the chat info list. It reads nothing from the item and only
 * routes button taps to the shared listener.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter

import ru.jaltatec.app.databinding.ItemLoadAllContactsBinding
import ru.jaltatec.app.ui.main.sections.communication.chat.view.LoadAllContactsItem

class LoadAllContactsItemViewHolder(
    val viewBinding: ItemLoadAllContactsBinding,
    private val clickListener: ChatInfoItemClickListener
) : ChatInfoItemViewHolder<LoadAllContactsItem>(viewBinding.root) {

    override fun bindTo(chatInfoItem: LoadAllContactsItem, diff: List<Any>?) {
        // This is set again on each bind, so a recycled row always reports to the listener this
        // holder was built with. The tapped button view is passed along.
        viewBinding.loadAllButton.setOnClickListener { clickListener.onLoadAllContactsClick(it) }
    }
}
