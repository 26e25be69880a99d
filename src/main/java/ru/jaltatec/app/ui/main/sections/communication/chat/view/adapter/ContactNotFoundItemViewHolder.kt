/*
 * Holder for the static contacts-not-found row. Its layout needs no data, so bindTo leaves the
 * inflated view unchanged.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter

import ru.jaltatec.app.databinding.ItemContactsNotFoundBinding
import ru.jaltatec.app.ui.main.sections.communication.chat.view.ContactNotFoundItem

class ContactNotFoundItemViewHolder(
    val viewBinding: ItemContactsNotFoundBinding
) :
    ChatInfoItemViewHolder<ContactNotFoundItem>(viewBinding.root) {

    override fun bindTo(chatInfoItem: ContactNotFoundItem, diff: List<Any>?) {

    }
}
