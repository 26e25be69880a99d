package ru.jaltatec.app.ui.login.user_registration

import android.text.Editable
import android.text.TextWatcher
import ru.jaltatec.app.core.networking.responses.LoginResponse

/**
 * A TextWatcher whose subclasses override only onTextChanged, with the check of an input against
 * the server's validation rules.
 */
abstract class InputChangeListener : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit

    /**
     * Checks [text] against every regex of [rules]. With [unacceptable] the rules describe what the
     * text must not match, so a matching regex is a failure; otherwise each regex must match the
     * whole text. The first failing rule's message goes to [onError]; when none fails, [onSuccess]
     * gets the text.
     */
    fun checkStringFormat(
        text: String,
        rules: List<LoginResponse.ValidationRule>,
        onError: (String) -> Unit,
        onSuccess: (String) -> Unit,
        unacceptable: Boolean
    ) {
        for (rule in rules) {
            val failed = rule.regexs?.any { it.toRegex().matches(text) == unacceptable } ?: false
            if (failed) {
                onError(rule.message ?: "")
                return
            }
        }
        onSuccess(text)
    }
}
