/*
 * Builds and holds the object graph behind the FAQ screen, starting from a single application
 * Context. The factory creates fresh network, system and FAQ modules, and initialize wires one
 * provider per dependency in an order where each provider is built from providers assigned before
 * it. Every provider except the context is wrapped to cache its first result, so one component
 * yields one settings repository, one HTTP client, one Retrofit and one presenter. Injecting a
 * fragment reads only the presenter provider, which pulls the settings, subscription, network and
 * retry chains into existence on its first call.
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
import ru.jaltatec.app.core.di.modules.FaqScreenModule;
import ru.jaltatec.app.core.di.modules.FaqScreenModule_ProvidesFaqPresenterFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideErrorInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedElementFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideProfileRemoteRepositoryFactory;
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
import ru.jaltatec.app.ui.main.sections.profile.faq.presenter.FaqPresenter;
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqFragment;
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepository;

public final class DaggerFaqScreenComponent implements FaqScreenComponent {
  /**
   * Fixed provider for the context handed to the factory; it feeds preferences, three
   * interceptors, the account manager, the account helper and the retry manager.
   */
  private Provider<Context> applicationContextProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  /**
   * Most widely shared dependency: subscription state, three interceptors, the profile repository,
   * the account helper, the retry manager and the presenter all read this one cached instance.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  /**
   * This and the next adapter factory exist only to be passed into the Gson provider.
   */
  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>>
      provideFeedRecentMarkTypeFactoryProvider;

  /**
   * One Gson instance per component, shared by the payment-state interceptor, the error
   * interceptor and Retrofit, so all of them parse with the same registered adapter factories.
   */
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  /**
   * This and the next four interceptor providers are all handed to the HTTP client provider.
   */
  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<ProfileRemoteRepository> provideProfileRemoteRepositoryProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  /**
   * Cached per component, so injecting several fragments through the same component gives them the
   * same presenter instance.
   */
  private Provider<FaqPresenter> providesFaqPresenterProvider;

  /**
   * Private so that instances come only from the nested Factory; all wiring is delegated to
   * initialize.
   */
  private DaggerFaqScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, FaqScreenModule faqScreenModuleParam,
      Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, faqScreenModuleParam, applicationContextParam);

  }

  /**
   * Entry point for obtaining a component; the returned factory holds no state, so each call
   * returns an equivalent new factory.
   */
  public static FaqScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Assignment order matters: each create call receives the current value of the provider fields
   * it names, so a provider assigned before its dependencies would capture null and fail on first
   * use. Nothing is built here; providers stay lazy until get is called.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam, final FaqScreenModule faqScreenModuleParam,
      final Context applicationContextParam) {

    // Wraps the context so it can be passed where a Provider is expected; it always returns the
    // same instance, so no caching wrapper is needed.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    // The caching wrapper calls the underlying factory on the first get and returns that result
    // afterwards, so preferences are opened once per component.
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory
            .create(systemModuleParam, applicationContextProvider));
    this.provideSettingsRepositoryProvider =
        DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory
            .create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    // Depends on the settings repository, so it must follow the assignment above.
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider =
        DoubleCheck
            .provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory
                .create(systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider = DoubleCheck
        .provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck
        .provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    // Needs both adapter factories, which is why they are assigned just before it.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory
            .create(networkModuleParam, provideFeedElementFactoryProvider,
                provideFeedRecentMarkTypeFactoryProvider));
    // Combines four earlier providers; because of the caching wrapper, the Gson it receives is the
    // same object Retrofit later gets.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory
            .create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider,provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory
            .create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider =
        DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider =
        DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // Receives all five interceptor providers, so every interceptor must be assigned before this
    // line.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory
            .create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider,
                providePaymentStateInterceptor$app_DnevnikUzReleaseProvider,provideXPlatformInterceptor$app_DnevnikUzReleaseProvider,provideErrorInterceptorProvider,provideAuthTokenLifecycleInterceptorProvider));
    // Reads the same cached client and Gson, so Retrofit and the interceptors share one
    // configuration.
    this.provideRetrofit$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory
            .create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    // The API interface is created from the single Retrofit instance and then reused by the
    // profile repository.
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory
            .create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    // Joins the network chain with the settings repository; this is the presenter's only path to
    // remote profile data.
    this.provideProfileRemoteRepositoryProvider =
        DoubleCheck.provider(NetworkModule_ProvideProfileRemoteRepositoryFactory
            .create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider,
                provideSettingsRepositoryProvider));
    // Account manager obtained through the context; used only by the retry manager below.
    this.provideAccountManagerProvider = DoubleCheck
        .provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory
            .create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    // Needs the account manager, the account helper, the context and settings, so it comes after
    // all four.
    this.provideRetryManager$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory
            .create(systemModuleParam, provideAccountManagerProvider,
                provideAccountHelper$app_DnevnikUzReleaseProvider,
                applicationContextProvider,provideSettingsRepositoryProvider));
    // Last assignment because it consumes four earlier chains: profile repository, settings, retry
    // manager and subscription state; it is the only provider the component reads directly.
    this.providesFaqPresenterProvider =
        DoubleCheck.provider(FaqScreenModule_ProvidesFaqPresenterFactory
            .create(faqScreenModuleParam, provideProfileRemoteRepositoryProvider,
                provideSettingsRepositoryProvider,
                provideRetryManager$app_DnevnikUzReleaseProvider,provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider));
  }

  @Override
  public void inject(FaqFragment fragment) {
    // Delegates to the helper; the returned fragment is discarded.
    injectFaqFragment(fragment);
  }

  /**
   * The first call triggers construction of the whole graph behind the presenter; an exception
   * thrown by any provider along that chain propagates out of inject.
   */
  private FaqFragment injectFaqFragment(FaqFragment instance) {
    // Sets the fragment's presenter field through the members injector, which expects an already
    // built instance.
    FaqFragment_MembersInjector.injectPresenter(instance, providesFaqPresenterProvider.get());
    return instance;
  }

  /**
   * The only code path that constructs the component.
   */
  private static final class Factory implements FaqScreenComponent.Factory {
    @Override
    public FaqScreenComponent create(Context applicationContext) {
      // Rejects a null context with a NullPointerException before any module or provider exists,
      // rather than failing later on first injection.
      Preconditions.checkNotNull(applicationContext);
      // New module instances per call, so two components created from the same context share no
      // cached objects.
      return new DaggerFaqScreenComponent(new NetworkModule(), new SystemModule(),
          new FaqScreenModule(), applicationContext);

    }
  }
}
