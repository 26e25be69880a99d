/*
 * Builds the object graph for the chat members screen and fills a MembersFragment from it. The
 * nested Factory checks the context, creates fresh module instances and passes them to the
 * constructor, which runs initialize to build one provider per binding. Each provider is wrapped
 * in DoubleCheck, so it builds its value lazily on the first get and returns that same value for
 * the life of this component. Providers take other providers as inputs, so initialize creates them
 * in dependency order: storage and settings first, then interceptors, HTTP client, Retrofit and
 * API, then the chat dispatcher and presenter. inject asks for the presenter and the account
 * manager, which brings the rest of the chain into being on demand.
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

import ru.jaltatec.app.core.db.ChatDb;
import ru.jaltatec.app.core.di.modules.DatabaseModule;
import ru.jaltatec.app.core.di.modules.DatabaseModule_ProvideChatCacheFactory;
import ru.jaltatec.app.core.di.modules.DatabaseModule_ProvideChatDbFactory;
import ru.jaltatec.app.core.di.modules.MembersScreenModule;
import ru.jaltatec.app.core.di.modules.MembersScreenModule_ProvideChatDispatcher$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.MembersScreenModule_ProvideChatMembersPresenterFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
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
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountManagerFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.networking.RuntimeTypeAdapterFactory;
import ru.jaltatec.app.core.networking.responses.FeedElement;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.ui.main.sections.communication.members.presenter.ChatMembersPresenter;
import ru.jaltatec.app.ui.main.sections.communication.members.view.MembersFragment;
import ru.jaltatec.app.ui.main.sections.communication.members.view.MembersFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.chat.main.v2.ChatCache;
import ru.jaltatec.chat.main.v2.ChatDispatcher;
import ru.jaltatec.chat.main.v2.ExternalDataProvider;

/**
 * Implementation of {@link MembersScreenComponent} dagger-component that will be used for {@link MembersFragment} injecting.
 *
 * @see MembersFragment
 * @see ChatMembersPresenter
 */
public final class DaggerMembersScreenComponent implements MembersScreenComponent {
    /**
     * Each provider field is assigned exactly once, in initialize, and is then read by later
     * factories or by injectMembersFragment.
     */
    private Provider<AccountManager> provideAccountManagerProvider;

    private Provider<ChatMembersPresenter> provideChatMembersPresenterProvider;

    private Provider<ChatDb> provideChatDbProvider;

    private Provider<ChatCache> provideChatCacheProvider;

    /**
     * Not wrapped in DoubleCheck: InstanceFactory only hands back the context it was given, so
     * there is nothing to build or cache.
     */
    private Provider<Context> applicationContextProvider;

    private Provider<ChatDispatcher> provideChatDispatcher$app_DnevnikUzReleaseProvider;

    private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

    private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

    private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

    /**
     * One of five Interceptor-typed providers. They share a type, so only their argument position
     * in the OkHttpClient factory call tells them apart.
     */
    private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<SettingsRepository> provideSettingsRepositoryProvider;

    private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

    private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

    private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

    private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

    private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> provideErrorInterceptorProvider;

    private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

    private Provider<ExternalDataProvider> provideExternalDataProvider;

    /**
     * Private, so instances are created only through Factory, which supplies non-null modules and
     * a checked context.
     */
    private DaggerMembersScreenComponent(
            NetworkModule networkModuleParam,
            SystemModule systemModuleParam,
            MembersScreenModule membersScreenModuleParam,
            DatabaseModule databaseModuleParam,
            Context applicationContextParam) {
        initialize(networkModuleParam, systemModuleParam, membersScreenModuleParam, databaseModuleParam, applicationContextParam);

    }

    /**
     * @return factory for a new dagger-component
     */
    public static MembersScreenComponent.Factory factory() {
        // The returned Factory holds no state, and each create call on it yields an independent
        // component with its own cached objects.
        return new Factory();
    }

    /**
     * A factory receives the value a field holds at the moment it is called. If a field were read
     * before being assigned, that factory would get null, and reassigning the field later would
     * not reach it. That is why every provider is built after the providers it takes.
     */
    private void initialize(
            final NetworkModule networkModuleParam,
            final SystemModule systemModuleParam,
            final MembersScreenModule membersScreenModuleParam,
            final DatabaseModule databaseModuleParam,
            final Context applicationContextParam) {

        // applicationContextProvider is assigned inside this argument list, so it is already set
        // when the later statements read it.
        this.provideChatDbProvider = DoubleCheck.provider(DatabaseModule_ProvideChatDbFactory.create(
                databaseModuleParam,
                applicationContextProvider = InstanceFactory.create(applicationContextParam)));

        this.provideChatCacheProvider = DoubleCheck.provider(DatabaseModule_ProvideChatCacheFactory.create(
                databaseModuleParam,
                provideChatDbProvider));

        // SharedPreferences are built from the application context and are the only input of the
        // SettingsRepository below.
        this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(
                SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(
                        systemModuleParam,
                        applicationContextProvider));

        // SettingsRepository feeds the crashlytics, subscription, auth-token and payment bindings
        // as well as ExternalDataProvider. DoubleCheck makes all of them share one instance per
        // component.
        this.provideSettingsRepositoryProvider =
                DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(
                        systemModuleParam,
                        provideSharedPreferences$app_DnevnikUzReleaseProvider));

        this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(
                NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(
                        networkModuleParam,
                        provideSettingsRepositoryProvider));

        this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(
                SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(
                        systemModuleParam,
                        provideSettingsRepositoryProvider));

