/*
 * Wraps an array of Long ids; equality and hashing use the array contents.
 */
package ru.jaltatec.app.core.networking.requests

data class RecentMarksViewEventRequest(
    val ids: Array<Long>
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecentMarksViewEventRequest

        if (!ids.contentEquals(other.ids)) return false

        return true
    }

    override fun hashCode(): Int {
        // The content-based hash matches equals, so two requests holding [1, 2] hash alike.
        return ids.contentHashCode()
    }
}
