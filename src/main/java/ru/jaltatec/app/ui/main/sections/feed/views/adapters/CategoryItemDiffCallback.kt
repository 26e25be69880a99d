package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.jaltatec.app.core.networking.models.Category

/**
 * A category is known by its mark value; its contents by all its fields.
 */
class CategoryItemDiffCallback : DiffUtil.ItemCallback<Category>() {

    override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.value == newItem.value

    override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
}
