/*
 * Groups one subject's mark data into a feed card: average, summative, recent and final marks,
 * plus a ranking place. It chooses between a filled layout and an empty layout. As a
 * RestrictableDataModel it also exposes metadata.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.MetaData
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class SubjectMarks(
    val subject: Subject? = null,
    val averageMarks: AverageMark? = null,
    val summativeMarks: SummativeMark? = null,
    var recentMarks: List<RecentMark>? = null,
    val finalMark: SubjectFinalMark? = null,
    val rankingPlace: GradesRankingPlace? = null,
    override val metadata: MetaData?
) : FeedItem(),
    RestrictableDataModel {

    override fun getItemId(): Long {
        // The item id comes from the data-class hashCode. It therefore changes whenever any
        // property changes, including the mutable recentMarks, and equal instances share one id.
        return hashCode().toLong()
    }

    override fun getViewType(): ViewType {
        // The card counts as empty only when there are no recent marks and the final mark is null
        // or reports isEmpty. For example, zero recent marks with a non-empty final mark still
        // gives SUBJECT_MARKS.
        val isEmpty = (recentMarks?.size ?: 0) <= 0 && (finalMark?.isEmpty() ?: true)
        val type = if (isEmpty) {
            ViewType.SUBJECT_MARKS_EMPTY
        } else {
            ViewType.SUBJECT_MARKS
        }
        return type
    }

    fun hasFinalMark(): Boolean {
        return finalMark != null
    }

    fun hasSummativeMark(): Boolean {
        return summativeMarks != null
    }

    override val serializableName: String get() {
        // The serialized name is "PeriodMark", not the class name.
        return "PeriodMark"
    }
}
