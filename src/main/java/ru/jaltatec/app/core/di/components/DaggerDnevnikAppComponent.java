/*
 * Builds the app-wide object graph and fills the injected members of the app, its activities,
 * fragments, services and view holders. The static factory makes a component from one application
 * Context, initialize wires a provider for each binding from the two modules, and the inject
 * overloads pass those objects into their targets. Every provider except the Context one is
 * wrapped in DoubleCheck, so each object is built on its first get() and then reused by every
 * later injection into the same component. Network bindings form one chain: Context and
 * SharedPreferences feed SettingsRepository, which feeds the interceptors, then OkHttpClient,
 * Retrofit and DnevnikApi, which the login and upload repositories build on.
 */
package ru.jaltatec.app.core.di.components;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.jaltatec.app.core.RemoteLogIntentService;
import ru.jaltatec.app.core.RemoteLogIntentService_MembersInjector;
import ru.jaltatec.app.core.UploadIntentService;
import ru.jaltatec.app.core.UploadIntentService_MembersInjector;
import ru.jaltatec.app.core.UploadRemoteRepository;
import ru.jaltatec.app.core.account.AccountHelper;
import ru.jaltatec.app.core.account.DnevnikAuthenticatorService;
import ru.jaltatec.app.core.account.DnevnikAuthenticatorService_MembersInjector;
import ru.jaltatec.app.core.activities.CoreActivity;
import ru.jaltatec.app.core.activities.CoreActivity_MembersInjector;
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
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideUploadAvatarRemoteRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideUploadManager$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAccountManagerFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideFirebaseAnalyticsFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideMarkMoodResourceFactoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.fcm.MessagingService;
import ru.jaltatec.app.core.fcm.MessagingService_MembersInjector;
import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.networking.RetryManager;
import ru.jaltatec.app.core.networking.RuntimeTypeAdapterFactory;
import ru.jaltatec.app.core.networking.UploadManager;
import ru.jaltatec.app.core.networking.responses.FeedElement;
import ru.jaltatec.app.core.payments.BillingActivity;
import ru.jaltatec.app.core.payments.BillingActivity_MembersInjector;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.payments.PaymentStateCheckerService;
import ru.jaltatec.app.core.payments.PaymentStateCheckerService_MembersInjector;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.core.utils.IAvatarChangeProvider;
import ru.jaltatec.app.core.utils.IContextPersonProvider;
import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory;
import ru.jaltatec.app.ui.login.repository.LoginRepository;
import ru.jaltatec.app.ui.login.user_registration.RegistrationResetPasswordFragment;
import ru.jaltatec.app.ui.login.user_registration.RegistrationResetPasswordFragment_MembersInjector;
import ru.jaltatec.app.ui.login.user_registration.RegistrationThirdStepFragment;
import ru.jaltatec.app.ui.login.user_registration.RegistrationThirdStepFragment_MembersInjector;
import ru.jaltatec.app.ui.main.fullScreenBanner.FullScreenBannerFragment;
import ru.jaltatec.app.ui.main.fullScreenBanner.FullScreenBannerFragment_MembersInjector;
import ru.jaltatec.app.ui.main.general.DnevnikApp;
import ru.jaltatec.app.ui.main.general.DnevnikApp_MembersInjector;
import ru.jaltatec.app.ui.main.general.dialogs.SelectPersonBottomSheetDialogFragment;
import ru.jaltatec.app.ui.main.general.dialogs.SelectPersonBottomSheetDialogFragment_MembersInjector;
import ru.jaltatec.app.ui.main.onBoarding.OnBoardingFragment;
import ru.jaltatec.app.ui.main.onBoarding.OnBoardingFragment_MembersInjector;
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceViewHolder;
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceViewHolder_MembersInjector;
import ru.jaltatec.app.ui.main.rating.view.widgetAdapter.RankingPlaceWidgetViewHolder;
import ru.jaltatec.app.ui.main.rating.view.widgetAdapter.RankingPlaceWidgetViewHolder_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsDoubleMarkViewHolder;
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsDoubleMarkViewHolder_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsSingleMarkViewHolder;
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsSingleMarkViewHolder_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.ChildrenLocationInfoHolder;
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.ChildrenLocationInfoHolder_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.AddAddressFragment;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.RecentMarksWrapperHolder;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsAverageMarkHolder;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsAverageMarkHolder_MembersInjector;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsRatingWrapperHolder;
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsRatingWrapperHolder_MembersInjector;
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.SubjectMarksHolder;
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.SubjectMarksHolder_MembersInjector;
import ru.jaltatec.app.ui.payments.view.PayBannerFragment;

