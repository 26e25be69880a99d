package ru.jaltatec.app.ui.main.sections.profile

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushRepositoryImpl

/**
 * What the push check sends to the backend, through the real API
 * declarations, with the network replaced by an interceptor that records the request.
 */
class PushCheckAndPaymentRequestsTest {

    private val sent = mutableListOf<Request>()

    private val api: DnevnikApi = Retrofit.Builder()
        .baseUrl("https://api.diary.example")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            sent.add(chain.request())
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(DnevnikApi::class.java)

    private fun Request.json() = JsonParser.parseString(Buffer().also { body!!.writeTo(it) }.readUtf8()).asJsonObject

    @Test
    fun pushCheckSendsTheTestPushAndSwitchesToThePersonAndUser() {
        val repository = CheckPushRepositoryImpl(api)

        repository.sendTestPushNotification(personId = 31, deviceToken = "fcm-token").blockingGet()
        repository.setPushSetting(userId = 7, pushType = "NewMark", isEnabled = false).blockingGet()

        val (testPush, setting) = sent
        assertEquals("POST", testPush.method)
        assertEquals("/mobile/v7.0/persons/31/push", testPush.url.encodedPath)
        assertEquals("fcm-token", testPush.json()["deviceToken"].asString)

        assertEquals("/mobile/v7.0/users/7/pushNotifications/settings", setting.url.encodedPath)
        assertEquals("NewMark", setting.json()["pushType"].asString)
        assertEquals(false, setting.json()["isEnabled"].asBoolean)
    }
}
