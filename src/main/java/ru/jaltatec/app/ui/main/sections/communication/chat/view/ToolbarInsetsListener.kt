package ru.jaltatec.app.ui.main.sections.communication.chat.view

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Pads the toolbar below the status bar and clear of a display cutout on the sides.
 */
object ToolbarInsetsListener : (View, WindowInsetsCompat, Rect) -> Unit {
    override fun invoke(view: View, insets: WindowInsetsCompat, initialPadding: Rect) {
        val barsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        view.updatePadding(
            top = initialPadding.top + barsInsets.top,
            left = initialPadding.left + displayCutoutInsets.left,
            right = initialPadding.right + displayCutoutInsets.right
        )
    }
}