/**
 * Each provider field is set once inside initialize, which the private constructor calls, and is
 * never reassigned. A component handed out by Factory therefore has every provider in place before
 * any inject call can run.
 */
@SuppressWarnings("unchecked")
public final class DaggerDnevnikAppComponent implements DnevnikAppComponent {
  /**
   * One Gson instance, built from both runtime type adapter factories, is shared by the
   * payment-state interceptor, the error interceptor and Retrofit.
   */
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  /**
   * Built from the network module alone, with no other inputs from this graph.
   */
  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  /**
   * Returns the Context given to Factory.create on every get(). It is the only provider not
   * wrapped in DoubleCheck, and it is the root input for preferences, the account manager,
   * analytics and several interceptors.
   */
  private Provider<Context> applicationContextProvider;

  /**
   * The most widely injected object here. One instance, built from SharedPreferences, goes to the
   * app, activities, services, fragments and view holders alike.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  /**
   * Takes only SettingsRepository as input.
   */
  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  /**
   * Built from SettingsRepository. It is injected into the onboarding, banner, payment checker and
   * rating holder targets, and it also feeds the payment-state interceptor.
   */
  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  /**
   * Type adapter factories for the two polymorphic response families. Each exists only as an input
   * to the Gson provider.
   */
  private Provider<RuntimeTypeAdapterFactory<FeedElement>>
      provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>>
      provideFeedRecentMarkTypeFactoryProvider;

  /**
   * Reads only SettingsRepository from the graph.
   */
  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  /**
   * Top of the network chain. Its first get() brings Retrofit, OkHttpClient, all five interceptors
   * and Gson into existence if they are not built yet.
   */
  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  /**
   * Obtained through the system module from the application Context. It is injected directly into
   * the billing, upload and messaging targets and is also an input to RetryManager.
   */
  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<AccountHelper> provideAccountHelper$app_DnevnikUzReleaseProvider;

  /**
   * Needs AccountManager, AccountHelper, Context and SettingsRepository. Only CoreActivity and
   * BillingActivity receive it.
   */
  private Provider<RetryManager> provideRetryManager$app_DnevnikUzReleaseProvider;

  /**
   * Built on DnevnikApi; only the two registration fragments receive it.
   */
  private Provider<LoginRepository> provideLoginRepositoryProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<UploadRemoteRepository> provideUploadAvatarRemoteRepositoryProvider;

  /**
   * Combines the Context, the upload remote repository and SettingsRepository; only
   * UploadIntentService receives it.
   */
  private Provider<UploadManager> provideUploadManager$app_DnevnikUzReleaseProvider;

  /**
   * This and the person provider below take no graph inputs. Being memoized, each is a single
   * instance within the component, and in this component only UploadIntentService receives them.
   */
  private Provider<IAvatarChangeProvider> provideAvatarChangeProvider$app_DnevnikUzReleaseProvider;

  private Provider<IContextPersonProvider> providePersonChangeProvider$app_DnevnikUzReleaseProvider;

