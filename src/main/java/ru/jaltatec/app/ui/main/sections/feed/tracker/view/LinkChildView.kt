/*
 * Callbacks a presenter uses to show or clear the binding code and switch its icon.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.responses.BindChildResponse

interface LinkChildView : CoreView {
    fun showCode(response: BindChildResponse?)
    fun showCopyIcon()
    fun clearCode()
    fun showRefreshIcon()
}
