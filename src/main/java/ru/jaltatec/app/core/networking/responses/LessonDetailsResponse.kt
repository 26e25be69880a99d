/*
 * Describes one lesson in full: its status, subject, timing, place, theme, teacher, marks,
 * homework and attachments. Through RestrictableDataModel it exposes metadata as an overriding
 * property. Most fields are nullable, but importantWorks and averageMarks must be supplied.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.core.networking.models.HomeWork
import ru.jaltatec.app.core.networking.models.Hours
import ru.jaltatec.app.core.networking.models.LessonComment
import ru.jaltatec.app.core.networking.models.LessonImportantWork
import ru.jaltatec.app.core.networking.models.LessonMark
import ru.jaltatec.app.core.networking.models.LessonTeacher
import ru.jaltatec.app.core.networking.models.MetaData
import ru.jaltatec.app.core.networking.models.Subject

/**
 * averageMarks, summativeMarks and forecastText are mutable, so code holding this object can
 * reassign them after it is built.
 */
data class LessonDetailsResponse(
    val status: String?,
    val subject: Subject?,
    val startTime: Long?,
    val endTime: Long?,
    val hours: Hours?,
    val number: Int?,
    val place: String?,
    val theme: String?,
    val comment: LessonComment?,
    val teacher: LessonTeacher?,
    val importantWorks: List<LessonImportantWork>,
    var averageMarks: AverageMark,
    var summativeMarks: SummativeMark?,
    var forecastText: String?,

    val lessonDetailsMarks: List<LessonMark>?,
    val homework: HomeWork?,
    val attachments: List<Attachment>?,
    val lessonDescription: String?,
    override val metadata: MetaData?,
) : BaseResponse(),
    RestrictableDataModel {

    /**
     * Compares status with the exact, case-sensitive text "Cancelled", so a null status or any
     * other spelling gives false.
     */
    val isCancelled: Boolean get() = status == "Cancelled"
}
