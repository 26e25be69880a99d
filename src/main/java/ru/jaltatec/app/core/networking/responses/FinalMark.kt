/*
 * Holds one subject's marks as a feed item, shown with the FINAL_GRADES view type. Three getters
 * each scan periodFinalMarks for an entry whose workType equals a MarkType constant name and whose
 * marks list is not empty. Each getter returns the first such entry, or null.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FinalMark(
    var subject: Subject? = null,
    var knowledgeArea: String? = "",
    var periodMarks: List<PeriodMark>? = null,
    var periodFinalMarks: List<PeriodFinalMark>? = null
) : FeedItem() {
    override fun getViewType() = ViewType.FINAL_GRADES
    /**
     * Recomputed on every call, so changes to the var properties change itemId.
     */
    override fun getItemId() = hashCode().toLong()

    /**
     * Entries whose marks are null or empty are skipped, so a later "Exam" entry that has marks
     * wins over an earlier empty one. The result is null when periodFinalMarks is null or nothing
     * matches.
     */
    val examMark: PeriodFinalMark?
        get() {
            periodFinalMarks?.let {
                for (mark in it) {
                    if (mark.workType == MarkType.Exam.name) {
                        val marks = mark.marks
                        if (marks != null && marks.isNotEmpty()) return mark
                    }
                }
            }
            return null
        }

    /**
     * Same scan as examMark, matching the "PeriodMark" work type.
     */
    val yearMark: PeriodFinalMark?
        get() {
            periodFinalMarks?.let {
                for (mark in it) {
                    if (mark.workType == MarkType.PeriodMark.name) {
                        val marks = mark.marks
                        if (marks != null && marks.isNotEmpty()) return mark
                    }
                }
            }
            return null
        }

    /**
     * Same scan, matching the "PeriodFinalMark" work type.
     */
    val resultMark: PeriodFinalMark?
        get() {
            periodFinalMarks?.let {
                for (mark in it) {
                    if (mark.workType == MarkType.PeriodFinalMark.name) {
                        val marks = mark.marks
                        if (marks != null && marks.isNotEmpty()) return mark
                    }
                }
            }
            return null
        }

    /**
     * Only the constant names are used, compared as strings with workType, so renaming a constant
     * changes which entries match.
     */
    enum class MarkType {
        PeriodMark,
        Exam,
        PeriodFinalMark
    }
}
