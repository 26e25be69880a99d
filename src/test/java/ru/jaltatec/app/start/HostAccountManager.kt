package ru.jaltatec.app.start

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager
import ru.jaltatec.app.core.account.DnevnikAuthenticatorService

/**
 * The host's part of AccountManager, which Robolectric leaves out: addAccount and getAuthToken
 * go to the app's own authenticator, bound through DnevnikAuthenticatorService as the system binds
 * it, and called on a thread of its own, as on the system's binder threads; an intent that the
 * authenticator answers with is started from the caller's activity on the main thread.
 * Accounts, passwords and cached tokens stay in Robolectric's store.
 */
@Implements(AccountManager::class)
class HostAccountManager : ShadowAccountManager() {

    @Implementation
    override fun addAccount(
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        addAccountOptions: Bundle?,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> = HostFuture(activity, null).also { future ->
        callAuthenticator { addAccount(future.response, accountType, authTokenType, requiredFeatures, addAccountOptions ?: Bundle()) }
    }

    @Implementation
    override fun getAuthToken(
        account: Account,
        authTokenType: String,
        options: Bundle?,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> = HostFuture(activity, authTokenType).also { future ->
        val cached = peekAuthToken(account, authTokenType)
        if (cached != null) {
            future.done(tokenBundle(account, cached))
        } else {
            callAuthenticator { getAuthToken(future.response, account, authTokenType, options ?: Bundle()) }
        }
    }

    private fun tokenBundle(account: Account, token: String) = Bundle().apply {
        putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
        putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
        putString(AccountManager.KEY_AUTHTOKEN, token)
    }

    private fun authenticator(): IAccountAuthenticator {
        // The system's account manager makes these calls, and it holds ACCOUNT_MANAGER.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)
        val service = Robolectric.buildService(DnevnikAuthenticatorService::class.java).create().get()
        return IAccountAuthenticator.Stub.asInterface(service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))
    }

    /** Binds the authenticator on the main thread, as services are created there, and calls it on a thread of its own. */
    private fun callAuthenticator(call: IAccountAuthenticator.() -> Unit) = onMainThread {
        val authenticator = authenticator()
        thread(name = "AccountManager binder") { authenticator.call() }
    }

    private fun onMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }

    /** Waits for the authenticator's answer, as the system's future does. */
    private inner class HostFuture(private val activity: Activity?, private val tokenType: String?) : AccountManagerFuture<Bundle> {
        private val latch = CountDownLatch(1)
        private var result: Bundle? = null
        private var error: Exception? = null

        val response = object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) {
                val intent = value.getParcelable<Intent>(AccountManager.KEY_INTENT)
                if (intent != null && activity != null) {
                    Handler(Looper.getMainLooper()).post { activity.startActivity(intent) }
                    return
                }
                val token = value.getString(AccountManager.KEY_AUTHTOKEN)
                val name = value.getString(AccountManager.KEY_ACCOUNT_NAME)
                val type = value.getString(AccountManager.KEY_ACCOUNT_TYPE)
                if (tokenType != null && token != null && name != null && type != null) setAuthToken(Account(name, type), tokenType, token)
                done(value)
            }

            override fun onRequestContinued() {}

            override fun onError(errorCode: Int, errorMessage: String?) {
                error = AuthenticatorException("$errorCode: $errorMessage")
                latch.countDown()
            }
        }

        fun done(value: Bundle) {
            result = value
            latch.countDown()
        }

        override fun getResult(): Bundle = getResult(1, TimeUnit.HOURS)

        override fun getResult(timeout: Long, unit: TimeUnit): Bundle {
            if (!latch.await(timeout, unit)) throw AuthenticatorException("no answer from the authenticator")
            error?.let { throw it }
            return result!!
        }

        override fun cancel(mayInterruptIfRunning: Boolean) = false
        override fun isCancelled() = false
        override fun isDone() = latch.count == 0L
    }
}
