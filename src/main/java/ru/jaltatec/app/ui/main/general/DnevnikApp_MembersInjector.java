/*
 * Sets the two injected fields of DnevnikApp, api and settingsRepository, from providers held
 * since construction. injectMembers draws one value from each provider per call, api first, and
 * writes it straight into the field, so both fields must be accessible from this package. The
 * static inject methods can also be called on their own to set a single field.
 */
package ru.jaltatec.app.ui.main.general;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.storage.SettingsRepository;

public final class DnevnikApp_MembersInjector implements MembersInjector<DnevnikApp> {
  private final Provider<DnevnikApi> apiProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * The providers are stored, not resolved; no value is fetched until injectMembers runs.
   */
  public DnevnikApp_MembersInjector(Provider<DnevnikApi> apiProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  public static MembersInjector<DnevnikApp> create(Provider<DnevnikApi> apiProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new DnevnikApp_MembersInjector(apiProvider, settingsRepositoryProvider);
  }

  @Override
  public void injectMembers(DnevnikApp instance) {
    // Each call to get() asks the provider afresh, so whether the same object is reused depends on
    // how the binding is scoped.
    injectApi(instance, apiProvider.get());
    injectSettingsRepository(instance, settingsRepositoryProvider.get());
  }

  @InjectedFieldSignature("ru.jaltatec.app.ui.main.general.DnevnikApp.api")
  public static void injectApi(DnevnikApp instance, DnevnikApi api) {
    instance.api = api;
  }

  @InjectedFieldSignature("ru.jaltatec.app.ui.main.general.DnevnikApp.settingsRepository")
  public static void injectSettingsRepository(DnevnikApp instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
