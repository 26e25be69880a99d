/*
 * Wires the app's networking graph for Dagger. One shared Gson and one shared OkHttpClient feed
 * two named Retrofit instances, one per host, and these produce the two API interfaces that the
 * remote repositories below are built from. Gson decodes polymorphic feed lists through two
 * type-adapter factories keyed on a "type" field. The client chains five injected application
 * interceptors plus a Stetho network interceptor, and one inline interceptor reads each response
 * to keep the stored backend payment flag in step with the server. Every binding here is
 * @Singleton, so each object is built once per component and then shared.
 */
package ru.jaltatec.app.core.di.modules

import android.content.Context

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import dagger.Module
import dagger.Provides

import java.io.IOException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.jaltatec.app.core.UploadRemoteRepository
import ru.jaltatec.app.core.UploadRemoteRepositoryImpl
import ru.jaltatec.app.core.networking.AuthTokenLifecycleInterceptor
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.DnevnikAttachmentApi
import ru.jaltatec.app.core.networking.ErrorInterceptor
import ru.jaltatec.app.core.networking.RuntimeTypeAdapterFactory
import ru.jaltatec.app.core.networking.UploadAttachmentsManager
import ru.jaltatec.app.core.networking.UploadManager
import ru.jaltatec.app.core.networking.models.FeedAskTeacher
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.core.networking.wrappers.FeedBanner
import ru.jaltatec.app.core.networking.wrappers.FeedClubInvitation
import ru.jaltatec.app.core.networking.wrappers.FeedEmptyItem
import ru.jaltatec.app.core.networking.wrappers.FeedImportantWorkWrapper
import ru.jaltatec.app.core.networking.wrappers.FeedPostWrapper
import ru.jaltatec.app.core.networking.wrappers.FeedTeacherLessonComment
import ru.jaltatec.app.core.networking.wrappers.FeedTopicInvitation
import ru.jaltatec.app.core.networking.wrappers.FeedWeekSummaryWrapper
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.payments.PaymentStateCheckerService
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.login.repository.LoginRepository
import ru.jaltatec.app.ui.login.repository.RemoteLoginRepository
import ru.jaltatec.app.ui.main.general.MainRepository
import ru.jaltatec.app.ui.main.general.MainRepositoryImpl
import ru.jaltatec.app.ui.main.rating.repository.RatingRemoteRepository
import ru.jaltatec.app.ui.main.rating.repository.RatingRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.AttachmentRepositoryImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatsRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ExternalDataProviderImpl
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository.AttachmentRepository
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository.ChatsRemoteRepository
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepository
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.markDetails.repository.MarkDetailsRepository
import ru.jaltatec.app.ui.main.sections.feed.markDetails.repository.MarkDetailsRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.repositories.FeedRepository
import ru.jaltatec.app.ui.main.sections.feed.repositories.FeedRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.ChildrenPositionRemoteRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.ChildrenPositionRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.LinkChildRemoteRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.LinkChildRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkBigWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkSmallWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepository
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepositoryImpl
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.repository.SubjectDetailsRepository
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.repository.SubjectDetailsRepositoryImpl
import ru.jaltatec.app.ui.main.sections.post.repositories.PostRemoteRepository
import ru.jaltatec.app.ui.main.sections.post.repositories.PostRepository
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushRepository
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushRepositoryImpl
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepository
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepositoryImpl
import ru.jaltatec.app.ui.payments.repository.PaymentRepository
import ru.jaltatec.app.ui.payments.repository.RemotePaymentRepository
import ru.jaltatec.chat.main.v2.ExternalDataProvider

@Module
class NetworkModule {
    /**
     * Qualifier labels for the two Retrofit bindings; a provider and its consumer must use the
     * same constant, or Dagger will find no matching binding.
     */
    companion object {
        const val main = "main"
        const val attachment = "attachments"
    }

