/*
 * Serializable wrapper that carries a list of LinkWithDescription pairs as one object.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import java.io.Serializable

data class LinksWithDescriptionWrapper(
    val linksWithDescription: List<LinkWithDescription>
) : Serializable
