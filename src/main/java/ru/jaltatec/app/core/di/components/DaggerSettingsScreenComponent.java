/*
 * Wires the settings screen. It wraps the application Context, chains SharedPreferences to
 * SettingsRepository to the subscription state provider, and builds a SettingsPresenter from the
 * repository and that provider. inject then hands the presenter to a SettingsFragment. Each
 * binding except the Context is created lazily on its first get() and cached for the life of this
 * component instance.
 */
package ru.jaltatec.app.core.di.components;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import dagger.internal.Provider;

import ru.jaltatec.app.core.di.modules.SettingsScreenModule;
import ru.jaltatec.app.core.di.modules.SettingsScreenModule_ProvidesSettingsPresenterFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsFragment;
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsPresenter;

public final class DaggerSettingsScreenComponent implements SettingsScreenComponent {
  private Provider<Context> applicationContextProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  /**
   * Cached, so every SettingsFragment injected through one component receives the same presenter.
   */
  private Provider<SettingsPresenter> providesSettingsPresenterProvider;

  /**
   * Only Factory.create calls this, with new SystemModule and SettingsScreenModule objects.
   */
  private DaggerSettingsScreenComponent(SystemModule systemModuleParam,
      SettingsScreenModule settingsScreenModuleParam, Context applicationContextParam) {

    initialize(systemModuleParam, settingsScreenModuleParam, applicationContextParam);
  }

  public static SettingsScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters: each factory captures the provider fields passed to it when it is created. A
   * binding placed above its inputs would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final SystemModule systemModuleParam,
      final SettingsScreenModule settingsScreenModuleParam, final Context applicationContextParam) {
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    // The presenter takes SettingsRepository directly as well as the subscription state provider.
    // Both are cached, and the provider was built from that same repository instance, so the
    // presenter and the provider share one repository.
    this.providesSettingsPresenterProvider = DoubleCheck.provider(SettingsScreenModule_ProvidesSettingsPresenterFactory.create(settingsScreenModuleParam, provideSettingsRepositoryProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider));
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    // The first call here builds the presenter and its chain; later calls return the cached one.
    SettingsFragment_MembersInjector.injectPresenter(instance, providesSettingsPresenterProvider.get());
    return instance;
  }

  private static final class Factory implements SettingsScreenComponent.Factory {
    @Override
    public SettingsScreenComponent create(Context applicationContext) {
      // A null Context raises NullPointerException here, before any module or provider is created.
      Preconditions.checkNotNull(applicationContext);
      return new DaggerSettingsScreenComponent(new SystemModule(), new SettingsScreenModule(), applicationContext);
    }
  }
}
