/*
 * Fetches day-book weeks and lesson details from DnevnikApi and keeps the latest results in two
 * BehaviorSubjects that callers observe. A day-book request with an empty fromId replaces the
 * cached week list and resets both end flags. A paged request appends or prepends weeks by
 * direction and marks an end as reached when nothing comes back. Local edits to lesson completion
 * and homework work on a deep copy of the cached weeks and re-emit it, so subscribers get a new
 * list instead of a mutated one.
 */
package ru.jaltatec.app.ui.main.sections.daybook.repositories

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.models.DayBookDay
import ru.jaltatec.app.core.networking.models.Week
import ru.jaltatec.app.core.networking.requests.SetScheduleCompleteRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.DayBookResponse
import ru.jaltatec.app.core.networking.responses.LessonCompleteResponse
import ru.jaltatec.app.core.networking.responses.LessonDetailsResponse
import ru.jaltatec.app.core.networking.wrappers.LessonHomeworkWrapper
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookRequestData
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookRequestData.Direction

class DayBookRepositoryImpl(
    val api: DnevnikApi
) : DayBookRepository {

    /**
     * Set only in getDayBook's success handler, together with lastDayBookRequestData, so the two
     * always describe the same request.
     */
    override var lastDayBookResponse: DayBookResponse? = null

    /**
     * Has no value until the first successful load; Past pages are put at the front and Future
     * pages at the end.
     */
    override var weeksSubject = BehaviorSubject.create<List<Week>>()

    override var lastDayBookRequestData: DayBookRequestData? = null

    /**
     * Set when a Future or direction-less page comes back empty, and cleared only by
     * replaceWeekList.
     */
    override var noMoreFutureWeeks = false

    override var noMorePastWeeks = false

    override val lessonDetailsSubject = BehaviorSubject.create<LessonDetailsResponse>()

    /**
     * Null while the subject has no value or holds an empty list.
     */
    override val firstWeekId get() = weeksSubject.value?.firstOrNull()?.id

    override val lastWeekId get() = weeksSubject.value?.lastOrNull()?.id

    override fun getLessonDetails(
        personId: Long,
        groupId: Long,
        lessonId: Long
    ): Single<LessonDetailsResponse> {
        // The subject is updated only on success, so a failed call leaves the previous details in
        // place.
        return api.getLessonDetails(personId, groupId, lessonId)
            .doOnSuccess {
                lessonDetailsSubject.onNext(it)
            }
    }

    override fun setLessonComplete(
        personId: Long,
        lessonId: Long,
        completed: Boolean
    ): Single<LessonCompleteResponse> {
        // Only sends the request; the cached weeks change separately through
        // updateLessonCompletion.
        return api.setScheduleComplete(
            personId,
            lessonId,
            SetScheduleCompleteRequest(completed)
        )
    }

    override fun deleteAttachment(
        personId: Long,
        groupId: Long,
        lessonId: Long,
        fileId: String
    ): Single<BaseResponse> {
        return api.deleteAttachment(
            personId,
            groupId,
            lessonId,
            fileId
        )
    }

    override fun getDayBook(
        dayBookRequestData: DayBookRequestData
    ): Single<DayBookResponse> {
        // A null direction is sent as the name of Direction.Undefined.
        return api.getUserDayBook(
            dayBookRequestData.personId,
            dayBookRequestData.schoolId,
            dayBookRequestData.groupId,
            dayBookRequestData.fromId,
            (dayBookRequestData.direction ?: Direction.Undefined).name
        )
            .doOnSuccess {
                // These fields and the week list change only when the Single succeeds, and only
                // for a chain that is subscribed.
                lastDayBookRequestData = dayBookRequestData
                lastDayBookResponse = it
                // An empty fromId is treated as a fresh load that discards all cached weeks.
                if (dayBookRequestData.fromId == "") {
                    replaceWeekList(weeks = it.weeks)
                } else {
                    updateWeekList(
                        weeks = it.weeks,
                        direction = dayBookRequestData.direction
                    )
                }
            }
    }

    private fun updateWeekList(
        weeks: List<Week>?,
        direction: Direction?
    ) {
        // A null or empty page marks the matching end as exhausted; with no direction or
        // Undefined, both ends are marked.
        if (weeks.isNullOrEmpty()) {
            when (direction) {
                Direction.Past -> noMorePastWeeks = true
                Direction.Future -> noMoreFutureWeeks = true
                else -> {
                    noMoreFutureWeeks = true
                    noMorePastWeeks = true
                }
            }
        }
        // With a null direction nothing is emitted even if weeks arrived. Example: cached [W3, W4]
        // plus a Future page [W5] gives [W3, W4, W5], and a Past page [W1, W2] gives [W1, W2, W3,
        // W4].
        direction?.let {
            val updatedList = weeksSubject.value?.toMutableList()
            weeks?.also {
                when (direction) {
                    Direction.Future -> {
                        updatedList?.addAll(weeks)
                    }
                    Direction.Past -> {
                        updatedList?.addAll(0, weeks)
                    }
                    else -> {}
                }
                // If the subject had no value, the page is dropped and an empty list is emitted;
                // an empty page re-emits the same weeks.
                weeksSubject.onNext(updatedList ?: listOf())
            }
        }
    }

    private fun replaceWeekList(
        weeks: List<Week>?
    ) {
        // A fresh load makes both ends loadable again.
        noMoreFutureWeeks = false
        noMorePastWeeks = false
        weeksSubject.onNext(weeks.orEmpty())
    }

    override fun updateLessonCompletion(lessonId: Long, completed: Boolean) {
        // Edits go to the copy, so the list already emitted stays unchanged until the new one is
        // pushed.
        val updateWeekList = cloneWeeks()
        // Takes the first day, across all weeks, whose lessons include the given id.
        val updatedDay: DayBookDay? = updateWeekList?.asSequence()?.flatMap {
            it.days.orEmpty().asSequence()
        }?.find {
            it.lessons?.find { lesson -> lesson.id == lessonId } != null
        }
        val updatedLesson = updatedDay?.lessons?.find { it.id == lessonId }
        // Progress is updated only when the state really changes, so repeated calls with the same
        // value leave it untouched.
        updatedLesson?.homework?.takeIf { it.isCompleted != completed }?.apply {
            this.isCompleted = completed
            updatedDay?.dayHomeworksProgress?.updateProgress(completed)
        }
        // The copy is emitted even when the lesson wasn't found; nothing is emitted when no weeks
        // are cached.
        updateWeekList?.also {
            weeksSubject.onNext(it)
        }
    }

    override fun updateHomeWorkState(
        lessonHomeworkWrapper: LessonHomeworkWrapper
    ) {
        val updateWeekList = cloneWeeks()
        val updatedDay: DayBookDay? = updateWeekList?.asSequence()?.flatMap {
            it.days.orEmpty().asSequence()
        }?.find {
            it.lessons?.find { lesson ->
                lesson.id == lessonHomeworkWrapper.lessonId
            } != null
        }
        val updatedLesson = updatedDay?.lessons?.find { it.id == lessonHomeworkWrapper.lessonId }
        val previousHomework = updatedLesson?.homework
        // Progress gets the new state when the lesson had no homework or its completion changed;
        // otherwise only the homework object is replaced.
        if (
            previousHomework == null ||
            lessonHomeworkWrapper.homework.isCompleted != previousHomework.isCompleted
        ) {
            updatedDay?.dayHomeworksProgress?.updateProgress(
                lessonHomeworkWrapper.homework.isCompleted()
            )
        }
        // If the lesson isn't cached this does nothing, but the copy is still emitted below.
        updatedLesson?.homework = lessonHomeworkWrapper.homework
        updateWeekList?.also {
            weeksSubject.onNext(it)
        }
    }

    override fun updateHomeWorkCompletionState(completed: Boolean) {
        // Only the cached details are changed and nothing is sent to the server; without a value,
        // nothing happens.
        val lessonDetailsValue = lessonDetailsSubject.value
        lessonDetailsValue?.let {
            lessonDetailsSubject.onNext(
                it.copy(
                    homework = it.homework?.copy(isCompleted = completed)
                )
            )
        }
    }

    // Copies weeks, days, lessons and homework so edits don't touch the list already emitted
    private fun cloneWeeks(): List<Week>? {
        return weeksSubject.value?.toMutableList()?.map {
            it.copy(
                days = it.days?.map {
                    it.copy(
                        lessons = it.lessons?.map {
                            it.copy(
                                homework = it.homework?.copy()
                            )
                        }
                    )
                }
            )
        }
    }
}
