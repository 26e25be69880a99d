/*
 * Declares the callbacks the weekly day book screen exposes. They cover opening a lesson, showing
 * the filter state and person, and rendering the feed items with their paid flag and focus target.
 * Separate toggles cover the past-items control, the past and future loading progress, the paid
 * container and several dialogs.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookRequestData
import ru.jaltatec.app.ui.main.sections.daybook.data.FilterState
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

interface WeeklyDayBookView : CoreView {

    fun openLessonScreen(personId: Long, groupId: Long, lessonId: Long, subjectName: String?)

    fun showFilterState(filterState: FilterState)

    /**
     * focusTodayItem and focusDate are passed together with the items, so one call both replaces
     * the list and says where it should be focused.
     */
    fun showDayBookItems(items: List<FeedItem>, paid: Boolean, focusTodayItem: Boolean, focusDate: Long?)

    fun displayPastItemsLoadingControl(visibility: Boolean)

    fun displayPastLoadingProgress(visibility: Boolean)

    fun displayFutureLoadingProgress(visibility: Boolean)

    fun showPerson(contextPerson: ContextPerson)

    fun logLoadMore(direction: DayBookRequestData.Direction)

    /**
     * Takes the same lesson identifiers as openLessonScreen.
     */
    fun showNeedAttachmentDialog(personId: Long, groupId: Long, lessonId: Long, subjectName: String?)

    fun showPaidContainer(text: String, visibility: Boolean)

    fun askForReview()

}
