/*
 * Declares what the final grades presenter asks of its screen: the grade rows with a paid flag,
 * and the paid container.
 */
package ru.jaltatec.app.ui.main.sections.grades.views

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * Screen contract called by FinalGradesPresenter.
 */
interface FinalGradesView : CoreView {

    fun showGrades(newItems: List<FeedItem>, paid: Boolean)

    fun showPaidContainer(text: String, visibility: Boolean, needPadding: Boolean)
}
