/*
 * Supplies an INewContentIndicatorsProvider by delegating to a SystemModule method that takes no
 * arguments. Each get() calls the static provideNewContentIndicatorsProvider$app_DnevnikUzRelease,
 * which invokes the module and checks the result for null before handing it back.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider;

public final class SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory implements Factory<INewContentIndicatorsProvider> {
   private final SystemModule module;

   public SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory(
      SystemModule module) {
      this.module = module;
   }

   @Override
   public INewContentIndicatorsProvider get() {
      // Nothing is cached here, so repeated get() calls reach the module each time.
      return provideNewContentIndicatorsProvider$app_DnevnikUzRelease(this.module);
   }

   public static SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory create(
      SystemModule module) {
      return new SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory(module);
   }

   public static INewContentIndicatorsProvider provideNewContentIndicatorsProvider$app_DnevnikUzRelease(
      SystemModule instance) {
      // A null return from the module becomes a NullPointerException with the message shown.
      return Preconditions.checkNotNull(instance.provideNewContentIndicatorsProvider$app_DnevnikUzRelease(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
