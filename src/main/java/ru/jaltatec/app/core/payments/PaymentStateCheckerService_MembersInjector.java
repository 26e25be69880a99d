/*
 * Sets the two dependency fields of a PaymentStateCheckerService, a settings repository and a
 * subscription-state provider, taking each from its Provider when injectMembers runs. The static
 * inject methods do the plain field writes and can be called on their own with ready-made values.
 */
package ru.jaltatec.app.core.payments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.core.storage.SettingsRepository;

public final class PaymentStateCheckerService_MembersInjector implements MembersInjector<PaymentStateCheckerService> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ISubscriptionStateProvider> subscriptionStateProvider;

  public PaymentStateCheckerService_MembersInjector(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.subscriptionStateProvider = subscriptionStateProvider;
  }

  public static MembersInjector<PaymentStateCheckerService> create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider) {
    return new PaymentStateCheckerService_MembersInjector(settingsRepositoryProvider, subscriptionStateProvider);
  }

  @Override
  public void injectMembers(PaymentStateCheckerService instance) {
    // Each call asks its provider again. Injecting the same service twice can therefore replace
    // both fields with different objects, unless the provider hands back one shared instance.
    injectSettingsRepository(instance, settingsRepositoryProvider.get());
    injectSubscriptionStateProvider(instance, subscriptionStateProvider.get());
  }

  public static void injectSettingsRepository(PaymentStateCheckerService instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  public static void injectSubscriptionStateProvider(PaymentStateCheckerService instance,
      ISubscriptionStateProvider subscriptionStateProvider) {
    instance.subscriptionStateProvider = subscriptionStateProvider;
  }
}
