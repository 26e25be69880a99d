/*
 * Builds a WeeklyDayBookPresenter through WeeklyDayBookScreenModule from five dependencies:
 * DayBookRepository, SettingsRepository, RetryManager, ISubscriptionStateProvider and
 * IContextPersonProvider. Other factories in this package supply several of these types. Each
 * dependency is held as a Provider and resolved only when get() runs, and the values are then
 * passed in that fixed order to the static providesWeeklyDayBookPresenter. That static method
 * calls the module and throws NullPointerException if the module returns null. create() mirrors
 * the constructor, and the static method lets a caller that already holds all five values build
 * the presenter without providers.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.core.utils.IContextPersonProvider;
import ru.jaltatec.app.ui.main.sections.daybook.presenter.WeeklyDayBookPresenter;
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepository;

public final class WeeklyDayBookScreenModule_ProvidesWeeklyDayBookPresenterFactory implements Factory<WeeklyDayBookPresenter> {
   /**
    * The screen module that actually constructs the presenter. It is distinct from SystemModule,
    * which backs the other factories here.
    */
   private final WeeklyDayBookScreenModule module;

   /**
    * None of the five providers is queried until get() is called, so constructing this factory
    * creates none of its dependencies.
    */
   private final Provider<DayBookRepository> repositoryProvider;

   private final Provider<SettingsRepository> settingsRepositoryProvider;

   private final Provider<RetryManager> retryManagerProvider;

   /**
    * This field's name differs from its type's name, so it must be matched to the constructor
    * parameter by position, fourth of five, not by name.
    */
   private final Provider<ISubscriptionStateProvider> subscriptionStateProvider;

   private final Provider<IContextPersonProvider> contextPersonProvider;

   public WeeklyDayBookScreenModule_ProvidesWeeklyDayBookPresenterFactory(
      WeeklyDayBookScreenModule module, Provider<DayBookRepository> repositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider,
      Provider<IContextPersonProvider> contextPersonProvider) {
      this.module = module;
      this.repositoryProvider = repositoryProvider;
      this.settingsRepositoryProvider = settingsRepositoryProvider;
      this.retryManagerProvider = retryManagerProvider;
      this.subscriptionStateProvider = subscriptionStateProvider;
      this.contextPersonProvider = contextPersonProvider;
   }

   @Override
   public WeeklyDayBookPresenter get() {
      // Arguments are evaluated left to right, so the providers are resolved in the order
      // repository, settings, retry manager, subscription state, person provider. A provider that
      // throws stops the build before any later provider is queried.
      return providesWeeklyDayBookPresenter(module, repositoryProvider.get(), settingsRepositoryProvider.get(), retryManagerProvider.get(), subscriptionStateProvider.get(), contextPersonProvider.get());
   }

   public static WeeklyDayBookScreenModule_ProvidesWeeklyDayBookPresenterFactory create(
      WeeklyDayBookScreenModule module, Provider<DayBookRepository> repositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider,
      Provider<IContextPersonProvider> contextPersonProvider) {
      return new WeeklyDayBookScreenModule_ProvidesWeeklyDayBookPresenterFactory(module, repositoryProvider, settingsRepositoryProvider, retryManagerProvider, subscriptionStateProvider, contextPersonProvider);
   }

   /**
    * The parameter order must match the module method's parameters exactly, because the types are
    * passed through positionally.
    */
   public static WeeklyDayBookPresenter providesWeeklyDayBookPresenter(
      WeeklyDayBookScreenModule instance, DayBookRepository repository,
      SettingsRepository settingsRepository, RetryManager retryManager,
      ISubscriptionStateProvider subscriptionStateProvider, IContextPersonProvider contextPersonProvider) {
      // A null presenter from the module is rejected here, so the screen never receives a null
      // presenter from this path.
      return Preconditions.checkNotNull(instance.providesWeeklyDayBookPresenter(repository, settingsRepository, retryManager, subscriptionStateProvider, contextPersonProvider), "Cannot return null from a non-@Nullable @Provides method");
   }
}
