/*
 * Builds the object graph that hands a FinalGradesFragment its presenter. A caller gets a Factory
 * from factory() and passes the application Context to create. That makes fresh module instances
 * and runs initialize once to wire every provider. inject then asks the graph for the presenter
 * and sets it on the fragment. Every provider except the context is wrapped in DoubleCheck, so
 * within one component each object is built on first request and reused after that. Data flows
 * from settings through interceptors, OkHttpClient, Retrofit and the API into the grades
 * repository, then into the presenter.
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
import ru.jaltatec.app.core.di.modules.FinalGradesScreenModule;
import ru.jaltatec.app.core.di.modules.FinalGradesScreenModule_ProvidesFinalGradesPresenterFactory;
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
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.app.ui.main.sections.grades.presenters.FinalGradesPresenter;
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepository;
import ru.jaltatec.app.ui.main.sections.grades.views.FinalGradesFragment;
import ru.jaltatec.app.ui.main.sections.grades.views.FinalGradesFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerFinalGradesScreenComponent implements FinalGradesScreenComponent {
  // Holds the caller's Context as a fixed instance. Most system-side factories below read it:
  // shared preferences, the account manager, the account helper, the retry manager, and the
  // payment and error interceptors.
  private Provider<Context> applicationContextProvider;

  // One of five interceptors handed to the OkHttpClient factory. It is built from the settings
  // repository, so preferences are opened before the first network object exists.
  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

  // A single Gson per component, shared by the payment-state interceptor, the error interceptor
  // and Retrofit. Parsing rules set up from the two runtime type adapter factories apply to all
  // three.
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<GradesRepository> provideGradesRepositoryProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  private Provider<IContextPersonProvider> providePersonChangeProvider$app_DnevnikUzReleaseProvider;

  // The only provider read outside initialize. Getting from it pulls the whole chain of providers
  // above into existence.
  private Provider<FinalGradesPresenter> providesFinalGradesPresenterProvider;

  // Private, so construction goes only through Factory.create. Every provider field is assigned
  // inside initialize before the instance is returned, and inject relies on that.
  private DaggerFinalGradesScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, FinalGradesScreenModule finalGradesScreenModuleParam,
      Context applicationContextParam) {
    initialize(networkModuleParam, systemModuleParam, finalGradesScreenModuleParam, applicationContextParam);

  }

  // Factory has no state, so any instance works. Each create call still yields an independent
  // graph with its own singletons.
  public static FinalGradesScreenComponent.Factory factory() {
    return new Factory();
  }

  // Assignment order is a dependency order. Each create call receives the current value of the
  // provider fields it names. Moving a line above the line that assigns one of its inputs would
  // pass null into that factory.
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam,
      final FinalGradesScreenModule finalGradesScreenModuleParam,
      final Context applicationContextParam) {
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    // Preferences come first because the settings repository, and through it every interceptor,
    // the account helper and the retry manager, is built on top of them.
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    // Both type adapter factories are cached and passed in here. Gson is therefore created after
    // them, and only once, however many consumers request it.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    // Needs settings, context, subscription state and Gson. All four are assigned above, which is
    // why this interceptor comes after the Gson line.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // The client takes all five interceptor providers as inputs. None of them is built until the
    // client itself is first requested.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
    // Retrofit and the client share the same cached Gson. Repeated requests return one Retrofit,
    // so one OkHttpClient serves every API call made through this component.
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    // The grades repository depends only on the API, which ends the network chain feeding the
    // presenter.
    this.provideGradesRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideGradesRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
    this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    // The retry manager combines account access with settings. Both the account manager and the
    // account helper must already be assigned, which the two lines above ensure.
    this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
    // Takes no inputs besides the module, so its position depends on nothing except coming before
    // the presenter line.
    this.providePersonChangeProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));
    // Assigned last because it consumes five providers set above: grades repository, settings,
    // retry manager, subscription state and person-change provider. Because of DoubleCheck,
    // injecting several fragments through one component gives them all the same presenter.
    this.providesFinalGradesPresenterProvider = DoubleCheck.provider(FinalGradesScreenModule_ProvidesFinalGradesPresenterFactory.create(finalGradesScreenModuleParam, provideGradesRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, providePersonChangeProvider$app_DnevnikUzReleaseProvider));
  }

  @Override
  public void inject(FinalGradesFragment fragment) {
    // The fragment returned by the helper is not used. The injection works by mutating the passed
    // instance.
    injectFinalGradesFragment(fragment);
  }

  private FinalGradesFragment injectFinalGradesFragment(FinalGradesFragment instance) {
    // The first get() builds the presenter and everything it transitively needs, such as
    // preferences, interceptors, client, Retrofit, API and repository. DoubleCheck ensures that
    // construction happens once even if threads race. Later calls return the cached presenter.
    FinalGradesFragment_MembersInjector.injectPresenter(instance, providesFinalGradesPresenterProvider.get());
    return instance;
  }

  // The only path to a component. It keeps modules internal so callers supply just the Context.
  private static final class Factory implements FinalGradesScreenComponent.Factory {
    @Override
    public FinalGradesScreenComponent create(Context applicationContext) {
      // A null context fails here with a NullPointerException, before any module or provider is
      // created.
      Preconditions.checkNotNull(applicationContext);
      // New module objects per call mean no module state is shared between components. Two create
      // calls produce two separate clients, repositories and presenters.
      return new DaggerFinalGradesScreenComponent(new NetworkModule(), new SystemModule(), new FinalGradesScreenModule(), applicationContext);
    }
  }
}
