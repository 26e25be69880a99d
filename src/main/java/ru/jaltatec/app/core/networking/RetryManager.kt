/*
 * Turns a failed network call into either a token refresh or a user-facing error. Only an
 * HttpException whose code is in unauthorizedCodes yields a Flowable; that Flowable invalidates
 * the stored access token, fetches a fresh one through accountHelper and saves it in
 * settingsRepository. Every other throwable is rethrown as a new Throwable carrying a localized
 * message chosen by its type.
 */
package ru.jaltatec.app.core.networking

import android.accounts.AccountManager
import android.content.Context
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.Flowable
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.storage.SettingsRepository

class RetryManager(
            var context: Context?,
            val accountHelper: AccountHelper,
            val accountManager: AccountManager,
            val settingsRepository: SettingsRepository
    ) {

            companion object {
                        /**
                         * Only these HTTP codes trigger the token refresh; any other HttpException
                         * falls through to the error message.
                         */
                        val unauthorizedCodes: Array<Int> = arrayOf(401)
            }


            fun observeRetry(throwable: Throwable): Flowable<Any> {
                        throwable.printStackTrace()
                        // For example, code 401 refreshes the token, while code 500 skips this
                        // branch and ends as wrong_data_call_support.
                        if (throwable is HttpException && throwable.code() in unauthorizedCodes) {
                                    accountManager.invalidateAuthToken("uz.kundalik.mobile", settingsRepository.accessToken)
                                    return accountHelper.getTokenAsync()
                                                .doOnSuccess {
                                                            // The token result is cast to String, so a
                                                            // non-String value fails the returned Flowable with
                                                            // a ClassCastException.
                                                            settingsRepository.updateToken(it as String)
                                                }
                                                .toFlowable()
                        }
                        // Connection failures are checked before the generic HttpException case,
                        // and anything else falls to the service-unavailable text.
                        val errorTextRes = when (throwable) {
                                    is UnknownHostException,
                                    is SocketTimeoutException -> R.string.no_internet_connection

                                    is HttpException -> R.string.wrong_data_call_support

                                    else -> R.string.service_temporary_unaavailable
                        }
                        // The throwable is passed as a format argument to the string resource; if
                        // context is null the new Throwable has a null message.
                        throw Throwable(context?.getString(errorTextRes, throwable))
            }
}
