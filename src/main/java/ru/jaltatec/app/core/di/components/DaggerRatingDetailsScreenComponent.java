/*
 * Builds the object graph for the rating details screen and puts a RatingDetailsPresenter into a
 * RatingDetailsFragment. The constructor runs initialize once. It wraps the application Context
 * and chains module factory methods into lazily caching providers, each given the providers of its
 * inputs: Context to SharedPreferences to SettingsRepository; Gson and five interceptors to
 * OkHttpClient, Retrofit, DnevnikApi and RatingRemoteRepository; and account and retry objects,
 * all feeding the presenter. Nothing is built until inject asks the presenter provider for its
 * value, which pulls the whole chain. Cached objects belong to one component instance, so a second
 * component from factory() builds its own set.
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
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideRatingRemoteRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.RatingDetailsScreenModule;
import ru.jaltatec.app.core.di.modules.RatingDetailsScreenModule_ProvideRatingDetailsPresenterFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountManagerFactory;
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
import ru.jaltatec.app.ui.main.rating.presenter.RatingDetailsPresenter;
import ru.jaltatec.app.ui.main.rating.repository.RatingRemoteRepository;
import ru.jaltatec.app.ui.main.rating.view.RatingDetailsFragment;
import ru.jaltatec.app.ui.main.rating.view.RatingDetailsFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;

/**
 * Holds one provider field per binding. Each field is set once in initialize, which the
 * constructor runs before returning, so every field is ready by the time inject can be called.
 */
public final class DaggerRatingDetailsScreenComponent implements RatingDetailsScreenComponent {
  /**
   * Wraps the Context passed to Factory.create. It is the only outside input and feeds
   * SharedPreferences, the account manager, the payment and error interceptors, the account helper
   * and the retry manager.
   */
  private Provider<Context> applicationContextProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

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

  private Provider<RatingRemoteRepository> provideRatingRemoteRepositoryProvider;

  /**
   * Cached after its first get(), so every fragment injected through this component receives the
   * same presenter. For example, injecting fragment A and then fragment B gives both one
   * presenter, built during A's call.
   */
  private Provider<RatingDetailsPresenter> provideRatingDetailsPresenterProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  private Provider<IContextPersonProvider> providePersonChangeProvider$app_DnevnikUzReleaseProvider;

  /**
   * Private so that components come only from factory(). The three modules are created fresh by
   * Factory.create and are never supplied by callers.
   */
  private DaggerRatingDetailsScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, RatingDetailsScreenModule ratingDetailsScreenModuleParam,
      Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, ratingDetailsScreenModuleParam, applicationContextParam);
  }

  /**
   * Returns a new Factory on each call; the Context is supplied later through Factory.create.
   */
  public static RatingDetailsScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Assignments follow dependency order because each factory create call captures the current
   * field values. A provider must be assigned before any line that passes it, or the later factory
   * would hold null. DoubleCheck.provider makes each binding lazy and memoised: the wrapped
   * factory runs on the first get(), later calls return that same object, and locking makes
   * concurrent first calls still create only one.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam,
      final RatingDetailsScreenModule ratingDetailsScreenModuleParam,
      final Context applicationContextParam) {
    // InstanceFactory hands back the given Context on every get(). It needs no DoubleCheck because
    // it creates nothing.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    // SettingsRepository is the most widely shared binding here. The subscription state provider,
    // the payment, auth token and crash interceptors, the account helper, the retry manager and
    // the presenter all receive this single cached instance.
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    // Gson gets both runtime type adapter factories. The same cached Gson is then passed to the
    // payment and error interceptors and to Retrofit.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // The client depends on all five interceptor bindings. Its first construction therefore also
    // builds each interceptor and their inputs, such as Gson and SettingsRepository.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    // The repository reaches the network only through DnevnikApi, which is built from the cached
    // Retrofit. All rating calls inside this component therefore share one OkHttpClient.
    this.provideRatingRemoteRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideRatingRemoteRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
    // AccountManager and AccountHelper are used in this graph only as inputs to RetryManager.
    this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
    // This binding depends on no other provider, only on the module.
    this.providePersonChangeProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));
    // Assigned last because it consumes five earlier providers. The presenter gets the same
    // SettingsRepository and subscription state provider instances that the interceptors hold, not
    // separate copies.
    this.provideRatingDetailsPresenterProvider = DoubleCheck.provider(RatingDetailsScreenModule_ProvideRatingDetailsPresenterFactory.create(ratingDetailsScreenModuleParam, provideRatingRemoteRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, providePersonChangeProvider$app_DnevnikUzReleaseProvider));
  }

  /**
   * This is the screen's only entry point. It delegates to injectRatingDetailsFragment and ignores
   * the returned fragment.
   */
  @Override
  public void inject(RatingDetailsFragment fragment) {
    injectRatingDetailsFragment(fragment);
  }

  private RatingDetailsFragment injectRatingDetailsFragment(RatingDetailsFragment instance) {
    // This get() is what triggers lazy construction. On the first inject it builds the presenter
    // and its whole chain on the calling thread, including OkHttpClient and Retrofit; later
    // injects return the cached presenter.
    RatingDetailsFragment_MembersInjector.injectPresenter(instance, provideRatingDetailsPresenterProvider.get());
    return instance;
  }

  /**
   * Every create call makes a new component with new module objects, so cached instances are never
   * reused across components.
   */
  private static final class Factory implements RatingDetailsScreenComponent.Factory {
    @Override
    public RatingDetailsScreenComponent create(Context applicationContext) {
      // Fails fast with a NullPointerException on a null Context, before any module is created or
      // any provider is wired.
      Preconditions.checkNotNull(applicationContext);
      return new DaggerRatingDetailsScreenComponent(new NetworkModule(), new SystemModule(), new RatingDetailsScreenModule(), applicationContext);
    }
  }
}
