/*
 * Supplies an ISubscriptionStateProvider that SystemModule builds from SettingsRepository. get()
 * resolves the repository from its Provider and passes it to the static
 * provideSubscriptionStateProvider$app_DnevnikUzRelease. That method calls the module and throws
 * if the module returns null. WeeklyDayBookScreenModule's presenter factory consumes this type.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;

public final class SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory implements Factory<ISubscriptionStateProvider> {
   private final SystemModule module;

   /**
    * Held as a Provider so the repository is resolved only when a subscription state provider is
    * actually requested.
    */
   private final Provider<SettingsRepository> settingsRepositoryProvider;

   public SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory(
      SystemModule module, Provider<SettingsRepository> settingsRepositoryProvider) {
      this.module = module;
      this.settingsRepositoryProvider = settingsRepositoryProvider;
   }

   @Override
   public ISubscriptionStateProvider get() {
      // Each get() fetches the repository and calls the module again, because nothing is stored
      // between calls.
      return provideSubscriptionStateProvider$app_DnevnikUzRelease(module, settingsRepositoryProvider.get());
   }

   public static SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory create(
      SystemModule module, Provider<SettingsRepository> settingsRepositoryProvider) {
      return new SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory(module, settingsRepositoryProvider);
   }

   public static ISubscriptionStateProvider provideSubscriptionStateProvider$app_DnevnikUzRelease(
      SystemModule instance, SettingsRepository settingsRepository) {
      // A null ISubscriptionStateProvider from the module becomes a NullPointerException with this
      // message.
      return Preconditions.checkNotNull(instance.provideSubscriptionStateProvider$app_DnevnikUzRelease(settingsRepository), "Cannot return null from a non-@Nullable @Provides method");
   }
}
