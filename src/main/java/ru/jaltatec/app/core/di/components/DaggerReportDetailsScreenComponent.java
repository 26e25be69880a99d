/*
 * Wires the report details screen. It wraps the application Context, chains SharedPreferences to
 * SettingsRepository to the subscription state provider, and gives that provider to the
 * ReportDetailsPresenter, which inject places into a ReportDetailsFragment. Every binding except
 * the Context is cached after its first get(), per component instance. Nothing is built until
 * inject runs.
 */
package ru.jaltatec.app.core.di.components;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import dagger.internal.Provider;

import ru.jaltatec.app.core.di.modules.ReportDetailsScreenModule;
import ru.jaltatec.app.core.di.modules.ReportDetailsScreenModule_ProvideReportDetailsPresenterFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.ui.main.sections.grades.reportDetails.ReportDetailsFragment;
import ru.jaltatec.app.ui.main.sections.grades.reportDetails.ReportDetailsFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.grades.reportDetails.ReportDetailsPresenter;

public final class DaggerReportDetailsScreenComponent implements ReportDetailsScreenComponent {
  private Provider<Context> applicationContextProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  /**
   * Cached, so all fragments injected through one component share a single ReportDetailsPresenter.
   */
  private Provider<ReportDetailsPresenter> provideReportDetailsPresenterProvider;

  /**
   * Only Factory.create calls this, always with newly created SystemModule and
   * ReportDetailsScreenModule objects.
   */
  private DaggerReportDetailsScreenComponent(SystemModule systemModuleParam,
      ReportDetailsScreenModule reportDetailsScreenModuleParam, Context applicationContextParam) {

    initialize(systemModuleParam, reportDetailsScreenModuleParam, applicationContextParam);
  }

  public static ReportDetailsScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Fields are assigned in dependency order because each factory captures the providers passed to
   * it at that moment. Moving a line above its input would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final SystemModule systemModuleParam,
      final ReportDetailsScreenModule reportDetailsScreenModuleParam,
      final Context applicationContextParam) {
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    // The presenter's only input is the subscription state provider. SharedPreferences and
    // SettingsRepository are wired here solely to build that provider.
    this.provideReportDetailsPresenterProvider = DoubleCheck.provider(ReportDetailsScreenModule_ProvideReportDetailsPresenterFactory.create(reportDetailsScreenModuleParam, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider));
  }

  @Override
  public void inject(ReportDetailsFragment fragment) {
    injectReportDetailsFragment(fragment);
  }

  private ReportDetailsFragment injectReportDetailsFragment(ReportDetailsFragment instance) {
    // The first inject builds the presenter through its three-step chain on the calling thread.
    // Later injects through the same component reuse that presenter.
    ReportDetailsFragment_MembersInjector.injectPresenter(instance, provideReportDetailsPresenterProvider.get());
    return instance;
  }

  private static final class Factory implements ReportDetailsScreenComponent.Factory {
    @Override
    public ReportDetailsScreenComponent create(Context applicationContext) {
      // Rejects a null Context with a NullPointerException before any component or module exists.
      Preconditions.checkNotNull(applicationContext);
      return new DaggerReportDetailsScreenComponent(new SystemModule(), new ReportDetailsScreenModule(), applicationContext);
    }
  }
}
