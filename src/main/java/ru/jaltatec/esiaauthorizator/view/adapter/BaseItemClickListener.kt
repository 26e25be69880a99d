package ru.jaltatec.esiaauthorizator.view.adapter

import android.view.View
import ru.jaltatec.esiaauthorizator.data.BaseItem

/**
 * Receives clicks on the rows of a BaseItemAdapter with the clicked item and view.
 */
interface BaseItemClickListener {

    fun baseItemClick(item: BaseItem, view: View?)
}
