/*
 * Supplies SharedPreferences that SystemModule opens from the application Context. get() resolves
 * the Context and delegates to the static provideSharedPreferences$app_DnevnikUzRelease, which
 * calls the module and throws on a null result. The SettingsRepository factory in this package
 * takes a SharedPreferences provider as its input.
 */
package ru.jaltatec.app.core.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory implements Factory<SharedPreferences> {
   private final SystemModule module;

   private final Provider<Context> applicationContextProvider;

   public SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory(SystemModule module,
      Provider<Context> applicationContextProvider) {
      this.module = module;
      this.applicationContextProvider = applicationContextProvider;
   }

   @Override
   public SharedPreferences get() {
      // Every call queries the Context provider and the module again, because this class holds no
      // preferences instance.
      return provideSharedPreferences$app_DnevnikUzRelease(module, applicationContextProvider.get());
   }

   public static SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory create(
      SystemModule module, Provider<Context> applicationContextProvider) {
      return new SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory(module, applicationContextProvider);
   }

   public static SharedPreferences provideSharedPreferences$app_DnevnikUzRelease(SystemModule instance,
      Context applicationContext) {
      // A null SharedPreferences from the module fails here with a NullPointerException.
      return Preconditions.checkNotNull(instance.provideSharedPreferences$app_DnevnikUzRelease(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
   }
}
