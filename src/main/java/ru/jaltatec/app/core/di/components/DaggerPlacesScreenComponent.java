/*
 * Builds the object graph for the places screen and injects its presenter into a fragment. The
 * caller must call factory().create(context) and then inject(fragment). Inside, the context feeds
 * shared preferences and the settings repository. These feed the HTTP interceptors, the OkHttp
 * client, Retrofit, the API and the remote places repository, and those together with a retry
 * manager feed the presenter. Each provider except the context one is wrapped in DoubleCheck, so
 * it builds its object on the first get() and returns that same object afterwards, for the life of
 * this component.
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
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideErrorInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedElementFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidePlacesRemoteRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.PlacesScreenModule;
import ru.jaltatec.app.core.di.modules.PlacesScreenModule_ProvidePlacesPresenterFactory;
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
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter.PlacesPresenter;
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepository;
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.PlacesFragment;
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.PlacesFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;

/**
 * The provider fields are declared with generic types but filled from factories whose create
 * methods may return raw types, which is why these warnings are suppressed.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerPlacesScreenComponent implements PlacesScreenComponent {
  // Wraps the context passed to create, returning that same context on every get(); every provider
  // that needs a Context shares it.
  private Provider<Context> applicationContextProvider;

  // Used by the crashlytics, payment-state and auth-token interceptors, the subscription state
  // provider, the account helper, the retry manager and the presenter, so all of them receive one
  // repository instance.
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

  // A single Gson shared by the payment-state interceptor, the error interceptor and Retrofit,
  // built from both runtime type adapter factories.
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  // Cached, so every request made through this component's API goes through one client and its one
  // set of interceptors.
  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<RemotePlacesRepository> providePlacesRemoteRepositoryProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  // Memoized, so repeated inject calls on the same component hand out the same presenter.
  private Provider<PlacesPresenter> providePlacesPresenterProvider;

  // Private, so instances are made only through Factory, which supplies fresh modules.
  private DaggerPlacesScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, PlacesScreenModule placesScreenModuleParam,
      Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, placesScreenModuleParam, applicationContextParam);

  }

  // Entry point for building the component; callers then call create with an application context.
  public static PlacesScreenComponent.Factory factory() {
    return new Factory();
  }

  // Order matters: each provider field must be assigned before a later statement passes it as a
  // dependency, otherwise the factory receives null. Creating these providers builds no
  // application objects yet; construction happens when get() is first called.
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam, final PlacesScreenModule placesScreenModuleParam,
      final Context applicationContextParam) {

    // Java evaluates arguments before the call, so the innermost assignment runs first. The order
    // is the context provider, then shared preferences, then the settings repository, then the
    // crashlytics interceptor, leaving four fields set by this one statement.
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider = InstanceFactory.create(applicationContextParam)))))));

    // Relies on the settings repository provider assigned in the statement above; moving this line
    // earlier would pass null.
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));

    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));

    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));

    // Must follow the two type adapter factory providers it takes as inputs.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));

    // Needs the settings repository, context, subscription state and Gson providers, all assigned
    // above, which is why this comes after the Gson line.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));

    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));

    // Also depends on the Gson provider, so it has to stay below that assignment.
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));

    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));

    // Read the chain from the inside out. The client is built from the five interceptor providers,
    // Retrofit from the client and Gson, the API from Retrofit, and the remote repository from the
    // API. This sets four fields, so all five interceptor providers must already be assigned.
    this.providePlacesRemoteRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvidePlacesRemoteRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider)), provideGsonBuilder$app_DnevnikUzReleaseProvider))))));

    this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));

    this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));

    // Depends on the account manager and account helper providers from the two lines above, plus
    // the context and settings repository.
    this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));

    // Last in the sequence because it consumes the remote repository, settings, retry manager and
    // subscription state providers. On its first get() the whole chain beneath it gets built.
    this.providePlacesPresenterProvider = DoubleCheck.provider(PlacesScreenModule_ProvidePlacesPresenterFactory.create(placesScreenModuleParam, providePlacesRemoteRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider));
  }

  @Override
  public void inject(PlacesFragment placesFragment) {
    // The public injection point simply delegates; the returned fragment is discarded here.
    injectPlacesFragment(placesFragment);
  }

  private PlacesFragment injectPlacesFragment(PlacesFragment instance) {
    // Calling get() here triggers construction of the presenter and everything it depends on at
    // first injection. Later injections through the same component reuse the cached presenter.
    PlacesFragment_MembersInjector.injectPresenter(instance, providePlacesPresenterProvider.get());
    return instance;
  }

  // Each create call builds new modules and a new component, so the cached objects are shared
  // within one component and not across components.
  private static final class Factory implements PlacesScreenComponent.Factory {
    @Override
    public PlacesScreenComponent create(Context applicationContext) {
      // Fails with NullPointerException on a null context before any module is built, rather than
      // failing later inside a provider.
      Preconditions.checkNotNull(applicationContext);
      return new DaggerPlacesScreenComponent(new NetworkModule(), new SystemModule(), new PlacesScreenModule(), applicationContext);
    }
  }
}
