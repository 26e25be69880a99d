/*
 * Supplies the Android AccountManager through SystemModule, which receives the application Context
 * from a provider. get() resolves that Context each time, and the static helper rejects a null
 * result from the module.
 */
package ru.jaltatec.app.core.di.modules;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SystemModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final SystemModule module;

  private final Provider<Context> applicationContextProvider;

  public SystemModule_ProvideAccountManagerFactory(SystemModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AccountManager get() {
    // The Context provider is queried on every call and nothing is kept in this factory, so each
    // get() goes back to the module's provideAccountManager.
    return provideAccountManager(module, applicationContextProvider.get());
  }

  public static SystemModule_ProvideAccountManagerFactory create(SystemModule module,
      Provider<Context> applicationContextProvider) {
    return new SystemModule_ProvideAccountManagerFactory(module, applicationContextProvider);
  }

  public static AccountManager provideAccountManager(SystemModule instance,
      Context applicationContext) {
    return Preconditions.checkNotNull(instance.provideAccountManager(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
