/*
 * Fetches marks and final marks from the API and pushes each successful response into its
 * BehaviorSubject. A response is cached only once something subscribes to the returned Single.
 * updateMarksIndicators edits the result of copy() on the cached marks response and re-emits it
 * through the same subject.
 */
package ru.jaltatec.app.ui.main.sections.grades.repositories

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.responses.FinalMarksResponse
import ru.jaltatec.app.core.networking.responses.MarksResponse
import ru.jaltatec.app.ui.main.sections.grades.data.FinalMarksRequestData

class GradesRepositoryImpl(val api: DnevnikApi) : GradesRepository {
    override var lastMarksResponseSubject: BehaviorSubject<MarksResponse> = BehaviorSubject.create()
    override var lastFinalMarksResponseSubject: BehaviorSubject<FinalMarksResponse> =
        BehaviorSubject.create()

    override fun getGrades(userId: Long, groupId: Long, periodId: Long): Single<MarksResponse> {
        // Nothing is fetched or cached until the Single is subscribed; a failure leaves the
        // subject's last value unchanged.
        return api
            .getPersonMarks(userId, groupId, periodId)
            .doOnSuccess { lastMarksResponseSubject.onNext(it) }
    }

    override fun getFinalGrades(finalMarksRequestData: FinalMarksRequestData): Single<FinalMarksResponse> {
        return api
            .getFinalGrades(finalMarksRequestData.personId, finalMarksRequestData.groupId)
            .doOnSuccess { lastFinalMarksResponseSubject.onNext(it) }
    }

    // Flips the "new" flag of every mark whose flag disagrees with the given ids
    override fun updateMarksIndicators(newMarksIds: List<Long>) {
        // Does nothing when no marks response has been cached yet.
        val value = lastMarksResponseSubject.value?.copy()
        value?.periodMarks?.forEach {
            it.recentMarks?.forEach {
                // The inner it is a recent mark; it counts as new by id when its first mark's id
                // is in the list. For example, isNew true with the id absent is flipped to false,
                // while a null isNew is never changed.
                if (it.isNew != (it.getFirstMark()?.id in newMarksIds)) {
                    it.isNew.run {
                        if (this != null) {
                            it.isNew = !this
                            // Emits once per flipped mark, so several changes produce several
                            // emissions of the same object.
                            lastMarksResponseSubject.onNext(value)
                        }
                    }
                }
            }
        }
    }
}
