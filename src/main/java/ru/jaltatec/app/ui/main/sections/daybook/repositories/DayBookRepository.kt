/*
 * Contract for loading the day book and lesson details, deleting attachments and marking lessons
 * complete, each returning an RxJava Single. It also exposes shared state: the last request and
 * response, the first and last week ids, and two paging flags. The weeks and lesson details are
 * held in BehaviorSubjects, which replay their latest value to each new subscriber.
 */
package ru.jaltatec.app.ui.main.sections.daybook.repositories

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.models.Week
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.DayBookResponse
import ru.jaltatec.app.core.networking.responses.LessonCompleteResponse
import ru.jaltatec.app.core.networking.responses.LessonDetailsResponse
import ru.jaltatec.app.core.networking.wrappers.LessonHomeworkWrapper
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookRequestData

interface DayBookRepository {

    var lastDayBookRequestData: DayBookRequestData?
    val lastWeekId: String?
    val firstWeekId: String?

    var lastDayBookResponse: DayBookResponse?
    var weeksSubject: BehaviorSubject<List<Week>>

    /**
     * One flag per paging direction, matching the Past and Future values of
     * DayBookRequestData.Direction.
     */
    var noMorePastWeeks: Boolean
    var noMoreFutureWeeks: Boolean

    val lessonDetailsSubject: BehaviorSubject<LessonDetailsResponse>

    fun getDayBook(dayBookRequestData: DayBookRequestData): Single<DayBookResponse>

    fun getLessonDetails(personId: Long, groupId: Long, lessonId: Long): Single<LessonDetailsResponse>

    fun deleteAttachment(personId: Long, groupId: Long, lessonId: Long, fileId: String): Single<BaseResponse>

    fun setLessonComplete(personId: Long, lessonId: Long, completed: Boolean): Single<LessonCompleteResponse>

    fun updateHomeWorkCompletionState(completed: Boolean)
    fun updateLessonCompletion(lessonId: Long, completed: Boolean)
    fun updateHomeWorkState(lessonHomeworkWrapper: LessonHomeworkWrapper)
}
