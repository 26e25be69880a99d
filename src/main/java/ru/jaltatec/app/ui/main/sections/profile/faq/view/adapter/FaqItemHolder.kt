/*
 * Base holder for FAQ rows, typed by the FaqItem kind that its bindTo accepts.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqItem

abstract class FaqItemHolder<T : FaqItem>(val view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bindTo(data: T)
}
