/*
 * Builds a RatingDetailsPresenter from a RatingDetailsScreenModule. It holds five providers:
 * remote rating repository, settings, retry manager, subscription state and context person. Each
 * time get() is called it resolves all of them in that order, then delegates to the module's
 * provideRatingDetailsPresenter. The static helper wraps that call in a null check, and the static
 * create mirrors the constructor for callers wiring the graph.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.core.utils.IContextPersonProvider;
import ru.jaltatec.app.ui.main.rating.presenter.RatingDetailsPresenter;
import ru.jaltatec.app.ui.main.rating.repository.RatingRemoteRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RatingDetailsScreenModule_ProvideRatingDetailsPresenterFactory implements Factory<RatingDetailsPresenter> {
  private final RatingDetailsScreenModule module;

  private final Provider<RatingRemoteRepository> remoteRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RetryManager> retryManagerProvider;

  private final Provider<ISubscriptionStateProvider> subscriptionStateProvider;

  // Source of the IContextPersonProvider passed as the module method's final argument.
  private final Provider<IContextPersonProvider> contextPersonProvider;

  // Only stores the references. No provider is invoked until get(), so creating the factory never
  // triggers construction of its dependencies.
  public RatingDetailsScreenModule_ProvideRatingDetailsPresenterFactory(
      RatingDetailsScreenModule module,
      Provider<RatingRemoteRepository> remoteRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider,
      Provider<IContextPersonProvider> contextPersonProvider) {
    this.module = module;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.retryManagerProvider = retryManagerProvider;
    this.subscriptionStateProvider = subscriptionStateProvider;
    this.contextPersonProvider = contextPersonProvider;
  }

  @Override
  public RatingDetailsPresenter get() {
    // Six-argument call with the module first. A failure in any provider's get() propagates out
    // before the module is reached, and providers listed after the failing one are not queried.
    return provideRatingDetailsPresenter(module, remoteRepositoryProvider.get(), settingsRepositoryProvider.get(), retryManagerProvider.get(), subscriptionStateProvider.get(), contextPersonProvider.get());
  }

  public static RatingDetailsScreenModule_ProvideRatingDetailsPresenterFactory create(
      RatingDetailsScreenModule module,
      Provider<RatingRemoteRepository> remoteRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider,
      Provider<IContextPersonProvider> contextPersonProvider) {
    return new RatingDetailsScreenModule_ProvideRatingDetailsPresenterFactory(module, remoteRepositoryProvider, settingsRepositoryProvider, retryManagerProvider, subscriptionStateProvider, contextPersonProvider);
  }

  public static RatingDetailsPresenter provideRatingDetailsPresenter(
      RatingDetailsScreenModule instance, RatingRemoteRepository remoteRepository,
      SettingsRepository settingsRepository, RetryManager retryManager,
      ISubscriptionStateProvider subscriptionStateProvider,
      IContextPersonProvider contextPersonProvider) {
    // Rejects a null presenter from the module with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideRatingDetailsPresenter(remoteRepository, settingsRepository, retryManager, subscriptionStateProvider, contextPersonProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
