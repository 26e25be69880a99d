// Stand-in for pgreze android-reactions (com.github.pgreze.reactions.ReactionPopup), which no registry serves: a
// row of reactions that pops up above the touched view. A touch that ends on a reaction reports its position (0
// on) to reactionSelectedListener, one that ends elsewhere reports -1; the popup closes when the listener answers
// true. reactionPopupStateChangeListener hears the popup open (true) and close (false).
package com.github.pgreze.reactions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** Told the position of the reaction chosen, or -1; true closes the popup. */
typealias ReactionSelectedListener = (position: Int) -> Boolean

typealias ReactionPopupStateChangeListener = (isShowing: Boolean) -> Unit

class ReactionPopup @JvmOverloads constructor(
    context: Context,
    private val reactionsConfig: ReactionsConfig,
    var reactionSelectedListener: ReactionSelectedListener? = null,
    var reactionPopupStateChangeListener: ReactionPopupStateChangeListener? = null
) : PopupWindow(context), View.OnTouchListener {

    private val row = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = reactionsConfig.reactionSize.toFloat()
        }
        val margin = reactionsConfig.horizontalMargin
        setPadding(margin, margin, margin, margin)
        reactionsConfig.reactions.forEach { reaction ->
            addView(ImageView(context).apply { setImageDrawable(reaction.image) },
                LinearLayout.LayoutParams(reactionsConfig.reactionSize, reactionsConfig.reactionSize).apply {
                    setMargins(margin, 0, margin, 0)
                })
        }
    }

    /** The text of the reaction under the finger. */
    private val label = TextView(context).apply {
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            setColor(Color.DKGRAY)
            cornerRadius = reactionsConfig.horizontalMargin * 2f
        }
        val padding = reactionsConfig.horizontalMargin
        setPadding(padding * 2, padding, padding * 2, padding)
        visibility = View.INVISIBLE
    }

    private var hovered = -1

    init {
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).apply { addView(label, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) })
            addView(row)
            setOnTouchListener { _, event -> onRowTouch(event.rawX, event.rawY, event.actionMasked) }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
        setTouchInterceptor { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_OUTSIDE) {
                choose(-1)
                true
            } else false
        }
        setOnDismissListener { reactionPopupStateChangeListener?.invoke(false) }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!isShowing) {
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // The popup is always centred above the touched view and clamped to the screen's top
            // and left edges; the library places it by the popup gravity its config holds.
            val x = (location[0] + v.width / 2 - contentView.measuredWidth / 2).coerceAtLeast(0)
            val y = (location[1] - contentView.measuredHeight).coerceAtLeast(0)
            showAtLocation(v, Gravity.NO_GRAVITY, x, y)
            reactionPopupStateChangeListener?.invoke(true)
        }
        // The touch that opened the popup goes on to the row: lifted over a reaction, it chooses it.
        if (event.actionMasked != MotionEvent.ACTION_DOWN) {
            onRowTouch(event.rawX, event.rawY, event.actionMasked)
        }
        return true
    }

    private fun onRowTouch(rawX: Float, rawY: Float, action: Int): Boolean {
        val position = reactionAt(rawX, rawY)
        when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> hover(position)
            MotionEvent.ACTION_UP -> choose(position)
            MotionEvent.ACTION_CANCEL -> hover(-1)
        }
        return true
    }

    private fun reactionAt(rawX: Float, rawY: Float): Int {
        val location = IntArray(2)
        for (i in 0 until row.childCount) {
            val child = row.getChildAt(i)
            child.getLocationOnScreen(location)
            if (rawX >= location[0] && rawX < location[0] + child.width &&
                rawY >= location[1] - child.height && rawY < location[1] + child.height * 2
            ) return i
        }
        return -1
    }

    private fun hover(position: Int) {
        if (position == hovered) return
        hovered = position
        for (i in 0 until row.childCount) {
            val scale = if (i == position) 1.3f else 1f
            row.getChildAt(i).animate().scaleX(scale).scaleY(scale).setDuration(100).start()
        }
        val text = if (position >= 0) reactionsConfig.reactionTextProvider(position) else null
        label.text = text
        label.visibility = if (text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        if (position >= 0) {
            val child = row.getChildAt(position)
            label.translationX = child.left + child.width / 2f - label.width / 2f
        }
    }

    private fun choose(position: Int) {
        hover(-1)
        if (reactionSelectedListener?.invoke(position) == true && isShowing) dismiss()
    }
}
