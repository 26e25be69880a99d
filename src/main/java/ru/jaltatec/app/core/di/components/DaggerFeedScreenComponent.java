/*
 * Builds the object graph that gives the feed screen its presenter, wiring app-wide storage,
 * networking and account objects into it. A caller gets the nested factory and passes an
 * application Context. The component then creates fresh network, system and feed-screen modules
 * and links one provider per binding. The context feeds shared preferences, and those feed the
 * settings repository. The settings repository, Gson and five interceptors then feed the HTTP
 * client, Retrofit, the API and the feed repository, with the presenter at the end and inject
 * handing it to a FeedFragment. Every binding except the context is memoized, so within one
 * component each object is built once, on first request.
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
import ru.jaltatec.app.core.di.modules.FeedScreenModule;
import ru.jaltatec.app.core.di.modules.FeedScreenModule_ProvidePostPipelineFactory;
import ru.jaltatec.app.core.di.modules.FeedScreenModule_ProvidesFeedPresenterFactory;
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
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesFeedRepositoryFactory;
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
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.core.utils.IAvatarChangeProvider;
import ru.jaltatec.app.core.utils.IContextPersonProvider;
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider;
import ru.jaltatec.app.ui.main.sections.feed.presenters.FeedPresenter;
import ru.jaltatec.app.ui.main.sections.feed.repositories.FeedRepository;
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment;
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline;

/**
 * Holds one provider field per binding; the fields are written only in initialize and never
 * reassigned, so every consumer of a binding shares the same cached instance.
 */
public final class DaggerFeedScreenComponent implements FeedScreenComponent {
    /**
     * Shared Gson, built from the two runtime type adapter factories below; the payment-state
     * interceptor, the error interceptor and Retrofit all receive this same provider.
     */
    private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

    /**
     * Last link of the chain; because it is memoized, every FeedFragment injected through one
     * component receives the same presenter instance.
     */
    private Provider<FeedPresenter> providesFeedPresenterProvider;

    private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<SettingsRepository> provideSettingsRepositoryProvider;

    private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

    /**
     * Adapter factories for polymorphic feed elements and recent-mark wrappers, consumed only by
     * the Gson provider.
     */
    private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

    private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

    /**
     * Client assembled from five interceptors: crash-errors, payment-state, X-platform, error and
     * auth-token lifecycle, passed to its factory in that order.
     */
    private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

    /**
     * The only binding not wrapped in DoubleCheck; InstanceFactory just hands back the Context
     * given to the component factory.
     */
    private Provider<Context> applicationContextProvider;

    private Provider<PostPipeline> providePostPipelineProvider;

    private Provider<IAvatarChangeProvider> provideAvatarChangeProvider$app_DnevnikUzReleaseProvider;

    private Provider<IContextPersonProvider> providePersonChangeProvider$app_DnevnikUzReleaseProvider;

    private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

    private Provider<AccountManager> provideAccountManagerProvider;

    private Provider<INewContentIndicatorsProvider> provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider;

    private Provider<Interceptor> provideErrorInterceptorProvider;

    private Provider<FeedRepository> providesFeedRepositoryProvider;

    private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

    private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

    private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

    private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

    /**
     * Private so that instances come only from the nested Factory, which supplies new module
     * objects each time.
     */
    private DaggerFeedScreenComponent(NetworkModule networkModuleParam,
                                      SystemModule systemModuleParam, FeedScreenModule feedScreenModuleParam,
                                      Context applicationContextParam) {

        initialize(networkModuleParam, systemModuleParam, feedScreenModuleParam, applicationContextParam);
    }

    /**
     * Each call returns a new factory, and each create on it yields an independent graph with its
     * own cached instances.
     */
    public static FeedScreenComponent.Factory factory() {
        return new Factory();
    }

    /**
     * Assignment order follows dependencies: each factory's create receives the current value of
     * the provider fields it needs, so a field must be set before any line that passes it along.
     * Moving the settings repository line below the interceptors, for example, would hand them a
     * null provider. DoubleCheck.provider makes each binding lazy and cached: nothing is built
     * here, and the first get builds and stores the instance.
     */
    private void initialize(final NetworkModule networkModuleParam,
                            final SystemModule systemModuleParam, final FeedScreenModule feedScreenModuleParam,
                            final Context applicationContextParam) {

        // Wrapping the Context lets it be passed like any other provider to the factories that
        // need it.
        this.applicationContextProvider = InstanceFactory.create(applicationContextParam);

        // Preferences come from the context and back the settings repository created next.
        this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));

        // The most widely passed binding: the crash-errors, payment-state and auth-token
        // interceptors, subscription state, feed repository, account helper, retry manager and
        // presenter all take it.
        this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));

        this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));

        // Used twice, by the payment-state interceptor and by the presenter, so both get the same
        // cached object.
        this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));

        this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));

        this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));

        // Must come after both adapter-factory providers it combines.
        this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));

        // Needs settings, context, subscription state and Gson, so it has to follow all four.
        this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));

        this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));

        this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));

        this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));

        // Waits on all five interceptor providers above; once first requested, the client and its
        // interceptors are reused for every call made through this component.
        this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));

        // Retrofit shares the client and the Gson instance the interceptors use, so request
        // handling and JSON conversion stay consistent.
        this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));

        this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));

        // Combines the API with the settings repository; both must already be assigned.
        this.providesFeedRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvidesFeedRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider, provideSettingsRepositoryProvider));

        // The account manager and account helper are passed only to the retry manager, which also
        // takes the context and settings.
        this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));

        this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));

        this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));

        // The post pipeline and the three change providers below depend only on their module, so
        // their place in this sequence matters only in that they precede the presenter.
        this.providePostPipelineProvider = DoubleCheck.provider(FeedScreenModule_ProvidePostPipelineFactory.create(feedScreenModuleParam));

        this.provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));

        this.providePersonChangeProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));

        this.provideAvatarChangeProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));

        // Takes eight providers, all assigned above; the presenter itself is not built until
        // injectFeedFragment first calls get.
        this.providesFeedPresenterProvider = DoubleCheck.provider(FeedScreenModule_ProvidesFeedPresenterFactory.create(feedScreenModuleParam, providesFeedRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, providePostPipelineProvider, provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider, providePersonChangeProvider$app_DnevnikUzReleaseProvider, provideAvatarChangeProvider$app_DnevnikUzReleaseProvider));
    }

    @Override
    public void inject(FeedFragment feedFragment) {
        // The returned fragment is ignored; injection works by side effect on the fragment passed
        // in.
        injectFeedFragment(feedFragment);
    }

    private FeedFragment injectFeedFragment(FeedFragment instance) {
        // Calling get builds the presenter on first use, together with any not-yet-built
        // dependencies its factory requests; later calls return the cached presenter.
        FeedFragment_MembersInjector.injectPresenter(instance, providesFeedPresenterProvider.get());

        return instance;
    }

    /**
     * Creates a component from only an application Context; the modules are always constructed
     * here rather than supplied by the caller.
     */
    private static final class Factory implements FeedScreenComponent.Factory {
        @Override
        public FeedScreenComponent create(Context applicationContext) {
            // Throws NullPointerException for a null context before any module is created, so a
            // null never reaches the InstanceFactory.
            Preconditions.checkNotNull(applicationContext);
            // New module instances on every create mean two components share no cached objects.
            return new DaggerFeedScreenComponent(new NetworkModule(), new SystemModule(), new FeedScreenModule(), applicationContext);
        }
    }
}
