/*
 * Fills the dependency fields of a BillingActivity from five providers it receives at
 * construction. injectMembers takes one value from each provider in a fixed order. The first four
 * values go through the CoreActivity injector's static setters, for fields the activity shares
 * with that base type. The last value, the account manager, goes through this class's own static
 * setter. The only state is the providers, so one injector can serve many activities, and each
 * call asks every provider again.
 */
package ru.jaltatec.app.core.payments;

import android.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.jaltatec.app.core.account.AccountHelper;
import ru.jaltatec.app.core.activities.CoreActivity_MembersInjector;
import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.storage.SettingsRepository;

public final class BillingActivity_MembersInjector implements MembersInjector<BillingActivity> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<DnevnikApi> apiProvider;

  private final Provider<RetryManager> retryManagerProvider;

  private final Provider<AccountHelper> accountHelperProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public BillingActivity_MembersInjector(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<DnevnikApi> apiProvider, Provider<RetryManager> retryManagerProvider,
      Provider<AccountHelper> accountHelperProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.apiProvider = apiProvider;
    this.retryManagerProvider = retryManagerProvider;
    this.accountHelperProvider = accountHelperProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<BillingActivity> create(
      Provider<SettingsRepository> settingsRepositoryProvider, Provider<DnevnikApi> apiProvider,
      Provider<RetryManager> retryManagerProvider, Provider<AccountHelper> accountHelperProvider,
      Provider<AccountManager> accountManagerProvider) {
    // Static factory with the same effect as the constructor. It does not check the providers, so
    // a null provider only shows up as a NullPointerException inside injectMembers.
    return new BillingActivity_MembersInjector(settingsRepositoryProvider, apiProvider, retryManagerProvider, accountHelperProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(BillingActivity instance) {
    CoreActivity_MembersInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get());
    CoreActivity_MembersInjector.injectApi(instance, apiProvider.get());
    CoreActivity_MembersInjector.injectRetryManager(instance, retryManagerProvider.get());
    CoreActivity_MembersInjector.injectAccountHelper(instance, accountHelperProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  /**
   * Static so the assignment can be reused without an injector instance. It writes the field
   * directly, so accountManager cannot be private to BillingActivity, and a null argument is
   * stored as is.
   */
  public static void injectAccountManager(BillingActivity instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
