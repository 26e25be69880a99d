/*
 * Holds the app-wide subscription state as RxJava BehaviorSubjects, so every new subscriber
 * receives the latest value at once. init must run first: it stores the repository and seeds the
 * paid flag from the saved values. The paid flag emits only when it changes, while the purchase
 * list emits every list it is given.
 */
package ru.jaltatec.app.core.payments

import com.android.billingclient.api.Purchase
import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.storage.SettingsRepository

object SubscriptionStateProvider: ISubscriptionStateProvider {
    /**
     * Until init sets this, updatePlayMarketPaymentState throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingsRepository: SettingsRepository

    private var subscriptionStateSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    override fun getSubscriptionStateSubject() = subscriptionStateSubject

    private var purchasedSubscriptionsSubject: BehaviorSubject<List<Purchase>> = BehaviorSubject.create()
    override fun getPurchasedSubscriptionsSubject() = purchasedSubscriptionsSubject

    override fun init(settingsRepository: SettingsRepository): ISubscriptionStateProvider {
        this.settingsRepository = settingsRepository
        updateBackendPaymentState(settingsRepository.getBackendPaymentState())
        updatePlayMarketPaymentState(settingsRepository.getStorePaymentState())
        return this
    }

    override fun updateBackendPaymentState(backendSubscription: Boolean){
        // Before the first emission value is null, so the first call always emits; a later equal
        // value is dropped.
        if (backendSubscription != subscriptionStateSubject.value) {
            subscriptionStateSubject.onNext(backendSubscription)
        }
    }

    override fun updatePlayMarketPaymentState(storeSubscription: Boolean) {
        val backendSubscription = settingsRepository.getBackendPaymentState()
        if (backendSubscription != subscriptionStateSubject.value) {
            subscriptionStateSubject.onNext(backendSubscription)
        }
    }

    override fun getPaymentState(): Boolean {
        // No emission yet reads as not paid.
        return subscriptionStateSubject.value == true
    }

    override fun updatePurchasedSubscriptions(storeSubscriptions: List<Purchase>) {
        purchasedSubscriptionsSubject.onNext(storeSubscriptions)
    }
}
