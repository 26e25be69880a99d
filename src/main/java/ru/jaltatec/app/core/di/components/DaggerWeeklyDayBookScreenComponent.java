/*
 * Builds the dependency graph for the weekly day book screen and hands its results to a
 * WeeklyDayBookFragment. The nested Factory takes the application Context, creates fresh
 * NetworkModule, SystemModule and WeeklyDayBookScreenModule instances and passes them to the
 * constructor. initialize then links one provider per dependency into a chain: Context and
 * SharedPreferences, settings, interceptors, OkHttpClient, Retrofit, DnevnikApi, the repository
 * and finally the presenter. Nothing is built until inject asks for the presenter and the
 * ReviewManager. Each cached provider keeps its first result, so objects are shared within one
 * component instance but never across instances.
 */
package ru.jaltatec.app.core.di.components;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewManager;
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
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideDayBookRepositoryFactory;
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
import ru.jaltatec.app.core.di.modules.SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideReviewManager$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.WeeklyDayBookScreenModule;
import ru.jaltatec.app.core.di.modules.WeeklyDayBookScreenModule_ProvidesWeeklyDayBookPresenterFactory;
import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.networking.RuntimeTypeAdapterFactory;
import ru.jaltatec.app.core.networking.responses.FeedElement;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.core.utils.IContextPersonProvider;
import ru.jaltatec.app.ui.main.sections.daybook.presenter.WeeklyDayBookPresenter;
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepository;
import ru.jaltatec.app.ui.main.sections.daybook.view.WeeklyDayBookFragment;
import ru.jaltatec.app.ui.main.sections.daybook.view.WeeklyDayBookFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;

/**
 * Can only be created through factory(), because the constructor is private.
 */
public final class DaggerWeeklyDayBookScreenComponent implements WeeklyDayBookScreenComponent {
  /**
   * Every field except applicationContextProvider wraps its factory in DoubleCheck. Each field is
   * assigned exactly once, in initialize, and is only read after that.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  /**
   * Wraps the Context given to Factory.create. It feeds SharedPreferences, the payment state and
   * error interceptors, AccountManager, AccountHelper, RetryManager and ReviewManager.
   */
  private Provider<Context> applicationContextProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

  /**
   * One Gson instance is reused by the payment state interceptor, the error interceptor and
   * Retrofit.
   */
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  /**
   * Combines the five Provider<Interceptor> fields above. They all share one type, so passing them
   * in the wrong order to the client factory would still compile.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<DayBookRepository> provideDayBookRepositoryProvider;

  /**
   * Only RetryManager consumes this provider.
   */
  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  private Provider<IContextPersonProvider> providePersonChangeProvider$app_DnevnikUzReleaseProvider;

  /**
   * The presenter draws on the repository, settings, RetryManager, subscription state and person
   * change providers.
   */
  private Provider<WeeklyDayBookPresenter> providesWeeklyDayBookPresenterProvider;

  /**
   * Independent of the network chain and read only during fragment injection.
   */
  private Provider<ReviewManager> provideReviewManager$app_DnevnikUzReleaseProvider;

  /**
   * Receives modules and Context only from Factory.create.
   */
  private DaggerWeeklyDayBookScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, WeeklyDayBookScreenModule weeklyDayBookScreenModuleParam,
      Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, weeklyDayBookScreenModuleParam, applicationContextParam);

  }

  /**
   * Returns a new Factory on every call. Each create on it yields a separate component with its
   * own cached objects.
   */
  public static WeeklyDayBookScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * The order of assignments here matters. Each factory's create reads the provider fields passed
   * to it at the moment of the call. If a line were moved above the line that assigns one of its
   * inputs, that input would be passed as null and would fail only later, on the first get.
   */
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam,
      final WeeklyDayBookScreenModule weeklyDayBookScreenModuleParam,
      final Context applicationContextParam) {
    // The Context already exists, so it is wrapped as a plain instance rather than cached through
    // DoubleCheck.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    // DoubleCheck defers building SharedPreferences until the first get, then returns the same
    // object on every later get, with locking for concurrent callers.
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    // Both feed type adapter factories need nothing but the module, so they can be built first and
    // then combined into Gson on the next lines.
    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    // Needs four earlier providers: settings, Context, subscription state and Gson. That is why it
    // comes after all of them.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // The argument order here is crashlytics, payment state, XPlatform, error, then auth token
    // lifecycle. It differs from the field order and must match the parameter order of the
    // factory's create.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    // The end of the network chain. DayBookRepository reaches OkHttpClient only through DnevnikApi
    // and Retrofit.
    this.provideDayBookRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideDayBookRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
    this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));
    this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    // RetryManager depends on AccountManager and AccountHelper, so both are assigned just above.
    this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));
    this.providePersonChangeProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));
    // Assigned after every one of its five inputs. Because it is wrapped in DoubleCheck, the
    // presenter is created once per component instance.
    this.providesWeeklyDayBookPresenterProvider = DoubleCheck.provider(WeeklyDayBookScreenModule_ProvidesWeeklyDayBookPresenterFactory.create(weeklyDayBookScreenModuleParam, provideDayBookRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, providePersonChangeProvider$app_DnevnikUzReleaseProvider));
    // Placed last because nothing else in the graph depends on it.
    this.provideReviewManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideReviewManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
  }

  @Override
  public void inject(WeeklyDayBookFragment weeklyDayBookFragment) {
    // The injected fragment returned by the helper is not used here.
    injectWeeklyDayBookFragment(weeklyDayBookFragment);
  }

  private WeeklyDayBookFragment injectWeeklyDayBookFragment(WeeklyDayBookFragment instance) {
    // The first get triggers the whole chain. The presenter asks for DayBookRepository, which asks
    // for DnevnikApi, then Retrofit, then OkHttpClient and its interceptors, then
    // SettingsRepository, then SharedPreferences, then the Context. A second fragment injected by
    // the same component receives the same presenter.
    WeeklyDayBookFragment_MembersInjector.injectPresenter(instance, providesWeeklyDayBookPresenterProvider.get());
    // ReviewManager is likewise cached, so repeated injections share one instance.
    WeeklyDayBookFragment_MembersInjector.injectReviewManager(instance, provideReviewManager$app_DnevnikUzReleaseProvider.get());
    return instance;
  }

  /**
   * Private, so it is reachable only through factory().
   */
  private static final class Factory implements WeeklyDayBookScreenComponent.Factory {
    @Override
    public WeeklyDayBookScreenComponent create(Context applicationContextParam) {
      // Throws NullPointerException on a null Context before any module is created.
      Preconditions.checkNotNull(applicationContextParam);
      // New module objects are made on every create call, so no state is shared between components
      // built by the same Factory.
      return new DaggerWeeklyDayBookScreenComponent(new NetworkModule(), new SystemModule(), new WeeklyDayBookScreenModule(), applicationContextParam);
    }
  }
}
