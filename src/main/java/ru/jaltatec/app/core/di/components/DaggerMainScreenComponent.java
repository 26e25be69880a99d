/*
 * Builds the object graph for the main screen and fills a MainActivity's fields from it. A caller
 * gets a Factory through factory() and passes the application Context, and the private constructor
 * runs initialize. initialize links each binding's factory to the providers it depends on and
 * wraps every binding except the Context in DoubleCheck, so each object is built at most once per
 * component. Nothing is built during that wiring; objects come into being on the first get(),
 * which happens inside injectMainActivity when inject is called. Within one component, consumers
 * that ask for the same type share one instance, such as one SettingsRepository, one Gson and one
 * OkHttpClient.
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
import ru.jaltatec.app.core.activities.CoreActivity_MembersInjector;
import ru.jaltatec.app.core.db.ChatDb;
import ru.jaltatec.app.core.di.modules.DatabaseModule;
import ru.jaltatec.app.core.di.modules.DatabaseModule_ProvideChatCacheFactory;
import ru.jaltatec.app.core.di.modules.DatabaseModule_ProvideChatDbFactory;
import ru.jaltatec.app.core.di.modules.MainScreenModule;
import ru.jaltatec.app.core.di.modules.MainScreenModule_ProvideChatDispatcher$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.MainScreenModule_ProvideMainPresenterFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideErrorInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideExternalDataProviderFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedElementFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideMainRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountManagerFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.networking.RuntimeTypeAdapterFactory;
import ru.jaltatec.app.core.networking.responses.FeedElement;
import ru.jaltatec.app.core.payments.BillingActivity_MembersInjector;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.core.utils.IAvatarChangeProvider;
import ru.jaltatec.app.core.utils.IContextPersonProvider;
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider;
import ru.jaltatec.app.ui.main.general.MainActivity;
import ru.jaltatec.app.ui.main.general.MainActivity_MembersInjector;
import ru.jaltatec.app.ui.main.general.MainPresenter;
import ru.jaltatec.app.ui.main.general.MainRepository;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.chat.main.v2.ChatCache;
import ru.jaltatec.chat.main.v2.ChatDispatcher;
import ru.jaltatec.chat.main.v2.ExternalDataProvider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerMainScreenComponent implements MainScreenComponent {
    // Settings storage used by the subscription state, the payment, auth-token and crash-reporting
    // interceptors, the account helper, the retry manager, the external data provider and the
    // presenter. After the first get() they all receive the same instance.
    private Provider<SettingsRepository> provideSettingsRepositoryProvider;

    private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

    // Holds the Context passed to Factory.create and hands back that same object instead of
    // building one.
    private Provider<Context> applicationContextProvider;

    // One Gson, configured with the two runtime type adapter factories, is shared by Retrofit and
    // by the payment-state and error interceptors, so all three parse with the same configuration.
    private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

    private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> provideErrorInterceptorProvider;

    private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

    private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

    private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

    // The client is assembled from five interceptors, passed in this order: crash reporting,
    // payment state, platform, error, auth-token lifecycle.
    private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

    private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

    private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

    private Provider<AccountManager> provideAccountManagerProvider;

    private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

    private Provider<MainRepository> provideMainRepositoryProvider;

    private Provider<ChatDb> provideChatDbProvider;

    private Provider<ChatCache> provideChatCacheProvider;

    private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<ExternalDataProvider> provideExternalDataProvider;

    private Provider<ChatDispatcher> provideChatDispatcher$app_DnevnikUzReleaseProvider;

    private Provider<INewContentIndicatorsProvider> provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider;

    private Provider<IContextPersonProvider> providePersonChangeProvider$app_DnevnikUzReleaseProvider;

    private Provider<IAvatarChangeProvider> provideAvatarChangeProvider$app_DnevnikUzReleaseProvider;

    // Top of the graph: resolving this provider pulls in the repository, API, Retrofit, OkHttp and
    // every interceptor, plus the chat dispatcher with its database cache.
    private Provider<MainPresenter> provideMainPresenterProvider;

    // Kept private so instances only come from Factory.create, which supplies fresh module
    // instances.
    private DaggerMainScreenComponent(NetworkModule networkModuleParam,
                                      SystemModule systemModuleParam, MainScreenModule mainScreenModuleParam,
                                      DatabaseModule databaseModuleParam, Context applicationContextParam) {

        initialize(networkModuleParam, systemModuleParam, mainScreenModuleParam, databaseModuleParam, applicationContextParam);

    }

    // Each call returns a new, stateless Factory; the component it creates, not the Factory, owns
    // the shared instances.
    public static MainScreenComponent.Factory factory() {
        return new Factory();
    }

    // Order matters here: each factory keeps the provider objects it is given at this moment, so a
    // dependency's field must be assigned before any line that passes it. For example, the
    // SharedPreferences provider is set before the SettingsRepository factory that reads it;
    // assigning it later would hand that factory a null provider, which fails when the repository
    // is first requested. Only wiring happens here, and no module method runs until get().
    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule networkModuleParam,
                            final SystemModule systemModuleParam, final MainScreenModule mainScreenModuleParam,
                            final DatabaseModule databaseModuleParam, final Context applicationContextParam) {
        this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
        // DoubleCheck keeps the first result, so SharedPreferences is obtained from the Context
        // once and reused by the settings repository.
        this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
        this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
        this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
        this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
        this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
        // Gson depends on the two type adapter factories assigned just above, which is why they
        // come first.
        this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
        this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
        // The payment-state interceptor needs settings, Context, subscription state and Gson, all
        // assigned on the preceding lines.
        this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
        this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
        this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
        this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
        // The client needs all five interceptor providers, so each of them is assigned before this
        // point.
        this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
        // Retrofit sits on the shared client and Gson; the API built from it is later reused by
        // both the main repository and the external chat data provider.
        this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
        this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
        this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
        this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
        // The retry manager needs the account manager and account helper set on the two lines
        // before, plus the Context and settings.
        this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
        this.provideMainRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideMainRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
        // Chat storage is chained: the database comes from the Context, the cache from the
        // database, and the dispatcher below combines the cache with the external data provider.
        this.provideChatDbProvider = DoubleCheck.provider(DatabaseModule_ProvideChatDbFactory.create(databaseModuleParam, applicationContextProvider));
        this.provideChatCacheProvider = DoubleCheck.provider(DatabaseModule_ProvideChatCacheFactory.create(databaseModuleParam, provideChatDbProvider));
        this.provideExternalDataProvider = DoubleCheck.provider(NetworkModule_ProvideExternalDataProviderFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider, provideSettingsRepositoryProvider));
        this.provideChatDispatcher$app_DnevnikUzReleaseProvider = DoubleCheck.provider(MainScreenModule_ProvideChatDispatcher$app_DnevnikUzReleaseFactory.create(mainScreenModuleParam, provideChatCacheProvider, provideExternalDataProvider));
        this.provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));
        this.providePersonChangeProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));
        this.provideAvatarChangeProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));
        // The presenter takes nine providers, so this assignment has to be the last one in the
        // method.
        this.provideMainPresenterProvider = DoubleCheck.provider(MainScreenModule_ProvideMainPresenterFactory.create(mainScreenModuleParam, provideMainRepositoryProvider, provideSettingsRepositoryProvider, applicationContextProvider, provideRetryManager$app_DnevnikUzReleaseProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideChatDispatcher$app_DnevnikUzReleaseProvider, provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider, providePersonChangeProvider$app_DnevnikUzReleaseProvider, provideAvatarChangeProvider$app_DnevnikUzReleaseProvider));
    }

    @Override
    public void inject(MainActivity activity) {
        // The return value is ignored because injectMainActivity sets fields on the passed
        // instance in place.
        injectMainActivity(activity);
    }

    // Fields declared by supertypes are set first, then MainActivity's presenter. Every get()
    // returns the kept instance, so the settings repository handed over here is the same one the
    // presenter and interceptors hold. On the first injection, the API get() builds Retrofit,
    // OkHttp and the interceptors, and the later presenter get() reuses them.
    private MainActivity injectMainActivity(MainActivity instance) {
        CoreActivity_MembersInjector.injectSettingsRepository(instance, provideSettingsRepositoryProvider.get());
        CoreActivity_MembersInjector.injectApi(instance, providesDnevnikApi$app_DnevnikUzReleaseProvider.get());
        CoreActivity_MembersInjector.injectRetryManager(instance, provideRetryManager$app_DnevnikUzReleaseProvider.get());
        CoreActivity_MembersInjector.injectAccountHelper(instance, provideAccountHelper$app_DnevnikUzReleaseProvider.get());
        // The account manager passed here is the same instance the retry manager was built with.
        BillingActivity_MembersInjector.injectAccountManager(instance, provideAccountManagerProvider.get());
        MainActivity_MembersInjector.injectPresenter(instance, provideMainPresenterProvider.get());
        return instance;
    }

    private static final class Factory implements MainScreenComponent.Factory {
        @Override
        public MainScreenComponent create(Context applicationContext) {
            // A null Context is rejected with an exception before any module or provider is
            // created.
            Preconditions.checkNotNull(applicationContext);
            // New modules are created on every call, so components from separate create calls
            // share no instances.
            return new DaggerMainScreenComponent(new NetworkModule(), new SystemModule(), new MainScreenModule(), new DatabaseModule(), applicationContext);
        }
    }
}
