/*
 * Looks up accounts of one fixed type in AccountManager, matching them against the name kept in
 * settingsRepository.lastAccount, and wraps the add-account flow in a Single. Each helper except
 * getCurrentAccount queries AccountManager afresh on every call, and the object holds no state.
 */
package ru.jaltatec.app.core.account

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Single
import ru.jaltatec.app.core.storage.SettingsRepository

object AccountUtils {
    // Account type
    const val ACCOUNT_TYPE = "uz.kundalik.mobile"
    const val CURRENT_ACCOUNT_KEY = "current_account"

    const val KEY_ADD_ACCOUNT = "add_account"

    const val KEY_AUTH_TOKEN_TYPE = "authTokenType"
    const val ACCOUNT_FULL_ACCESS = "full_access"


    /**
     * Prefers the account whose name matches the stored one; if none matches, it falls back to the
     * first registered account of this type, or null when there are none.
     */
    fun getExistingAccount(context: Context, settingsRepository: SettingsRepository): Account? {
        val accountManager = AccountManager.get(context)
        return getStoredAccount(context, settingsRepository)
            ?: accountManager.getAccountsByType(ACCOUNT_TYPE).let { if (it.isNotEmpty()) it[0] else null }
    }

    fun getStoredAccount(
        context: Context,
        settingsRepository: SettingsRepository
    ): Account? {
        val accountManager = AccountManager.get(context)
        val lastAccount = settingsRepository.lastAccount
        return accountManager.getAccountsByType(ACCOUNT_TYPE).find { it.name == lastAccount }
    }

    /**
     * Builds an Account from the stored name without checking that it is registered; an empty name
     * gives null.
     */
    fun getCurrentAccount(settingsRepository: SettingsRepository): Account? {
        val lastAccount = settingsRepository.lastAccount
        return if (lastAccount.isEmpty()) null else Account(lastAccount, ACCOUNT_TYPE)
    }

    /**
     * Searches accounts of the given account's own type, not ACCOUNT_TYPE.
     */
    fun accountExists(account: Account, context: Context): Boolean {
        val accountManager = AccountManager.get(context)
        for (acc in accountManager.getAccountsByType(account.type)) {
            if (acc.name == account.name) {
                return true
            }
        }
        return false
    }

    fun getAccounts(context: Context): Array<Account> {
        val accountManager = AccountManager.get(context)
        return accountManager.getAccountsByType(ACCOUNT_TYPE)
    }

    fun getAccountPassword(account: Account, context: Context): String? {
        val accountManager = AccountManager.get(context)
        return accountManager.getPassword(account)
    }

    fun addAccountRx2(
        accountManager: AccountManager, accountType: String,
        authTokenType: String, activity: Activity
    ): Single<Bundle> {
        // future.result blocks until the add-account flow finishes, and tryOnError drops errors
        // that arrive after the subscriber has disposed instead of passing them to the global
        // handler.
        return Single.create {
            try {
                val future = accountManager.addAccount(
                    accountType,
                    authTokenType,
                    null,
                    Bundle(),
                    activity,
                    null,
                    null
                )
                it.onSuccess(future.result)
            } catch (e: Exception) {
                it.tryOnError(e)
            }

        }
    }
}
