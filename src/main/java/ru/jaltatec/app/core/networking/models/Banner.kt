package ru.jaltatec.app.core.networking.models

import java.io.Serializable

/**
 * linkType holds a LinkType name; externalLink is used for External, internalLink (an
 * InternalLinkDirections name) for Internal.
 */
data class Banner(
    val bannerId: String? = null,
    val imageUrl: String? = null,
    val linkType: String? = null,
    val externalLink: String? = null,
    val internalLink: String? = null,
    val maximumViewsCount: Int? = null
) : Serializable
