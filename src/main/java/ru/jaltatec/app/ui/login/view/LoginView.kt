/*
 * Declares what a login presenter can ask of its screen: filling in the account and password,
 * showing validation errors, loading and error state, routing to the password change, first-login
 * or access-denied flows, and finishing with a result Intent.
 */
package ru.jaltatec.app.ui.login.view

import android.accounts.Account
import android.content.Intent
import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.ActivationData
import ru.jaltatec.app.core.networking.responses.LoginResponse

interface LoginView : CoreView {
    fun triggerLogin()
    fun setResult(result: Int, intent: Intent = Intent())

    fun fillUserData(account: Account?)
    fun togglePasswordVisibilitySwitcher(isActive: Boolean)
    fun fillPassword(password: String)
    fun showEmptyUsernameError()
    fun showEmptyPasswordError()
    fun changePassword(
        activationData: ActivationData?,
        validationRules: LoginResponse.ValidationRules?
    )

    fun firstLogin(activationData: ActivationData?, validationRules: LoginResponse.ValidationRules?)
    /**
     * showStoreLink defaults to false, so a caller that passes only the description and link gets
     * no store button.
     */
    fun showAccessDenied(
        description: String?,
        teacherAppLink: String?,
        showStoreLink: Boolean = false
    )

    fun finish()

    fun hideKeyBoard()
    fun showLoading()
    fun hideLoading()
    fun hideError()
}
