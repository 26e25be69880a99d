/*
 * Supplies an AccountHelper built by SystemModule from the application Context and the
 * SettingsRepository. On every call, get() resolves both providers, Context first, and delegates
 * to the module's provideAccountHelper$app_DnevnikUzRelease. The static helper checks that
 * method's result for null.
 */
package ru.jaltatec.app.core.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.account.AccountHelper;
import ru.jaltatec.app.core.storage.SettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory implements Factory<AccountHelper> {
  private final SystemModule module;

  // Provider of the application Context, which becomes the first argument to the module method.
  private final Provider<Context> applicationContextProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory(SystemModule module,
      Provider<Context> applicationContextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public AccountHelper get() {
    // No caching here: each call re-resolves both providers and asks the module again. Whether
    // callers share one AccountHelper is therefore decided by the module and the providers.
    return provideAccountHelper$app_DnevnikUzRelease(module, applicationContextProvider.get(), settingsRepositoryProvider.get());
  }

  public static SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory create(
      SystemModule module, Provider<Context> applicationContextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory(module, applicationContextProvider, settingsRepositoryProvider);
  }

  public static AccountHelper provideAccountHelper$app_DnevnikUzRelease(SystemModule instance,
      Context applicationContext, SettingsRepository settingsRepository) {
    // A null AccountHelper from the module causes NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAccountHelper$app_DnevnikUzRelease(applicationContext, settingsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
