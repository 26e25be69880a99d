/*
 * Wires the chat details screen: from an application context it builds a graph of memoized
 * providers across four modules, ending in a ChatDetailsPresenter that is handed to a
 * ChatDetailsFragment. The static factory() returns a Factory whose create call makes fresh module
 * instances and the component, whose constructor immediately runs initialize to assign every
 * provider field in dependency order. No object is built at that point; only when inject asks the
 * presenter provider for its value does the chain of get() calls construct the database, settings,
 * HTTP stack, dispatcher and upload manager. Every binding except the context is wrapped in
 * DoubleCheck, so each value is created at most once per component and then shared by all its
 * dependents.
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
import ru.jaltatec.app.core.di.modules.ChatDetailsScreenModule;
import ru.jaltatec.app.core.di.modules.ChatDetailsScreenModule_ProvideChatDetailsPresenterFactory;
import ru.jaltatec.app.core.di.modules.ChatDetailsScreenModule_ProvideChatDispatcher$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.DatabaseModule;
import ru.jaltatec.app.core.di.modules.DatabaseModule_ProvideChatCacheFactory;
import ru.jaltatec.app.core.di.modules.DatabaseModule_ProvideChatDbFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvideAttachmentsRetrofit$app_DnevnikUzReleaseFactory;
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
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesAttachmentRepositoryFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesAttachmentsUploadManager$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.NetworkModule_ProvidesDnevnikAttachmentApi$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSettingsRepositoryFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.di.modules.SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory;
import ru.jaltatec.app.core.networking.DnevnikApi;
import ru.jaltatec.app.core.networking.DnevnikAttachmentApi;
import ru.jaltatec.app.core.networking.RuntimeTypeAdapterFactory;
import ru.jaltatec.app.core.networking.UploadAttachmentsManager;
import ru.jaltatec.app.core.networking.responses.FeedElement;
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider;
import ru.jaltatec.app.core.storage.SettingsRepository;
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.presenter.ChatDetailsPresenter;
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository.AttachmentRepository;
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.ChatDetailsFragment;
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.ChatDetailsFragment_MembersInjector;
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper;
import ru.jaltatec.chat.main.v2.ChatCache;
import ru.jaltatec.chat.main.v2.ChatDispatcher;
import ru.jaltatec.chat.main.v2.ExternalDataProvider;

/**
 * Silences unchecked and raw type warnings, plus the warnings raised by calling, from Java, module
 * members whose names carry the $ suffix that Kotlin gives to internal members.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerChatDetailsScreenComponent implements ChatDetailsScreenComponent {
  // Wraps the context passed to Factory.create; it is the only binding not memoized, since it just
  // hands back that same instance on every get().
  private Provider<Context> applicationContextProvider;

  private Provider<ChatDb> provideChatDbProvider;

  private Provider<ChatCache> provideChatCacheProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_DnevnikUzReleaseProvider;

  // The settings repository feeds most bindings below (interceptors, subscription state, data
  // provider, attachments and presenter), so all of them see one shared instance per component.
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<Interceptor> provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<ISubscriptionStateProvider> provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedElement>> provideFeedElementFactoryProvider;

  private Provider<RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>> provideFeedRecentMarkTypeFactoryProvider;

  // One Gson instance, built with the two runtime type adapter factories, is shared by the payment
  // and error interceptors and by both Retrofit instances.
  private Provider<Gson> provideGsonBuilder$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> providePaymentStateInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideXPlatformInterceptor$app_DnevnikUzReleaseProvider;

  private Provider<Interceptor> provideErrorInterceptorProvider;

  private Provider<Interceptor> provideAuthTokenLifecycleInterceptorProvider;

  // A single client carrying all five interceptors; both the main and the attachments Retrofit
  // reuse it, so an interceptor change also affects attachment traffic.
  private Provider<OkHttpClient> provideOkHttpClient$app_DnevnikUzReleaseProvider;

  // Two fields hold Retrofit providers of the same type; they are told apart only by field, so
  // swapping them at a call site would not be caught by the type checker.
  private Provider<Retrofit> provideRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikApi> providesDnevnikApi$app_DnevnikUzReleaseProvider;

  private Provider<ExternalDataProvider> provideExternalDataProvider;

  private Provider<ChatDispatcher> provideChatDispatcher$app_DnevnikUzReleaseProvider;

  private Provider<Retrofit> provideAttachmentsRetrofit$app_DnevnikUzReleaseProvider;

  private Provider<DnevnikAttachmentApi> providesDnevnikAttachmentApi$app_DnevnikUzReleaseProvider;

  private Provider<AttachmentRepository> providesAttachmentRepositoryProvider;

  private Provider<UploadAttachmentsManager> providesAttachmentsUploadManager$app_DnevnikUzReleaseProvider;

  // Root of the graph: because it is memoized, repeated inject calls on one component receive the
  // same presenter.
  private Provider<ChatDetailsPresenter> provideChatDetailsPresenterProvider;

  // Private so that components are made only through Factory, which guarantees a non-null context
  // and fresh modules.
  private DaggerChatDetailsScreenComponent(NetworkModule networkModuleParam,
      SystemModule systemModuleParam, ChatDetailsScreenModule chatDetailsScreenModuleParam,
      DatabaseModule databaseModuleParam, Context applicationContextParam) {
    initialize(networkModuleParam, systemModuleParam, chatDetailsScreenModuleParam, databaseModuleParam, applicationContextParam);
  }

  // Entry point for callers: obtain the factory, then call create with the application context to
  // get a ready component.
  public static ChatDetailsScreenComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final NetworkModule networkModuleParam,
      final SystemModule systemModuleParam,
      final ChatDetailsScreenModule chatDetailsScreenModuleParam,
      final DatabaseModule databaseModuleParam, final Context applicationContextParam) {
    this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
    // From here each provider is wrapped in DoubleCheck, which runs the module method on the first
    // get() and caches the result under double-checked locking, so concurrent first callers still
    // end up with one instance. Assignment order matters: each create call captures the provider
    // fields passed to it at that moment, so a field read before its own assignment would be
    // captured as null and fail only later, on first get().
    this.provideChatDbProvider = DoubleCheck.provider(DatabaseModule_ProvideChatDbFactory.create(databaseModuleParam, applicationContextProvider));
    this.provideChatCacheProvider = DoubleCheck.provider(DatabaseModule_ProvideChatCacheFactory.create(databaseModuleParam, provideChatDbProvider));
    this.provideSharedPreferences$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSharedPreferences$app_DnevnikUzReleaseFactory.create(systemModuleParam, applicationContextProvider));
    // Depends on the shared preferences assigned just above; the chain is context, then
    // preferences, then settings.
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SystemModule_ProvideSettingsRepositoryFactory.create(systemModuleParam, provideSharedPreferences$app_DnevnikUzReleaseProvider));
    this.provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    this.provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider = DoubleCheck.provider(SystemModule_ProvideSubscriptionStateProvider$app_DnevnikUzReleaseFactory.create(systemModuleParam, provideSettingsRepositoryProvider));
    this.provideFeedElementFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedElementFactoryFactory.create(networkModuleParam));
    this.provideFeedRecentMarkTypeFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideFeedRecentMarkTypeFactoryFactory.create(networkModuleParam));
    this.provideGsonBuilder$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilder$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideFeedElementFactoryProvider, provideFeedRecentMarkTypeFactoryProvider));
    // All four inputs (settings, context, subscription state, Gson) are assigned above this line,
    // as the capture rule requires.
    this.providePaymentStateInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidePaymentStateInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideSettingsRepositoryProvider, applicationContextProvider, provideSubscriptionStateProvider$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideXPlatformInterceptor$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideXPlatformInterceptor$app_DnevnikUzReleaseFactory.create(networkModuleParam));
    this.provideErrorInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideErrorInterceptorFactory.create(networkModuleParam, applicationContextProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.provideAuthTokenLifecycleInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthTokenLifecycleInterceptorFactory.create(networkModuleParam, provideSettingsRepositoryProvider));
    // The client takes the five interceptors as separate providers; the order in which they end up
    // on the client is decided inside the module method, not here.
    this.provideOkHttpClient$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClient$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideCrashlyticsErrorsInterceptor$app_DnevnikUzReleaseProvider, providePaymentStateInterceptor$app_DnevnikUzReleaseProvider, provideXPlatformInterceptor$app_DnevnikUzReleaseProvider, provideErrorInterceptorProvider, provideAuthTokenLifecycleInterceptorProvider));
    this.provideRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideRetrofit$app_DnevnikUzReleaseProvider));
    // The point where the network side joins the chat side: the API, built from Retrofit, client
    // and Gson, is combined with settings.
    this.provideExternalDataProvider = DoubleCheck.provider(NetworkModule_ProvideExternalDataProviderFactory.create(networkModuleParam, providesDnevnikApi$app_DnevnikUzReleaseProvider, provideSettingsRepositoryProvider));
    // The dispatcher combines the database-backed cache with the network-backed data provider, so
    // a first get() here builds both the database and the whole HTTP stack.
    this.provideChatDispatcher$app_DnevnikUzReleaseProvider = DoubleCheck.provider(ChatDetailsScreenModule_ProvideChatDispatcher$app_DnevnikUzReleaseFactory.create(chatDetailsScreenModuleParam, provideChatCacheProvider, provideExternalDataProvider));
    // A second Retrofit, still on the same client and Gson providers, so attachment calls pass
    // through the same interceptors as the main API.
    this.provideAttachmentsRetrofit$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideAttachmentsRetrofit$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideOkHttpClient$app_DnevnikUzReleaseProvider, provideGsonBuilder$app_DnevnikUzReleaseProvider));
    this.providesDnevnikAttachmentApi$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesDnevnikAttachmentApi$app_DnevnikUzReleaseFactory.create(networkModuleParam, provideAttachmentsRetrofit$app_DnevnikUzReleaseProvider));
    this.providesAttachmentRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvidesAttachmentRepositoryFactory.create(networkModuleParam, providesDnevnikAttachmentApi$app_DnevnikUzReleaseProvider, provideSettingsRepositoryProvider));
    // The upload manager needs the context as well as the attachment repository and settings; the
    // repository in turn needs the attachments API assigned just above.
    this.providesAttachmentsUploadManager$app_DnevnikUzReleaseProvider = DoubleCheck.provider(NetworkModule_ProvidesAttachmentsUploadManager$app_DnevnikUzReleaseFactory.create(networkModuleParam, applicationContextProvider, providesAttachmentRepositoryProvider, provideSettingsRepositoryProvider));
    // Assigned last because it consumes the dispatcher, settings and upload manager; calling get()
    // on it is what triggers construction of the entire graph.
    this.provideChatDetailsPresenterProvider = DoubleCheck.provider(ChatDetailsScreenModule_ProvideChatDetailsPresenterFactory.create(chatDetailsScreenModuleParam, provideChatDispatcher$app_DnevnikUzReleaseProvider, provideSettingsRepositoryProvider, providesAttachmentsUploadManager$app_DnevnikUzReleaseProvider));
  }

  @Override
  public void inject(ChatDetailsFragment chatsFragment) {
    injectChatDetailsFragment(chatsFragment);
  }

  // Calls get() on the presenter provider, which on the first call builds every dependency; a
  // later inject on the same component, even into a different fragment, receives that same
  // presenter. The returned instance is unused by inject.
  private ChatDetailsFragment injectChatDetailsFragment(ChatDetailsFragment instance) {
    ChatDetailsFragment_MembersInjector.injectPresenter(instance, provideChatDetailsPresenterProvider.get());
    return instance;
  }

  // Each create call builds new module instances and a new component, so two components share none
  // of the values cached by each other's providers.
  private static final class Factory implements ChatDetailsScreenComponent.Factory {
    @Override
    public ChatDetailsScreenComponent create(Context applicationContext) {
      // Rejects a null context right away with a NullPointerException, rather than letting it
      // surface later when some binding first uses it.
      Preconditions.checkNotNull(applicationContext);
      // The modules are created with no-argument constructors and passed in this fixed order to
      // the constructor and then to initialize.
      return new DaggerChatDetailsScreenComponent(new NetworkModule(), new SystemModule(), new ChatDetailsScreenModule(), new DatabaseModule(), applicationContext);
    }
  }
}