  /**
   * Built from the Context; both mark-details view holders share this one instance.
   */
  private Provider<IMarkMoodResourceFactory> provideMarkMoodResourceFactoryProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  /**
   * Retrofit, OkHttpClient and SharedPreferences are never injected into a target here; they exist
   * only as inputs to other bindings.
   */
  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  /**
   * Private, so instances come only from the nested Factory, which supplies fresh modules and a
   * Context already checked for null.
   */
  private DaggerDnevnikAppComponent(
      NetworkModule networkModuleParam,
      SystemModule systemModuleParam,
      Context applicationContextParam) {

    // All provider fields are assigned before the constructor returns, so no inject call can see a
    // null provider.
    initialize(networkModuleParam, systemModuleParam, applicationContextParam);
  }

  /**
   * Each create call on a factory builds a separate graph with its own memoized objects, so two
   * components never share a SettingsRepository, DnevnikApi or any other binding.
   */
  public static DnevnikAppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Assigns providers in dependency order. Each factory receives the current value of each
   * provider field it depends on, so a field read before its own assignment would be passed as
   * null and would fail only later, on the first get(). No module method is called here, because
   * DoubleCheck runs the wrapped factory only on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam,
      final Context applicationContextParam) {

    // Must come first, because most system bindings and several interceptors read the Context.
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(
                systemModuleParam, applicationContextProvider));
    // Follows SharedPreferences, its only input besides the module, and precedes every interceptor
    // and provider that takes it.
    this.provideSettingsRepositoryProvider =
        DoubleCheck.provider(
            SystemModule_ProvideSettingsRepositoryFactory.create(
                systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam, provideSettingsRepositoryProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(
                systemModuleParam, provideSettingsRepositoryProvider));
    // Both adapter factories must be assigned before Gson, which takes the two of them as inputs.
    this.provideFeedElementFactoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(
                networkModuleParam,
                provideFeedElementFactoryProvider,
                provideFeedRecentMarkTypeFactoryProvider));
    // Needs four earlier providers: settings, Context, subscription state and Gson. Moving this
    // assignment above any of them would pass a null provider.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam,
                provideSettingsRepositoryProvider,
                applicationContextProvider,
                provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider,
                provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(
                networkModuleParam));
    // Also needs Gson, so it must stay after the Gson assignment.
    this.provideErrorInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideErrorInterceptorFactory.create(
                networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(
                networkModuleParam, provideSettingsRepositoryProvider));
    // Takes all five interceptor providers, so it must follow the last of them, the auth-token
    // interceptor. How the interceptors are attached to the client is decided inside the module
    // method, not here.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(
                networkModuleParam,
                provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider,
                providePaymentStateInterceptor$app_DnevnikUzReleaseProvider,
                provideXPlatformInterceptor$app_DnevnikUzReleaseProvider,
                provideErrorInterceptorProvider,
                provideAuthTokenLifecycleInterceptorProvider));
    // Retrofit and the two interceptors that take Gson share the same memoized Gson, so converters
    // and interceptors parse responses with identical type adapters.
    this.provideRetrofit$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(
                networkModuleParam,
                provideOkHttpClient$app_DnevnikUzReleaseProvider,
                provideGsonBuilder$app_DnevnikUzReleaseProvider));
    // Everything that talks to the server through this graph goes through this single DnevnikApi,
    // built on the Retrofit above.
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(
                networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    this.provideAccountManagerProvider =
        DoubleCheck.provider(
            SystemModule_ProvideAccountManagerFactory.create(
                systemModuleParam, applicationContextProvider));
    // Needs only the Context and SettingsRepository, yet it must precede RetryManager, which takes
    // it.
    this.provideAccountHelper$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideAccountHelper$app_DnevnikUzReleaseFactory.create(
                systemModuleParam, applicationContextProvider, provideSettingsRepositoryProvider));
    // Depends on both account providers assigned just above plus the Context and settings, so it
    // must stay after all four.
    this.provideRetryManager$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideRetryManager$app_DnevnikUzReleaseFactory.create(
                systemModuleParam,
                provideAccountManagerProvider,
                provideAccountHelper$app_DnevnikUzReleaseProvider,
                applicationContextProvider,
                provideSettingsRepositoryProvider));
    // The login repository and the upload remote repository both read DnevnikApi, so each must
    // follow its assignment.
    this.provideLoginRepositoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideLoginRepositoryFactory.create(
                networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
    this.provideFirebaseAnalyticsProvider =
        DoubleCheck.provider(
            SystemModule_ProvideFirebaseAnalyticsFactory.create(
                systemModuleParam, applicationContextProvider));
    this.provideUploadAvatarRemoteRepositoryProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideUploadAvatarRemoteRepositoryFactory.create(
                networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider));
    // Placed after the upload remote repository, which is one of its three inputs.
    this.provideUploadManager$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideUploadManager$app_DnevnikUzReleaseFactory.create(
                networkModuleParam,
                applicationContextProvider,
                provideUploadAvatarRemoteRepositoryProvider,
                provideSettingsRepositoryProvider));
    // The avatar and person providers take nothing but the module, so their position in this
    // sequence does not matter.
    this.provideAvatarChangeProvider$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvideAvatarChangeProvider$app_DnevnikUzReleaseFactory.create(
                systemModuleParam));
    this.providePersonChangeProvider$app_DnevnikUzReleaseProvider =
        DoubleCheck.provider(
            SystemModule_ProvidePersonChangeProvider$app_DnevnikUzReleaseFactory.create(
                systemModuleParam));
    // Last assignment. No other binding reads this provider, so it could move anywhere after the
    // Context provider.
    this.provideMarkMoodResourceFactoryProvider =
        DoubleCheck.provider(
            SystemModule_ProvideMarkMoodResourceFactoryFactory.create(
                systemModuleParam, applicationContextProvider));
  }

  /**
   * Each overload with members forwards to a private helper. The helper calls the target's members
   * injector once per member, using a get() on the matching provider, so repeated injections hand
   * out the same objects.
   */
  @Override
  public void inject(DnevnikApp dnevnikApp) {
    injectDnevnikApp(dnevnikApp);
  }

  @Override
  public void inject(CoreActivity coreActivity) {
    injectCoreActivity(coreActivity);
  }

  @Override
  public void inject(BillingActivity billingActivity) {
    injectBillingActivity(billingActivity);
  }

  // These targets have no injected members
  @Override
  public void inject(PayBannerFragment payBannerFragment) {}

  @Override
  public void inject(AddAddressFragment addAddressFragment) {}

  @Override
  public void inject(RecentMarksWrapperHolder recentMarksWrapperHolder) {}

  /**
   * Both registration fragments receive the same LoginRepository instance, so any state it keeps
   * is visible to both screens.
   */
  @Override
  public void inject(RegistrationThirdStepFragment registrationThirdStepFragment) {
    injectRegistrationThirdStepFragment(registrationThirdStepFragment);
  }

  @Override
  public void inject(RegistrationResetPasswordFragment registrationResetPasswordFragment) {
    injectRegistrationResetPasswordFragment(registrationResetPasswordFragment);
  }

  /**
   * Only SettingsRepository is injected, the same instance the activities and services see.
   */
  @Override
  public void inject(SelectPersonBottomSheetDialogFragment selectPersonBottomSheetDialogFragment) {
    injectSelectPersonBottomSheetDialogFragment(selectPersonBottomSheetDialogFragment);
  }

  /**
   * Onboarding and the full-screen banner below share one subscription state provider, so both
   * read the same subscription state.
   */
  @Override
  public void inject(OnBoardingFragment onBoardingFragment) {
    injectOnBoardingFragment(onBoardingFragment);
  }

  @Override
  public void inject(FullScreenBannerFragment fullScreenBannerFragment) {
    injectFullScreenBannerFragment(fullScreenBannerFragment);
  }

  @Override
  public void inject(DnevnikAuthenticatorService dnevnikAuthenticatorService) {
    injectDnevnikAuthenticatorService(dnevnikAuthenticatorService);
  }

  @Override
  public void inject(RemoteLogIntentService remoteLogIntentService) {
    injectRemoteLogIntentService(remoteLogIntentService);
  }

  @Override
  public void inject(PaymentStateCheckerService paymentStateCheckerService) {
    injectPaymentStateCheckerService(paymentStateCheckerService);
  }

  @Override
  public void inject(UploadIntentService uploadIntentService) {
    injectUploadIntentService(uploadIntentService);
  }

  @Override
  public void inject(MessagingService messagingService) {
    injectMessagingService(messagingService);
  }

  @Override
  public void inject(SubjectDetailsRatingWrapperHolder subjectDetailsRatingWrapperHolder) {
    injectSubjectDetailsRatingWrapperHolder(subjectDetailsRatingWrapperHolder);
  }

  @Override
  public void inject(SubjectMarksHolder subjectMarksHolder) {
    injectSubjectMarksHolder(subjectMarksHolder);
  }

  @Override
  public void inject(RankingPlaceViewHolder rankingPlaceViewHolder) {
    injectRankingPlaceViewHolder(rankingPlaceViewHolder);
  }

  @Override
  public void inject(RankingPlaceWidgetViewHolder rankingPlaceWidgetViewHolder) {
    injectRankingPlaceWidgetViewHolder(rankingPlaceWidgetViewHolder);
  }

  @Override
  public void inject(SubjectDetailsAverageMarkHolder subjectDetailsAverageMarkHolder) {
    injectSubjectDetailsAverageMarkHolder(subjectDetailsAverageMarkHolder);
  }

  @Override
  public void inject(ChildrenLocationInfoHolder childrenLocationInfoHolder) {
    injectChildrenLocationInfoHolder(childrenLocationInfoHolder);
  }

  @Override
  public void inject(MarkDetailsSingleMarkViewHolder markDetailsSingleMarkViewHolder) {
    injectMarkDetailsSingleMarkViewHolder(markDetailsSingleMarkViewHolder);
  }

  @Override
  public void inject(MarkDetailsDoubleMarkViewHolder markDetailsDoubleMarkViewHolder) {
    injectMarkDetailsDoubleMarkViewHolder(markDetailsDoubleMarkViewHolder);
  }

  /**
   * Any SettingsRepository reached through the network chain behind this DnevnikApi is this same
   * instance. On a fresh component, the first get() here also builds the whole chain described on
   * the DnevnikApi field.
   */
  private DnevnikApp injectDnevnikApp(DnevnikApp instance) {
    DnevnikApp_MembersInjector.injectApi(
        instance, providesDnevnikApi$app_DnevnikUzReleaseProvider.get());
    DnevnikApp_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Sets the four CoreActivity members in a fixed order and returns the same instance. Nothing
   * here depends on that order, because every value comes from a memoized provider.
   */
  private CoreActivity injectCoreActivity(CoreActivity instance) {
    CoreActivity_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    CoreActivity_MembersInjector.injectApi(
        instance, providesDnevnikApi$app_DnevnikUzReleaseProvider.get());
    CoreActivity_MembersInjector.injectRetryManager(
        instance, provideRetryManager$app_DnevnikUzReleaseProvider.get());
    CoreActivity_MembersInjector.injectAccountHelper(
        instance, provideAccountHelper$app_DnevnikUzReleaseProvider.get());
    return instance;
  }

  /**
   * Repeats the four CoreActivity member injections, which compile against BillingActivity only
   * because it is a CoreActivity subtype, then adds AccountManager. Any change to CoreActivity's
   * injected members must be mirrored in both helpers.
   */
  private BillingActivity injectBillingActivity(BillingActivity instance) {
    CoreActivity_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    CoreActivity_MembersInjector.injectApi(
        instance, providesDnevnikApi$app_DnevnikUzReleaseProvider.get());
    CoreActivity_MembersInjector.injectRetryManager(
        instance, provideRetryManager$app_DnevnikUzReleaseProvider.get());
    CoreActivity_MembersInjector.injectAccountHelper(
        instance, provideAccountHelper$app_DnevnikUzReleaseProvider.get());
    BillingActivity_MembersInjector.injectAccountManager(
        instance, provideAccountManagerProvider.get());
    return instance;
  }

  /**
   * The repository comes from a memoized provider, so the same object is handed back whenever this
   * fragment is recreated and injected again.
   */
  private RegistrationThirdStepFragment injectRegistrationThirdStepFragment(
      RegistrationThirdStepFragment instance) {
    RegistrationThirdStepFragment_MembersInjector.injectRepository(
        instance, provideLoginRepositoryProvider.get());
    return instance;
  }

  private RegistrationResetPasswordFragment injectRegistrationResetPasswordFragment(
      RegistrationResetPasswordFragment instance) {
    RegistrationResetPasswordFragment_MembersInjector.injectRepository(
        instance, provideLoginRepositoryProvider.get());
    return instance;
  }

  private SelectPersonBottomSheetDialogFragment injectSelectPersonBottomSheetDialogFragment(
      SelectPersonBottomSheetDialogFragment instance) {
    SelectPersonBottomSheetDialogFragment_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  private OnBoardingFragment injectOnBoardingFragment(OnBoardingFragment instance) {
    OnBoardingFragment_MembersInjector.injectSubscriptionStateProvider(
        instance, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider.get());
    return instance;
  }

  private FullScreenBannerFragment injectFullScreenBannerFragment(FullScreenBannerFragment instance) {
    FullScreenBannerFragment_MembersInjector.injectSubscriptionStateProvider(
        instance, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider.get());
    return instance;
  }

  /**
   * The authenticator service receives the same DnevnikApi and SettingsRepository as the app and
   * activities, so its calls go through the shared interceptor chain.
   */
  private DnevnikAuthenticatorService injectDnevnikAuthenticatorService(
      DnevnikAuthenticatorService instance) {
    DnevnikAuthenticatorService_MembersInjector.injectDnevnikApi(
        instance, providesDnevnikApi$app_DnevnikUzReleaseProvider.get());
    DnevnikAuthenticatorService_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Gets FirebaseAnalytics, built from the Context on the first get() and then reused, alongside
   * the shared settings.
   */
  private RemoteLogIntentService injectRemoteLogIntentService(RemoteLogIntentService instance) {
    RemoteLogIntentService_MembersInjector.injectFirebaseAnalytics(
        instance, provideFirebaseAnalyticsProvider.get());
    RemoteLogIntentService_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Receives settings and the subscription state provider, the same instances the payment-state
   * interceptor was built from.
   */
  private PaymentStateCheckerService injectPaymentStateCheckerService(
      PaymentStateCheckerService instance) {
    PaymentStateCheckerService_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    PaymentStateCheckerService_MembersInjector.injectSubscriptionStateProvider(
        instance, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider.get());
    return instance;
  }

  /**
   * Largest member set in this component, with seven members. Its AccountManager, AccountHelper
   * and SettingsRepository are the same instances the activities get, and its remote repository is
   * the one UploadManager was built with.
   */
  private UploadIntentService injectUploadIntentService(UploadIntentService instance) {
    UploadIntentService_MembersInjector.injectAccountManager(
        instance, provideAccountManagerProvider.get());
    UploadIntentService_MembersInjector.injectRemoteRepository(
        instance, provideUploadAvatarRemoteRepositoryProvider.get());
    UploadIntentService_MembersInjector.injectUploadManager(
        instance, provideUploadManager$app_DnevnikUzReleaseProvider.get());
    UploadIntentService_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    UploadIntentService_MembersInjector.injectAccountHelper(
        instance, provideAccountHelper$app_DnevnikUzReleaseProvider.get());
    UploadIntentService_MembersInjector.injectAvatarChangeProvider(
        instance, provideAvatarChangeProvider$app_DnevnikUzReleaseProvider.get());
    UploadIntentService_MembersInjector.injectContextPersonProvider(
        instance, providePersonChangeProvider$app_DnevnikUzReleaseProvider.get());
    return instance;
  }

  /**
   * Receives DnevnikApi, AccountManager and SettingsRepository. All three are the instances the
   * activities receive.
   */
  private MessagingService injectMessagingService(MessagingService instance) {
    MessagingService_MembersInjector.injectApi(
        instance, providesDnevnikApi$app_DnevnikUzReleaseProvider.get());
    MessagingService_MembersInjector.injectAccountManager(
        instance, provideAccountManagerProvider.get());
    MessagingService_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Needs both settings and subscription state; the other subject and ranking holders below need
   * settings only.
   */
  private SubjectDetailsRatingWrapperHolder injectSubjectDetailsRatingWrapperHolder(
      SubjectDetailsRatingWrapperHolder instance) {
    SubjectDetailsRatingWrapperHolder_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    SubjectDetailsRatingWrapperHolder_MembersInjector.injectSubscriptionStateProvider(
        instance, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider.get());
    return instance;
  }

  /**
   * View holders are injected per instance; after the first creation, each get() returns the
   * cached SettingsRepository, so injecting many rows builds nothing new.
   */
  private SubjectMarksHolder injectSubjectMarksHolder(SubjectMarksHolder instance) {
    SubjectMarksHolder_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  private RankingPlaceViewHolder injectRankingPlaceViewHolder(RankingPlaceViewHolder instance) {
    RankingPlaceViewHolder_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  private RankingPlaceWidgetViewHolder injectRankingPlaceWidgetViewHolder(
      RankingPlaceWidgetViewHolder instance) {
    RankingPlaceWidgetViewHolder_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  private SubjectDetailsAverageMarkHolder injectSubjectDetailsAverageMarkHolder(
      SubjectDetailsAverageMarkHolder instance) {
    SubjectDetailsAverageMarkHolder_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  private ChildrenLocationInfoHolder injectChildrenLocationInfoHolder(
      ChildrenLocationInfoHolder instance) {
    ChildrenLocationInfoHolder_MembersInjector.injectSettingsRepository(
        instance, provideSettingsRepositoryProvider.get());
    return instance;
  }

  /**
   * Both mark-details holders receive the single mood resource factory built from the Context.
   */
  private MarkDetailsSingleMarkViewHolder injectMarkDetailsSingleMarkViewHolder(
      MarkDetailsSingleMarkViewHolder instance) {
    MarkDetailsSingleMarkViewHolder_MembersInjector.injectMarkMoodResourceFactory(
        instance, provideMarkMoodResourceFactoryProvider.get());
    return instance;
  }

  private MarkDetailsDoubleMarkViewHolder injectMarkDetailsDoubleMarkViewHolder(
      MarkDetailsDoubleMarkViewHolder instance) {
    MarkDetailsDoubleMarkViewHolder_MembersInjector.injectMarkMoodResourceFactory(
        instance, provideMarkMoodResourceFactoryProvider.get());
    return instance;
  }

  /**
   * Each create builds a new NetworkModule and SystemModule, so module state is never shared
   * between components.
   */
  private static final class Factory implements DnevnikAppComponent.Factory {
    @Override
    public DnevnikAppComponent create(Context applicationContext) {
      // Rejects a null Context at once with an exception, instead of letting the first binding
      // that reads the Context fail later on get().
      Preconditions.checkNotNull(applicationContext);
      return new DaggerDnevnikAppComponent(new NetworkModule(), new SystemModule(), applicationContext);
    }
  }
}
