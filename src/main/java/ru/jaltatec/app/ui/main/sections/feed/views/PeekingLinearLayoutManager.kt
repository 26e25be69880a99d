/*
 * A LinearLayoutManager that sizes every child to 95% of the list's inner space along the scroll
 * axis, leaving room for the next child to peek in. All three generateLayoutParams overrides pass
 * the params from the superclass through scaled, which sets only the size along the scroll axis.
 */
package ru.jaltatec.app.ui.main.sections.feed.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PeekingLinearLayoutManager : LinearLayoutManager {

    // Share of the available space an item takes, so the next one peeks in
    private val ratio = 0.95f

    /**
     * This is the manager's current width minus padding. It is read each time params are
     * generated, so it reflects the size at that moment.
     */
    private val horizontalSpace: Int get() = width - paddingStart - paddingEnd
    private val verticalSpace: Int get() = height - paddingTop - paddingBottom

    constructor(context: Context?, orientation: Int = VERTICAL, reverseLayout: Boolean = false) :
            super(context, orientation, reverseLayout)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return super.generateDefaultLayoutParams().scaled()
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return super.generateLayoutParams(lp).scaled()
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return super.generateLayoutParams(c, attrs).scaled()
    }

    /**
     * Example: width 1080 with 24 padding on each side gives 1032 * 0.95 = 980.4, which toInt
     * truncates to 980. The cross-axis size is left as the superclass set it.
     */
    private fun RecyclerView.LayoutParams.scaled(): RecyclerView.LayoutParams {
        when (orientation) {
            HORIZONTAL -> width = (horizontalSpace * ratio).toInt()
            VERTICAL -> height = (verticalSpace * ratio).toInt()
        }
        return this
    }
}
