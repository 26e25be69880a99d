/*
 * Builds a PlacesPresenter from a PlacesScreenModule. Four collaborators come from providers: a
 * remote places repository, settings, a retry manager and a subscription-state source. get()
 * fetches each one on every call and forwards them to the module's providePlacesPresenter via the
 * static helper, which refuses a null result.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter.PlacesPresenter;
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlacesScreenModule_ProvidePlacesPresenterFactory implements Factory<PlacesPresenter> {
  private final PlacesScreenModule module;

  private final Provider<RemotePlacesRepository> remoteRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RetryManager> retryManagerProvider;

  // Yields the ISubscriptionStateProvider passed last to the module method; the field holds a
  // provider of that type, not the instance itself.
  private final Provider<ISubscriptionStateProvider> subscriptionStateProvider;

  public PlacesScreenModule_ProvidePlacesPresenterFactory(PlacesScreenModule module,
      Provider<RemotePlacesRepository> remoteRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider) {
    this.module = module;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.retryManagerProvider = retryManagerProvider;
    this.subscriptionStateProvider = subscriptionStateProvider;
  }

  @Override
  public PlacesPresenter get() {
    // All four providers are called in argument order on every invocation. Nothing is stored, so
    // repeated get() calls reach the module method each time, and any reuse of instances depends
    // on the providers and the module.
    return providePlacesPresenter(module, remoteRepositoryProvider.get(), settingsRepositoryProvider.get(), retryManagerProvider.get(), subscriptionStateProvider.get());
  }

  // Static entry point with the same effect as the constructor; it only stores the module and
  // providers and calls none of them.
  public static PlacesScreenModule_ProvidePlacesPresenterFactory create(PlacesScreenModule module,
      Provider<RemotePlacesRepository> remoteRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider) {
    return new PlacesScreenModule_ProvidePlacesPresenterFactory(module, remoteRepositoryProvider, settingsRepositoryProvider, retryManagerProvider, subscriptionStateProvider);
  }

  public static PlacesPresenter providePlacesPresenter(PlacesScreenModule instance,
      RemotePlacesRepository remoteRepository, SettingsRepository settingsRepository,
      RetryManager retryManager, ISubscriptionStateProvider subscriptionStateProvider) {
    // Throws NullPointerException with the given message if the module returns null; otherwise the
    // module's presenter is returned unchanged.
    return Preconditions.checkNotNull(instance.providePlacesPresenter(remoteRepository, settingsRepository, retryManager, subscriptionStateProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
