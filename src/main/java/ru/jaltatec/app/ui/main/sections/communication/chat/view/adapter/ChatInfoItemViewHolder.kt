/*
 * Base holder that binds one list item, optionally with change payloads.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class ChatInfoItemViewHolder<T>(itemView : View) : RecyclerView.ViewHolder(itemView){
    abstract fun bindTo(chatInfoItem : T, diff : List<Any>? = null)
}
