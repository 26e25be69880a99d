/*
 * Repository backed by DnevnikApi. Fetching subject details stores each successful response in
 * lastResponse. Marking marks as viewed sends one request wrapping all the ids. subjectItems
 * starts empty and is never filled here.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.repository

import io.reactivex.Single
import java.util.ArrayList
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.requests.RecentMarksViewEventRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.SubjectDetailsResponse
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class SubjectDetailsRepositoryImpl(private val dnevnikApi: DnevnikApi): SubjectDetailsRepository {

    /**
     * Null until the first successful fetch; a failed call keeps the previous value.
     */
    override var lastResponse: SubjectDetailsResponse? = null

    override var subjectItems: ArrayList<FeedItem> = arrayListOf()

    override fun getSubjectMarks(
        personId: Long,
        groupId: Long,
        subjectId: Long,
        periodId: Long
    ): Single<SubjectDetailsResponse> {
        return dnevnikApi.getSubjectDetails(personId, groupId, subjectId, periodId)
            .doOnSuccess {
                // Set before downstream subscribers receive the value, so they can already read
                // lastResponse.
                lastResponse = it
            }
    }

    override fun markMarksAsViewed(personId: Long, marksIds: Array<Long>): Single<BaseResponse> {
        return dnevnikApi.sendRecentMarksViewEvent(personId, RecentMarksViewEventRequest(marksIds))
    }
}
