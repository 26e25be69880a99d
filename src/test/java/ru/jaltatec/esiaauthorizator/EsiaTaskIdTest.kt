package ru.jaltatec.esiaauthorizator

import android.app.Application
import android.webkit.WebView
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.esiaauthorizator.data.TaskId
import ru.jaltatec.esiaauthorizator.view.EsiaView
import ru.jaltatec.esiaauthorizator.view.EsiaWebViewClient

/** J6: the ESIA task id is read from the markup of each loaded page, and only a page holding one starts the polling. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EsiaTaskIdTest {

    @Test
    fun aPageHoldingTheTaskIdStartsTheTaskCheck() {
        val calls = mutableListOf<Pair<String, Any?>>()
        val view = Proxy.newProxyInstance(EsiaView::class.java.classLoader, arrayOf(EsiaView::class.java)) { _, method, args ->
            calls += method.name to args?.firstOrNull()
            null
        } as EsiaView
        val webView = WebView(RuntimeEnvironment.getApplication())
        val client = EsiaWebViewClient(view)

        client.onPageFinished(webView, "https://esia.example/login")
        // evaluateJavascript hands the page markup back as a JSON string literal.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"<html><body>Sign in</body></html>\"")
        assertEquals(listOf("displayProgress" to false), calls)

        calls.clear()
        client.onPageFinished(webView, "https://esia.example/done")
        shadowOf(webView).lastEvaluatedJavascriptCallback
            .onReceiveValue("\"<html><body>{\\\"taskId\\\":\\\"task-17\\\"}</body></html>\"")
        assertEquals(
            listOf("displayProgress" to false, "displayForeground" to true, "runCheckTaskState" to TaskId("task-17")),
            calls
        )
    }
}
