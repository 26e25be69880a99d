/*
 * Builds and wires the objects for the grades tabs screen and injects its presenter into the
 * fragment. The factory takes an application Context, and initialize links the person-change
 * provider, shared preferences and the settings repository into the presenter provider. All
 * providers except the context one are cached per component, and nothing is built until inject
 * asks for the presenter.
 */
package ru.jaltatec.app.core.di.components;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import dagger.internal.Provider;

import ru.jaltatec.app.core.di.modules.GradesTabsScreenModule;
import ru.jaltatec.app.core.di.modules.GradesTabsScreenModule_ProvidesGradesTabsPresenterFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.core.utils.IContextPersonProvider;
import ru.jaltatec.app.ui.main.sections.grades.presenters.GradesTabsPresenter;
import ru.jaltatec.app.ui.main.sections.grades.views.GradesTabsFragment;
import ru.jaltatec.app.ui.main.sections.grades.views.GradesTabsFragment_MembersInjector;

@SuppressWarnings("unchecked")
public final class DaggerGradesTabsScreenComponent implements GradesTabsScreenComponent {
  private Provider<Context> applicationContextProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<IContextPersonProvider> providePersonChangeProvider$app_DnevnikUzReleaseProvider;

  private Provider<GradesTabsPresenter> providesGradesTabsPresenterProvider;

  private DaggerGradesTabsScreenComponent(SystemModule systemModuleParam,
      GradesTabsScreenModule gradesTabsScreenModuleParam, Context applicationContextParam) {

    initialize(systemModuleParam, gradesTabsScreenModuleParam, applicationContextParam);
  }

  public static GradesTabsScreenComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final SystemModule systemModuleParam,
      final GradesTabsScreenModule gradesTabsScreenModuleParam,
      final Context applicationContextParam) {
    // This provider needs only the system module, so setting it before the context does not break
    // the rule that dependencies are assigned before their users.
    this.providePersonChangeProvider$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory.create(
                systemModuleParam));
    // Must precede the preferences line, which captures this field's current value.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(
            systemModuleParam, applicationContextProvider));
    // Like in the grades-by-subject component, but this is a separate instance, because that
    // component wires its own cached settings repository.
    this.provideSettingsRepositoryProvider =
        DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam,
            provideSharedPreferences$app_DnevnikUzReleaseProvider));
    // Assigned last because it needs both the person-change provider and the settings repository
    // assigned above.
    this.providesGradesTabsPresenterProvider =
        DoubleCheck.provider(GradesTabsScreenModule_ProvidesGradesTabsPresenterFactory.create(
            gradesTabsScreenModuleParam, providePersonChangeProvider$app_DnevnikUzReleaseProvider,
            provideSettingsRepositoryProvider));
  }

  @Override
  public void inject(GradesTabsFragment fragment) {
    injectGradesTabsFragment(fragment);
  }

  /**
   * The first get() here builds the presenter along with its settings and preferences chain. Later
   * injections through this component reuse that same presenter.
   */
  private GradesTabsFragment injectGradesTabsFragment(GradesTabsFragment instance) {
    GradesTabsFragment_MembersInjector.injectPresenter(instance,
        providesGradesTabsPresenterProvider.get());
    return instance;
  }

  private static final class Factory implements GradesTabsScreenComponent.Factory {
    @Override
    public GradesTabsScreenComponent create(Context applicationContextParam) {
      // Rejects a null Context with a NullPointerException before the component or any module
      // exists.
      Preconditions.checkNotNull(applicationContextParam);
      return new DaggerGradesTabsScreenComponent(new SystemModule(),
          new GradesTabsScreenModule(), applicationContextParam);
    }
  }
}
