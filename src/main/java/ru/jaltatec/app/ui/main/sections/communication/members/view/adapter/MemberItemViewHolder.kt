/*
 * Base holder for member-list rows: bindTo gets the row item plus optional change payloads.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class MemberItemViewHolder<T>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindTo(item: T, diff: List<Any>? = null)
}
