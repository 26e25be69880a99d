/*
 * Supplies a MarkDetailsRepository to the dependency graph. get() pulls an API client from
 * apiProvider, passes it to the module's providesMarkDetailsRepository and rejects a null result.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.ui.main.sections.feed.markDetails.repository.MarkDetailsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesMarkDetailsRepositoryFactory implements Factory<MarkDetailsRepository> {
  // Module instance whose @Provides method builds the repository; it is held for the factory's
  // whole lifetime.
  private final NetworkModule module;

  private final Provider<DnevnikApi> apiProvider;

  public NetworkModule_ProvidesMarkDetailsRepositoryFactory(NetworkModule module,
      Provider<DnevnikApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public MarkDetailsRepository get() {
    // apiProvider is resolved again on every call and nothing is cached here, so each get()
    // invokes the module method again.
    return providesMarkDetailsRepository(module, apiProvider.get());
  }

  public static NetworkModule_ProvidesMarkDetailsRepositoryFactory create(NetworkModule module,
      Provider<DnevnikApi> apiProvider) {
    return new NetworkModule_ProvidesMarkDetailsRepositoryFactory(module, apiProvider);
  }

  public static MarkDetailsRepository providesMarkDetailsRepository(NetworkModule instance,
      DnevnikApi api) {
    return Preconditions.checkNotNull(instance.providesMarkDetailsRepository(api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
