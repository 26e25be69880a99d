/*
 * Describes a reporting period and builds a lowercase localized label for it, optionally prefixed
 * by a one-based number. Equality and hashing use every field except current, so two copies that
 * differ only in current compare equal and hash alike.
 */
package ru.jaltatec.app.core.networking.responses

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.jaltatec.app.R

data class Period(
    val id : Long? = null,
    val number : Long? = null,
    val type : String? = null,
    val dateStart : Long? = null,
    val dateFinish : Long? = null,
    val studyYear : Long? = null,
    @SerializedName("isCurrent")
    val current: Boolean? = null
) : Serializable {

    enum class Type{
        HalfYear, Quarter, Semester, Trimester, Module
    }

    /**
     * Matches type against the enum names case-sensitively; a null or unknown type falls back to
     * the quarter label, and a null context yields an empty string.
     */
    fun getLocalizedName(context: Context?): String {
        val nameResId = when{
            type == Type.Quarter.name -> R.string.reporting_period_label_quarter
            type == Type.Semester.name -> R.string.reporting_period_label_semester
            type == Type.HalfYear.name -> R.string.reporting_period_label_halfyear
            type == Type.Trimester.name -> R.string.reporting_period_label_trimster
            type == Type.Module.name -> R.string.reporting_period_label_module
            else -> R.string.reporting_period_label_quarter
        }


        return context?.getString(nameResId)?.lowercase() ?: ""
    }

    fun getLocalizedNameWithNumber(context: Context): String {
        // Treats number as zero-based: number 2 gives "3 " followed by the label, and a null
        // number counts as 0, giving 1.
        return "${(number ?: 0)+ 1} ${getLocalizedName(context)}"
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Period) {
            other.id == id && other.number == number && other.type == type && other.dateStart == dateStart && other.dateFinish == dateFinish && other.studyYear == studyYear
        } else false
    }

    override fun hashCode(): Int {
        return listOf(id, number, type, dateStart, dateFinish, studyYear).hashCode()
    }
}
