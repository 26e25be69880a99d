/*
 * Region entry with all-nullable fields that can be shown as a list item and passed as
 * Serializable.
 */
package ru.jaltatec.esiaauthorizator.data

import java.io.Serializable

data class EsiaRegion(
    val regionId: Int? = null,
    /**
     * Url ЕСИА
     */
    val esiaUrl: String? = null,
    val name: String? = null,
    val logoUrl: String? = null
) : BaseItem, Serializable {
    companion object {
        const val SERIALIZABLE_NAME = "EsiaRegion"
    }

    /**
     * Every region reports the same EsiaRegion view type.
     */
    override val viewType: BaseItem.ViewType
        get() = BaseItem.ViewType.EsiaRegion
}
