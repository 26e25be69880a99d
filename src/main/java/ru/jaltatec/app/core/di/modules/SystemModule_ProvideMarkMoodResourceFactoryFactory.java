/*
 * Supplies an IMarkMoodResourceFactory that SystemModule builds from the application Context.
 * get() resolves the Context and delegates to the static provideMarkMoodResourceFactory. create()
 * is a static shortcut for the constructor, and callers that already hold a Context can call the
 * static provide method directly.
 */
package ru.jaltatec.app.core.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory;

public final class SystemModule_ProvideMarkMoodResourceFactoryFactory implements Factory<IMarkMoodResourceFactory> {
   private final SystemModule module;

   private final Provider<Context> applicationContextProvider;

   public SystemModule_ProvideMarkMoodResourceFactoryFactory(SystemModule module,
      Provider<Context> applicationContextProvider) {
      this.module = module;
      this.applicationContextProvider = applicationContextProvider;
   }

   @Override
   public IMarkMoodResourceFactory get() {
      // The Context provider is queried on every call, and the module method is invoked again each
      // time, because this class keeps no result.
      return provideMarkMoodResourceFactory(module, applicationContextProvider.get());
   }

   public static SystemModule_ProvideMarkMoodResourceFactoryFactory create(SystemModule module,
      Provider<Context> applicationContextProvider) {
      return new SystemModule_ProvideMarkMoodResourceFactoryFactory(module, applicationContextProvider);
   }

   public static IMarkMoodResourceFactory provideMarkMoodResourceFactory(SystemModule instance,
      Context applicationContext) {
      // Throws NullPointerException when the module yields null.
      return Preconditions.checkNotNull(instance.provideMarkMoodResourceFactory(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
   }
}
