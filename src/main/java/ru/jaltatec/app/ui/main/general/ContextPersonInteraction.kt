package ru.jaltatec.app.ui.main.general

/**
 * Host of the screens that show the current person: opens the choice of the active child.
 */
interface ContextPersonInteraction {
    fun showSelectPersonDialog()
}
