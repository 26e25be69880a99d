/*
 * Shows a persistent text that a temporary text can briefly replace. A main-looper Handler
 * restores the persistent text after the delay. Subclasses decide how text reaches the screen
 * through showText. While a temporary text is pending, a new persistent text is only stored. The
 * Handler is cleared in destroy, which must be called.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view

import android.os.Handler
import android.os.Looper

import ru.jaltatec.app.R

abstract class TwoWayShownDispatcher {
    private val clearTmpTextHandler = Handler(Looper.getMainLooper())

    private var constantText: String? = null
    private var tmpText: String? = null

    abstract fun showText(text: String, color: Int = R.color.dk_light_text)


    fun showConstantText(text: String, color: Int = R.color.dk_light_text) {
        constantText = text

        // A showing temporary text keeps priority, and the timer shows the stored value later.
        if (tmpText.isNullOrEmpty()) {
            showText(text, color)
        }
    }

    fun showTemporaryText(
        text: String,
        millis: Long = 1000,
        color: Int = R.color.dk_light_text
    ) {
        tmpText = text

        showText(text, color)

        // Drops the earlier restore, so only the newest temporary text's timer runs.
        clearTmpTextHandler.removeCallbacksAndMessages(null)

        // After the delay fall back to the constant text
        clearTmpTextHandler.postDelayed({
            tmpText = null
            showText(constantText ?: "")
        }, millis)
    }

    fun destroy() {
        clearTmpTextHandler.removeCallbacksAndMessages(null)
    }
}
