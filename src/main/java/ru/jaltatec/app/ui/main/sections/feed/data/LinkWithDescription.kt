/*
 * Serializable pair of a link string and its description text.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import java.io.Serializable

data class LinkWithDescription(
    val link: String,
    val description: String
): Serializable
