/*
 * Builds the RetryManager from four dependencies that SystemModule combines: AccountManager,
 * AccountHelper, the application Context and SettingsRepository. Each dependency is held as a
 * Provider and resolved only inside get(), which then hands all four values to the static
 * provideRetryManager$app_DnevnikUzRelease. That static method calls the module and rejects a null
 * result. Callers that already hold the four values can call the static method directly and skip
 * the providers.
 */
package ru.jaltatec.app.core.di.modules;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.account.AccountHelper;
import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.storage.SettingsRepository;

public final class SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory implements Factory<RetryManager> {
   private final SystemModule module;

   /**
    * The four Provider fields are resolved only when get() runs, so building this factory does not
    * force any of them to be created.
    */
   private final Provider<AccountManager> accountManagerProvider;

   private final Provider<AccountHelper> accountHelperProvider;

   private final Provider<Context> applicationContextProvider;

   private final Provider<SettingsRepository> settingsRepositoryProvider;

   public SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory(SystemModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountHelper> accountHelperProvider,
      Provider<Context> applicationContextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
      this.module = module;
      this.accountManagerProvider = accountManagerProvider;
      this.accountHelperProvider = accountHelperProvider;
      this.applicationContextProvider = applicationContextProvider;
      this.settingsRepositoryProvider = settingsRepositoryProvider;
   }

   @Override
   public RetryManager get() {
      // Java evaluates these arguments left to right, so the providers are queried in this order:
      // account manager, account helper, Context, settings. This order matters only if one
      // provider's creation depends on another having run. Every get() queries all four again.
      return provideRetryManager$app_DnevnikUzRelease(module, accountManagerProvider.get(), accountHelperProvider.get(), applicationContextProvider.get(), settingsRepositoryProvider.get());
   }

   public static SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory create(
      SystemModule module, Provider<AccountManager> accountManagerProvider,
      Provider<AccountHelper> accountHelperProvider,
      Provider<Context> applicationContextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
      return new SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory(module, accountManagerProvider, accountHelperProvider, applicationContextProvider, settingsRepositoryProvider);
   }

   public static RetryManager provideRetryManager$app_DnevnikUzRelease(SystemModule instance,
      AccountManager accountManager, AccountHelper accountHelper, Context applicationContext,
      SettingsRepository settingsRepository) {
      // The argument order must match the module method's parameters. A null RetryManager from the
      // module causes a NullPointerException here.
      return Preconditions.checkNotNull(instance.provideRetryManager$app_DnevnikUzRelease(accountManager, accountHelper, applicationContext, settingsRepository), "Cannot return null from a non-@Nullable @Provides method");
   }
}
