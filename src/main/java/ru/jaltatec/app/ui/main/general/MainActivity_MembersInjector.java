/*
 * Fills the injected fields of MainActivity from six providers. injectMembers first passes the
 * activity to the static setters of CoreActivity_MembersInjector and
 * BillingActivity_MembersInjector for the settings repository, API, retry manager, account helper
 * and account manager, and only then sets the activity's own presenter. The providers are kept
 * from construction and resolved on each injection, with one get() per field.
 */
package ru.jaltatec.app.ui.main.general;

import android.accounts.AccountManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import ru.jaltatec.app.core.account.AccountHelper;
import ru.jaltatec.app.core.activities.CoreActivity_MembersInjector;
import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.payments.BillingActivity_MembersInjector;
import ru.jaltatec.app.core.storage.SettingsRepository;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<DnevnikApi> apiProvider;

  private final Provider<RetryManager> retryManagerProvider;

  private final Provider<AccountHelper> accountHelperProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MainPresenter> presenterProvider;

  /**
   * The parameter order here and in create must line up with the fields. All six providers have
   * distinct element types, so a swapped argument fails to compile rather than injecting the wrong
   * object.
   */
  public MainActivity_MembersInjector(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<DnevnikApi> apiProvider, Provider<RetryManager> retryManagerProvider,
      Provider<AccountHelper> accountHelperProvider, Provider<AccountManager> accountManagerProvider,
      Provider<MainPresenter> presenterProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.apiProvider = apiProvider;
    this.retryManagerProvider = retryManagerProvider;
    this.accountHelperProvider = accountHelperProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SettingsRepository> settingsRepositoryProvider, Provider<DnevnikApi> apiProvider,
      Provider<RetryManager> retryManagerProvider, Provider<AccountHelper> accountHelperProvider,
      Provider<AccountManager> accountManagerProvider, Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(settingsRepositoryProvider, apiProvider, retryManagerProvider, accountHelperProvider, accountManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The fields handled by the shared injectors are set before the presenter, so by the time the
    // presenter is assigned the activity already holds its repository, API, retry manager, account
    // helper and account manager.
    CoreActivity_MembersInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get());
    CoreActivity_MembersInjector.injectApi(instance, apiProvider.get());
    CoreActivity_MembersInjector.injectRetryManager(instance, retryManagerProvider.get());
    CoreActivity_MembersInjector.injectAccountHelper(instance, accountHelperProvider.get());
    BillingActivity_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible within this package. The static form
   * lets the presenter be set alone without touching the other fields.
   */
  @InjectedFieldSignature("ru.jaltatec.app.ui.main.general.MainActivity.presenter")
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
