package ru.jaltatec.app.ui.main.general.dialogs

import androidx.recyclerview.widget.DiffUtil
import ru.jaltatec.app.core.networking.responses.ContextPerson

/**
 * Rows are the same person when their personId matches; the content is compared with
 * ContextPerson.equals, which also covers the avatar, school, group and period.
 */
class PersonItemCallback : DiffUtil.ItemCallback<ContextPerson>() {
    override fun areItemsTheSame(oldItem: ContextPerson, newItem: ContextPerson): Boolean =
        oldItem.personId == newItem.personId

    override fun areContentsTheSame(oldItem: ContextPerson, newItem: ContextPerson): Boolean =
        oldItem == newItem
}
