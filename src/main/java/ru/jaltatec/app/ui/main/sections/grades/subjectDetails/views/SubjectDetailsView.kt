/*
 * Declares what a subject-details screen must provide. It fills the list with feed items, and
 * shows rating places and a chart, each tied to a card view. It also derives a mood colour from an
 * average mark, opens mark, lesson and chat screens, and shows a paid-status container.
 * Implementers also take on the CoreView contract.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views

import android.view.View
import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.responses.AverageMark
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse
import ru.jaltatec.app.core.networking.responses.SubjectDetailsResponse
import ru.jaltatec.app.ui.main.rating.view.adapter.RatingItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

interface SubjectDetailsView : CoreView {
    fun showData(
        data: SubjectDetailsResponse,
        subjectItems: ArrayList<FeedItem>,
        isDemo: Boolean
    )

    fun showAllPlaces(ratings: List<RatingItem>, isTrial: Boolean, cardView: View)

    /**
     * Both report arguments are nullable, so an implementation has to draw the chart when either
     * or both series are absent.
     */
    fun showChart(
        reportsPlot: ReportDetailsResponse?,
        groupReportsPlot: ReportDetailsResponse?,
        isTrial: Boolean,
        cardView: View
    )
    fun getMoodBackgroundColor(averageMark: AverageMark?): Int
    /**
     * sharedElement, which may be null, is the view used for the transition into the details
     * screen.
     */
    fun openMarkDetailsScreen(personId: Long, groupId: Long, markId: Long, recentMark: RecentMark, sharedElement: View?)
    fun showLessonDetails(personId: Long, groupId: Long, lessonId: Long, title: String?)

    fun showMarks(subjectItems: ArrayList<FeedItem>)

    fun showPaidContainer(paidStatusDescription: String, notUpdatedSentence: Boolean, needPadding: Boolean)

    fun openChats()
    fun openChat(chatJid: String)

    fun logEntryPointClick()
}
