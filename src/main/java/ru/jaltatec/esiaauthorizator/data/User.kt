/*
 * Holds a user profile with an optional school and its work types, shown as a list item of the
 * LinkedUser view type. The nested classes are Serializable too, so serializing a User can include
 * them.
 */
package ru.jaltatec.esiaauthorizator.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class User(
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val avatarUrl: String? = null,
    val userId: Long? = null,
    val school: School? = null
) : BaseItem, Serializable {
    /**
     * Null parts print as "null" and are then erased: first "Ann", middle null, last "Lee",
     * delimiter " " gives "Ann  Lee", with both delimiters kept.
     */
    fun getFullName(delimiter: String): CharSequence = "${firstName}$delimiter${middleName}$delimiter${lastName}".replace("null", "")

    /**
     * The delimiter goes only before the last-name initial, so a missing first name gives a
     * leading delimiter.
     */
    fun getInitials(delimiter: String): String {
        val result = StringBuilder()
        if (!firstName.isNullOrEmpty()) {
            result.append(firstName[0])
        }

        if (!lastName.isNullOrEmpty()) {
            result.append(delimiter).append(lastName[0])
        }

        return result.toString()
    }

    override val viewType: BaseItem.ViewType
        get() = BaseItem.ViewType.LinkedUser

    data class School(
        var id: Long? = null,
        @field:SerializedName(value = "name", alternate = ["SchoolName"])
        var name: String? = null,
        var type: String? = null,
        var avatarUrl: String?,
        var workTypes: List<WorkType>? = null
    ) : Serializable {
        companion object {
            const val SERIALIZABLE_NAME = "school"
        }
    }

    data class WorkType(
        val id: Long?,
        val isImportant: Boolean?,
        val name: String?,
        val shortName: String?,
        val type: String?
    ) : Serializable

    companion object {
        const val SERIALIZABLE_NAME = "User"
    }
}
