/*
 * Holds a user's name parts, ids, avatar URL and culture code, and builds display strings from the
 * name parts. Every name field is nullable, so each builder skips a missing part instead of
 * printing null.
 */
package ru.jaltatec.app.core.networking.responses

data class Info(
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val userId: Long? = null,
    val personId: Long? = null,
    var avatarUrl: String? = null,
    val currentCultureCode: String?,
) {

    /**
     * A present firstName always gets a trailing space, so "Ann" with no lastName gives "Ann ".
     */
    fun getFirstLastName(): String {
        return StringBuilder().apply {
            this@Info.firstName?.let {
                append("$it ")
            }
            this@Info.lastName?.let {
                append(it)
            }
        }.toString()
    }

    fun getFullName(): String {
        return StringBuilder().apply {
            this@Info.firstName?.let {
                append("$it ")
            }
            this@Info.middleName?.let {
                append("$it ")
            }
            this@Info.lastName?.let {
                append(it)
            }
        }.toString()
    }

    fun getInitials(): String {
        // getOrNull(0) returns null for an empty name, so null or empty parts add nothing; "Ann"
        // and "Lee" give "AL".
        return "${this.firstName?.getOrNull(0) ?: ""}${this.lastName?.getOrNull(0) ?: ""}"
    }
}
