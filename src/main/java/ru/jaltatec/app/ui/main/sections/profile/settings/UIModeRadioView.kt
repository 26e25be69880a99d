package ru.jaltatec.app.ui.main.sections.profile.settings

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility

/**
 * One night mode option of the settings screen: a radio button with the option's name
 * (android:text) and a lock shown while the option is locked for free users. A tap anywhere on
 * the row checks it; the enclosing UIModeRadioGroup unchecks the other options.
 */
class UIModeRadioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Checkable {

    private val radioButton = RadioButton(context)
    private val lockImageView = ImageView(context)

    /**
     * Set by the group this view is in.
     */
    internal var onCheckedChangeListener: ((UIModeRadioView, Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true

        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        radioButton.text = attributes.getText(0)
        attributes.recycle()
        // The row takes the taps, so the radio button only shows the state.
        radioButton.isClickable = false
        radioButton.isFocusable = false
        addView(radioButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        lockImageView.setImageResource(R.drawable.ic_lock_18dp)
        lockImageView.setVisibility(false)
        addView(lockImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setLockVisibility(visibility: Boolean) {
        lockImageView.setVisibility(visibility)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        radioButton.isEnabled = enabled
    }

    override fun isChecked(): Boolean = radioButton.isChecked

    override fun setChecked(checked: Boolean) {
        if (radioButton.isChecked != checked) {
            radioButton.isChecked = checked
            onCheckedChangeListener?.invoke(this, checked)
        }
    }

    /**
     * Like a radio button, a checked option stays checked when tapped again.
     */
    override fun toggle() {
        isChecked = true
    }

    override fun performClick(): Boolean {
        if (isEnabled) toggle()
        return super.performClick()
    }
}
