/*
 * Shows a region's name as text and, on each bind, sets a row click listener that reports this
 * region and the clicked view.
 */
package ru.jaltatec.esiaauthorizator.view.adapter

import android.view.View
import android.widget.TextView

import ru.jaltatec.esiaauthorizator.R
import ru.jaltatec.esiaauthorizator.data.EsiaRegion

class EsiaRegionItemHolder(
    val view: View,
    private val clickListener: BaseItemClickListener
) :
    BaseItemViewHolder<EsiaRegion>(view) {
    override fun bindTo(data: EsiaRegion) {
        view.setOnClickListener { v: View? ->
            clickListener.baseItemClick(data, v)
        }
        view.findViewById<TextView>(R.id.regionName).text = data.name.toString()
    }
}
