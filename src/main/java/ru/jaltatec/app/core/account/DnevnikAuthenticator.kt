/*
 * Account authenticator that the platform calls for this account type. addAccount, and
 * getAuthToken as its fallback, both answer with an intent for LoginActivity, while getAuthToken
 * first tries a silent re-login with the stored password. A successful login saves the credentials
 * to settingsRepository, caches the access token in AccountManager and registers the device's push
 * token with the api.
 */
package ru.jaltatec.app.core.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.models.LoginData
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.login.view.LoginActivity

class DnevnikAuthenticator(private val api: DnevnikApi, val context: Context, var settingsRepository: SettingsRepository) : AbstractAccountAuthenticator(context) {

    /**
     * Caller options are copied first so the KEY_INTENT entry set afterwards always wins;
     * KEY_ADD_ACCOUNT marks this intent as the add-account case, which the intent built in
     * getAuthToken does not set.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle? {
        val intent = Intent(context, LoginActivity::class.java).apply {
            putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            putExtra(AccountUtils.KEY_AUTH_TOKEN_TYPE, authTokenType)
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            putExtra(AccountUtils.KEY_ADD_ACCOUNT, true)
        }
        val bundle = Bundle()
        options?.let { bundle.putAll(options) }
        bundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle
    }

    /**
     * Если сохранённого токена нет, пытаемся залогиниться с сохранённым паролем и вернуть новый токен,
     * иначе возвращаем интент экрана входа
     *
     */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? {
        val accountManager = AccountManager.get(context)

        // Only an absent or empty cached token triggers the silent login; when one is already
        // cached, control skips straight to the login intent below.
        val authToken = accountManager.peekAuthToken(account, authTokenType)

        if (authToken.isNullOrEmpty()) {

            val password = accountManager.getPassword(account)

            if (password != null) {

                try {

                    val data = LoginData(username = account.name, password = password)

                    // blockingGet holds the calling thread until the login call completes; an
                    // empty or missing access token, or any thrown error, ends in the login
                    // intent.
                    val login = api.login(data)
                    val blockingGet = login.blockingGet()
                    blockingGet?.credentials?.accessToken?.let { accessToken ->
                        if (accessToken.isNotEmpty()) {

                            blockingGet.credentials?.let {
                                settingsRepository.setLoginData(it, account.name)
                            }

                            // The token is cached under ACCOUNT_FULL_ACCESS, whatever
                            // authTokenType was requested.
                            updateToken(accountManager, account, blockingGet.credentials?.accessToken ?: "")

                            sendDeviceToken()

                            return bundleOf(
                                AccountManager.KEY_ACCOUNT_NAME to account.name,
                                AccountManager.KEY_ACCOUNT_TYPE to account.type,
                                AccountManager.KEY_AUTHTOKEN to blockingGet.credentials?.accessToken
                            )
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Carries the response, the account type and name and the requested token type into
        // LoginActivity, returned under KEY_INTENT.
        return Intent(context, LoginActivity::class.java).apply {
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putExtra(AccountUtils.KEY_AUTH_TOKEN_TYPE, authTokenType)
        }.let {
            bundleOf(AccountManager.KEY_INTENT to it)
        }

    }

    @SuppressLint("CheckResult")
    private fun sendDeviceToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {

                val token = task.result
                api.sendDeviceToken(token)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {

                        }, {
                            it.printStackTrace()
                        }
                    )
            }
        }
    }

    private fun updateToken(am: AccountManager, account: Account, token: String) {
        am.setAuthToken(account, AccountUtils.ACCOUNT_FULL_ACCESS, token)
    }

    /**
     * The remaining operations return empty bundles or an empty label and do no work.
     */
    override fun editProperties(
        response: AccountAuthenticatorResponse?,
        accountType: String?
    ) = Bundle()

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ) = Bundle()

    override fun getAuthTokenLabel(authTokenType: String?) = ""

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ) = Bundle()

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<out String>?
    ) = Bundle()
}
