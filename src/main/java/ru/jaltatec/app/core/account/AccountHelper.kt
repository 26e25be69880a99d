/*
 * Fetches an auth token for the account named in settings through AccountManager, passing an
 * attached activity so the platform can show a login screen itself when needed. attachLifecycle
 * must first be given an Activity, and getTokenAsync then wraps the blocking getToken in a Single,
 * so any thrown failure reaches the subscriber as an error.
 */
package ru.jaltatec.app.core.account

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Single
import ru.jaltatec.app.R
import ru.jaltatec.app.core.storage.SettingsRepository

class AccountHelper(
    private val applicationContext: Context,
    private val settingsRepository: SettingsRepository
) : LifecycleObserver {

    private val accountManager by lazy { AccountManager.get(applicationContext) }
    private var activity: Activity? = null
    private var activityLifecycle: Lifecycle? = null


    /**
     * Passing null clears the stored activity; a non-Activity owner is rejected only after this
     * helper was already added as its observer.
     */
    fun attachLifecycle(lifecycleOwner: LifecycleOwner?) {
        activityLifecycle = lifecycleOwner?.lifecycle
        activityLifecycle?.addObserver(this)

        if (lifecycleOwner != null && lifecycleOwner !is Activity) {
            throw Exception("Account helper need an activity for start authentication flow")
        } else {
            this.activity = lifecycleOwner as Activity?
        }
    }

    @Throws(Exception::class)
    private fun getToken(): String {
        activity ?: throw Exception("${javaClass.name}.getToken() activity must not be null")

        val account = AccountUtils.getCurrentAccount(settingsRepository) ?:
            throw AccountNotFoundException(applicationContext.getString(R.string.account_not_found))

        // Reading result blocks until the request finishes, so this must not run on the main
        // thread; a bundle without a token gives an empty string.
        val bundle = accountManager.getAuthToken(
            account,
            AccountUtils.ACCOUNT_FULL_ACCESS,
            null,
            activity,
            null,
            null
        ).result

        return bundle.getString("authtoken") ?: ""
    }

    fun getTokenAsync() = Single.create<Any> { it.onSuccess(getToken()) }

}
