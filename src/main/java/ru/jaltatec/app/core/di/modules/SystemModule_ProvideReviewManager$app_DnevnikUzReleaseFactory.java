/*
 * Supplies the Play Core ReviewManager, which SystemModule creates from the application Context.
 * get() resolves the Context and passes it to the static
 * provideReviewManager$app_DnevnikUzRelease. That method calls the module and throws
 * NullPointerException if it gets null. The factory itself stores nothing besides the module and
 * the Context provider.
 */
package ru.jaltatec.app.core.di.modules;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideReviewManager$app_DnevnikUzReleaseFactory implements Factory<ReviewManager> {
   private final SystemModule module;

   private final Provider<Context> applicationContextProvider;

   public SystemModule_ProvideReviewManager$app_DnevnikUzReleaseFactory(SystemModule module,
      Provider<Context> applicationContextProvider) {
      this.module = module;
      this.applicationContextProvider = applicationContextProvider;
   }

   @Override
   public ReviewManager get() {
      // The Context is fetched on each call, and the module is asked for a ReviewManager each
      // time.
      return provideReviewManager$app_DnevnikUzRelease(module, applicationContextProvider.get());
   }

   public static SystemModule_ProvideReviewManager$app_DnevnikUzReleaseFactory create(
      SystemModule module, Provider<Context> applicationContextProvider) {
      return new SystemModule_ProvideReviewManager$app_DnevnikUzReleaseFactory(module, applicationContextProvider);
   }

   public static ReviewManager provideReviewManager$app_DnevnikUzRelease(SystemModule instance,
      Context applicationContext) {
      // The null check turns a null ReviewManager from the module into an immediate failure with a
      // clear message.
      return Preconditions.checkNotNull(instance.provideReviewManager$app_DnevnikUzRelease(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
   }
}