    /**
     * Retrofit.create returns a proxy that turns the interface's annotated methods into calls
     * against the main host; most repositories below depend on this single proxy.
     */
    @Provides
    @Singleton
    internal fun providesDnevnikApi(
        @Named(main) retrofit: Retrofit
    ): DnevnikApi = retrofit.create(DnevnikApi::class.java)

    /**
     * Same pattern, but built from the attachment-host Retrofit, so only calls made through
     * DnevnikAttachmentApi go to that host.
     */
    @Provides
    @Singleton
    internal fun providesDnevnikAttachmentApi(
        @Named(attachment) retrofit: Retrofit
    ): DnevnikAttachmentApi = retrofit.create(DnevnikAttachmentApi::class.java)


    /**
     * The RxJava2 adapter lets API methods return Rx types, and the converter uses the customised
     * Gson below, so the polymorphic feed decoding applies to every response body; both Retrofits
     * also share the one OkHttpClient and all its interceptors.
     */
    @Provides
    @Named(main)
    @Singleton
    internal fun provideRetrofit(client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl("https://api.diary.example")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))

        .client(client)
        .build()

    // Attachments live on a sibling host: "api.<domain>" becomes "attachments.<domain>"
    @Provides
    @Named(attachment)
    @Singleton
    internal fun provideAttachmentsRetrofit(client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl("https://api.diary.example".replace("//", "//attachments.").replace("api.", ""))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()

    /**
     * Depends on the two factories provided below; they handle different base types, FeedElement
     * and FeedRecentMarkWrapper, so their registration order does not matter.
     */
    @Provides
    @Singleton
    internal fun provideGsonBuilder(
        feedElementFactory: RuntimeTypeAdapterFactory<FeedElement>,
        recentMarkFactory: RuntimeTypeAdapterFactory<FeedRecentMarkWrapper>
    ): Gson {
        // serializeNulls writes null fields as JSON null instead of dropping them, the date
        // pattern expects a numeric zone offset after the seconds, and setLenient relaxes Gson's
        // strict JSON parsing.
        return GsonBuilder()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .registerTypeAdapterFactory(feedElementFactory)
            .registerTypeAdapterFactory(recentMarkFactory)
            .setLenient()
            .create()
    }

    /**
     * Chooses the concrete FeedElement subclass for each JSON object from its "type" field, so one
     * feed list can mix posts, banners, invitations and the other listed kinds.
     */
    @Provides
    @Singleton
    fun provideFeedElementFactory(): RuntimeTypeAdapterFactory<FeedElement> {

        // Each label is an enum constant's name; for example FeedElement.Type.Post.name is "Post",
        // so an object whose "type" is "Post" decodes as FeedPostWrapper.
        val feedTypes = listOf(
            FeedImportantWorkWrapper::class.java to FeedElement.Type.ImportantWork.name,
            FeedPostWrapper::class.java to FeedElement.Type.Post.name,
            FeedWeekSummaryWrapper::class.java to FeedElement.Type.WeekSummary.name,
            FeedTeacherLessonComment::class.java to FeedElement.Type.TeacherLessonComment.name,
            FeedBanner::class.java to FeedElement.Type.Banner.name,
            FeedClubInvitation::class.java to FeedElement.Type.PublicClubInvitation.name,
            FeedTopicInvitation::class.java to FeedElement.Type.CommunityAutoSubscribe.name,
            FeedAskTeacher::class.java to FeedElement.Type.AskTeacher.name
        )

        // "type" is the JSON field read to pick the subtype; renaming it here without changing the
        // server payload breaks every feed element.
        val factory = RuntimeTypeAdapterFactory.of(FeedElement::class.java, "type")

        feedTypes.forEach {
            factory.registerSubtype(it.first, it.second)
        }

        // FeedEmptyItem is passed to setUnknownItem rather than registered with a label, so no
        // "type" value of its own maps to it in this list.
        factory.setUnknownItem(FeedEmptyItem::class.java)

        return factory
    }

    /**
     * Same scheme for recent marks, with the two labels "BigMark" and "SmallMark" taken from
     * FeedRecentMarkWrapper.Type.
     */
    @Provides
    @Singleton
    fun provideFeedRecentMarkTypeFactory(): RuntimeTypeAdapterFactory<FeedRecentMarkWrapper> {

        val feedTypes = listOf(
            FeedRecentMarkBigWrapper::class.java to FeedRecentMarkWrapper.Type.BigMark.name,
            FeedRecentMarkSmallWrapper::class.java to FeedRecentMarkWrapper.Type.SmallMark.name
        )

        val factory = RuntimeTypeAdapterFactory.of(FeedRecentMarkWrapper::class.java, "type")

        feedTypes.forEach {
            factory.registerSubtype(it.first, it.second)
        }

        // FeedRecentMarkSmallWrapper is both registered under "SmallMark" and passed to
        // setUnknownItem.
        factory.setUnknownItem(FeedRecentMarkSmallWrapper::class.java)

        return factory
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(
        @Named("crashlyticsErrorsInterceptor") fabricInterceptor: Interceptor,
        @Named("paymentStateInterceptor") paymentStateInterceptor: Interceptor,
        @Named("xPlatformInterceptor") xPlatformInterceptor: Interceptor,
        @Named("errorInterceptor") errorInterceptor: Interceptor,
        @Named("authTokenLifecycleInterceptor") authTokenLifecycleInterceptor: Interceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // A network interceptor runs after all application interceptors and sees the request as
        // actually sent, once per network attempt, for example again on a redirect.
        builder.addNetworkInterceptor(StethoInterceptor())

        // Requests pass down in this order, xPlatform first and authToken last; responses come
        // back in reverse. The payment interceptor therefore sees a response only after the error
        // and auth-token interceptors have returned it, and it sees an exception instead if either
        // of them throws.
        return builder
            .addInterceptor(xPlatformInterceptor)
            .addInterceptor(fabricInterceptor)
            .addInterceptor(paymentStateInterceptor)
            .addInterceptor(errorInterceptor)
            .addInterceptor(authTokenLifecycleInterceptor)
            .build()
    }

    /**
     * Takes no injected dependencies and is first in the application chain.
     */
    @Provides
    @Named("xPlatformInterceptor")
    @Singleton
    internal fun provideXPlatformInterceptor(): Interceptor {
        return XPlatformInterceptor()
    }

    /**
     * Built from SettingsRepository alone; it is second in the chain.
     */
    @Provides
    @Named("crashlyticsErrorsInterceptor")
    @Singleton
    internal fun provideCrashlyticsErrorsInterceptor(
        settingsRepository: SettingsRepository
    ): Interceptor {
        return CrashlyticsErrorsInterceptor(settingsRepository)
    }

    /**
     * Observes responses without changing them: the request is passed on as is and the original
     * response is returned. Its only side effect is the payment-state check.
     */
    @Provides
    @Named("paymentStateInterceptor")
    @Singleton
    internal fun providePaymentStateInterceptor(
        settingsRepository: SettingsRepository,
        applicationContext: Context,
        subscriptionStateProvider: ISubscriptionStateProvider,
        gson: Gson
    ): Interceptor {
        return object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                try {
                    // Runs the rest of the chain, including the network call, before anything is
                    // inspected.
                    val response = chain.proceed(request)
                    // contentLength is null when there is no body and -1 when the length is
                    // unknown, for example with chunked transfer; both cases skip the check.
                    val contentLength = response.body?.contentLength()
                    if (contentLength != null && contentLength >= 0) {
                        // peekBody buffers up to contentLength bytes into a separate body, so the
                        // caller can still read the original stream; a 512-byte response gives a
                        // 512-byte copy.
                        checkBaseResponsePaymentState(
                            response.peekBody(contentLength),
                            settingsRepository,
                            applicationContext,
                            subscriptionStateProvider,
                            gson
                        )
                    }
                    return response
                } catch (e: Exception) {
                    // Errors from the rest of the chain, or an IOException from peekBody, are
                    // logged and rethrown, so the caller still sees the failure.
                    e.printStackTrace()
                    throw e
                }
            }
        }
    }


    /**
     * Parses any response body as BaseResponse whatever endpoint it came from. Fields outside
     * BaseResponse are ignored, so only the shared subscription fields matter here.
     */
    private fun checkBaseResponsePaymentState(
        responseBody: ResponseBody,
        settingsRepository: SettingsRepository,
        applicationContext: Context,
        subscriptionStateProvider: ISubscriptionStateProvider,
        gson: Gson
    ) {
        try {
            gson.fromJson(
                responseBody.string(),
                BaseResponse::class.java
            ).run {
                // Acts only when the server sent mobileSubscriptionStatus and the stored flag
                // differs from isPaid(). For example, with stored false and a response that is
                // paid, the three steps below run once; the next paid response finds true == true
                // and does nothing.
                if (mobileSubscriptionStatus != null && (settingsRepository.getBackendPaymentState() != isPaid())) {
                    // The provider is updated and the checker service started before the flag is
                    // saved; the save comes last, and that save is what stops later responses from
                    // repeating these steps.
                    subscriptionStateProvider.updateBackendPaymentState(isPaid())
                    PaymentStateCheckerService.start(applicationContext)
                    settingsRepository.setBackendPaymentState(isPaid())
                }
            }
        } catch (e: Exception) {
            // All failures, such as a non-JSON body, are swallowed here so the payment check can
            // never fail the request itself.
            e.printStackTrace()
        }
    }

    /**
     * Receives the same Gson as the Retrofits, so it parses error bodies with the same settings.
     */
    @Provides
    @Named("errorInterceptor")
    @Singleton
    fun provideErrorInterceptor(
        applicationContext: Context, gson: Gson
    ): Interceptor {
        return ErrorInterceptor(applicationContext, gson)
    }

    /**
     * Last of the application interceptors, so it is closest to the network and first to see each
     * response on the way back.
     */
    @Provides
    @Named("authTokenLifecycleInterceptor")
    @Singleton
    fun provideAuthTokenLifecycleInterceptor(
        settingsRepository: SettingsRepository
    ): Interceptor {
        return AuthTokenLifecycleInterceptor(settingsRepository)
    }

    /**
     * Builds a TLS context with no key managers, so no client certificate is sent, and with the
     * injected X509TrustManager as its only trust manager, so that manager alone decides whether a
     * server certificate is accepted.
     */
    @Provides
    @Singleton
    internal fun provideSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        var sslContext: SSLContext? = null
        try {
            sslContext = SSLContext.getInstance("TLS")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        try {
            sslContext!!.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }

        return sslContext!!.socketFactory
    }

    /**
     * Depends on the UploadRemoteRepository bound by provideUploadAvatarRemoteRepository below,
     * and therefore on the main-host API.
     */
    @Provides
    @Singleton
    internal fun provideUploadManager(
        applicationContext: Context,
        repository: UploadRemoteRepository,
        settingsRepository: SettingsRepository,
    ) = UploadManager(applicationContext, repository, settingsRepository)

    /**
     * Depends on the AttachmentRepository bound below, so its uploads go through
     * DnevnikAttachmentApi to the attachment host.
     */
    @Provides
    @Singleton
    internal fun providesAttachmentsUploadManager(
        applicationContext: Context,
        attachmentRepository: AttachmentRepository,
        settingsRepository: SettingsRepository
    ) = UploadAttachmentsManager(applicationContext, attachmentRepository, settingsRepository)

    /**
     * This and the following providers bind a repository interface to an implementation built on
     * the main-host DnevnikApi; some also receive SettingsRepository.
     */
    @Provides
    @Singleton
    fun provideChatRemoteRepository(api: DnevnikApi): ChatsRemoteRepository {
        return ChatsRemoteRepositoryImpl(api)
    }

    @Provides
    @Singleton
    fun provideBindChildRemoteRepository(api: DnevnikApi): LinkChildRemoteRepository {
        return LinkChildRemoteRepositoryImpl(api)
    }

    @Provides
    @Singleton
    fun provideChildrenPositionRemoteRepository(api: DnevnikApi): ChildrenPositionRemoteRepository {
        return ChildrenPositionRemoteRepositoryImpl(api)
    }

    @Provides
    @Singleton
    fun providePlacesRemoteRepository(api: DnevnikApi): RemotePlacesRepository {
        return RemotePlacesRepositoryImpl(api)
    }

    @Provides
    @Singleton
    fun provideCheckPushRepository(api: DnevnikApi): CheckPushRepository {
        return CheckPushRepositoryImpl(api)
    }

    @Provides
    @Singleton
    fun provideUploadAvatarRemoteRepository(api: DnevnikApi): UploadRemoteRepository {
        return UploadRemoteRepositoryImpl(api)
    }

    /**
     * Also receives SettingsRepository, unlike the API-only repositories around it.
     */
    @Provides
    @Singleton
    fun provideProfileRemoteRepository(
        api: DnevnikApi,
        settingsRepository: SettingsRepository
    ): ProfileRemoteRepository {
        return ProfileRemoteRepositoryImpl(api, settingsRepository)
    }

    @Provides
    @Singleton
    fun provideRatingRemoteRepository(
        api: DnevnikApi,
    ): RatingRemoteRepository {
        return RatingRemoteRepositoryImpl(api)
    }

    /**
     * Binds PostRepository to PostRemoteRepository, using only the main-host API.
     */
    @Provides
    @Singleton
    fun provideAdsRemoteRepository(
        api: DnevnikApi,
    ): PostRepository {
        return PostRemoteRepository(api)
    }

    @Provides
    @Singleton
    fun provideDayBookRepository(api: DnevnikApi): DayBookRepository {
        return DayBookRepositoryImpl(api)
    }

    /**
     * The only repository built on DnevnikAttachmentApi rather than DnevnikApi.
     */
    @Provides
    @Singleton
    fun providesAttachmentRepository(
        api: DnevnikAttachmentApi,
        settingsRepository: SettingsRepository
    ): AttachmentRepository = AttachmentRepositoryImpl(api, settingsRepository)

    @Provides
    @Singleton
    fun providesFeedRepository(
        api: DnevnikApi,
        settingsRepository: SettingsRepository
    ): FeedRepository = FeedRepositoryImpl(api, settingsRepository)

    @Provides
    @Singleton
    fun providesMarkDetailsRepository(
        api: DnevnikApi
    ): MarkDetailsRepository {
        return MarkDetailsRepositoryImpl(api)
    }

    @Provides
    @Singleton
    fun provideLoginRepository(api: DnevnikApi): LoginRepository {
        return RemoteLoginRepository(api)
    }

    @Provides
    @Singleton
    fun provideGradesRepository(api: DnevnikApi): GradesRepository {
        return GradesRepositoryImpl(api)
    }

    @Provides
    @Singleton
    fun provideSubjectDetailsRepository(
        api: DnevnikApi,
    ): SubjectDetailsRepository = SubjectDetailsRepositoryImpl(api)

    @Provides
    @Singleton
    fun providePaymentRepository(api: DnevnikApi): PaymentRepository {
        return RemotePaymentRepository(api)
    }

    @Provides
    @Singleton
    fun provideMainRepository(api: DnevnikApi): MainRepository {
        return MainRepositoryImpl(api)
    }

    /**
     * ExternalDataProvider is an interface from the ru.jaltatec.chat package; this binding
     * supplies it with an implementation from the app package that uses the main API and settings.
     */
    @Provides
    @Singleton
    fun provideExternalDataProvider(
        api: DnevnikApi,
        settingsRepository: SettingsRepository
    ): ExternalDataProvider {
        return ExternalDataProviderImpl(api, settingsRepository)
    }

    // Accepts only the API host itself
    @Provides
    @Singleton
    internal fun provideHostNameVerifier(): HostnameVerifier = HostnameVerifier { hostName, _ ->
        "https://api.diary.example".replace(
            "https://",
            ""
        ) == hostName
    }

}
