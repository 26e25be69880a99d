/*
 * Builds a ReportDetailsPresenter whose only injected dependency is the subscription-state source.
 * get() resolves that provider and passes the result to the module's provideReportDetailsPresenter
 * through the static helper. The helper throws NullPointerException with the shown message if the
 * module returns null.
 */
package ru.jaltatec.app.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.ui.main.sections.grades.reportDetails.ReportDetailsPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportDetailsScreenModule_ProvideReportDetailsPresenterFactory implements Factory<ReportDetailsPresenter> {
  private final ReportDetailsScreenModule module;

  private final Provider<ISubscriptionStateProvider> subscriptionStateProvider;

  public ReportDetailsScreenModule_ProvideReportDetailsPresenterFactory(
      ReportDetailsScreenModule module,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider) {
    this.module = module;
    this.subscriptionStateProvider = subscriptionStateProvider;
  }

  @Override
  public ReportDetailsPresenter get() {
    // The provider is queried on every call and the presenter is not cached here, so two get()
    // calls ask the module for two presenters unless the module itself reuses one.
    return provideReportDetailsPresenter(module, subscriptionStateProvider.get());
  }

  public static ReportDetailsScreenModule_ProvideReportDetailsPresenterFactory create(
      ReportDetailsScreenModule module,
      Provider<ISubscriptionStateProvider> subscriptionStateProvider) {
    return new ReportDetailsScreenModule_ProvideReportDetailsPresenterFactory(module, subscriptionStateProvider);
  }

  public static ReportDetailsPresenter provideReportDetailsPresenter(
      ReportDetailsScreenModule instance,
      ISubscriptionStateProvider subscriptionStateProvider) {
    return Preconditions.checkNotNull(instance.provideReportDetailsPresenter(subscriptionStateProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
