package ru.jaltatec.app.ui.login

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.networking.DnevnikApi

/**
 * The app's APIs made by Retrofit with the app's Gson (NetworkModule's) whose network is an interceptor: each request
 * is recorded and answered by [answer] with (status, JSON body).
 */
class RecordingBackend(private val answer: (Request) -> Pair<Int, String>) {
    val sent = mutableListOf<Request>()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://api.diary.example")
        // No TLS set-up: the interceptor answers before any connection (and OkHttp's platform may be Conscrypt's).
        .client(OkHttpClient.Builder().connectionSpecs(listOf(ConnectionSpec.CLEARTEXT)).addInterceptor { chain ->
            val request = chain.request()
            sent.add(request)
            val (code, json) = answer(request)
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("-")
                .body(json.toResponseBody("application/json".toMediaType())).build()
        }.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(appGson))
        .build()

    val api: DnevnikApi = retrofit.create(DnevnikApi::class.java)
}

/** The app's Gson, as NetworkModule makes it. */
val appGson: Gson = NetworkModule().run { provideGsonBuilder(provideFeedElementFactory(), provideFeedRecentMarkTypeFactory()) }

fun Request.bodyText(): String = Buffer().also { body!!.writeTo(it) }.readUtf8()

/** Firebase as DnevnikApp starts it (from the app's google_services values), for the device-token calls. */
fun startFirebase(context: Context) {
    if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
}
