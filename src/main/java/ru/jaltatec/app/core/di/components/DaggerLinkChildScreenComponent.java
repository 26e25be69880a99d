/*
 * Builds the object graph for the link-child screen and hands its presenter to a
 * LinkChildFragment. The factory rejects a null context, creates fresh network, system and screen
 * modules, and the constructor wires every binding once in initialize. Each binding is wrapped
 * with DoubleCheck, so within one component every dependency is made on first get() and reused,
 * while separate components built by factory() each hold their own instances. Calling inject pulls
 * the presenter, which pulls the repository, DnevnikApi, Retrofit, an OkHttpClient with five
 * interceptors, the account and retry chain, the settings repository and shared preferences, all
 * rooted in the application context.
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
import ru.jaltatec.app.core.di.modules.LinkChildScreenModule;
import ru.jaltatec.app.core.di.modules.LinkChildScreenModule_ProvidesLinkChildPresenterFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideBindChildRemoteRepositoryFactory;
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
import ru.jaltatec.app.ui.main.sections.feed.tracker.presenter.LinkChildPresenter;
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.LinkChildRemoteRepository;
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.LinkChildFragment;
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.LinkChildFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;

/**
 * Keeps one provider field per binding; every field is assigned inside initialize during
 * construction and only read afterwards, so callers never see an unwired component.
 */
public final class DaggerLinkChildScreenComponent implements LinkChildScreenComponent {

  /**
   * Wraps the context passed to the factory; shared preferences, the payment-state and error
   * interceptors, the account manager, the account helper and the retry manager all draw on it.
   */
  private Provider<Context> applicationContextProvider;

  /**
   * One settings repository per component, read by the crashlytics, payment-state and auth-token
   * interceptors, the subscription state provider, the account helper, the retry manager and the
   * presenter.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  /**
   * Read only by the settings repository binding; nothing else in this component takes it.
   */
  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>>
      provideFeedRecentMarkTypeFactoryProvider;

  /**
   * A single Gson per component, built from the two runtime type adapter factories above; the
   * payment-state interceptor, the error interceptor and Retrofit all receive this same instance.
   */
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  /**
   * Receives its five interceptor providers in the order crashlytics errors, payment state,
   * platform, error, auth token lifecycle.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<LinkChildRemoteRepository> provideBindChildRemoteRepositoryProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  /**
   * Cached presenter: every inject call on the same component receives this one
   * LinkChildPresenter, so a recreated fragment injected through that component gets the existing
   * object rather than a new one.
   */
  private Provider<LinkChildPresenter> providesLinkChildPresenterProvider;

  /**
   * Private so that instances come only through factory(); all wiring is finished in initialize
   * before the constructor returns.
   */
  private DaggerLinkChildScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, LinkChildScreenModule linkChildScreenModuleParam,
      Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, linkChildScreenModuleParam,
        applicationContextParam);
  }

  /**
   * Returns a new stateless Factory on each call, so callers may keep or discard it freely.
   */
  public static LinkChildScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Assigns providers in dependency order, because each create call receives the field's current
   * value and a field not yet assigned would be passed as null. Nothing is built here; the
   * DoubleCheck wrappers create each instance on its first get() and return that same instance
   * afterwards.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam,
      final LinkChildScreenModule linkChildScreenModuleParam,
      final Context applicationContextParam) {
    // The nested assignments run innermost first: the context is wrapped, then shared preferences,
    // then the settings repository, and only then the crashlytics interceptor, so all four fields
    // are set before any later statement reads them.
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam,
                provideSettingsRepositoryProvider = DoubleCheck.provider(
                    SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam,
                        provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(
                            SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(
                                systemModuleParam, applicationContextProvider = InstanceFactory
                                    .create(applicationContextParam)))))));
    // Needs only settings, so it can follow the block above; it must come before the payment-state
    // interceptor, which takes it.
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(
                systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider =
        DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider =
        DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    // Gson is wired before the payment-state interceptor, the error interceptor and Retrofit,
    // which all take this provider.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam,
                provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider,
                provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider,
                provideGsonBuilder$app_DnevnikUzReleaseProvider));
    // Takes no other provider; its only ordering need is to be set before the OkHttpClient wiring
    // below.
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam,
                applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam,
                provideSettingsRepositoryProvider));
    // Innermost first again: OkHttpClient is made from the five interceptor providers assigned
    // above, Retrofit from that client plus the shared Gson, DnevnikApi from Retrofit, and the
    // repository from DnevnikApi. Moving this statement above any interceptor assignment would
    // hand a null provider to the client factory.
    this.provideBindChildRemoteRepositoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideBindChildRemoteRepositoryFactory.create(networkModuleParam,
                providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(
                    NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam,
                        provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(
                            NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(
                                networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(
                                    NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(
                                        networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider,
                                        providePaymentStateInterceptor$app_DnevnikUzReleaseProvider,
                                        provideXPlatformInterceptor$app_DnevnikUzReleaseProvider,
                                        provideErrorInterceptorProvider,
                                        provideAuthTokenLifecycleInterceptorProvider)),
                                provideGsonBuilder$app_DnevnikUzReleaseProvider))))));
    // The account manager, account helper and retry manager form a second chain fed by the context
    // and settings; the retry manager takes the first two, so they are assigned before it.
    this.provideAccountManagerProvider =
        DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam,
            applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam,
                applicationContextProvider, provideSettingsRepositoryProvider));
    this.provideRetryManager$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam,
                provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider,
                applicationContextProvider, provideSettingsRepositoryProvider));
    // Assigned last because it takes the repository, settings and retry manager providers, each of
    // which must already be set.
    this.providesLinkChildPresenterProvider =
        DoubleCheck.provider(
            LinkChildScreenModule_ProvidesLinkChildPresenterFactory.create(linkChildScreenModuleParam,
                provideBindChildRemoteRepositoryProvider, provideSettingsRepositoryProvider,
                provideRetryManager$app_DnevnikUzReleaseProvider));
  }

  /**
   * Sets the fragment's presenter to the cached one; the first inject on a component is what
   * triggers construction of the whole network, account and settings chain.
   */
  @Override
  public void inject(LinkChildFragment fragment) {
    injectLinkChildFragment(fragment);
  }

  /**
   * Returns the same fragment it was given; inject ignores the return value.
   */
  private LinkChildFragment injectLinkChildFragment(LinkChildFragment instance) {
    LinkChildFragment_MembersInjector.injectPresenter(instance, providesLinkChildPresenterProvider.get());
    return instance;
  }

  /**
   * Each create call builds fresh modules and a new component, so two components never share
   * providers or cached instances.
   */
  private static final class Factory implements LinkChildScreenComponent.Factory {
    @Override
    public LinkChildScreenComponent create(Context applicationContext) {
      // Throws NullPointerException for a null context before any module or provider is built.
      Preconditions.checkNotNull(applicationContext);
      return new DaggerLinkChildScreenComponent(new NetworkModule(),
      new SystemModule(), new LinkChildScreenModule(), applicationContext);
    }
  }
}
