/*
 * Builds the object graph for the mark details screen and hands a presenter to
 * MarkDetailsFragment. The static factory() returns a Factory whose create(Context) makes new
 * network, system and screen modules and passes them to the constructor, which calls initialize to
 * wire one provider per dependency. Every provider except the context one is wrapped in
 * DoubleCheck, so nothing is built until first requested, and after that the same instance is
 * reused for the life of this component. inject reads the presenter provider, which resolves the
 * repository, API, Retrofit, OkHttp client, interceptors, settings and shared preferences on first
 * use.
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
import ru.jaltatec.app.core.di.modules.MarkDetailsScreenModule;
import ru.jaltatec.app.core.di.modules.MarkDetailsScreenModule_ProvideMarkDetailsPresenterFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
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
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesMarkDetailsRepositoryFactory;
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
import ru.jaltatec.app.ui.main.sections.feed.markDetails.presenter.MarkDetailsPresenter;
import ru.jaltatec.app.ui.main.sections.feed.markDetails.repository.MarkDetailsRepository;
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsFragment;
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;

public final class DaggerMarkDetailsScreenComponent implements MarkDetailsScreenComponent {

  /**
   * Every provider field is assigned once, in initialize, and never reassigned, so each memoized
   * object lives exactly as long as this component instance.
   */
  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  /**
   * Holds the context given to Factory.create; it is not wrapped in DoubleCheck because it already
   * returns one fixed instance.
   */
  private Provider<Context> applicationContextProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>>
      provideFeedRecentMarkTypeFactoryProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  /**
   * The client is built from five interceptor providers, so all five must be assigned before this
   * field is set in initialize.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<MarkDetailsRepository> providesMarkDetailsRepositoryProvider;

  /**
   * The only provider read outside initialize: calling get() on it from inject is what triggers
   * the whole lazy build.
   */
  private Provider<MarkDetailsPresenter> provideMarkDetailsPresenterProvider;

  /**
   * Private so that instances come only through Factory.create, which checks the context for null
   * first.
   */
  private DaggerMarkDetailsScreenComponent(
      NetworkModule networkModuleParam,
      SystemModule systemModuleParam,
      MarkDetailsScreenModule markDetailsScreenModuleParam,
      Context applicationContextParam) {

    initialize(
        networkModuleParam, systemModuleParam, markDetailsScreenModuleParam, applicationContextParam);
  }

  /**
   * Factory keeps no state, so each create call yields a separate component whose singletons are
   * not shared with any other component.
   */
  public static MarkDetailsScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Each factory's create receives provider objects, not values, so every provider must be
   * assigned before a later line passes it on; moving a line above one of its dependencies would
   * hand a null provider to that factory and fail on first get(). No object is built here, only
   * the wiring.
   */
  private void initialize(
      final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam,
      final MarkDetailsScreenModule markDetailsScreenModuleParam,
      final Context applicationContextParam) {

    // Assigned first because shared preferences, the payment and error interceptors, the account
    // manager, the account helper and the retry manager all take it.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);

    // Shared preferences come before the settings repository, which is built from them.
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(
                systemModuleParam, this.applicationContextProvider));

    // The settings repository is the most widely shared dependency: seven later providers take it,
    // and DoubleCheck gives all of them the same instance.
    this.provideSettingsRepositoryProvider =
        DoubleCheck.provider(
            SystemModule_ProvideSettingsRepositoryFactory.create(
                systemModuleParam, this.provideSharedPreferences$app_DnevnikUzReleaseProvider));

    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam, provideSettingsRepositoryProvider));

    // Used by both the payment interceptor and the presenter; memoization means both see one
    // subscription state object within this component.
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(
                systemModuleParam, provideSettingsRepositoryProvider));

    this.provideFeedElementFactoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));

    this.provideFeedRecentMarkTypeFactoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));

    // Gson needs both type adapter factories, so those two providers are set just above; the
    // resulting Gson is then shared by the payment and error interceptors and by Retrofit.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(
                networkModuleParam,
                provideFeedElementFactoryProvider,
                provideFeedRecentMarkTypeFactoryProvider));

    // Takes four providers, all assigned above: settings, context, subscription state and Gson.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam,
                provideSettingsRepositoryProvider,
                applicationContextProvider,
                provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider,
                provideGsonBuilder$app_DnevnikUzReleaseProvider));

    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam));

    this.provideErrorInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideErrorInterceptorFactory.create(
                networkModuleParam,
                applicationContextProvider,
                provideGsonBuilder$app_DnevnikUzReleaseProvider));

    this.provideAuthTokenLifecycleInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(
                networkModuleParam, provideSettingsRepositoryProvider));

    // Set after all five interceptor providers exist; on first get() it resolves each of them,
    // which in turn builds settings, Gson and the subscription state if they are not yet built.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(
                networkModuleParam,
                provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider,
                providePaymentStateInterceptor$app_DnevnikUzReleaseProvider,
                provideXPlatformInterceptor$app_DnevnikUzReleaseProvider,
                provideErrorInterceptorProvider,
                provideAuthTokenLifecycleInterceptorProvider));

    // Retrofit reuses the same Gson instance the interceptors got, since both read the one
    // memoized Gson provider.
    this.provideRetrofit$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(
                networkModuleParam,
                provideOkHttpClient$app_DnevnikUzReleaseProvider,
                provideGsonBuilder$app_DnevnikUzReleaseProvider));

    // API and then repository follow the Retrofit chain in dependency order: Retrofit, then
    // DnevnikApi, then MarkDetailsRepository.
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(
                networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));

    this.providesMarkDetailsRepositoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesMarkDetailsRepositoryFactory.create(
                networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));

    // The account manager and account helper are only needed by the retry manager below, so they
    // can sit after the network chain.
    this.provideAccountManagerProvider =
        DoubleCheck.provider(
            SystemModule_ProvideAccountManagerFactory.create(
                systemModuleParam, applicationContextProvider));

    this.provideAccountHelper$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(
                systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));

    // Needs the account manager, account helper, context and settings, all assigned above.
    this.provideRetryManager$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(
                systemModuleParam,
                provideAccountManagerProvider,
                provideAccountHelper$app_DnevnikUzReleaseProvider,
                applicationContextProvider,
                provideSettingsRepositoryProvider));

    // Assigned last because it depends on the repository, settings, retry manager and subscription
    // state providers. Example: the first inject call runs get() here, which builds repository,
    // API, Retrofit, client and interceptors in turn; a second inject call on this component
    // returns the cached presenter without building anything.
    this.provideMarkDetailsPresenterProvider =
        DoubleCheck.provider(
            MarkDetailsScreenModule_ProvideMarkDetailsPresenterFactory.create(
                markDetailsScreenModuleParam,
                providesMarkDetailsRepositoryProvider,
                provideSettingsRepositoryProvider,
                provideRetryManager$app_DnevnikUzReleaseProvider,
                provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider));
  }

  @Override
  public void inject(MarkDetailsFragment fragment) {
    // The fragment returned by the helper is ignored; injection works by mutating the passed
    // fragment.
    injectMarkDetailsFragment(fragment);
  }

  /**
   * Sets the fragment's presenter from the memoized provider, so every fragment injected by this
   * component, or the same fragment injected twice, receives the same presenter instance.
   */
  private MarkDetailsFragment injectMarkDetailsFragment(MarkDetailsFragment instance) {
    MarkDetailsFragment_MembersInjector.injectPresenter(
        instance, provideMarkDetailsPresenterProvider.get());
    return instance;
  }

  /**
   * Stateless; each create call builds a new component with its own set of memoized objects.
   */
  private static final class Factory implements MarkDetailsScreenComponent.Factory {
    @Override
    public MarkDetailsScreenComponent create(Context applicationContextParam) {
      // A null context fails here with a NullPointerException before any module or provider is
      // created.
      Preconditions.checkNotNull(applicationContextParam);
      // Modules are created with no arguments on each call, so components made by separate create
      // calls share no module state.
      return new DaggerMarkDetailsScreenComponent(
          new NetworkModule(),
          new SystemModule(),
          new MarkDetailsScreenModule(),
          applicationContextParam);
    }
  }
}
