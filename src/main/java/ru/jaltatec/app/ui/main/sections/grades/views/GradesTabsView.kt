package ru.jaltatec.app.ui.main.sections.grades.views

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.responses.ContextPerson

/**
 * Screen contract called by GradesTabsPresenter on every change of the context person.
 */
interface GradesTabsView : CoreView {

    fun showPerson(contextPerson: ContextPerson)

    /**
     * Rebuilds the tab titles, which follow the person's reporting period type.
     */
    fun setupTabsWithViewPager()
}
