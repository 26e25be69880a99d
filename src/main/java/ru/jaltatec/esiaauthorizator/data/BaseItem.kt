package ru.jaltatec.esiaauthorizator.data

/**
 * An item of the ESIA lists; the adapter picks the row layout by viewType.
 */
interface BaseItem {

    val viewType: ViewType

    enum class ViewType {
        EsiaRegion,
        LinkedUser,
        StyleableTextItem
    }
}
