/*
 * Defines the calls the grades-by-subject presenter can make on its screen, which
 * GradesBySubjectFragment implements. The screen can render items with payment and rating flags,
 * show or pick a period, toggle the paid banner, and open subject details, rating details or
 * chats.
 */
package ru.jaltatec.app.ui.main.sections.grades.views

import android.view.View
import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

interface GradesBySubjectView: CoreView {

    fun displaySelectedPeriod(period: Period?)
    fun openRatingDetailsScreen(view: View)
    fun showSubjectDetailsScreen(personId: Long, groupId: Long, subjectId: Long, selectedPeriodId: Long)
    fun showGrades(marks: List<FeedItem>, paymentState: Boolean, rating: Boolean)
    fun showSelectPeriodDialog(periods: List<Period>)
    fun openChat(jid: String)
    fun openChats()
    /**
     * The fragment's implementation treats needShowPaidContainer as visibility and buyFullPackage
     * as the list-padding switch.
     */
    fun showPaidContainer(paidContainerText: String, needShowPaidContainer: Boolean, buyFullPackage: Boolean)

}
