/*
 * Models a category with mood, percent, student count, mark number and value, plus a shared
 * comparator that orders categories by mood and then by value, highest first.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.responses.Mark

data class Category(
    val mood: String? = null,
    val percent: Float? = null,
    val studentCount: Int? = null,
    val markNumber: Int? = null,
    val value: String? = null,
) {
    /**
     * Comparing the percent bits makes two NaN percents equal and makes 0.0 and -0.0 unequal;
     * hashCode hashes the same five fields.
     */
    override fun equals(other: Any?) = other is Category && mood == other.mood &&
        percent?.toBits() == other.percent?.toBits() && studentCount == other.studentCount &&
        markNumber == other.markNumber && value == other.value
    override fun hashCode(): Int {
        var result = mood?.hashCode() ?: 0
        result = 31 * result + (percent?.hashCode() ?: 0)
        result = 31 * result + (studentCount ?: 0)
        result = 31 * result + (markNumber ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    companion object {

        val moodAndValueComparator: Comparator<Category> = compareBy(
                { Mark.Mood.valueOf(it.mood ?: "").ordinal },
                {
                    val valueRaw = it.value ?: ""
                    val plusMinus = when {

                        valueRaw.contains("-") -> -0.5f

                        valueRaw.contains("+") -> 0.5f

                        else -> 0f
                    }
                    // For "4+" the sign adds 0.5, giving 4.5, which is negated to -4.5 so it sorts
                    // before "4" (-4) and "4-" (-3.5); text that isn't an integer counts as 0.
                    val numeralPartedValue = valueRaw.removeSuffix("+")
                        .removeSuffix("-").trim()
                    -((numeralPartedValue.toIntOrNull() ?: 0) + plusMinus)
                })
    }
}
