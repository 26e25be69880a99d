package ru.jaltatec.app.ui.main.sections.lessonDetails.view

import android.content.Context
import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * Contract for the lesson details screen: the rows to show, the refresh state, and the file
 * attachment steps that the homework rows start.
 */
interface LessonDetailsView : CoreView {
    fun showContent(feedItems: List<FeedItem>)
    fun setRefreshing(status: Boolean)
    fun showFileNotAttachedDialog()
    fun showAddHomeWorkAttachmentProgress()
    fun pickFile()
    fun attachCancelled()
    /**
     * The view supplies the Context when it runs the action, so callers don't need to hold one.
     */
    fun showSettingsDialog(positiveAction: (Context) -> Unit)
}
