/*
 * Runs a login flow in a WebView for a region passed in the fragment arguments, then waits on a
 * server task and reports the result to the host activity. The WebView client calls back through
 * the EsiaView overrides. runCheckTaskState polls the task status through apiProvider until it is
 * Completed, then requestLinkedUsers fetches the linked accounts. handleLinkedUsers either
 * finishes authorization directly or asks the host to show a user picker. apiProvider and region
 * must be set before polling starts, and compositeDisposable holds every subscription until
 * onDestroy.
 */
package ru.jaltatec.esiaauthorizator.view

import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.jaltatec.esiaauthorizator.R
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.data.LinkedUsersResponse
import ru.jaltatec.esiaauthorizator.data.TaskId
import ru.jaltatec.esiaauthorizator.data.TaskStatus
import ru.jaltatec.esiaauthorizator.data.User
import ru.jaltatec.esiaauthorizator.data.wrappers.EsiaTaskWrapper

class EsiaAuthorizationFragment: Fragment(), EsiaView {
  /**
   * When this is null, runCheckTaskState does nothing. It is copied from EsiaAuthorizationActivity
   * in onCreate, and with any other host the caller has to assign it.
   */
  var apiProvider: ApiProvider? = null
  /**
   * handleIntent sets this from the arguments. Its regionId goes into EsiaTaskWrapper, with 0 used
   * when it is null, and it is passed along to finishAuthorization.
   */
  var region: EsiaRegion? = null
  /**
   * Holds the polling and linked-users subscriptions, so that disposing it in onDestroy stops
   * their callbacks.
   */
  private val compositeDisposable = CompositeDisposable()
  /**
   * Is true from the moment polling subscribes until its doFinally runs, so runCheckTaskState
   * cannot start a second poller in that time.
   */
  private var checkerRuned = false

  var remoteLogger: RemoteLogger? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
    /*
    * Так сделано для того чтобы фрагмент EsiaAuthorizationFragment можно было
    * использовать без специального активити*/
    if (activity is EsiaAuthorizationActivity) {
      val activity = activity as EsiaAuthorizationActivity
      activity.apiProvider?.let { apiProvider = it }
      activity.remoteLogger?.let { remoteLogger = it }

    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_esia_authorization, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
    handleIntent()
  }

