/*
 * Contract that a rating details screen implements. A presenter calls it to show the person's
 * position and trend, the history, the subject top and the ranking places, to toggle the
 * empty-state containers, and to navigate to grades or subject details. Most show methods take a
 * paid flag, so the view decides what to lock.
 */
package ru.jaltatec.app.ui.main.rating.view

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.RankingPosition
import ru.jaltatec.app.core.networking.models.RatingHistoryItem
import ru.jaltatec.app.core.networking.models.RatingSubjectItem
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.ui.main.rating.view.adapter.RatingItem

interface RatingDetailsView : CoreView {
    fun showTrend(rankingPosition: RankingPosition)

    fun showDescriptionLabel(description: String?)

    /**
     * Takes RatingItem values, so the list can mix ranking places with empty placeholders.
     */
    fun showAllRankingPlaces(places: List<RatingItem>, paid: Boolean)

    fun openGradesScreen(period: Period?)

    /**
     * Each of these flags controls the empty-state container of one section: rating, history or
     * subjects.
     */
    fun displayEmptyRatingDataContainer(visibility: Boolean)
    fun displayEmptyHistoryDataContainer(visibility: Boolean)
    fun displayEmptySubjectDataContainer(visibility: Boolean)

    fun showOpenAllRankingPlacesButton(visibility: Boolean, paid: Boolean)

    fun showRatingHistory(historyItems: List<RatingHistoryItem>, paid: Boolean)
    fun showPersonRating(rankingPosition: RankingPosition, paid: Boolean)
    fun showSubjectTop(subjectItem: List<RatingSubjectItem>, paid: Boolean)

    fun showRankingPlaces(rankingPlaces: List<RatingItem>, paid: Boolean)

    /**
     * Opens the details of one subject for the given person, group and period.
     */
    fun showSubjectDetails(personId: Long, groupId: Long, subjectId: Long, periodId: Long)
}
