/*
 * Builds and wires the object graph that gives the profile screen its presenter, from one
 * application Context handed in through a nested factory. initialize chains providers so that each
 * one reads the ones it depends on: context → SharedPreferences → settings repository →
 * interceptors → OkHttpClient → Retrofit → DnevnikApi → repositories → presenter. Every provider
 * except the context one is wrapped in DoubleCheck, so each object is created once, on first
 * demand, and then reused for the life of this component. Callers obtain a component through
 * factory().create(context) and then call inject on a ProfileFragment, which pulls the whole chain
 * lazily.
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
import ru.jaltatec.app.core.db.ChatDb;
import ru.jaltatec.app.core.di.modules.DatabaseModule;
import ru.jaltatec.app.core.di.modules.DatabaseModule_ProvideChatDbFactory;
import ru.jaltatec.app.core.di.modules.DatabaseModule_ProvideProfileLocalRepositoryFactory;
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
import ru.jaltatec.app.core.di.modules.ProfileScreenModule;
import ru.jaltatec.app.core.di.modules.ProfileScreenModule_ProvidesProfilePresenterFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountManagerFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory;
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
import ru.jaltatec.app.core.utils.IAvatarChangeProvider;
import ru.jaltatec.app.core.utils.IContextPersonProvider;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.app.ui.main.sections.profile.presenters.ProfilePresenter;
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileLocalRepository;
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepository;
import ru.jaltatec.app.ui.main.sections.profile.views.ProfileFragment;
import ru.jaltatec.app.ui.main.sections.profile.views.ProfileFragment_MembersInjector;

/**
 * Implementation of ProfileScreenComponent whose whole state is the provider fields below; nothing
 * is built in the constructor itself, only provider objects that create values when first asked.
 */
public final class DaggerProfileScreenComponent implements ProfileScreenComponent {
  /**
   * Each field is assigned exactly once in initialize and never reassigned, so the graph a
   * component hands out stays fixed for its lifetime.
   */
  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  /**
   * Wraps the Context passed to the factory; it feeds SharedPreferences, the payment and error
   * interceptors, ChatDb, AccountManager, AccountHelper, RetryManager and the presenter, eight
   * consumers in all.
   */
  private Provider<Context> applicationContextProvider;

  /**
   * One cached settings repository is shared by eight consumers: the subscription provider, three
   * interceptors, the remote repository, AccountHelper, RetryManager and the presenter, so state
   * written through one is seen by the others.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

  /**
   * Single cached Gson built from the two RuntimeTypeAdapterFactory providers; the same instance
   * reaches the payment interceptor, the error interceptor and Retrofit.
   */
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  /**
   * Client assembled from the five interceptor providers, then handed to Retrofit, which in turn
   * backs DnevnikApi.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<ProfileRemoteRepository> provideProfileRemoteRepositoryProvider;

  private Provider<ChatDb> provideChatDbProvider;

  private Provider<ProfileLocalRepository> provideProfileLocalRepositoryProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  private Provider<IAvatarChangeProvider> provideAvatarChangeProvider$app_DnevnikUzReleaseProvider;

  private Provider<IContextPersonProvider> providePersonChangeProvider$app_DnevnikUzReleaseProvider;

  /**
   * Top of the chain; its first get() forces creation of every dependency it has not yet cached,
   * and later calls return the same presenter.
   */
  private Provider<ProfilePresenter> providesProfilePresenterProvider;

  /**
   * Private so that instances come only from the nested Factory, which guarantees a non-null
   * context and fresh modules.
   */
  private DaggerProfileScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, DatabaseModule databaseModuleParam,
      ProfileScreenModule profileScreenModuleParam, Context applicationContextParam) {
    initialize(networkModuleParam, systemModuleParam, databaseModuleParam,
        profileScreenModuleParam, applicationContextParam);
  }

  /**
   * Each call returns a new Factory; every component it creates owns its own caches, so two
   * components do not share cached objects through this class.
   */
  public static ProfileScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters here: a dependent factory captures the provider field as it stands when create
   * runs, so a field used before it is assigned would be captured as null and fail only later, on
   * get(). For example, AccountManager and AccountHelper must be set before the RetryManager
   * provider that consumes both.
   */
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam, final DatabaseModule databaseModuleParam,
      final ProfileScreenModule profileScreenModuleParam, final Context applicationContextParam) {
    // Plain instance wrapper without DoubleCheck, since the value already exists and needs no lazy
    // creation.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    // DoubleCheck.provider memoizes the factory: the first get() runs the module method, and later
    // gets return that same object.
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    // Gson depends on the two adapter factories above, so both must already be assigned at this
    // point.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    // Takes settings, context, subscription state and Gson, so it needs all four providers set up
    // earlier in this method.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // Arguments go in the order the generated factory's create expects; reordering providers of
    // the same Interceptor type would still compile, yet hand the module the wrong interceptor for
    // each slot.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
    // Retrofit reuses the cached OkHttpClient and Gson instead of building its own.
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    // The remote repository pairs the API with the shared settings repository.
    this.provideProfileRemoteRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideProfileRemoteRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider, provideSettingsRepositoryProvider));
    // ChatDb is opened from the application context and then backs the local profile repository on
    // the next line.
    this.provideChatDbProvider = DoubleCheck.provider(DatabaseModule_ProvideChatDbFactory.create(databaseModuleParam, applicationContextProvider));
    this.provideProfileLocalRepositoryProvider = DoubleCheck.provider(DatabaseModule_ProvideProfileLocalRepositoryFactory.create(databaseModuleParam, provideChatDbProvider));
    // Assigned ahead of the RetryManager provider below, which reads this field.
    this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    // RetryManager combines AccountManager, AccountHelper, context and settings, so it can only be
    // created after all four providers exist.
    this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
    // The avatar and person change providers take no dependencies beyond the module, so their
    // position only needs to precede the presenter.
    this.provideAvatarChangeProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));
    this.providePersonChangeProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));
    // Eight dependencies are passed in the order of the presenter factory's create signature;
    // nothing is created yet, because every provider still waits for its first get().
    this.providesProfilePresenterProvider = DoubleCheck.provider(ProfileScreenModule_ProvidesProfilePresenterFactory.create(profileScreenModuleParam, provideProfileRemoteRepositoryProvider, provideProfileLocalRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideAvatarChangeProvider$app_DnevnikUzReleaseProvider, providePersonChangeProvider$app_DnevnikUzReleaseProvider, applicationContextProvider));
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  /**
   * Setting the presenter calls providesProfilePresenterProvider.get(); the first call builds the
   * network, database and system objects, and any later fragment injected by this component
   * receives the same presenter.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectPresenter(instance, providesProfilePresenterProvider.get());
    return instance;
  }

  /**
   * Factory that turns the one runtime input, the application context, into a fully wired
   * component.
   */
  private static final class Factory implements ProfileScreenComponent.Factory {
    @Override
    public ProfileScreenComponent create(Context applicationContext) {
      // A null context throws a NullPointerException here, before any module or provider is
      // created.
      Preconditions.checkNotNull(applicationContext);
      // Modules are created with no-argument constructors, so only the context varies between
      // components.
      return new DaggerProfileScreenComponent(new NetworkModule(), new SystemModule(), new DatabaseModule(), new ProfileScreenModule(), applicationContext);
    }
  }
}
