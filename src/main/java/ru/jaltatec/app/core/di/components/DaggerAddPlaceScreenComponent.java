/*
 * Builds the object graph for the add-place screen and hands its presenter to the fragment. The
 * only entry is factory(), whose create takes an application Context and makes fresh
 * NetworkModule, SystemModule and AddPlaceScreenModule instances. initialize wires one Provider
 * per dependency, each built from providers assigned earlier, so the statement order matters.
 * Nothing is constructed until inject asks the presenter provider for a value; that request then
 * builds the whole chain on demand: settings, HTTP client, API, repository, retry manager and
 * presenter.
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
import ru.jaltatec.app.core.di.modules.AddPlaceScreenModule;
import ru.jaltatec.app.core.di.modules.AddPlaceScreenModule_ProvideAddPlacePresenterFactory;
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
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter.AddPlacePresenter;
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepository;
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.AddPlaceFragment;
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.AddPlaceFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;

/**
 * Each field holds a memoizing provider, so every dependency is created at most once per component
 * instance. A second component built through factory() gets its own SharedPreferences wrapper,
 * OkHttpClient, Retrofit and presenter.
 */
public final class DaggerAddPlaceScreenComponent implements AddPlaceScreenComponent {
    private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

    private Provider<SettingsRepository> provideSettingsRepositoryProvider;

    private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

    /**
     * Wraps the Context passed to Factory.create, so every provider that needs a Context receives
     * that same object.
     */
    private Provider<Context> applicationContextProvider;

    private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

    private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

    private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> provideErrorInterceptorProvider;

    private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

    private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

    private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

    private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

    private Provider<RemotePlacesRepository> providePlacesRemoteRepositoryProvider;

    private Provider<AccountManager> provideAccountManagerProvider;

    private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

    private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

    private Provider<AddPlacePresenter> provideAddPlacePresenterProvider;

    /**
     * Private so that instances come only from factory(), which checks the Context for null before
     * reaching here.
     */
    private DaggerAddPlaceScreenComponent(NetworkModule networkModuleParam,
            SystemModule systemModuleParam, AddPlaceScreenModule addPlaceScreenModuleParam,
            Context applicationContextParam) {

      initialize(networkModuleParam, systemModuleParam, addPlaceScreenModuleParam,
          applicationContextParam);

    }

    /**
     * Each call returns a new stateless Factory; the objects are shared only within the component
     * it creates.
     */
    public static AddPlaceScreenComponent.Factory factory() {
      return new Factory();
    }

    /**
     * Every Factory.create call below only stores the providers it is given. Passing a field that
     * has not been assigned yet would store null and fail later on get(). That is why each
     * provider is assigned before the first line that uses it, for example SharedPreferences
     * before SettingsRepository.
     */
    private void initialize(final NetworkModule networkModuleParam,
        final SystemModule systemModuleParam,
        final AddPlaceScreenModule addPlaceScreenModuleParam, final Context applicationContextParam) {
      // InstanceFactory always returns the given object and does no caching or construction of its
      // own.
      this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
      // DoubleCheck.provider caches the first value under a lock, so concurrent get() calls still
      // see a single SharedPreferences.
      this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
      // This settings provider is passed to seven later factories: the subscription state, three
      // interceptors, the account helper, the retry manager and the presenter. Because it is
      // memoized, they all share one SettingsRepository.
      this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
      this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
      this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
      this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
      this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
      // A single Gson built with both runtime type adapter factories. The payment-state
      // interceptor, the error interceptor and Retrofit all reuse it, so they parse JSON with the
      // same configuration.
      this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
      // Needs settings, context, the subscription state and Gson, so all four providers are
      // assigned above this line.
      this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
      this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
      this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
      this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
      // The client receives five interceptor providers. Any change to their number or order has to
      // match NetworkModule's provideOkHttpClient$app_DnevnikUzRelease signature, since the
      // factory passes them positionally.
      this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
      // Retrofit depends on the client and on Gson. The first get() here builds the client and all
      // five interceptors it uses.
      this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
      this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
      // Requesting the places repository pulls through DnevnikApi, then Retrofit, then
      // OkHttpClient, so the first access creates the whole network stack.
      this.providePlacesRemoteRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvidePlacesRemoteRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
      this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
      this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
      // The retry manager combines the AccountManager, the account helper, the context and
      // settings. Both account providers are declared just above this line for that reason.
      this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
      // Last in the order because it consumes three providers assigned earlier: the places
      // repository, settings and the retry manager.
      this.provideAddPlacePresenterProvider = DoubleCheck.provider(AddPlaceScreenModule_ProvideAddPlacePresenterFactory.create(addPlaceScreenModuleParam, providePlacesRemoteRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider));
    }

    @Override
    public void inject(AddPlaceFragment addPlaceFragment) {
      injectAddPlaceFragment(addPlaceFragment);
    }

    /**
     * Returns the same instance it received, after its presenter has been set.
     */
    private AddPlaceFragment injectAddPlaceFragment(AddPlaceFragment instance) {
      // This is the point where the graph is actually built. On the first call, get() constructs
      // the presenter and every dependency below it; later calls return the cached presenter.
      AddPlaceFragment_MembersInjector.injectPresenter(instance, provideAddPlacePresenterProvider.get());
      return instance;
    }

    /**
     * The only way to create the component. It takes just a Context because all three modules are
     * created here with their default constructors.
     */
    private static final class Factory implements AddPlaceScreenComponent.Factory {
      @Override
      public AddPlaceScreenComponent create(Context context) {
        // Throws NullPointerException on a null context. This fails right away instead of later,
        // when a Context-dependent provider such as SharedPreferences is first used.
        Preconditions.checkNotNull(context);
        // New module instances per call mean no state from one component's modules carries over to
        // another.
        return new DaggerAddPlaceScreenComponent(new NetworkModule(), new SystemModule(), new AddPlaceScreenModule(), context);
      }
    }
}
