/*
 * Sets an item's text, shows or hides its divider according to showDivider, and applies fixed
 * padding to the text.
 */
package ru.jaltatec.esiaauthorizator.view.adapter

import android.view.View
import android.widget.TextView

import ru.jaltatec.esiaauthorizator.R
import ru.jaltatec.esiaauthorizator.toPx

class StylableTextItemHolder(var view: View) :
    BaseItemViewHolder<StyleableTextItem>(view) {
    override fun bindTo(data: StyleableTextItem) {
        view.findViewById<TextView>(R.id.text).text = data.text
        view.findViewById<View>(R.id.divider).visibility = if (data.showDivider) View.VISIBLE else View.GONE
        applyPaddingAndBg(view)
    }

    /**
     * Padding is 16 on the left, top and right and 8 at the bottom, converted by toPx, and is
     * reapplied on every bind.
     */
    private fun applyPaddingAndBg(view: View) {
        view.findViewById<TextView>(R.id.text)
            .setPadding(16.toPx(), 16.toPx(), 16.toPx(), 8.toPx())
    }
}
