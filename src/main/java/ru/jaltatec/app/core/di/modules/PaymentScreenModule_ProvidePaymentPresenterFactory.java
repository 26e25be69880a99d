/*
 * Builds a PaymentPresenter for the payment screen's graph. get() resolves four providers in
 * order: payment repository, settings, retry manager and application Context. It hands them to the
 * module's providePaymentPresenter through the static helper, which throws if the module returns
 * null. The static create and the helper let callers build the factory, or the presenter itself,
 * without calling the constructor directly.
 */
package ru.jaltatec.app.core.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.ui.payments.presenter.PaymentPresenter;
import ru.jaltatec.app.ui.payments.repository.PaymentRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentScreenModule_ProvidePaymentPresenterFactory implements Factory<PaymentPresenter> {
  private final PaymentScreenModule module;

  private final Provider<PaymentRepository> remoteRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RetryManager> retryManagerProvider;

  private final Provider<Context> applicationContextProvider;

  public PaymentScreenModule_ProvidePaymentPresenterFactory(PaymentScreenModule module,
      Provider<PaymentRepository> remoteRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.retryManagerProvider = retryManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public PaymentPresenter get() {
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order. If one provider throws, the providers after it are never queried. No result is
    // cached, so each call builds the presenter through the module again.
    return providePaymentPresenter(module, remoteRepositoryProvider.get(), settingsRepositoryProvider.get(), retryManagerProvider.get(), applicationContextProvider.get());
  }

  public static PaymentScreenModule_ProvidePaymentPresenterFactory create(PaymentScreenModule module,
      Provider<PaymentRepository> remoteRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<Context> applicationContextProvider) {
    return new PaymentScreenModule_ProvidePaymentPresenterFactory(module, remoteRepositoryProvider, settingsRepositoryProvider, retryManagerProvider, applicationContextProvider);
  }

  public static PaymentPresenter providePaymentPresenter(PaymentScreenModule instance,
      PaymentRepository remoteRepository, SettingsRepository settingsRepository,
      RetryManager retryManager, Context applicationContext) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null, so a missing presenter fails here instead of later in the screen.
    return Preconditions.checkNotNull(instance.providePaymentPresenter(remoteRepository, settingsRepository, retryManager, applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
