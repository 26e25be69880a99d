package ru.jaltatec.esiaauthorizator.view.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.jaltatec.esiaauthorizator.data.BaseItem

/**
 * Compares two item lists of a BaseItemAdapter. Items are data classes, so an equal item is the
 * same row with the same content.
 */
class BaseItemDiffCallback(
    private val oldItems: List<BaseItem>,
    private val newItems: List<BaseItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
