/*
 * Base view holder that binds data of type T; subclasses must implement the two-argument
 * applyData, while the payload overload does nothing unless overridden.
 */
package ru.jaltatec.app.ui.main.sections.feed.views

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class FeedItemHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @Deprecated("\"paid\" parameter must be ignored. Use content restriction mechanism instead")
    abstract fun applyData(data: T?, paid: Boolean = false)

    open fun applyData(data: T?, paid: Boolean, payloads: List<Any>) {}
}
