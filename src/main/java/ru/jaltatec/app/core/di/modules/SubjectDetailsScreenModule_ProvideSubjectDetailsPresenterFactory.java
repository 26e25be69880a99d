/*
 * Builds a SubjectDetailsPresenter from a SubjectDetailsScreenModule. Five collaborators come
 * through providers: a subject-details repository, settings, a retry manager, subscription state
 * and a source of new-content indicators. get() resolves them in that order and hands them to the
 * module through a static helper, which turns a null result into a NullPointerException. create
 * and the constructor only store references.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.presenter.SubjectDetailsPresenter;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.repository.SubjectDetailsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubjectDetailsScreenModule_ProvideSubjectDetailsPresenterFactory implements Factory<SubjectDetailsPresenter> {
  private final SubjectDetailsScreenModule module;

  // Typed as SubjectDetailsRepository; it fills the first dependency argument of the module
  // method.
  private final Provider<SubjectDetailsRepository> remoteRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RetryManager> retryManagerProvider;

  private final Provider<ISubscriptionStateProvider> subscriptionStateProvider;

  // Supplies the INewContentIndicatorsProvider passed last; like the others, it is resolved only
  // inside get().
  private final Provider<INewContentIndicatorsProvider> newContentIndicatorsProvider;

  public SubjectDetailsScreenModule_ProvideSubjectDetailsPresenterFactory(
      SubjectDetailsScreenModule module,
      Provider<SubjectDetailsRepository> remoteRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider,
      Provider<INewContentIndicatorsProvider> newContentIndicatorsProvider) {
    this.module = module;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.retryManagerProvider = retryManagerProvider;
    this.subscriptionStateProvider = subscriptionStateProvider;
    this.newContentIndicatorsProvider = newContentIndicatorsProvider;
  }

  @Override
  public SubjectDetailsPresenter get() {
    // Providers are queried left to right on every call with no caching, so the presenter's
    // dependencies are whatever each provider yields at that moment.
    return provideSubjectDetailsPresenter(module, remoteRepositoryProvider.get(), settingsRepositoryProvider.get(), retryManagerProvider.get(), subscriptionStateProvider.get(), newContentIndicatorsProvider.get());
  }

  public static SubjectDetailsScreenModule_ProvideSubjectDetailsPresenterFactory create(
      SubjectDetailsScreenModule module,
      Provider<SubjectDetailsRepository> remoteRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider,
      Provider<INewContentIndicatorsProvider> newContentIndicatorsProvider) {
    // Same effect as the constructor: nothing is resolved here, the module and providers are only
    // stored.
    return new SubjectDetailsScreenModule_ProvideSubjectDetailsPresenterFactory(module, remoteRepositoryProvider, settingsRepositoryProvider, retryManagerProvider, subscriptionStateProvider, newContentIndicatorsProvider);
  }

  public static SubjectDetailsPresenter provideSubjectDetailsPresenter(
      SubjectDetailsScreenModule instance, SubjectDetailsRepository remoteRepository,
      SettingsRepository settingsRepository, RetryManager retryManager,
      ISubscriptionStateProvider subscriptionStateProvider,
      INewContentIndicatorsProvider newContentIndicatorsProvider) {
    // Also callable directly with ready instances, skipping the providers; the null check on the
    // module's result still applies.
    return Preconditions.checkNotNull(instance.provideSubjectDetailsPresenter(remoteRepository, settingsRepository, retryManager, subscriptionStateProvider, newContentIndicatorsProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
