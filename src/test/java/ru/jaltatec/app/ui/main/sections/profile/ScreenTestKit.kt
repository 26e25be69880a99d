package ru.jaltatec.app.ui.main.sections.profile

import android.accounts.AccountManager
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.storage.StorageImpl

/**
 * The backend of the profile, payment and tracker screen tests: the real API declarations over
 * Retrofit, the network replaced by [answer], which gives the JSON body for a request (null: HTTP 500).
 */
class JsonBackend(private val answer: (Request) -> String?) {
    val sent = mutableListOf<Request>()

    val api: DnevnikApi = Retrofit.Builder()
        .baseUrl("https://api.diary.example")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            sent.add(request)
            val body = answer(request)
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(if (body == null) 500 else 200).message("answer")
                .body((body ?: "{}").toResponseBody("application/json".toMediaType())).build()
        }.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(DnevnikApi::class.java)
}

fun Request.json(): JsonObject = JsonParser.parseString(Buffer().also { body!!.writeTo(it) }.readUtf8()).asJsonObject

fun trampolineSchedulers() {
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
}

fun resetSchedulers() {
    RxJavaPlugins.reset()
    RxAndroidPlugins.reset()
}

val testContext: Context get() = RuntimeEnvironment.getApplication()

/** The app's settings over empty preferences of the given name, holding the signed-in user's context if given. */
fun testSettings(name: String, userContextJson: String? = null) =
    StorageImpl(testContext.getSharedPreferences(name, Context.MODE_PRIVATE).also { it.edit().clear().commit() }).apply {
        userContextJson?.let { storeUserContext(Gson().fromJson(it, UserContextResponse::class.java)) }
    }

fun retryManager(settings: StorageImpl) =
    RetryManager(testContext, AccountHelper(testContext, settings), AccountManager.get(testContext), settings)

/** A started screen lifecycle for presenters that take one. */
fun startedLifecycle(): Lifecycle = object : LifecycleOwner {
    override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.STARTED }
}.lifecycle
