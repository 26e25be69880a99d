/*
 * Static Play Billing helpers: working out whether the user has paid, listing purchased
 * subscriptions, launching a billing flow and acknowledging purchases. isPaid has a side effect:
 * each call also sends acknowledgements for subscriptions that are purchased but not yet
 * acknowledged.
 */
package ru.jaltatec.app.core.payments

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import ru.jaltatec.app.core.storage.SettingsRepository

class BillingUtils {

    companion object {

        @Deprecated("Use SubscriptionStateProvider instead")
        fun isPaid(billingClient: BillingClient?, settingsRepository: SettingsRepository): Boolean {

            return getMixedPaymentState(billingClient, settingsRepository)

        }

        private fun getMixedPaymentState(billingClient: BillingClient?, settingsRepository: SettingsRepository): Boolean {

            val backendPaymentState = settingsRepository.getBackendPaymentState()

            val purchasedSubscriptions = getPurchasedSubscriptions(billingClient)

            acknowledgePurchases(billingClient, purchasedSubscriptions)

            // Either source is enough. For example, if the backend state is false and one
            // subscription is purchased, the result is true. With a null client the list is empty,
            // so only the backend state decides.
            return backendPaymentState || purchasedSubscriptions.isNotEmpty()

        }


        //Получаем список всех активных подписок пользователя
        fun getPurchasedSubscriptions(billingClient: BillingClient?): List<Purchase> {

            // A null client gives a null result, which ends up as an empty list below.
            val result = billingClient?.queryPurchases(BillingClient.SkuType.SUBS)

            // Pending purchases are dropped; only PURCHASED ones count as active.
            return result?.purchasesList
                    ?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    ?: emptyList()


        }

        /**
         * If the client is not ready or the feature is unsupported, nothing happens and the caller
         * gets no signal.
         */
        fun pay(featureType: String, billingClient: BillingClient, activity: Activity, billingFlowParams: BillingFlowParams) {

            val isFeatureSupported = billingClient.isFeatureSupported(featureType).responseCode == BillingClient.BillingResponseCode.OK

            if (billingClient.isReady && isFeatureSupported) {

                billingClient.launchBillingFlow(activity, billingFlowParams)
            }


        }


        /**
         * A null client means no acknowledgement is sent at all. The callers pass only PURCHASED
         * items, so the state check here repeats that filter.
         */
        private fun acknowledgePurchases(billingClient: BillingClient?, purchases: List<Purchase>?) {

            if (purchases != null) {

                for (purchase in purchases) {

                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {

                        val acknowledgePurchaseParams = AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()

                        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { }
                    }
                }
            }
        }


    }
}
