package ru.jaltatec.app.ui.login

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.jaltatec.app.core.networking.responses.LoginResponse.ValidationRule
import ru.jaltatec.app.ui.login.user_registration.InputChangeListener

/**
 * J4/J5: the server's rules as the activation and password screens check them: an e-mail or phone
 * must match every regex of its rules; a password must match none of the unacceptable ones.
 */
class ValidationRulesTest {

    private val checker = object : InputChangeListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    private fun check(text: String, rules: List<ValidationRule>, unacceptable: Boolean): String {
        var outcome = ""
        checker.checkStringFormat(text, rules, { outcome = "error: $it" }, { outcome = "ok" }, unacceptable)
        return outcome
    }

    @Test
    fun inputMustMatchEveryRuleAndPasswordNoneOfTheUnacceptable() {
        val email = listOf(
            ValidationRule(listOf(".+@.+", ".*\\.[a-z]+"), "Not an e-mail"),
            ValidationRule(listOf(".{0,20}"), "Too long"))
        assertEquals("ok", check("a@b.uz", email, false))
        assertEquals("error: Not an e-mail", check("a@b", email, false))
        assertEquals("error: Too long", check("someone.long@school.uz", email, false))

        val unacceptable = listOf(
            ValidationRule(listOf(".{0,5}"), "At least 6 characters"),
            ValidationRule(listOf("[0-9]*", "[a-z]*"), "Mix letters and digits"))
        assertEquals("ok", check("abc123", unacceptable, true))
        assertEquals("error: At least 6 characters", check("a1", unacceptable, true))
        assertEquals("error: Mix letters and digits", check("abcdefg", unacceptable, true))
    }
}
