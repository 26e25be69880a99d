/*
 * Supplies an IContextPersonProvider from SystemModule's
 * providePersonChangeProvider$app_DnevnikUzRelease method. get() forwards to the static method of
 * the same name, which calls the module and throws if it returns null. No other dependencies are
 * involved.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jaltatec.app.core.utils.IContextPersonProvider;

public final class SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory implements Factory<IContextPersonProvider> {
   private final SystemModule module;

   public SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory(
      SystemModule module) {
      this.module = module;
   }

   @Override
   public IContextPersonProvider get() {
      // Each call runs the module method anew, because this class holds only the module.
      return providePersonChangeProvider$app_DnevnikUzRelease(this.module);
   }

   public static SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory create(
      SystemModule module) {
      return new SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory(module);
   }

   public static IContextPersonProvider providePersonChangeProvider$app_DnevnikUzRelease(
      SystemModule instance) {
      // Guards the injection site against a null IContextPersonProvider by throwing a
      // NullPointerException.
      return Preconditions.checkNotNull(instance.providePersonChangeProvider$app_DnevnikUzRelease(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
