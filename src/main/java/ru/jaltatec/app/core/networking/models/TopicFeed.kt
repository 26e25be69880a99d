/*
 * Selectable topic with optional community type and title.
 */
package ru.jaltatec.app.core.networking.models

data class TopicFeed(val communityType: String?,
                     val title: String?) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isChecked = false
}
