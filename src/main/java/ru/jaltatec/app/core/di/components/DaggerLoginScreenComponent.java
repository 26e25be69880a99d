/*
 * Builds the object graph for the login screen and injects its presenter into a LoginFragment. The
 * factory rejects a null context and creates fresh network, system and screen modules, then
 * initialize wires each binding through a DoubleCheck wrapper so that within one component every
 * object is made once, on first get(), and reused. The presenter is built from a login repository
 * and the settings repository; the repository sits on DnevnikApi, Retrofit and an OkHttpClient
 * carrying five interceptors, which draw on settings, Gson and the application context. Unlike the
 * link-child component, no account manager, account helper or retry manager is wired here.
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

import ru.jaltatec.app.core.di.modules.LoginScreenModule;
import ru.jaltatec.app.core.di.modules.LoginScreenModule_ProvidesLoginPresenterFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideErrorInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedElementFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideLoginRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.networking.RuntimeTypeAdapterFactory;
import ru.jaltatec.app.core.networking.responses.FeedElement;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.ui.login.presenter.LoginPresenter;
import ru.jaltatec.app.ui.login.repository.LoginRepository;
import ru.jaltatec.app.ui.login.view.LoginFragment;
import ru.jaltatec.app.ui.login.view.LoginFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;

/**
 * Keeps one provider field per binding; all are assigned during construction, and each later get()
 * on a field returns that component's single cached instance.
 */
public final class DaggerLoginScreenComponent implements LoginScreenComponent {

  /**
   * Wraps the factory's context; shared preferences and the payment-state and error interceptors
   * are the bindings that read it here.
   */
  private Provider<Context> applicationContextProvider;

  /**
   * Shared by the crashlytics, payment-state and auth-token interceptors, the subscription state
   * provider and the presenter, so all of them see the same settings object.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>>
      provideFeedRecentMarkTypeFactoryProvider;

  /**
   * One Gson per component, combining the two runtime type adapter factories; the payment-state
   * and error interceptors and Retrofit receive this same instance.
   */
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  /**
   * Gets its interceptor providers in the order crashlytics errors, payment state, platform,
   * error, auth token lifecycle.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  /**
   * Built on DnevnikApi and read only by the presenter binding.
   */
  private Provider<LoginRepository> provideLoginRepositoryProvider;

  /**
   * Cached presenter: repeated inject calls on the same component hand out this one
   * LoginPresenter.
   */
  private Provider<LoginPresenter> providesLoginPresenterProvider;

  /**
   * Private so components come only through factory(); initialize has wired every field before the
   * constructor returns.
   */
  private DaggerLoginScreenComponent(NetworkModule networkModuleParam, SystemModule systemModuleParam,
      LoginScreenModule loginScreenModuleParam, Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, loginScreenModuleParam, applicationContextParam);
  }

  /**
   * Hands back a new stateless Factory each time; keeping or discarding it has no effect on
   * components already built.
   */
  public static LoginScreenComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Wires bindings so that every provider field is assigned before a create call reads it, since
   * each call receives the field's value at that moment and an unassigned field would be passed as
   * null. Only wiring happens here; each instance is created on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam, final SystemModule systemModuleParam,
      final LoginScreenModule loginScreenModuleParam, final Context applicationContextParam) {
    // Evaluated innermost first: context wrapper, then shared preferences, then settings
    // repository, then the crashlytics interceptor, so the settings and context fields are ready
    // for every statement below.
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
    // Depends only on settings and must precede the payment-state interceptor, which takes it.
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider =
            DoubleCheck.provider(
                    SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(
                            systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider =
            DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider =
            DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    // Must be set before the payment-state and error interceptors and Retrofit, all of which take
    // this Gson provider.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider =
            DoubleCheck.provider(
                    NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam,
                            provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    // Needs settings, context, subscription state and Gson, all assigned above.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider =
            DoubleCheck.provider(
                    NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(
                            networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider,
                            provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider,
                            provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider =
            DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    // Uses the same context and Gson providers as the payment-state interceptor, so both share one
    // Gson.
    this.provideErrorInterceptorProvider =
            DoubleCheck.provider(
                    NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam,
                            applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    // The last interceptor the client needs; the presenter statement below must come after it.
    this.provideAuthTokenLifecycleInterceptorProvider =
            DoubleCheck.provider(
                    NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam,
                            provideSettingsRepositoryProvider));
    // The whole network chain is built inside the presenter's arguments, innermost first:
    // OkHttpClient from the five interceptors, Retrofit from the client and Gson, DnevnikApi from
    // Retrofit, then the login repository. The settings provider is passed as the presenter's
    // second argument, after the repository.
    this.providesLoginPresenterProvider =
            DoubleCheck.provider(
                    LoginScreenModule_ProvidesLoginPresenterFactory.create(loginScreenModuleParam,
                            provideLoginRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideLoginRepositoryFactory.create(
                                    networkModuleParam,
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
                                                            provideGsonBuilder$app_DnevnikUzReleaseProvider)))))),
                            provideSettingsRepositoryProvider));
  }

  /**
   * Sets the fragment's presenter to the cached one; the first inject on a component triggers
   * construction of the client, Retrofit, API, repository and settings.
   */
  @Override
  public void inject(LoginFragment fragment) {
    injectLoginFragment(fragment);
  }

  /**
   * Returns the fragment it received; inject does not use the result.
   */
  private LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragment_MembersInjector.injectPresenter(instance, providesLoginPresenterProvider.get());
    return instance;
  }

  /**
   * Each create call builds new modules and a new component, so separate login components never
   * share cached objects.
   */
  private static final class Factory implements LoginScreenComponent.Factory {
    @Override
    public LoginScreenComponent create(Context applicationContext) {
      // Throws NullPointerException on a null context before any module is constructed.
      Preconditions.checkNotNull(applicationContext);
      return new DaggerLoginScreenComponent(new NetworkModule(),
                                            new SystemModule(),
                                            new LoginScreenModule(),
                                            applicationContext);
    }
  }
}
