package ru.jaltatec.app.ui.login

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.platform.Platform
import okio.Buffer
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.core.networking.DnevnikApi

/**
 * The app's APIs made by Retrofit on the app's client and Gson (NetworkModule's, with its interceptors over [settings],
 * by default the app's own) whose network is a last interceptor: each request is recorded and answered by [answer]
 * with (status, JSON body).
 */
class RecordingBackend(
    settings: SettingsRepository = StorageImpl(SystemModule().provideSharedPreferences(RuntimeEnvironment.getApplication())),
    private val answer: (Request) -> Pair<Int, String>
) {
    val sent = mutableListOf<Request>()

    val retrofit: Retrofit = NetworkModule().run {
        val context: Context = RuntimeEnvironment.getApplication()
        // The app's client sets up TLS on OkHttp's platform, which OkHttp found once for every test of this sandbox: it
        // is found again under this test's security providers (the chat's tests run without Conscrypt).
        Platform.resetForTests()
        val client = provideOkHttpClient(provideCrashlyticsErrorsInterceptor(settings),
            providePaymentStateInterceptor(settings, context, SubscriptionStateProvider, appGson),
            provideXPlatformInterceptor(), provideErrorInterceptor(context, appGson), provideAuthTokenLifecycleInterceptor(settings))
        // No TLS set-up: the interceptor answers before any connection (and OkHttp's platform may be Conscrypt's).
        provideRetrofit(client.newBuilder().connectionSpecs(listOf(ConnectionSpec.CLEARTEXT)).addInterceptor { chain ->
            val request = chain.request()
            sent.add(request)
            val (code, json) = answer(request)
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("-")
                .body(json.toResponseBody("application/json".toMediaType())).build()
        }.build(), appGson)
    }

    val api: DnevnikApi = retrofit.create(DnevnikApi::class.java)
}

/** The app's Gson, as NetworkModule makes it. */
val appGson: Gson = NetworkModule().run { provideGsonBuilder(provideFeedElementFactory(), provideFeedRecentMarkTypeFactory()) }

fun Request.bodyText(): String = Buffer().also { body!!.writeTo(it) }.readUtf8()

/** Firebase as DnevnikApp starts it (from the app's google_services values), for the device-token calls. */
fun startFirebase(context: Context) {
    if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
}
