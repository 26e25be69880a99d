/*
 * Feeds a RecyclerView from a list of BaseItem, choosing the layout and holder by the ordinal of
 * each item's view type. For example, an item whose type is LinkedUser reports LinkedUser.ordinal
 * from getItemViewType, gets a LinkedUserItemHolder over item_linked_user, and is then passed to
 * bindTo. The unchecked cast to BaseItemViewHolder<BaseItem> relies on each item's type matching
 * its holder.
 */
package ru.jaltatec.esiaauthorizator.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.esiaauthorizator.R
import ru.jaltatec.esiaauthorizator.data.BaseItem

class BaseItemAdapter(
    items: List<BaseItem>,
    private val clickListener: BaseItemClickListener
) :
    RecyclerView.Adapter<BaseItemViewHolder<BaseItem>>() {
    /**
     * Assigning a new list sends no change notification; the caller must dispatch updates, as
     * LinkedUsersFragment does with DiffUtil.
     */
    var items: List<BaseItem> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder<BaseItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            BaseItem.ViewType.EsiaRegion.ordinal -> {
                val view = inflater.inflate(R.layout.item_esia_region, parent, false)
                EsiaRegionItemHolder(view, clickListener)
            }
            BaseItem.ViewType.LinkedUser.ordinal -> {
                val view = inflater.inflate(R.layout.item_linked_user, parent, false)
                LinkedUserItemHolder(view, clickListener)
            }
            BaseItem.ViewType.StyleableTextItem.ordinal -> {
                val view = inflater.inflate(R.layout.item_stylable_text, parent, false)
                StylableTextItemHolder(view)
            }
            else -> throw Throwable("unknown view type $viewType")
        } as BaseItemViewHolder<BaseItem>
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType.ordinal
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder<BaseItem>, position: Int) {
        holder.bindTo(items[position])
    }
}
