/*
 * Holds the no-contacts row of the chat info list. Binding does nothing, so the row always shows
 * its layout as inflated, whatever the item or diff.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter

import ru.jaltatec.app.databinding.ItemNoContactsBinding
import ru.jaltatec.app.ui.main.sections.communication.chat.view.NoContactsItem

class NoContactsItemViewHolder(
    val viewBinding: ItemNoContactsBinding
) : ChatInfoItemViewHolder<NoContactsItem>(viewBinding.root) {

    override fun bindTo(chatInfoItem: NoContactsItem, diff: List<Any>?) {
    }
}
