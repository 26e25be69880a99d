/*
 * Serializable, restrictable holder of average marks, trends and an indicator; its getters render
 * each optional mark as text, falling back to a placeholder.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable
import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.MetaData

data class AverageMark(
    var averageMark: Double? = null,
    var averageMarkTrend: String? = null,
    var averageMarkMood: String? = null,
    var averageMarkByImportantWork: Double? = null,
    var averageMarkByImportantWorkTrend: String? = null,
    var weightedAverageMark: Double? = null,
    var weightedAverageMarkTrend: String? = null,
    var indicator: Indicator? = null,
    override val metadata: MetaData?
) : RestrictableDataModel, Serializable {
    fun hasWeightedMark() = weightedAverageMark != null

    /**
     * The mark is turned to text, so 4.5 gives "4.5", while null gives the fallback, "-" by
     * default.
     */
    fun getAvgMarkOrElse(value: String = "-"): String = (averageMark ?: value).toString()

    fun getImpWorkAvgOrElse(value: String = "-"): String = averageMarkByImportantWork.let {
        if (it == null) value else it.toString()
    }

    /**
     * hasWeightedMark guards the else branch, so it runs only when weightedAverageMark is
     * non-null.
     */
    fun getWeightedAvgOrElse(value: String = "-"): String = if (!hasWeightedMark()) {
        value
    } else weightedAverageMark.toString()

    enum class Indicator {
        Up, Down, NotSet
    }
}
