package ru.jaltatec.app.core.payments;

import com.android.billingclient.api.Purchase;

import java.util.List;

import io.reactivex.subjects.BehaviorSubject;
import ru.jaltatec.app.core.storage.SettingsRepository;

/**
 * The subscription state the screens follow. subscriptionStateSubject emits the paid state
 * (true = paid) when it changes; purchasedSubscriptionsSubject the Play subscriptions last read.
 */
public interface ISubscriptionStateProvider {

    BehaviorSubject<Boolean> getSubscriptionStateSubject();

    BehaviorSubject<List<Purchase>> getPurchasedSubscriptionsSubject();

    ISubscriptionStateProvider init(SettingsRepository settingsRepository);

    void updateBackendPaymentState(boolean backendSubscription);

    void updatePlayMarketPaymentState(boolean storeSubscription);

    void updatePurchasedSubscriptions(List<Purchase> storeSubscriptions);

    boolean getPaymentState();
}
