/*
 * Builds and holds the object graph for the subject details screen. A Factory takes the
 * application Context, creates new modules, and the constructor's initialize step wires a chain of
 * memoized providers. The chain runs from shared preferences through the settings repository into
 * the HTTP interceptors, the client, Retrofit, the API and the subject details repository. That
 * repository, with the retry manager and other providers, feeds the presenter. inject then hands
 * the presenter and the mark mood resource factory to a fragment, and each dependency is built at
 * most once per component instance and shared by every consumer and injection.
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
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideErrorInterceptorFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedElementFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideSubjectDetailsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SubjectDetailsScreenModule;
import ru.jaltatec.app.core.di.modules.SubjectDetailsScreenModule_ProvideSubjectDetailsPresenterFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountManagerFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideMarkMoodResourceFactoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory;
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
import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory;
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.presenter.SubjectDetailsPresenter;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.repository.SubjectDetailsRepository;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.SubjectDetailsFragment;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.SubjectDetailsFragment_MembersInjector;

/**
 * Unchecked and raw-type warnings are silenced for the generic provider fields and factory calls
 * below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSubjectDetailsScreenComponent implements SubjectDetailsScreenComponent {
  // Wraps the Context passed to the factory, the graph's only outside input; the preferences,
  // payment state, error interceptor, account manager, account helper, retry manager and mark mood
  // providers all read it.
  private Provider<Context> applicationContextProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  // The most widely shared binding: the crash errors interceptor, subscription state, payment
  // state and auth token interceptors, account helper, retry manager and presenter all take this
  // same provider.
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  // Built from the module alone with no inputs, and consumed only by the presenter.
  private Provider<INewContentIndicatorsProvider> provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider;

  // This and the next type adapter factory are used only as inputs to the Gson provider.
  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

  // One Gson instance is shared by the payment state interceptor, the error interceptor and
  // Retrofit, so all three parse JSON with the same registered adapters.
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  // Combines the five interceptor providers above into one client.
  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  // Sits at the end of the network chain, and the presenter is its only consumer here.
  private Provider<SubjectDetailsRepository> provideSubjectDetailsRepositoryProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  // Memoized per component, so repeated inject calls on this component, even for different
  // fragments, receive the same presenter.
  private Provider<SubjectDetailsPresenter> provideSubjectDetailsPresenterProvider;

  private Provider<IMarkMoodResourceFactory> provideMarkMoodResourceFactoryProvider;

  // Private, so a component can only be made through factory(), which supplies the modules.
  private DaggerSubjectDetailsScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, SubjectDetailsScreenModule subjectDetailsScreenModuleParam,
      Context applicationContextParam) {

    initialize(networkModuleParam, systemModuleParam, subjectDetailsScreenModuleParam, applicationContextParam);

  }

  public static SubjectDetailsScreenComponent.Factory factory() {
    return new Factory();
  }

  // Order matters: each create call receives the current field values, so every provider is
  // assigned after the providers it takes. Moving a consumer above its dependency would pass null
  // into it. DoubleCheck defers calling each wrapped factory until the first get(), then returns
  // that same object on every later get().
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam,
      final SubjectDetailsScreenModule subjectDetailsScreenModuleParam,
      final Context applicationContextParam) {

    // Wraps the given Context as a provider so it can be passed to factories like any other
    // dependency.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);

    // Preferences depend only on the context and feed the settings repository on the next step.
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));

    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));

    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));

    // Subscription state is assigned here because both the payment state interceptor and the
    // presenter take it later.
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));

    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));

    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));

    // Gson needs both type adapter factory providers, so they are assigned on the two steps before
    // it.
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));

    // Takes four inputs: settings, context, subscription state and Gson, all of which must already
    // be assigned.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));

    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));

    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));

    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));

    // Takes all five interceptor providers positionally; their order in this call is the order the
    // factory receives them.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));

    // Retrofit reuses the same client and Gson providers, so requests go through the interceptors
    // and responses use the shared adapters.
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));

    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));

    // On the first get(), this one call builds the API, Retrofit, client, interceptors, Gson,
    // settings and preferences in turn.
    this.provideSubjectDetailsRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideSubjectDetailsRepositoryFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));

    this.provideAccountManagerProvider = DoubleCheck.provider(SystemModule_ProvideAccountManagerFactory.create(systemModuleParam, applicationContextProvider));

    this.provideAccountHelper$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));

    // Needs the account manager and account helper providers, which is why both are assigned just
    // before it.
    this.provideRetryManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideAccountManagerProvider, provideAccountHelper$app_DnevnikUzReleaseProvider, applicationContextProvider, provideSettingsRepositoryProvider));

    this.provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideNewContentIndicatorsProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam));

    // The presenter joins the network side through the repository with the system side through
    // settings, retry manager, subscription state and content indicators.
    this.provideSubjectDetailsPresenterProvider = DoubleCheck.provider(SubjectDetailsScreenModule_ProvideSubjectDetailsPresenterFactory.create(subjectDetailsScreenModuleParam, provideSubjectDetailsRepositoryProvider, provideSettingsRepositoryProvider, provideRetryManager$app_DnevnikUzReleaseProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideNewContentIndicatorsProvider$app_DnevnikUzReleaseProvider));

    // Independent of the network chain; it needs only the context, so its place after the
    // presenter does not matter.
    this.provideMarkMoodResourceFactoryProvider = DoubleCheck.provider(SystemModule_ProvideMarkMoodResourceFactoryFactory.create(systemModuleParam, applicationContextProvider));
  }

  @Override
  public void inject(SubjectDetailsFragment fragment) {
    // The returned fragment is ignored; injection works by mutating the passed instance.
    injectSubjectDetailsFragment(fragment);
  }

  // Calls get() on the two providers, so the first injection triggers construction of the whole
  // graph behind the presenter, and later injections reuse the cached objects.
  private SubjectDetailsFragment injectSubjectDetailsFragment(SubjectDetailsFragment instance) {
    // The presenter is fetched first, so its dependencies are built before the mark mood factory.
    SubjectDetailsFragment_MembersInjector.injectPresenter(instance, provideSubjectDetailsPresenterProvider.get());
    SubjectDetailsFragment_MembersInjector.injectMarkMoodResourceFactory(instance, provideMarkMoodResourceFactoryProvider.get());
    return instance;
  }

  // The only way to build a component; it creates module instances itself, so callers supply just
  // the Context.
  private static final class Factory implements SubjectDetailsScreenComponent.Factory {
    @Override
    public SubjectDetailsScreenComponent create(Context applicationContextParam) {
      // Fails fast with a NullPointerException on a null context, before any module is created.
      Preconditions.checkNotNull(applicationContextParam);
      // Fresh modules and a fresh component mean two components never share memoized objects; each
      // builds its own client, repository and presenter.
      return new DaggerSubjectDetailsScreenComponent(new NetworkModule(), new SystemModule(), new SubjectDetailsScreenModule(), applicationContextParam);
    }
  }
}
