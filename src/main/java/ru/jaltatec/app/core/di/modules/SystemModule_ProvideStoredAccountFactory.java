/*
 * Supplies the stored android.accounts.Account, which SystemModule looks up from the application
 * Context and SettingsRepository. get() resolves both providers, Context first, and passes them to
 * the static provideStoredAccount. That method returns the module's answer unchanged. Unlike the
 * other factories in this package, it performs no null check, so a null Account passes through to
 * whoever requests it.
 */
package ru.jaltatec.app.core.di.modules;

import android.accounts.Account;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.jaltatec.app.core.storage.SettingsRepository;

public final class SystemModule_ProvideStoredAccountFactory implements Factory<Account> {
   private final SystemModule module;

   private final Provider<Context> applicationContextProvider;

   private final Provider<SettingsRepository> settingsRepositoryProvider;

   public SystemModule_ProvideStoredAccountFactory(SystemModule module,
      Provider<Context> applicationContextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
      this.module = module;
      this.applicationContextProvider = applicationContextProvider;
      this.settingsRepositoryProvider = settingsRepositoryProvider;
   }

   @Override
   public Account get() {
      // The Context provider is queried before the settings provider because Java evaluates
      // arguments left to right.
      return provideStoredAccount(module, applicationContextProvider.get(), settingsRepositoryProvider.get());
   }

   public static SystemModule_ProvideStoredAccountFactory create(SystemModule module,
      Provider<Context> applicationContextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
      return new SystemModule_ProvideStoredAccountFactory(module, applicationContextProvider, settingsRepositoryProvider);
   }

   public static Account provideStoredAccount(SystemModule instance, Context applicationContext,
      SettingsRepository settingsRepository) {
      // The module's result is returned as is, so callers must be ready to receive null.
      return instance.provideStoredAccount(applicationContext, settingsRepository);
   }
}
