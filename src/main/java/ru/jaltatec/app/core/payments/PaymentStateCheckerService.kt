/*
 * Checks once whether the user holds any active Play Store subscription, using a short-lived
 * started service. On creation it injects its dependencies and builds a billing client. Each start
 * command either connects that client or, if it is already ready, runs the purchase query right
 * away. A successful setup runs the query. A failed setup stops the service, and a disconnect
 * retries the connection up to ten times before giving up. The query result is written to settings
 * and the subscription state provider, then the service stops, and onDestroy closes the client
 * connection.
 */
package ru.jaltatec.app.core.payments

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import javax.inject.Inject
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.general.DnevnikApp

class PaymentStateCheckerService: Service(), BillingClientStateListener, PurchasesUpdatedListener {
    companion object {
        const val TAG = "PaymentStateChecker"
        /**
         * An explicit intent for this class; starting it while it is already running delivers
         * another onStartCommand to the same instance.
         */
        fun start( context: Context){
            context.startService(Intent(context, PaymentStateCheckerService::class.java))
        }
    }

    @Inject
    lateinit var settingsRepository: SettingsRepository
    @Inject
    lateinit var subscriptionStateProvider: ISubscriptionStateProvider

    lateinit var billingClient: BillingClient
    /**
     * Reset to zero after each successful setup, so every fresh connection gets its own budget of
     * reconnect attempts.
     */
    private var tryToConnectCounter = 0
    private val maxConnectionCount = 10
    private val mBinder = PaymentBinder()

    override fun onCreate() {
        super.onCreate()
        // Injection must run before any billing callback can touch settingsRepository or
        // subscriptionStateProvider, because both are lateinit.
        DnevnikApp.appComponent.inject(this)
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this).build()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        connectBillingClient()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun connectBillingClient() {
        // A client left ready by an earlier start skips the handshake and queries purchases
        // directly.
        if (!billingClient.isReady) {
            billingClient.startConnection(this@PaymentStateCheckerService)
        } else {
            billingConnectionEstablished()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    inner class PaymentBinder : Binder() {
        val service: PaymentStateCheckerService
            get() = this@PaymentStateCheckerService
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {

    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK){
            billingConnectionEstablished()
            tryToConnectCounter = 0
        }else{
            stopSelf()
        }
    }

    override fun onBillingServiceDisconnected() {
        // With maxConnectionCount at 10, each of the first ten disconnects starts a new
        // connection; the eleventh stops the service.
        if (tryToConnectCounter < maxConnectionCount) {
            tryToConnectCounter++
            billingClient.startConnection(this)
        } else {
            billingConnectionLost()
        }
    }

    private fun billingConnectionEstablished() {
        // The response code is ignored. A non-empty list counts as paid and an empty list as
        // unpaid, and the service stops after publishing, so it lives for one query only.
        val listener = PurchasesResponseListener { _, purchaseList ->
            settingsRepository.setStorePaymentState(purchaseList.isNotEmpty())
            subscriptionStateProvider.updatePlayMarketPaymentState(purchaseList.isNotEmpty())
            subscriptionStateProvider.updatePurchasedSubscriptions(purchaseList)
            stopSelf()
        }
        // The client may have dropped between setup and this call; in that case the service stops
        // without changing any stored state.
        if (billingClient.isReady) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, listener)
        }else{
            stopSelf()
        }
    }
    /**
     * Queries synchronously on the caller's thread and yields an empty list when the result
     * carries none; billingClient must already be set by onCreate.
     */
    val purchasedSubscriptions: List<Purchase>
        get() {
            val result = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            return result.purchasesList ?: emptyList()
        }

    private fun billingConnectionLost() {
        Log.i(TAG, "billingConnectionLost")
        stopSelf()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Teardown closes only a ready client, and any exception is printed instead of propagating
        // out of onDestroy.
        try {
            if (billingClient.isReady) {
                billingClient.endConnection()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
