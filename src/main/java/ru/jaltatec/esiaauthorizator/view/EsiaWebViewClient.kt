/*
 * Keeps navigation inside the WebView, shows the view's progress while pages load and leaves SSL
 * errors to the view. After each page, its markup is read through JavaScript. An escaped taskId
 * object found there is parsed and handed to the view to check the task state.
 */
package ru.jaltatec.esiaauthorizator.view

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson

import ru.jaltatec.esiaauthorizator.data.TaskId

class EsiaWebViewClient(val view: EsiaView?) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        webView: WebView,
        request: WebResourceRequest
    ): Boolean {
        // Loads each requested URL in this WebView; returning true stops the platform from
        // handling it elsewhere.
        webView.loadUrl(request.url.toString())
        return true
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        // Reached on older platforms; returning false lets the WebView load the URL itself.
        return false
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        view?.displayProgress(true)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        super.onPageFinished(webView, url)
        extractTaskId(webView)
        view?.displayProgress(false)
    }

    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Super is not called, so the choice to proceed or cancel is left to the view through the
        // handler.
        view?.handleSSLError(handler, error)
    }

    override fun onReceivedError(
        webView: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(webView, request, error)
        try {
            view?.displayProgress(false)
        } catch (ex: Exception) {
            view?.showError(ex)
        }
    }

    // Reads the page markup and looks for an escaped {"taskId":"..."} object in it
    private fun extractTaskId(view: WebView) {
        // evaluateJavascript exists only from KitKat, so earlier devices never yield a task id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(
                "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                object : ValueCallback<String> {
                    override fun onReceiveValue(value: String) {
                        // The result comes back as a JSON string, so the markup's quotes are
                        // escaped with backslashes and the pattern matches them in that form.
                        if (value.contains("""\{\\\"taskId\\":\\\".+\\\"\}""".toRegex())) {
                            // The lazy match keeps only the first object. Dropping all backslashes
                            // then leaves plain JSON such as {"taskId":"X"} for Gson.
                            val taskId: TaskId? =
                                """\{\\\"taskId\\":\\\".+?\\\"\}""".toRegex()
                                    .find(value)?.value?.replace("""\""", "")
                                    ?.let {
                                        Gson().fromJson(
                                            it,
                                            TaskId::class.java
                                        )
                                    }
                            if (taskId != null) {
                                this@EsiaWebViewClient.view?.displayForeground(true)
                            }
                            // Runs whenever the pattern matched, even if the result is null. The
                            // qualified name is needed because the parameter named view shadows
                            // the field.
                            this@EsiaWebViewClient.view?.runCheckTaskState(taskId)
                        }
                    }
                }
            )
        }
    }
}
