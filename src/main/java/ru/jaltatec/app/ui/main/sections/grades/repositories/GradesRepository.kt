/*
 * Defines how grades for a person, group and period are loaded, and how final grades are loaded,
 * each as a Single. It also exposes subjects that hold the latest responses and a way to update
 * mark indicators.
 */
package ru.jaltatec.app.ui.main.sections.grades.repositories

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import ru.jaltatec.app.core.networking.responses.FinalMarksResponse
import ru.jaltatec.app.core.networking.responses.MarksResponse
import ru.jaltatec.app.ui.main.sections.grades.data.FinalMarksRequestData

interface GradesRepository {
    fun getGrades(userId: Long, groupId: Long, periodId: Long): Single<MarksResponse>
    fun getFinalGrades(finalMarksRequestData: FinalMarksRequestData): Single<FinalMarksResponse>

    /**
     * BehaviorSubjects, so a new subscriber receives the most recent response straight away.
     */
    var lastMarksResponseSubject: BehaviorSubject<MarksResponse>
    var lastFinalMarksResponseSubject: BehaviorSubject<FinalMarksResponse>

    fun updateMarksIndicators(newMarksIds: List<Long>)
}
