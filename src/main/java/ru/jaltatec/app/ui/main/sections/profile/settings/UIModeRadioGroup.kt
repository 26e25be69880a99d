/*
 * Vertical layout that makes its UIModeRadioView children act as one radio group. Each added child
 * gets a listener: when that child becomes checked, every other such child is unchecked. Removed
 * children lose the listener. Other child views are laid out but ignored.
 */
package ru.jaltatec.app.ui.main.sections.profile.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Holds the night mode options of the settings screen and keeps at most one of them checked.
 */
class UIModeRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is UIModeRadioView) {
            child.onCheckedChangeListener = { checkedView, isChecked ->
                if (isChecked) uncheckOthers(checkedView)
            }
            // A child that is added already checked wins over any option checked before it.
            if (child.isChecked) uncheckOthers(child)
        }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (child is UIModeRadioView) child.onCheckedChangeListener = null
    }

    private fun uncheckOthers(checkedView: UIModeRadioView) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Unchecking fires that child's listener with false, which does nothing, so the loop
            // does not recurse.
            if (child is UIModeRadioView && child !== checkedView) child.isChecked = false
        }
    }
}
