package ru.jaltatec.esiaauthorizator.view.adapter

import androidx.annotation.StyleRes
import ru.jaltatec.esiaauthorizator.data.BaseItem

/**
 * A text row of a BaseItemAdapter list, such as the header above the regions.
 */
data class StyleableTextItem(
    val text: CharSequence,
    @StyleRes val style: Int,
    val showDivider: Boolean = false
) : BaseItem {

    override val viewType: BaseItem.ViewType
        get() = BaseItem.ViewType.StyleableTextItem
}
