/*
 * Builds FirebaseAnalytics from the application Context through SystemModule. get() first resolves
 * the Context from its Provider and then passes it to the static provideFirebaseAnalytics, which
 * calls the module method and throws if the result is null.
 */
package ru.jaltatec.app.core.di.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
   private final SystemModule module;

   /**
    * Kept as a Provider rather than a Context, so the Context is looked up only when get() runs,
    * not when the factory is constructed.
    */
   private final Provider<Context> applicationContextProvider;

   public SystemModule_ProvideFirebaseAnalyticsFactory(SystemModule module,
      Provider<Context> applicationContextProvider) {
      this.module = module;
      this.applicationContextProvider = applicationContextProvider;
   }

   @Override
   public FirebaseAnalytics get() {
      return provideFirebaseAnalytics(module, applicationContextProvider.get());
   }

   public static SystemModule_ProvideFirebaseAnalyticsFactory create(SystemModule module,
      Provider<Context> applicationContextProvider) {
      return new SystemModule_ProvideFirebaseAnalyticsFactory(module, applicationContextProvider);
   }

   public static FirebaseAnalytics provideFirebaseAnalytics(SystemModule instance,
      Context applicationContext) {
      // The null check makes a missing FirebaseAnalytics fail at once with a descriptive message.
      return Preconditions.checkNotNull(instance.provideFirebaseAnalytics(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
   }
}
