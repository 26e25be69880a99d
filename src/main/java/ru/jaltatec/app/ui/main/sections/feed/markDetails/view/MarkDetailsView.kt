/*
 * Defines what the mark details screen must do for its caller: render a list of feed items, open
 * subject, lesson, average-marks and chat screens, handle a postponed transition and log analytics
 * events. Because it extends CoreView, implementers must also meet that contract.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import android.view.View
import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

interface MarkDetailsView :
    CoreView {
    fun showItems(newItems: List<FeedItem>)
    fun openSubjectDetailsScreen(personId: Long, groupId: Long, subjectId: Long, periodId: Long)
    /**
     * All three arguments are nullable, so an implementation must handle missing details, an
     * unknown rating flag or no period.
     */
    fun showAverageMarksScreen(
        markDetails: MarkDetailsResponse?,
        ratingEnabled: Boolean?,
        period: Period?,
    )

    fun areSellingPushWasShownAnimated(): Boolean
    fun openChats()
    fun openChat(jid: String)
    fun openLessonScreen(
        personId: Long,
        groupId: Long,
        lessonId: Long,
        subjectName: String?
    )

    fun startPostponedTransition()
    fun getTransitionName(): String
    fun logRatingSubject(content: String, placeTrend: String, action: String)
    fun displayPaidContainer(text: String, visibility: Boolean)
    fun logViewActionManual(controlName: String, content: String?)
    fun logViewAction(view: View, content: String?)
}
