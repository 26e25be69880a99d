/*
 * Builds a PostDetailsPresenter from a PostDetailsScreenModule using a post repository, settings,
 * a retry manager and a PostPipeline. get() resolves the four providers and delegates to the
 * module's providePostDetailsPresenter through the static helper, which enforces a non-null
 * result. A separate factory in this package exposes the same module's providePostPipeline as a
 * Factory of its own.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.ui.main.sections.post.presenters.PostDetailsPresenter;
import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline;
import ru.jaltatec.app.ui.main.sections.post.repositories.PostRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PostDetailsScreenModule_ProvidePostDetailsPresenterFactory implements Factory<PostDetailsPresenter> {
  private final PostDetailsScreenModule module;

  private final Provider<PostRepository> remoteRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RetryManager> retryManagerProvider;

  // Provider of the pipeline handed to the presenter as its last argument; it is queried only
  // inside get(), never at construction.
  private final Provider<PostPipeline> postPipelineProvider;

  public PostDetailsScreenModule_ProvidePostDetailsPresenterFactory(PostDetailsScreenModule module,
      Provider<PostRepository> remoteRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<PostPipeline> postPipelineProvider) {
    this.module = module;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.retryManagerProvider = retryManagerProvider;
    this.postPipelineProvider = postPipelineProvider;
  }

  @Override
  public PostDetailsPresenter get() {
    // Arguments are resolved left to right, so the repository is requested first and the pipeline
    // last. Each call resolves all four again and passes them to the module.
    return providePostDetailsPresenter(module, remoteRepositoryProvider.get(), settingsRepositoryProvider.get(), retryManagerProvider.get(), postPipelineProvider.get());
  }

  public static PostDetailsScreenModule_ProvidePostDetailsPresenterFactory create(PostDetailsScreenModule module,
      Provider<PostRepository> remoteRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<PostPipeline> postPipelineProvider) {
    return new PostDetailsScreenModule_ProvidePostDetailsPresenterFactory(module, remoteRepositoryProvider, settingsRepositoryProvider, retryManagerProvider, postPipelineProvider);
  }

  public static PostDetailsPresenter providePostDetailsPresenter(PostDetailsScreenModule instance,
      PostRepository remoteRepository, SettingsRepository settingsRepository,
      RetryManager retryManager, PostPipeline postPipeline) {
    // A null presenter from the module raises NullPointerException carrying this message instead
    // of being returned.
    return Preconditions.checkNotNull(instance.providePostDetailsPresenter(remoteRepository, settingsRepository, retryManager, postPipeline), "Cannot return null from a non-@Nullable @Provides method");
  }
}
