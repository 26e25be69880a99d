/*
 * Builds and wires the object graph behind the grades-by-subject screen, then hands a ready
 * presenter to the fragment. The factory creates the component from an application Context, and
 * initialize links one provider per dependency. Each provider is wired from providers assigned
 * before it, so the graph runs from Context through preferences and settings to interceptors,
 * OkHttpClient, Retrofit, the API, the grades repository and finally the presenter. Nothing is
 * built while wiring; objects are created on the first inject call and then reused for the life of
 * this component instance.
 */
package ru.jaltatec.app.core.di.components;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.jaltatec.app.core.account.AccountHelper;
import ru.jaltatec.app.core.di.modules.GradesBySubjectScreenModule;
import ru.jaltatec.app.core.di.modules.GradesBySubjectScreenModule_ProvidesGradesBySubjectPresenterFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideErrorInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedElementFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideGradesRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountManagerFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.networking.RuntimeTypeAdapterFactory;
import ru.jaltatec.app.core.networking.responses.FeedElement;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.core.utils.IContextPersonProvider;
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.app.ui.main.sections.grades.presenters.GradesBySubjectPresenter;
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepository;
import ru.jaltatec.app.ui.main.sections.grades.views.GradesBySubjectFragment;
import ru.jaltatec.app.ui.main.sections.grades.views.GradesBySubjectFragment_MembersInjector;

/**
 * Every field below except the context one holds a DoubleCheck-wrapped provider. Its first get()
 * builds the object and each later get() returns that same instance, but only within this
 * component object.
 */
@SuppressWarnings("unchecked")
public final class DaggerGradesBySubjectScreenComponent implements GradesBySubjectScreenComponent {
  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>>
      provideFeedRecentMarkTypeFactoryProvider;

  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  private Provider<INewContentIndicatorsProvider> provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider;

  private Provider<IContextPersonProvider> providePersonChangeProvider$app_DnevnikUzReleaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<GradesRepository> provideGradesRepositoryProvider;

  /**
   * Wraps the Context passed to the factory. It is the one provider not wrapped in DoubleCheck,
   * since it only hands back an existing object.
   */
  private Provider<Context> applicationContextProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<GradesBySubjectPresenter> providesGradesBySubjectPresenterProvider;

  /**
   * Private, so a component can only be made through Factory.create, which supplies fresh module
   * instances.
   */
  private DaggerGradesBySubjectScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, GradesBySubjectScreenModule gradesBySubjectScreenModuleParam,
      Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, gradesBySubjectScreenModuleParam,
        applicationContextParam);
  }

  /**
   * Entry point for callers. Each call returns a new Factory, and each component that factory
   * creates keeps its own set of cached objects.
   */
  public static GradesBySubjectScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters here: each create call receives the current value of the provider fields it
   * depends on. A field still null at that moment would be captured as null, so every provider
   * must be assigned before any line that passes it on.
   */
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam,
      final GradesBySubjectScreenModule gradesBySubjectScreenModuleParam,
      final Context applicationContextParam) {
    // Assigned first because shared preferences, the account manager, the account helper, the
    // retry manager and two interceptors all read the context.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(
            systemModuleParam, applicationContextProvider));
    // This single cached settings repository is passed to seven consumers: three interceptors, the
    // subscription state provider, the account helper, the retry manager and the presenter.
    // Through DoubleCheck, all of them get the same instance.
    this.provideSettingsRepositoryProvider =
        DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam,
            provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam, provideSettingsRepositoryProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(
                systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider =
        DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(
            networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider =
        DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(
            networkModuleParam));
    // The Gson instance combines the two runtime type adapter factories built just above. That
    // same cached Gson then goes to the payment-state interceptor, the error interceptor and
    // Retrofit, so all three use one parsing setup.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(
            networkModuleParam, provideFeedElementFactoryProvider,
            provideFeedRecentMarkTypeFactoryProvider));
    // Needs settings, context, subscription state and Gson, so it must follow all four assignments
    // above it.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider,
                provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider,
                provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam));
    this.provideErrorInterceptorProvider =
        DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam,
            applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider =
        DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(
            networkModuleParam, provideSettingsRepositoryProvider));
    // The client is created from five interceptor providers, so every interceptor field must
    // already be set when this line runs.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(
            networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider,
            providePaymentStateInterceptor$app_DnevnikUzReleaseProvider,
            provideXPlatformInterceptor$app_DnevnikUzReleaseProvider,
            provideErrorInterceptorProvider,
            provideAuthTokenLifecycleInterceptorProvider));
    // Retrofit reuses the same cached OkHttpClient and Gson as the rest of the graph rather than
    // building its own.
    this.provideRetrofit$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(
            networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider,
            provideGsonBuilder$app_DnevnikUzReleaseProvider));
    // The API and then the grades repository form a straight chain on top of Retrofit; each is
    // built only once, when the repository is first requested.
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(
            networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    this.provideGradesRepositoryProvider =
        DoubleCheck.provider(NetworkModule_ProvideGradesRepositoryFactory.create(networkModuleParam,
            providesDnevnikApi$app_DnevnikUzReleaseProvider));
    this.provideAccountManagerProvider =
        DoubleCheck.provider(
            SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(
            systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    // The retry manager draws on both system objects (account manager, account helper) and shared
    // ones (context, settings), so it is placed after all four.
    this.provideRetryManager$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(
            systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
    this.provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory.create(
                systemModuleParam));
    this.providePersonChangeProvider$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory.create(
                systemModuleParam));
    // Last step, because the presenter depends on six providers assigned above. Being cached,
    // injecting two fragments through one component gives both the same presenter instance.
    this.providesGradesBySubjectPresenterProvider =
        DoubleCheck.provider(
            GradesBySubjectScreenModule_ProvidesGradesBySubjectPresenterFactory.create(
                gradesBySubjectScreenModuleParam, provideGradesRepositoryProvider,
                provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider,
                provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider,
                provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider,
                providePersonChangeProvider$app_DnevnikUzReleaseProvider));
  }

  /**
   * Public injection point. It forwards to the private helper and discards the instance that
   * helper returns.
   */
  @Override
  public void inject(GradesBySubjectFragment fragment) {
    injectGradesBySubjectFragment(fragment);
  }

  /**
   * The get() call below is what actually builds the graph. The first call creates the presenter
   * and, through it, the repository, API, Retrofit, client, interceptors, settings and
   * preferences; later calls reuse them.
   */
  private GradesBySubjectFragment injectGradesBySubjectFragment(GradesBySubjectFragment instance) {
    GradesBySubjectFragment_MembersInjector.injectPresenter(instance,
        providesGradesBySubjectPresenterProvider.get());
    return instance;
  }

  private static final class Factory implements GradesBySubjectScreenComponent.Factory {
    @Override
    public GradesBySubjectScreenComponent create(Context applicationContextParam) {
      // A null Context fails here with a NullPointerException, before any module or provider is
      // created.
      Preconditions.checkNotNull(applicationContextParam);
      // A new set of modules is made for each call, so two components built from the same factory
      // share no cached objects.
      return new DaggerGradesBySubjectScreenComponent(new NetworkModule(), new SystemModule(),
          new GradesBySubjectScreenModule(), applicationContextParam);
    }
  }
}
