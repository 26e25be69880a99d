/*
 * Contract for loading a subject's marks for one period and reporting viewed marks, plus shared
 * state holding the last response and built feed items.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.repository

import io.reactivex.Single
import java.util.ArrayList
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.SubjectDetailsResponse
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

interface SubjectDetailsRepository {
    var lastResponse: SubjectDetailsResponse?

    var subjectItems: ArrayList<FeedItem>

    /**
     * Caching happens only once the returned Single is subscribed and succeeds.
     */
    fun getSubjectMarks(personId: Long, groupId: Long, subjectId: Long, periodId: Long): Single<SubjectDetailsResponse>

    fun markMarksAsViewed(personId: Long, marksIds: Array<Long>): Single<BaseResponse>
}
