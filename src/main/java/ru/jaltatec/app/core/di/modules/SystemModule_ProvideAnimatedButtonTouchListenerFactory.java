/*
 * Supplies a View.OnTouchListener to the dependency graph by delegating to SystemModule. get()
 * goes through the static provideAnimatedButtonTouchListener, which calls the module method on
 * every invocation and rejects a null result.
 */
package ru.jaltatec.app.core.di.modules;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemModule_ProvideAnimatedButtonTouchListenerFactory implements Factory<View.OnTouchListener> {
   private final SystemModule module;

   public SystemModule_ProvideAnimatedButtonTouchListenerFactory(SystemModule module) {
      this.module = module;
   }

   @Override
   public View.OnTouchListener get() {
      return provideAnimatedButtonTouchListener(this.module);
   }

   public static SystemModule_ProvideAnimatedButtonTouchListenerFactory create(SystemModule module) {
      return new SystemModule_ProvideAnimatedButtonTouchListenerFactory(module);
   }

   public static View.OnTouchListener provideAnimatedButtonTouchListener(SystemModule instance) {
      // Preconditions.checkNotNull throws a NullPointerException carrying this message if the
      // module returns null, so no injection site ever receives a null listener.
      return Preconditions.checkNotNull(instance.provideAnimatedButtonTouchListener(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