  private fun initViews() {
    setHasOptionsMenu(true)
    // The client gets this fragment as its EsiaView.
    requireView().findViewById<WebView>(R.id.webView).webViewClient = EsiaWebViewClient(this)
    requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
    // Cookies are removed each time the view is created, so the WebView starts without the cookies
    // of an earlier session.
    context?.let { clearCookies(it) }
    // Pull-to-refresh only logs the action and does not reload the page. The spinner is driven by
    // displayProgress.
    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
      remoteLogger?.logViewAction(javaClass, requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh))
    }
  }

  private fun handleIntent() {
    // If there is no "EsiaRegion" argument, nothing is loaded and region keeps whatever value was
    // assigned to it.
    if (arguments != null && arguments!!.containsKey("EsiaRegion")) {
      region = arguments!!.getSerializable("EsiaRegion") as EsiaRegion
      activity?.setTitle(region?.name)
      requireView().findViewById<WebView>(R.id.webView).loadUrl(region?.esiaUrl ?: "")
    }
  }


  /**
   * The handler is cancelled before the dialog is shown, so the page load never goes on. Any
   * primary error not listed here gets the generic message.
   */
  override fun handleSSLError(handler: SslErrorHandler?, error: SslError?) {
    handler?.cancel()
    context?.let {
      val builder = AlertDialog.Builder(it)
      var message = "SSL Certificate error."
      when (error!!.primaryError) {
        SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
        SslError.SSL_EXPIRED -> message = "The certificate has expired."
        SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
        SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
      }
      builder.setTitle("SSL Certificate Error")
      builder.setMessage(message)
      builder.setNegativeButton("cancel", null)
      val dialog = builder.create()
      dialog.show()
    }
  }

  /**
   * The error is only printed to the stack trace and nothing is shown to the user.
   */
  override fun showError(throwable: Throwable) {
    throwable.printStackTrace()
  }

  override fun displayProgress(status: Boolean) {
    // Because this uses the nullable view, it is safe to call after the view has been destroyed.
    if (view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh) != null) {
      view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = status
    }
  }

  override fun displayForeground(visibility: Boolean) {
    // This uses requireView, so calling it when there is no view throws IllegalStateException.
    requireView().findViewById<FrameLayout>(R.id.foregroundContainer)?.visibility = if (visibility) View.VISIBLE else View.GONE
  }

  override fun getContext(): Context? {
    return activity
  }

  private fun clearCookies(context: Context) {
    // From API 22, cookies are removed with removeAllCookies and then flush. Older versions wrap
    // the legacy removal calls in a CookieSyncManager sync.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      CookieManager.getInstance().removeAllCookies(null)
      CookieManager.getInstance().flush()
    } else {
      val cookieSyncMngr = CookieSyncManager.createInstance(context)
      cookieSyncMngr.startSync()
      val cookieManager = CookieManager.getInstance()
      cookieManager.removeAllCookie()
      cookieManager.removeSessionCookie()
      cookieSyncMngr.stopSync()
      cookieSyncMngr.sync()
    }
  }

  override fun runCheckTaskState(task: TaskId?) {
    // The call is silently ignored if a check is already running, if apiProvider is null, or if
    // the task id is null.
    if (!checkerRuned && apiProvider != null && task?.taskId != null)
      compositeDisposable.add(
          apiProvider!!.getEsiaTaskStaus(task.taskId!!)
              .subscribeOn(Schedulers.io())
              .doOnSubscribe {
                checkerRuned = true
              }
              // poll once a second until the task is completed; failure states end the stream with an error
              .repeatWhen { it.delay(1, TimeUnit.SECONDS) }
              .takeUntil { status ->
                when {
                  // Statuses are compared against TaskState ordinals. Completed returns true, so
                  // that item is emitted and the stream completes. Undefined, Error and Expired
                  // throw, which ends the stream with an error named after the state. A null or
                  // any other value keeps polling.
                  status.taskStatus != null && status.taskStatus == TaskStatus.TaskState.Undefined.ordinal -> throw Exception(TaskStatus.TaskState.Undefined.name)
                  status.taskStatus != null && status.taskStatus == TaskStatus.TaskState.Completed.ordinal -> true
                  status.taskStatus != null && status.taskStatus == TaskStatus.TaskState.Error.ordinal -> throw Exception(TaskStatus.TaskState.Error.name)
                  status.taskStatus != null && status.taskStatus == TaskStatus.TaskState.Expired.ordinal -> throw Exception(TaskStatus.TaskState.Expired.name)
                  else -> false
                }
              }
              .filter { status -> status.taskStatus == TaskStatus.TaskState.Completed.ordinal }
              .doFinally {
                // Runs on completion, on error and on disposal, so a new check can be started
                // afterwards.
                checkerRuned = false
              }
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  {
                    requestLinkedUsers(task, it)
                  },
                  {
                    // A failure state or a request error finishes authorization with the throwable
                    // and no user.
                    finishAuthorization(task, region, it)
                  }
              )
      )
  }

  /**
   * Runs only after the task is Completed. A missing task id is sent as "" and a missing region as
   * 0.
   */
  private fun requestLinkedUsers(task: TaskId?, taskStatus: TaskStatus?) {
    compositeDisposable.add(
        apiProvider!!.getLinkedUsers(EsiaTaskWrapper(task?.taskId ?: "", region?.regionId ?: 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { displayProgress(true) }
            .doFinally { displayProgress(false) }
            .subscribe({
              handleLinkedUsers(it, task, taskStatus)
            }, {
              showError(it)
              finishAuthorization(task, region, it, taskStatus)
            }))
  }

  private fun handleLinkedUsers(response: LinkedUsersResponse, task: TaskId?, taskStatus: TaskStatus?) {
    // A null users list counts as zero. Zero users finishes with no user, one user finishes with
    // that user, and for example three users open the selection screen.
    val usersAmount = if(response.users != null) response.users!!.size else 0
    if (usersAmount > 0)
    if (usersAmount > 1)
      showSelectUserScreen(response, task, taskStatus)
    else
    finishAuthorization(task, region, taskStatus = taskStatus, user = response.users?.get(0))
    else
      finishAuthorization(task, region, taskStatus = taskStatus)
  }

  private fun showSelectUserScreen(response: LinkedUsersResponse, task: TaskId?, taskStatus: TaskStatus?) {
    with(Bundle()) {
      // The first user goes in as "User", and the full list is wrapped in UsersWrapper.
      if (response.users != null && response.users!!.isNotEmpty()) {
        putSerializable("User", response.users!![0])
        putSerializable("taskId", task)
        putSerializable("TaskStatus", taskStatus)
        putSerializable("EsiaRegion", region)
        putSerializable("users", LinkedUsersFragment.UsersWrapper(response.users ?: emptyList()))
      }
      // If the host is not an EsiaUserInteractor, nothing happens and authorization does not
      // finish.
      if (activity is EsiaUserInteractor)
        (activity as EsiaUserInteractor).selectUser(this)
    }
  }

  /**
   * The host activity must be an EsiaUserInteractor. A null activity fails at the !!, and any
   * other activity fails at the cast.
   */
  private fun finishAuthorization(task: TaskId?, region: EsiaRegion?, throwable: Throwable? = null, taskStatus: TaskStatus? = null, user: User? = null) {
    (activity as EsiaUserInteractor?)!!.userSelected(user, task, taskStatus, region, throwable)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Cancels any polling or linked-users request that is still running.
    compositeDisposable.dispose()
  }

  companion object {
    const val TAG = "EsiaAuthorizationFragment"
  }
}
