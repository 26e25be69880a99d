/*
 * Holder for the placeholder row shown when there are no members. Its layout is static, so binding
 * changes nothing.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter

import ru.jaltatec.app.databinding.ItemNoMembersBinding
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.NoMembersItem

class NoMembersViewHolder(
    val viewBinding: ItemNoMembersBinding
) : MemberItemViewHolder<NoMembersItem>(viewBinding.root) {

    override fun bindTo(item: NoMembersItem, diff: List<Any>?) {

        // отображать нечего
    }
}
