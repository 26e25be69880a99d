/*
 * Builds the object graph behind the chats screen and hands its presenter to a ChatsFragment. A
 * caller gets a Factory from factory() and passes the application Context to create(). The
 * constructor then wires every binding in initialize() as a chain of providers, running from the
 * Context through database, preferences, settings, JSON, HTTP and API bindings up to the
 * presenter. Nothing is built during wiring: the first inject() pulls the presenter, which pulls
 * each dependency it needs. Every binding except the Context is wrapped so that one component
 * instance builds it at most once and reuses it afterwards.
 */
package ru.jaltatec.app.core.di.components;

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

import ru.jaltatec.app.core.db.ChatDb;
import ru.jaltatec.app.core.di.modules.ChatsScreenModule;
import ru.jaltatec.app.core.di.modules.ChatsScreenModule_ProvideChatDispatcher$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.ChatsScreenModule_ProvideChatPresenterFactory;
import ru.jaltatec.app.core.di.modules.DatabaseModule;
import ru.jaltatec.app.core.di.modules.DatabaseModule_ProvideChatCacheFactory;
import ru.jaltatec.app.core.di.modules.DatabaseModule_ProvideChatDbFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideChatRemoteRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideErrorInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideExternalDataProviderFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedElementFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.networking.RuntimeTypeAdapterFactory;
import ru.jaltatec.app.core.networking.responses.FeedElement;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider;
import ru.jaltatec.app.ui.main.sections.communication.chat.presenter.ChatsPresenter;
import ru.jaltatec.app.ui.main.sections.communication.chat.view.ChatsFragment;
import ru.jaltatec.app.ui.main.sections.communication.chat.view.ChatsFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository.ChatsRemoteRepository;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.chat.main.v2.ChatCache;
import ru.jaltatec.chat.main.v2.ChatDispatcher;
import ru.jaltatec.chat.main.v2.ExternalDataProvider;

/**
 * Each create() call yields a new instance with new module objects and its own caches, so cached
 * bindings are reused within one component but not across components.
 */
public final class DaggerChatsScreenComponent implements ChatsScreenComponent {
  /**
   * Returns the Context given to create() on every get(); the database, preferences, payment-state
   * and error bindings all read from it.
   */
  private Provider<Context> applicationContextProvider;

  private Provider<ChatDb> provideChatDbProvider;

  private Provider<ChatCache> provideChatCacheProvider;

  /**
   * Shared by the crash-reporting, payment-state and auth-token interceptors, the
   * subscription-state provider, the external data provider and the presenter, so all of them see
   * one cached repository per component.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  /**
   * Declared after the settings repository field but assigned before it in initialize(), because
   * the settings repository factory is built from this provider.
   */
  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>>
      provideFeedRecentMarkTypeFactoryProvider;

  /**
   * A single Gson, configured from the two runtime type adapter factories above, is shared by the
   * payment-state interceptor, the error interceptor and Retrofit.
   */
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider>
      provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  /**
   * Combines the five interceptor providers declared above into one cached client that Retrofit
   * then wraps.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  /**
   * One API instance serves both the external data provider and the chat remote repository.
   */
  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<ExternalDataProvider> provideExternalDataProvider;

  private Provider<ChatDispatcher> provideChatDispatcher$app_DnevnikUzReleaseProvider;

  private Provider<ChatsRemoteRepository> provideChatRemoteRepositoryProvider;

  private Provider<INewContentIndicatorsProvider>
      provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider;

  /**
   * The only provider read outside initialize(); getting it triggers construction of everything
   * the presenter depends on.
   */
  private Provider<ChatsPresenter> provideChatPresenterProvider;

