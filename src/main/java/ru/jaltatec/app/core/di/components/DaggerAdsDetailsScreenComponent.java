/*
 * Builds and wires the object graph that supplies a PostDetailsFragment with its
 * PostDetailsPresenter. factory() returns a Factory whose create takes an application Context and
 * builds the three modules, and initialize then chains one memoizing provider per dependency. The
 * chain runs from SharedPreferences and SettingsRepository through Gson, the OkHttp interceptors,
 * OkHttpClient, Retrofit and DnevnikApi up to the PostRepository, RetryManager and PostPipeline
 * the presenter needs. Nothing is built at construction. The first presenter get() during inject
 * creates the chain, after which each provider returns the same instance for the life of this
 * component.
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
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAdsRemoteRepositoryFactory;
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
import ru.jaltatec.app.core.di.modules.PostDetailsScreenModule;
import ru.jaltatec.app.core.di.modules.PostDetailsScreenModule_ProvidePostDetailsPresenterFactory;
import ru.jaltatec.app.core.di.modules.PostDetailsScreenModule_ProvidePostPipelineFactory;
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
import ru.jaltatec.app.ui.main.sections.post.presenters.PostDetailsPresenter;
import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline;
import ru.jaltatec.app.ui.main.sections.post.repositories.PostRepository;
import ru.jaltatec.app.ui.main.sections.post.views.PostDetailsFragment;
import ru.jaltatec.app.ui.main.sections.post.views.PostDetailsFragment_MembersInjector;

/**
 * Each field below holds a provider for one binding; all are assigned once in initialize and never
 * reassigned.
 */
public final class DaggerAdsDetailsScreenComponent implements AdsDetailsScreenComponent {
  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

  /**
   * One Gson built from the two RuntimeTypeAdapterFactory providers above; it is passed to the
   * payment-state interceptor, the error interceptor and Retrofit, so all of them parse with the
   * same type adapters.
   */
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  /**
   * Wraps the Context given to Factory.create; every Context-dependent binding in initialize reads
   * it from here.
   */
  private Provider<Context> applicationContextProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  /**
   * The client is created from five interceptor providers, so changing which interceptors it
   * receives means changing the create call that assigns this field in initialize.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<PostRepository> provideAdsRemoteRepositoryProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  private Provider<PostPipeline> providePostPipelineProvider;

  private Provider<PostDetailsPresenter> providePostDetailsPresenterProvider;

  /**
   * Private so that instances come only from factory().create, which supplies fresh modules and a
   * Context already checked for null.
   */
  private DaggerAdsDetailsScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, PostDetailsScreenModule postDetailsScreenModuleParam,
      Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, postDetailsScreenModuleParam, applicationContextParam);

  }

  /**
   * Each call returns a new Factory, and each create on it yields a separate component with its
   * own cached instances, so two components never share an OkHttpClient or a presenter.
   */
  public static AdsDetailsScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters: each factory's create receives the provider fields it depends on, so a field
   * must be assigned before any line that passes it. Moving a line above its dependencies would
   * hand a still-null field to that factory. Providers are only wired here; no module method runs
   * until a get() call.
   */
  private void initialize(final NetworkModule networkModuleParam, final SystemModule systemModuleParam, final PostDetailsScreenModule postDetailsScreenModuleParam, final Context applicationContextParam) {
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    // DoubleCheck.provider memoizes: the first get() calls the wrapped factory and later calls
    // return that same object, with locking so that concurrent first calls still yield one
    // instance.
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    // SettingsRepository depends on SharedPreferences and is passed to seven later bindings, so
    // all of them share one repository instance per component.
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    // The payment-state interceptor takes four providers, including the subscription-state
    // provider, which is why that field is assigned on an earlier line.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // The five interceptor providers are resolved only when this client is first requested, not
    // when the provider is created here.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    // The PostRepository depends only on DnevnikApi, so requesting it pulls in Retrofit,
    // OkHttpClient, Gson and the interceptors as each is first needed.
    this.provideAdsRemoteRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideAdsRemoteRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
    this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    // AccountManager and AccountHelper are consumed only here, by the RetryManager, together with
    // the Context and SettingsRepository.
    this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
    // The pipeline needs only the screen module and no other binding.
    this.providePostPipelineProvider = DoubleCheck.provider(PostDetailsScreenModule_ProvidePostPipelineFactory.create(postDetailsScreenModuleParam));
    // Top of the graph: the presenter takes the repository, settings, retry manager and pipeline
    // providers, and because it is memoized, one presenter exists per component.
    this.providePostDetailsPresenterProvider = DoubleCheck.provider(PostDetailsScreenModule_ProvidePostDetailsPresenterFactory.create(postDetailsScreenModuleParam, provideAdsRemoteRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, providePostPipelineProvider));
  }

  /**
   * Fills the fragment's presenter member; calling this for a second fragment on the same
   * component gives that fragment the same presenter object.
   */
  @Override
  public void inject(PostDetailsFragment postDetailsFragment) {
    injectPostDetailsFragment(postDetailsFragment);
  }

  /**
   * Returns the instance so the call can be chained; inject ignores the result.
   */
  private PostDetailsFragment injectPostDetailsFragment(PostDetailsFragment instance) {
    // This get() is the first demand on the graph, so the first inject call constructs every
    // binding the presenter needs, network objects included, on the calling thread.
    PostDetailsFragment_MembersInjector.injectPresenter(instance, providePostDetailsPresenterProvider.get());
    return instance;
  }

  /**
   * The only AdsDetailsScreenComponent.Factory implementation here; it creates the modules itself
   * with their no-argument constructors, so callers supply only the Context.
   */
  private static final class Factory implements AdsDetailsScreenComponent.Factory {
    @Override
    public AdsDetailsScreenComponent create(Context context) {
      // A null Context fails here with a NullPointerException before any module is created.
      Preconditions.checkNotNull(context);
      return new DaggerAdsDetailsScreenComponent(new NetworkModule(), new SystemModule(), new PostDetailsScreenModule(), context);
    }
  }
}
