/*
 * Supplies SettingsRepository, which SystemModule builds over SharedPreferences. get() resolves
 * SharedPreferences from its Provider and passes it to the static provideSettingsRepository. That
 * method calls the module and rejects null. Other factories in this package take a
 * SettingsRepository provider, and this class is one way such a provider can be backed.
 */
package ru.jaltatec.app.core.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.storage.SettingsRepository;

public final class SystemModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
   private final SystemModule module;

   /**
    * The SharedPreferences are looked up lazily, on each get(), rather than when the factory is
    * constructed.
    */
   private final Provider<SharedPreferences> sharedPreferencesProvider;

   public SystemModule_ProvideSettingsRepositoryFactory(SystemModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
      this.module = module;
      this.sharedPreferencesProvider = sharedPreferencesProvider;
   }

   @Override
   public SettingsRepository get() {
      return provideSettingsRepository(module, sharedPreferencesProvider.get());
   }

   public static SystemModule_ProvideSettingsRepositoryFactory create(SystemModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
      return new SystemModule_ProvideSettingsRepositoryFactory(module, sharedPreferencesProvider);
   }

   public static SettingsRepository provideSettingsRepository(SystemModule instance,
      SharedPreferences sharedPreferences) {
      // Throws NullPointerException if the module returns no repository.
      return Preconditions.checkNotNull(instance.provideSettingsRepository(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
   }
}