        // This adapter factory and the one below are inputs to Gson, so both must be assigned
        // before the Gson provider is created.
        this.provideFeedElementFactoryProvider = DoubleCheck.provider(
                NetworkModule_ProvideFeedElementFactoryFactory.create(
                        networkModuleParam));

        this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(
                NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));

        // This single Gson instance is shared by the payment interceptor, the error interceptor
        // and Retrofit.
        this.provideGsonBuilder$app_DnevnikUzReleaseProvider =
                DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(
                        networkModuleParam,
                        provideFeedElementFactoryProvider,
                        provideFeedRecentMarkTypeFactoryProvider));

        // Has the most inputs of the interceptors: settings, context, subscription state and Gson.
        // All four fields are assigned above.
        this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(
                                networkModuleParam,
                                provideSettingsRepositoryProvider,
                                applicationContextProvider,
                                provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider,
                                provideGsonBuilder$app_DnevnikUzReleaseProvider));

        this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(
                NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));

        this.provideErrorInterceptorProvider
                = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(
                networkModuleParam,
                applicationContextProvider,
                provideGsonBuilder$app_DnevnikUzReleaseProvider));

        this.provideAuthTokenLifecycleInterceptorProvider
                = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(
                networkModuleParam,
                provideSettingsRepositoryProvider));

        // Interceptors are passed positionally as crashlytics, payment, x-platform, error and auth
        // token. Swapping two would still compile because all are Provider<Interceptor>, so any
        // change must be checked against the factory's parameter order.
        this.provideOkHttpClient$app_DnevnikUzReleaseProvider =
                DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(
                        networkModuleParam,
                        provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider,
                        providePaymentStateInterceptor$app_DnevnikUzReleaseProvider,
                        provideXPlatformInterceptor$app_DnevnikUzReleaseProvider,
                        provideErrorInterceptorProvider,
                        provideAuthTokenLifecycleInterceptorProvider));

        // Retrofit reuses the same OkHttpClient and Gson instances that the interceptors were
        // built around.
        this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(
                NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(
                        networkModuleParam,
                        provideOkHttpClient$app_DnevnikUzReleaseProvider,
                        provideGsonBuilder$app_DnevnikUzReleaseProvider));

        // DnevnikApi depends only on Retrofit. Its first get therefore pulls in OkHttpClient,
        // every interceptor, settings and preferences.
        this.providesDnevnikApi$app_DnevnikUzReleaseProvider =
                DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(
                        networkModuleParam,
                        provideRetrofit$app_DnevnikUzReleaseProvider));

        // Joins the remote API with the settings repository. The chat dispatcher below is its only
        // consumer in this component.
        this.provideExternalDataProvider = DoubleCheck.provider(
                NetworkModule_ProvideExternalDataProviderFactory.create(
                        networkModuleParam,
                        providesDnevnikApi$app_DnevnikUzReleaseProvider, provideSettingsRepositoryProvider));

        // The dispatcher combines the local ChatCache, backed by ChatDb, with the remote
        // ExternalDataProvider. Both fields must already be set.
        this.provideChatDispatcher$app_DnevnikUzReleaseProvider =
                DoubleCheck.provider(MembersScreenModule_ProvideChatDispatcher$app_DnevnikUzReleaseFactory.create(
                        membersScreenModuleParam,
                        provideChatCacheProvider,
                        provideExternalDataProvider));

        // The presenter depends only on the dispatcher, so it is the root of nearly the whole
        // graph.
        this.provideChatMembersPresenterProvider =
                DoubleCheck.provider(MembersScreenModule_ProvideChatMembersPresenterFactory.create(
                        membersScreenModuleParam,
                        provideChatDispatcher$app_DnevnikUzReleaseProvider));

        // Depends only on the context, and no other binding here uses it. It could be built at any
        // point after the context provider is set.
        this.provideAccountManagerProvider = DoubleCheck.provider(
                SystemModule_ProvideAccountManagerFactory.create(
                        systemModuleParam,
                        applicationContextProvider));

    }

    @Override
    public void inject(MembersFragment fragment) {
        // The fragment returned by injectMembersFragment is discarded; injection works by mutating
        // the passed instance.
        injectMembersFragment(fragment);
    }

    private MembersFragment injectMembersFragment(MembersFragment instance) {
        // The first get here walks the whole chain: presenter, dispatcher, ChatCache, ChatDb,
        // ExternalDataProvider, DnevnikApi, Retrofit, OkHttpClient, the interceptors,
        // SettingsRepository, SharedPreferences and context. Injecting another fragment through
        // the same component hands it the same presenter.
        MembersFragment_MembersInjector.injectPresenter(instance, provideChatMembersPresenterProvider.get());
        // The AccountManager comes from a separate branch that shares nothing with the presenter
        // graph except the application context.
        MembersFragment_MembersInjector.injectAccountManager(instance, provideAccountManagerProvider.get());
        return instance;
    }


    /**
     * Every module is created here with its no-argument constructor; only the context comes from
     * the caller.
     */
    private static final class Factory implements MembersScreenComponent.Factory {
        @Override
        public MembersScreenComponent create(Context contextParam) {
            // A null context throws NullPointerException here, before any module or provider is
            // created.
            Preconditions.checkNotNull(contextParam);
            // Each call builds new modules and a new provider graph. Two components therefore
            // never share cached objects, and each produces its own ChatDb, OkHttpClient and
            // presenter.
            return new DaggerMembersScreenComponent(
                    new NetworkModule(),
                    new SystemModule(),
                    new MembersScreenModule(),
                    new DatabaseModule(),
                    contextParam);
        }
    }
}
