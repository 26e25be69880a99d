package ru.jaltatec.app.ui.login

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.jaltatec.app.core.networking.DnevnikApi

/**
 * A DnevnikApi made by Retrofit whose network is an interceptor: each request is recorded and
 * answered by [answer] with (status, JSON body), read with [gson].
 */
class RecordingBackend(gson: Gson = Gson(), private val answer: (Request) -> Pair<Int, String>) {
    val sent = mutableListOf<Request>()

    val api: DnevnikApi = Retrofit.Builder()
        .baseUrl("https://api.diary.example")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            sent.add(request)
            val (code, json) = answer(request)
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("-")
                .body(json.toResponseBody("application/json".toMediaType())).build()
        }.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(DnevnikApi::class.java)
}

fun Request.bodyText(): String = Buffer().also { body!!.writeTo(it) }.readUtf8()

/** Firebase as DnevnikApp starts it (from the app's google_services values), for the device-token calls. */
fun startFirebase(context: Context) {
    if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
}
