/*
 * Wires up the objects behind the child-position screen and hands a presenter to its fragment. The
 * factory builds a component from an application Context, and the constructor's initialize step
 * chains providers: shared preferences, settings, subscription state, a Gson instance, HTTP
 * interceptors, an OkHttpClient, Retrofit, the API, the remote repository, account helpers, a
 * retry manager and finally the presenter. Every provider except the Context one is wrapped in
 * DoubleCheck, so each object is built lazily on first get() and then reused for the life of this
 * component instance. Nothing is constructed until inject asks for the presenter.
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
import ru.jaltatec.app.core.di.modules.ChildrenPositionScreenModule;
import ru.jaltatec.app.core.di.modules.ChildrenPositionScreenModule_ProvideChildrenPositionPresenterFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideChildrenPositionRemoteRepositoryFactory;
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
import ru.jaltatec.app.ui.main.sections.feed.tracker.presenter.ChildrenPositionPresenter;
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.ChildrenPositionRemoteRepository;
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.ChildrenPositionFragment;
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.ChildrenPositionFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerChildrenPositionScreenComponent implements ChildrenPositionScreenComponent {
  // Settings feed many other providers (subscription state, three interceptors, account helper,
  // retry manager, presenter), and the DoubleCheck wrapper makes all of them share one
  // SettingsRepository per component.
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  // Wraps the Context passed to the factory so that providers which need it can take it as a
  // Provider like any other dependency.
  private Provider<Context> applicationContextProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<ChildrenPositionRemoteRepository> provideChildrenPositionRemoteRepositoryProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  private Provider<ChildrenPositionPresenter> provideChildrenPositionPresenterProvider;

  // Private so that instances come only through factory(), which supplies fresh modules and a
  // non-null Context.
  private DaggerChildrenPositionScreenComponent(
      NetworkModule networkModuleParam, SystemModule systemModuleParam,
      ChildrenPositionScreenModule childrenPositionScreenModuleParam, Context applicationContextParam) {
    initialize(networkModuleParam, systemModuleParam, childrenPositionScreenModuleParam, applicationContextParam);
  }

  public static ChildrenPositionScreenComponent.Factory factory() {
    return new Factory();
  }

  // Assignment order matters: each create call captures the provider fields it is given at that
  // moment, so a dependency must be assigned before any provider that uses it. Moving a line above
  // its dependency would hand a null provider to the factory, which would fail when get() first
  // runs.
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam,
      final ChildrenPositionScreenModule childrenPositionScreenModuleParam,
      final Context applicationContextParam) {
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    // SharedPreferences, then settings, then subscription state form a chain, and each link reads
    // the one assigned just before it.
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    // Gson depends on both runtime type-adapter factories above and is in turn shared by the
    // payment interceptor, the error interceptor and Retrofit, so they all use the same Gson
    // instance.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // The client receives five interceptor providers in a fixed argument order; the order they are
    // actually added in, and so run in, is decided by the module method, not here.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
    // Retrofit and the API object are single per component, so every repository call made through
    // this component goes through one OkHttpClient.
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    // The repository reaches the network only through the API provider, so replacing the API
    // binding in the module changes it for the presenter too.
    this.provideChildrenPositionRemoteRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideChildrenPositionRemoteRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
    // AccountManager and the account helper are resolved from the same application Context and are
    // only used to build the retry manager.
    this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
    // Assigned last because it depends on the repository, settings, retry manager and
    // subscription-state providers. Being wrapped in DoubleCheck, one presenter is created per
    // component; injecting a second fragment through the same component gives it the same
    // presenter.
    this.provideChildrenPositionPresenterProvider = DoubleCheck.provider(ChildrenPositionScreenModule_ProvideChildrenPositionPresenterFactory.create(childrenPositionScreenModuleParam, provideChildrenPositionRemoteRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider));
  }

  @Override
  public void inject(ChildrenPositionFragment childrenPositionFragment) {
    injectChildrenPositionFragment(childrenPositionFragment);
  }

  // Example: on the first inject, presenter.get() pulls the repository, which pulls the API,
  // Retrofit, OkHttpClient, the interceptors, Gson, settings, preferences and Context in turn,
  // building each once. A later inject on this component only returns the cached presenter.
  private ChildrenPositionFragment injectChildrenPositionFragment(
      ChildrenPositionFragment instance) {
    // This is the only place the graph is read; if it is never called, none of the objects above
    // are ever constructed.
    ChildrenPositionFragment_MembersInjector.injectPresenter(instance, provideChildrenPositionPresenterProvider.get());
    return instance;
  }

  // Static nested so it holds no reference to a component; each create call yields an independent
  // graph with its own cached objects.
  private static final class Factory implements ChildrenPositionScreenComponent.Factory {
    @Override
    public ChildrenPositionScreenComponent create(Context applicationContext) {
      // Rejects a null Context at once, rather than failing later when a provider first asks for
      // it.
      Preconditions.checkNotNull(applicationContext);
      // New module instances are made per component, so module state, if any, is never shared
      // between components.
      return new DaggerChildrenPositionScreenComponent(new NetworkModule(), new SystemModule(), new ChildrenPositionScreenModule(), applicationContext);
    }
  }
}
