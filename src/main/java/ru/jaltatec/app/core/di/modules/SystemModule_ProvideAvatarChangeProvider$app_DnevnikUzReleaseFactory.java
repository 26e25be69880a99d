/*
 * Supplies an IAvatarChangeProvider by asking the held SystemModule for one each time get() is
 * called. The only input is the module itself, and the factory stores no result between calls, so
 * whether callers share one provider depends on the module method or on the component that wraps
 * this factory.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jaltatec.app.core.utils.IAvatarChangeProvider;

public final class SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory implements Factory<IAvatarChangeProvider> {
   private final SystemModule module;

   public SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory(SystemModule module) {
      this.module = module;
   }

   @Override
   public IAvatarChangeProvider get() {
      return provideAvatarChangeProvider$app_DnevnikUzRelease(this.module);
   }

   public static SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory create(SystemModule module) {
      return new SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory(module);
   }

   public static IAvatarChangeProvider provideAvatarChangeProvider$app_DnevnikUzRelease(SystemModule instance) {
      // A null from the module method fails here with a NullPointerException instead of reaching
      // the injection site.
      return Preconditions.checkNotNull(instance.provideAvatarChangeProvider$app_DnevnikUzRelease(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
