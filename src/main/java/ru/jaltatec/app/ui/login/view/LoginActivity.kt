package ru.jaltatec.app.ui.login.view

import androidx.appcompat.app.AppCompatActivity
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.LoginData
import ru.jaltatec.app.core.nonConfigurationInstance

/**
 * The sign-in screen that the account authenticator opens with its response, account and token
 * types in the intent. It hosts the login graph: LoginFragment reads the intent and answers the
 * authenticator when login finishes. It is also the LoginData.IBuilder that the activation and
 * password steps fill in turn, so the builder is kept across configuration changes.
 */
class LoginActivity : AppCompatActivity(R.layout.activity_login), LoginData.IBuilder {

    private val builder: LoginData.Builder by nonConfigurationInstance { LoginData.Builder() }

    override fun setClientId(s: String): LoginData.Builder = builder.setClientId(s)

    override fun setClientSecret(s: String): LoginData.Builder = builder.setClientSecret(s)

    override fun setUserName(s: String): LoginData.Builder = builder.setUserName(s)

    override fun setPassword(s: String): LoginData.Builder = builder.setPassword(s)

    override fun setPasswordRepeat(s: String): LoginData.Builder = builder.setPasswordRepeat(s)

    override fun setToken(s: String): LoginData.Builder = builder.setToken(s)

    override fun setScope(s: String): LoginData.Builder = builder.setScope(s)

    override fun setAgreeTerms(b: Boolean): LoginData.Builder = builder.setAgreeTerms(b)

    override fun setResulEmail(s: String): LoginData.Builder = builder.setResulEmail(s)

    override fun setResulPhone(s: String): LoginData.Builder = builder.setResulPhone(s)

    override fun setNewPassword(newPassword: String): LoginData.Builder =
        builder.setNewPassword(newPassword)

    override fun setNewPasswordRepeat(s: String): LoginData.Builder = builder.setNewPasswordRepeat(s)
}
