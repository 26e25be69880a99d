/*
 * Builds the object graph behind the lesson details screen and uses it to supply a
 * LessonDetailsFragment with its presenter. Callers get an instance through
 * factory().create(context), whose constructor runs initialize once to wire every provider, from
 * shared preferences and settings through the interceptors, HTTP client, Retrofit and API, to the
 * repository, account and retry helpers and the presenter. Nothing is built during wiring: inject
 * asks the presenter provider for a value, and that request pulls each dependency through the
 * chain on demand. Every provider except the context one is memoized, so one component instance
 * keeps a single object per binding and shares it among all bindings that depend on it.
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
import ru.jaltatec.app.core.di.modules.LessonDetailsScreenModule;
import ru.jaltatec.app.core.di.modules.LessonDetailsScreenModule_ProvideLessonDetailsPresenterFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideDayBookRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideErrorInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedElementFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountManagerFactory;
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
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepository;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.app.ui.main.sections.lessonDetails.presenter.LessonDetailsPresenter;
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.LessonDetailsFragment;
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.LessonDetailsFragment_MembersInjector;

/**
 * Each instance owns a separate graph, so objects cached here are not shared with other component
 * instances, even ones made from the same context.
 */
public final class DaggerLessonDetailsScreenComponent implements LessonDetailsScreenComponent {
  /**
   * Wraps the context passed to create; it is the one provider not memoized, because it only hands
   * back that fixed object.
   */
  private Provider<Context> applicationContextProvider;

  /**
   * Settings feed the most bindings of any provider here: both interceptors that take settings,
   * the subscription state provider, the account helper, the retry manager and the presenter all
   * read the same cached repository.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

  /**
   * The single cached Gson is passed to the payment state interceptor, the error interceptor and
   * Retrofit, so all three parse with the same registered type adapters.
   */
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<DayBookRepository> provideDayBookRepositoryProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  /**
   * Memoized, so calling inject twice on one component, or on two fragments, hands each the same
   * presenter object.
   */
  private Provider<LessonDetailsPresenter> provideLessonDetailsPresenterProvider;

  /**
   * Private so that instances come only from the nested Factory, which checks the context and
   * supplies fresh modules.
   */
  private DaggerLessonDetailsScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, LessonDetailsScreenModule lessonDetailsScreenModuleParam,
      Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, lessonDetailsScreenModuleParam, applicationContextParam);
  }

  /**
   * Returns a new stateless Factory on each call; the factories are interchangeable.
   */
  public static LessonDetailsScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * The cast warning is suppressed because DoubleCheck.provider returns a provider typed by
   * inference, and each assignment relies on the module factory producing the field's declared
   * type.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam, final LessonDetailsScreenModule lessonDetailsScreenModuleParam,
      final Context applicationContextParam) {

    // Order matters from here on: each factory keeps the provider references passed to it when
    // created, so a provider must be assigned before any later line passes it along, or the
    // dependent factory would hold null and fail on its first get.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    // Shared preferences come first because the settings repository on the next line is built from
    // them, and most later bindings need settings.
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    // The two runtime type adapter factories must exist before Gson, which is built from both, so
    // feed elements and recent mark wrappers can be read polymorphically.
    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    // The payment state interceptor needs four inputs, so settings, context, subscription state
    // and Gson all have to be wired above it.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // The HTTP client takes all five interceptor providers; they are listed as arguments here, and
    // how the client orders them is decided inside the module factory.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
    // Retrofit combines the cached client and Gson, then the API and the day book repository are
    // chained from it on the next two lines.
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    this.provideDayBookRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideDayBookRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
    this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    // The retry manager depends on the account manager and the account helper, so both are
    // assigned just before it.
    this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
    // The presenter is the root of the graph: it is assigned last because its factory takes five
    // earlier providers plus the module.
    this.provideLessonDetailsPresenterProvider = DoubleCheck.provider(LessonDetailsScreenModule_ProvideLessonDetailsPresenterFactory.create(lessonDetailsScreenModuleParam, provideDayBookRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider));
  }

  @Override
  public void inject(LessonDetailsFragment fragment) {
    injectLessonDetailsFragment(fragment);
  }

  private LessonDetailsFragment injectLessonDetailsFragment(LessonDetailsFragment instance) {
    // The first get builds the presenter, which in turn builds every binding it depends on (the
    // network stack, settings, retry and subscription objects); later calls return the cached
    // presenter.
    LessonDetailsFragment_MembersInjector.injectPresenter(instance, provideLessonDetailsPresenterProvider.get());
    // The returned fragment is the same object passed in; inject ignores it.
    return instance;
  }

  private static final class Factory implements LessonDetailsScreenComponent.Factory {
    @Override
    public LessonDetailsScreenComponent create(Context applicationContext) {
      // Rejects a null context here with an exception, before any provider is created.
      Preconditions.checkNotNull(applicationContext);
      // Each call makes new modules and a new component, so two calls give two independent graphs
      // with separate HTTP clients, repositories and presenters.
      return new DaggerLessonDetailsScreenComponent(new NetworkModule(), new SystemModule(), new LessonDetailsScreenModule(), applicationContext);
    }
  }
}
