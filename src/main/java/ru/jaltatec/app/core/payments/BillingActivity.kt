/*
 * An abstract activity base that gets a user account and connects to the Play Billing client, then
 * passes results to subclasses through abstract callbacks. In onCreate it loads the stored account
 * or starts the asynchronous account-adding flow, then builds the client and starts connecting.
 * When setup finishes OK the subclass is told; each disconnection triggers a reconnect until the
 * retry limit is reached. Successful purchase updates are acknowledged, sent to the backend for
 * validation and passed on. Failed ones are reported to the subclass and logged to Crashlytics
 * with a message picked from the response code.
 */
package ru.jaltatec.app.core.payments

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.AccountUtils
import ru.jaltatec.app.core.activities.CoreActivity
import ru.jaltatec.app.core.networking.requests.ValidatePaymentRequest
import ru.jaltatec.app.ui.main.general.DnevnikApp

abstract class BillingActivity : CoreActivity(), PurchasesUpdatedListener, BillingClientStateListener {


    /**
     * Used only by tryToAddAccount; it is filled in attachBaseContext, so it is ready before
     * onCreate runs.
     */
    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Built in onCreate; any access before onCreate throws because the field is lateinit.
     */
    @Deprecated("Use SubscriptionStateProvider::class instead")
    lateinit var billingClient: BillingClient
    var currentAccount: Account? = null
    /**
     * Consecutive reconnect attempts, reset to 0 only by an OK setup result.
     */
    private var tryToConnectCounter = 0
    private val maxConnectionCount = 10


    override fun attachBaseContext(base: Context) {
        DnevnikApp.appComponent.inject(this)


        super.attachBaseContext(base)

    }

    /**
     * Runs on the main thread, either directly from onCreate or later when the account-adding flow
     * finishes.
     */
    abstract fun accountReceived(account: Account)

    /**
     * Called only for an OK setup, so responseCode is always BillingResponseCode.OK.
     */
    abstract fun billingConnectionEstablished(responseCode: Int)

    /**
     * Called only after maxConnectionCount reconnects in a row have been used up.
     */
    abstract fun billingConnectionLost()

    abstract fun purchasingError(responseCode: Int)
    abstract fun failToGetAccount(throwable: Throwable)

    /**
     * Called after acknowledgement and validation requests have been started, not after they
     * finish.
     */
    abstract fun successPurchase(purchases: List<Purchase>?)


    override fun onCreate(savedInstanceState: Bundle?) {

        currentAccount = AccountUtils.getStoredAccount(this, settingsRepository)

        if (currentAccount == null) {

            tryToAddAccount()

        } else {

            // This runs before billingClient is built and before super.onCreate, so a subclass
            // must not touch billingClient inside accountReceived.
            accountReceived(currentAccount!!)
        }

        // Establish connection to billing system.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        // The outcome arrives asynchronously in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        billingClient.startConnection(this)
        super.onCreate(savedInstanceState)
    }

    override fun onBillingSetupFinished(
            result: BillingResult) {

        // Any non-OK setup result is ignored: no callback runs and the retry counter keeps its
        // value.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {

            billingConnectionEstablished(result.responseCode)

            tryToConnectCounter = 0

        }

    }

    override fun onBillingServiceDisconnected() { // Retry the connection a limited number of times.
        // The check comes before the increment, so with a limit of 10 the counter goes 0→10 over
        // ten retries, and the eleventh disconnect in a row calls billingConnectionLost.
        if (tryToConnectCounter < maxConnectionCount) {

            tryToConnectCounter++

            billingClient.startConnection(this)

        } else {

            billingConnectionLost()

        }


    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {

        // purchases may be null even on OK; both helpers below skip a null list.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {

            // Acknowledging, then validating, then notifying the subclass; none of these waits for
            // the others to finish.
            acknowledgePurchases(purchases)

            notifyServerAboutPurchase(purchases)

            successPurchase(purchases)


        } else {


            // The subclass hears about the error before it is logged.
            purchasingError(result.responseCode)


            handlePurchaseError(result.responseCode)


        }

    }

    private fun acknowledgePurchases(purchases: List<Purchase>?) {

        if (purchases != null) {

            for (purchase in purchases) {

                // Pending purchases and ones already acknowledged are skipped.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {

                    val acknowledgePurchaseParams = AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams) { }
                }
            }
        }
    }

    /**
     * Sends one validatePayment request for each SKU of each purchase. For example, a purchase
     * with two SKUs sends two requests with the same token. The calls run on the io scheduler, and
     * errors are only printed. Each subscription is kept in compositeDisposable.
     */
    protected fun notifyServerAboutPurchase(purchases: List<Purchase>?) {

        if (purchases != null) {

            for (purchase in purchases) {
                for (sku in purchase.skus) {

                    val apiSubscription = sku

                    val purchaseToken = purchase.purchaseToken

                    compositeDisposable.add(api.validatePayment(ValidatePaymentRequest(apiSubscription, purchaseToken))
                            .subscribeOn(Schedulers.io())
                            .subscribe({}, {
                                it.printStackTrace()
                            }))


                }
            }
        }

    }

    private fun handlePurchaseError(responseCode: Int) {

        // Each listed code gets its own string resource. Every other non-OK code is logged with
        // the generic contact_support text.
        when (responseCode) {

            BillingClient.BillingResponseCode.USER_CANCELED -> {

                logToCrashlytics(getString(R.string.you_cancell_payment), settingsRepository.userId)
            }
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {

                logToCrashlytics(getString(R.string.network_error_check_connection), settingsRepository.userId)
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {

                logToCrashlytics(getString(R.string.purchase_error_contact_support), settingsRepository.userId)

            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {

                logToCrashlytics(getString(R.string.playmarket_uanavailable), settingsRepository.userId)

            }
            else -> {

                logToCrashlytics(getString(R.string.contact_support), settingsRepository.userId)

            }
        }

    }

    /**
     * The user id is set on each call so that every logged message is tied to the current user.
     */
    private fun logToCrashlytics(msg: String, userId: Long) {

        FirebaseCrashlytics.getInstance().setUserId(userId.toString())

        FirebaseCrashlytics.getInstance().log(msg)

    }


    override fun onDestroy() {

        // An exception from ending the connection is printed and does not stop super.onDestroy.
        try {

            if (billingClient.isReady) {

                billingClient.endConnection()

            }

        } catch (e: Exception) {

            e.printStackTrace()

        }

        super.onDestroy()

        if (billingClient.isReady) {

            billingClient.endConnection()

        }
    }

    /**
     * Public, so subclasses can start the flow again, for example after failToGetAccount.
     */
    fun tryToAddAccount() {

        // The account is added on the io scheduler and the result is handled on the main thread.
        // The same account type string is used in upgradeAccount to build the Account.
        compositeDisposable.add(
                AccountUtils.addAccountRx2(accountManager, "uz.kundalik.mobile", "full_access", this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                            upgradeAccount(it)

                        }, {

                            failToGetAccount(it)

                        })
        )
    }

    private fun upgradeAccount(bundle: Bundle) {

        val accountName = bundle.getString(AccountManager.KEY_ACCOUNT_NAME)

        // A missing or empty account name is reported through failToGetAccount, and currentAccount
        // is left unchanged.
        if (accountName == null || accountName.isEmpty()) {

            failToGetAccount(Exception("account name or type is empty"))

        } else {

            currentAccount = Account(accountName, "uz.kundalik.mobile")

            accountReceived(currentAccount!!)


        }
    }

}
