/*
 * Models a user's context person: name parts, ids, avatar, school, group and reporting period
 * group, every field nullable and defaulting to null. The name getters build their strings anew on
 * each read. Equality and hashCode rest only on personId, avatarUrl, school, group and
 * reportingPeriodGroup, so two records that differ just in names, userId, sex or schoolId compare
 * equal.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

import ru.jaltatec.app.core.networking.models.School

/**
 * Контекстное лицо пользователя.
 */
data class ContextPerson(
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val personId: Long? = null,
    val userId: Long? = null,
    var avatarUrl: String? = null,
    val school: School? = null,
    val group: Group? = null,
    val sex: String? = null,
    val reportingPeriodGroup: ReportingPeriodGroup? = null,
    val schoolId: Long? = null
) : Serializable {

    /**
     * @property Male мужской пол
     * @property Female женский пол
     */
    enum class Sex {
        Male,
        Female
    }

    /**
     * String templates render null as the text null, so this is never null; firstName Anna with no
     * lastName gives "Anna null".
     */
    val displayName: String?
        get() = "$firstName $lastName"

    val fullName: String?
        get() = "$firstName $middleName $lastName"

    /**
     * Takes the first letter of each name part, so Anna Ivanova gives AI; an empty name string
     * throws on get(0).
     */
    val initials: String?
        get() = "${firstName?.get(0)}${lastName?.get(0)}"

    override fun equals(other: Any?): Boolean {
        if (other !is ContextPerson) {
            return false
        }

        // проверка соответствия основных атрибутов

        if (this.personId != other.personId) return false
        if (this.school?.id != other.school?.id) return false

        if (this.avatarUrl != other.avatarUrl) return false
        if (this.reportingPeriodGroup != other.reportingPeriodGroup) return false
        if (this.group != other.group) return false
        if (this.school != other.school) return false

        return true
    }

    /**
     * @return true, если есть учебный период
     */
    fun hasReportingPeriod(): Boolean {
        return reportingPeriodGroup != null
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike; avatarUrl is a var, so changing
     * it changes the object's hash.
     */
    override fun hashCode(): Int {
        var result = personId?.hashCode() ?: 0
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (school?.hashCode() ?: 0)
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (reportingPeriodGroup?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContextPerson(firstName=$firstName, middleName=$middleName, lastName=$lastName, personId=$personId, userId=$userId, avatarUrl=$avatarUrl, school=$school, group=$group, sex=$sex, reportingPeriodGroup=$reportingPeriodGroup, schoolId=$schoolId)"
    }

    companion object {
        const val SERIALIZABLE_NAME = "ContextPerson"
    }
}
