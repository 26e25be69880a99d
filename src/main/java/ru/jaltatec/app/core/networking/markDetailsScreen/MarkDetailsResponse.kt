/*
 * Models a mark-details payload read from JSON, as the Gson SerializedName annotation shows. The
 * top-level response extends BaseResponse and is Serializable. The nested Lesson, SubjectCard and
 * AverageMark types each carry MetaData through RestrictableDataModel. AverageMark adds helpers
 * that turn its nullable averages into display strings with a fallback.
 */
package ru.jaltatec.app.core.networking.markDetailsScreen

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.Category
import ru.jaltatec.app.core.networking.models.MarkDetails
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.models.MetaData
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse
import ru.jaltatec.app.core.networking.responses.SummativeMark

/**
 * Every property is nullable, so callers must handle any absent section; period, pushWidget,
 * messengerEntryPoint and rating are var and can be reassigned after parsing.
 */
data class MarkDetailsResponse(
    val date: Long?,
    val lesson: Lesson?,
    var period: Period?,
    val subject: Subject?,
    var pushWidget: MarkDetailsPushWidget?,
    val markDetails: MarkDetails?,
    val categories: List<Category>?,
    var messengerEntryPoint: MessengerEntryPoint?,
    var rating: MarkDetailsRating?,
    val subjectCard: SubjectCard?,
    val summativeMarks: SummativeMark?,
    val goToSubjectDetailsButton: GoToSubjectDetailsButton?
) : BaseResponse(), Serializable {

    /**
     * Returns true whenever the summativeMarks object is present; its contents are not examined.
     */
    fun hasSummativeMark(): Boolean {
        return summativeMarks != null
    }

    /**
     * Holds the averages together with two plots of the same ReportDetailsResponse type,
     * reportsPlot and groupReportsPlot.
     */
    data class SubjectCard(
        val averageMarks: AverageMark?,
        val reportsPlot: ReportDetailsResponse?,
        val groupReportsPlot: ReportDetailsResponse?,
        override val metadata: MetaData?
    ) : RestrictableDataModel

    data class Lesson(
        val lessonId: Long? = null,
        override val metadata: MetaData?
    ) : RestrictableDataModel

    data class AverageMark(
        var averageMark: Double? = null,
        var averageMarkTrend: String? = null,

        var averageMarkMood: String? = null,

        var averageMarkByImportantWork: Double? = null,
        var averageMarkByImportantWorkTrend: String? = null,

        @SerializedName(
            alternate = ["averagemarkByImportantWorkMood"],
            value = "averageMarkByImportantWorkMood"
        )
        var averageMarkByImportantWorkMood: String? = null,

        var weightedAverageMark: Double? = null,
        var weightedAverageMarkTrend: String? = null,
        var weightedAverageMarkMood: String? = null,

        var indicator: Indicator? = null,

        override val metadata: MetaData?
    ) : RestrictableDataModel {

        enum class Indicator {
            Up,
            Down,
            NotSet
        }

        fun hasWeightedMark(): Boolean {
            return weightedAverageMark != null
        }

        /**
         * Returns the Double's string form, for example 4.5 gives "4.5", or the fallback, "-" by
         * default, when the average is null.
         */
        fun getAvgMarkOrElse(value: String = "-"): String {
            return averageMark?.toString() ?: value
        }

        fun getImpWorkAvgOrElse(value: String = "-"): String {
            return averageMarkByImportantWork?.toString() ?: value
        }

        /**
         * Checks through hasWeightedMark, so a null weighted average returns the fallback instead
         * of being turned into a string.
         */
        fun getWeightedAvgOrElse(value: String = "-"): String {
            return if (hasWeightedMark()) weightedAverageMark.toString() else value
        }
    }
}
