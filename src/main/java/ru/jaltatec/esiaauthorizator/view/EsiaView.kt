package ru.jaltatec.esiaauthorizator.view

import android.net.http.SslError
import android.webkit.SslErrorHandler
import ru.jaltatec.esiaauthorizator.data.TaskId

/**
 * The ESIA web page screen as its web view client sees it.
 */
interface EsiaView {

    fun displayProgress(status: Boolean)

    fun displayForeground(visibility: Boolean)

    fun handleSSLError(handler: SslErrorHandler?, error: SslError?)

    fun showError(throwable: Throwable)

    fun runCheckTaskState(task: TaskId?)
}
