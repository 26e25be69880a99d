/*
 * Builds the object graph behind the push-check screen and hands its presenter to a
 * CheckPushFragment. A caller gets a factory from factory(), passes the application context to
 * create, and the constructor runs initialize, which links one caching provider per dependency.
 * The chain runs from Gson through five OkHttp interceptors, the client, Retrofit and the API
 * service to the push repository; it also covers account, settings and retry helpers, and ends at
 * the presenter. Nothing is built until inject asks for the presenter. Every object is then
 * created once and shared for the life of this component instance.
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
import ru.jaltatec.app.core.di.modules.CheckPushScreenModule;
import ru.jaltatec.app.core.di.modules.CheckPushScreenModule_ProvideCheckPushPresenterFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCheckPushRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory;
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
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushFragment;
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushPresenter;
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushRepository;

public final class DaggerCheckPushScreenComponent implements CheckPushScreenComponent {
  /**
   * Polymorphic type-adapter factories for feed elements and recent-mark wrappers; both are inputs
   * to the Gson provider, so any Gson handed out carries them.
   */
  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>>
      provideFeedRecentMarkTypeFactoryProvider;

  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  /**
   * Returns exactly the context given to create; every provider that needs a Context reads it from
   * here.
   */
  private Provider<Context> applicationContextProvider;

  /**
   * SharedPreferences feed the settings repository, which in turn feeds four interceptor,
   * subscription, account and retry providers.
   */
  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  /**
   * Interceptor providers share one type, so each has its own field and is passed by position to
   * the OkHttp client factory, never looked up by type.
   */
  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  /**
   * The repository depends only on the API service, so resolving it pulls in the whole network
   * chain from Gson to Retrofit.
   */
  private Provider<CheckPushRepository> provideCheckPushRepositoryProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  /**
   * Top of the graph: its get() is the single entry point that makes every other provider here
   * resolve on first use.
   */
  private Provider<CheckPushPresenter> provideCheckPushPresenterProvider;

  /**
   * Private, so instances come only through the nested Factory, which guarantees a non-null
   * context and fresh modules.
   */
  private DaggerCheckPushScreenComponent(
      NetworkModule networkModuleParam,
      SystemModule systemModuleParam,
      CheckPushScreenModule checkPushScreenModuleParam,
      Context applicationContextParam) {
    // All wiring happens eagerly here, but only provider objects are created; no network client or
    // repository exists until the first get().
    initialize(networkModuleParam, systemModuleParam, checkPushScreenModuleParam, applicationContextParam);

  }

  public static CheckPushScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters: each factory stores the provider fields it is given at the moment it is
   * created, so a provider must be assigned before any line that passes it on. Moving a line above
   * its inputs would capture null and fail only when get() is first called.
   */
  private void initialize(final NetworkModule networkModuleParam, final SystemModule systemModuleParam,
      final CheckPushScreenModule checkPushScreenModuleParam, final Context applicationContextParam) {
    // Wrapping in DoubleCheck caches the first result, so the Gson built from these adapters and
    // every later consumer share one instance per component.
    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    // Gson is reused by the payment-state interceptor, the error interceptor and Retrofit, so all
    // three parse JSON with the same polymorphic adapters.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    // Assigned early because the OkHttp client factory further down takes it as its first
    // interceptor argument.
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // Five interceptor providers go in as separate arguments in a fixed order; swapping two of the
    // same type would still compile but hand the module the wrong interceptor.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    this.provideCheckPushRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideCheckPushRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
    // AccountManager and AccountHelper are needed only by the retry manager, which the presenter
    // takes alongside the repository and settings.
    this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
    // The presenter gets the repository, settings, retry manager and context; because it is
    // cached, every fragment injected through one component receives the same presenter.
    this.provideCheckPushPresenterProvider = DoubleCheck.provider(CheckPushScreenModule_ProvideCheckPushPresenterFactory.create(checkPushScreenModuleParam, provideCheckPushRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, applicationContextProvider));
  }

  @Override
  public void inject(CheckPushFragment fragment) {
    // The instance returned by the helper is dropped; injection works by mutating the fragment
    // passed in.
    injectCheckPushFragment(fragment);
  }

  private CheckPushFragment injectCheckPushFragment(CheckPushFragment instance) {
    // This get() is what first builds the presenter and, through it, the entire network and
    // account chain; a second inject call reuses the cached presenter.
    CheckPushFragment_MembersInjector.injectPresenter(instance, provideCheckPushPresenterProvider.get());
    return instance;
  }

  private static final class Factory implements CheckPushScreenComponent.Factory {
    @Override
    public CheckPushScreenComponent create(Context applicationContext) {
      // Dagger's check throws NullPointerException for a null context here, before any module or
      // provider is created.
      Preconditions.checkNotNull(applicationContext);
      // New module objects per call mean two components from two create calls hold separate
      // caches: separate Gson, HTTP client and presenter instances.
      return new DaggerCheckPushScreenComponent(new NetworkModule(), new SystemModule(), new CheckPushScreenModule(), applicationContext);
    }
  }
}