  /**
   * Private, so instances come only from Factory.create(). All providers are assigned here before
   * the component is returned, so inject() never sees an unassigned field.
   */
  private DaggerChatsScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, ChatsScreenModule chatsScreenModuleParam,
      DatabaseModule databaseModuleParam, Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, chatsScreenModuleParam, databaseModuleParam, applicationContextParam);

  }

  /**
   * Entry point for callers; each call returns a new Factory with no state.
   */
  public static ChatsScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * The order of assignments matters: each factory receives the current value of the provider
   * fields passed to it, so a field must be assigned before any later line passes it on. Moving a
   * line above the one that assigns its dependency would hand that factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam, final ChatsScreenModule chatsScreenModuleParam,
      final DatabaseModule databaseModuleParam, final Context applicationContextParam) {
    // The Context is wrapped as it is, not cached, since it already exists.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    this.provideChatDbProvider = DoubleCheck.provider(DatabaseModule_ProvideChatDbFactory.create(databaseModuleParam, applicationContextProvider));
    // Depends on the database provider assigned on the previous line.
    this.provideChatCacheProvider = DoubleCheck.provider(DatabaseModule_ProvideChatCacheFactory.create(databaseModuleParam, provideChatDbProvider));
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    // Reads the preferences provider assigned on the line above.
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    // Both this interceptor and the subscription-state provider below only need the settings
    // repository, which is assigned on the previous line.
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    // Needs both adapter factory providers, so it must follow the two lines above.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    // Uses four earlier bindings: settings, Context, subscription state and Gson.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    // Uses the Context and the shared Gson.
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // Placed after all five interceptor providers it takes. The order of the arguments is simply
    // the parameter order of the module method.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
    // Retrofit gets the same cached client and Gson that the interceptors above use.
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    // Joins the network API with the settings repository; the chat dispatcher below depends on it.
    this.provideExternalDataProvider = DoubleCheck.provider(NetworkModule_ProvideExternalDataProviderFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider, provideSettingsRepositoryProvider));
    // Combines the database-backed chat cache with the network-backed external data provider.
    this.provideChatDispatcher$app_DnevnikUzReleaseProvider = DoubleCheck.provider(ChatsScreenModule_ProvideChatDispatcher$app_DnevnikUzReleaseFactory.create(chatsScreenModuleParam, provideChatCacheProvider, provideExternalDataProvider));
    // Depends only on the API binding.
    this.provideChatRemoteRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideChatRemoteRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
    // Needs no other binding, so its position only has to precede the presenter line.
    this.provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));
    // Assigned last because it takes four providers set on earlier lines.
    this.provideChatPresenterProvider = DoubleCheck.provider(ChatsScreenModule_ProvideChatPresenterFactory.create(chatsScreenModuleParam, provideChatDispatcher$app_DnevnikUzReleaseProvider, provideChatRemoteRepositoryProvider, provideSettingsRepositoryProvider, provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider));
  }

  /**
   * Implements the interface method by delegating to the member injector below.
   */
  @Override
  public void inject(ChatsFragment fragment) {
    injectChatsFragment(fragment);
  }

  /**
   * Returns the same fragment it received after setting its presenter.
   */
  private ChatsFragment injectChatsFragment(ChatsFragment instance) {
    // The first get() builds the presenter and any of its dependencies not yet cached. Later
    // calls, including calls for another fragment, return that same presenter, so every fragment
    // injected by one component shares a single presenter.
    ChatsFragment_MembersInjector.injectPresenter(instance, provideChatPresenterProvider.get());
    return instance;
  }

  /**
   * Stateless factory, so one instance can create any number of components.
   */
  private static final class Factory implements ChatsScreenComponent.Factory {
    @Override
    public ChatsScreenComponent create(Context applicationContextParam) {
      // Throws NullPointerException on a null Context before any module or component is created.
      Preconditions.checkNotNull(applicationContextParam);
      // New module instances are made on every call, so no module state is shared between
      // components.
      return new DaggerChatsScreenComponent(new NetworkModule(), new SystemModule(), new ChatsScreenModule(), new DatabaseModule(), applicationContextParam);
    }
  }
}
