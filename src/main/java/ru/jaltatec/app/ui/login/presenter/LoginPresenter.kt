/*
 * Drives the login screen: it checks the input, signs in by username and password or by ESIA task
 * data, and sends each server reply to the view. A successful login saves the settings, registers
 * the push token, writes the Android account with its password and token, fills a result bundle
 * and finishes. handleIntent should run first, so that finish can report that bundle, or a cancel,
 * back to the account authenticator that opened the screen. Network calls run on the io scheduler,
 * results come back on the main thread, and every subscription is kept in compositeDisposable.
 */
package ru.jaltatec.app.ui.login.presenter

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.AccountUtils
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.scope
import ru.jaltatec.app.core.networking.models.LoginData
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.login.repository.LoginRepository
import ru.jaltatec.app.ui.login.view.LoginView
import ru.jaltatec.esiaauthorizator.data.EsiaCredentials
import ru.jaltatec.esiaauthorizator.data.EsiaLoginResponse
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.data.TaskId
import ru.jaltatec.esiaauthorizator.data.User

class LoginPresenter(
  private val loginRepository: LoginRepository,
  private val settingsRepository: SettingsRepository
) : BasePresenter<LoginView>() {

  /**
   * Set by handleIntent and handed to setResult with RESULT_OK after a successful login; while it
   * is null, the view keeps the RESULT_CANCELED set just before.
   */
  var intent: Intent? = null
  /**
   * Login name used for ESIA sign-ins; handleLoginResponse treats it as a success whatever the
   * reason field holds.
   */
  private val esiaLogin = "ESIAUser"
  /**
   * Non-null only when the account manager opened the screen; finish answers it once and then
   * clears it.
   */
  private var mAccountAuthenticatorResponse: AccountAuthenticatorResponse? = null
  /**
   * Filled by updateAccount on success; finish sends it as the result, and if it is absent finish
   * reports a cancel.
   */
  private var mResultBundle: Bundle? = null

  fun handleIntent(intent: Intent) {
    this.intent = intent
    mAccountAuthenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
    // Tells the caller the request is still in progress while the user types.
    mAccountAuthenticatorResponse?.onRequestContinued()
  }

  /**
   * When validation fails, nothing happens beyond the field error. doFinally hides loading on both
   * success and error.
   */
  fun login(login: String, password: String, context: Context) {
    if (credentialsIsValid(login, password)) {
      view?.hideError()
      view?.hideKeyBoard()
      view?.showLoading()
      val loginData = LoginData(username = login, password = password)
      compositeDisposable.add(
        loginRepository.authorize(loginData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doFinally { view?.hideLoading() }
          .subscribe(
            { loginResponse: LoginResponse ->
              handleLoginResponse(loginResponse, login, password, context)
            }, { throwable ->
              handleLoginError(throwable)
            }
          )
      )
    }
  }

  private fun credentialsIsValid(email: String, password: String): Boolean {
    var validInput = true

    // Only the first empty field is reported, so an empty login hides a blank password error.
    if (email.isEmpty()) {
      view?.showEmptyUsernameError()
      validInput = false
    } else if (password.isEmpty()) {
      view?.showEmptyPasswordError()
      validInput = false
    }

    return validInput
  }

  /**
   * If credentials is null nothing is saved and mResultBundle stays null, so the finish that
   * follows reports a cancel. accessToken must be non-null or the !! throws.
   */
  private fun updateAccount(
    loginData: LoginResponse,
    login: String,
    password: String,
    context: Context,
  ) {
    val credentials = loginData.credentials
    credentials?.let {
      settingsRepository.setLoginData(it, login)
      sendDeviceToken()
      val res = Bundle()
      // fillPassword uses the same account type string, so a password stored here can be found
      // again.
      val account = Account(login, "uz.kundalik.mobile")
      addAccount(account, password, credentials.accessToken!!, context)
      res.putString(AccountManager.KEY_ACCOUNT_NAME, login)
      res.putString(AccountManager.KEY_ACCOUNT_TYPE, "uz.kundalik.mobile")
      // These keys let the bundle serve as the authenticator result once finish passes it on.
      res.putString("authTokenType", "full_access")
      res.putString("authtoken", credentials.accessToken)
      setAccountAuthenticatorResult(res)
      // Replaces the RESULT_CANCELED that handleLoginResponse set just before this call.
      intent?.let { view?.setResult(Activity.RESULT_OK, it) }
    }
  }

  /**
   * Chooses between the two overloads below, so a repeat login refreshes the password and token
   * instead of adding a second account.
   */
  private fun addAccount(account: Account, password: String, authToken: String, context: Context) {
    if (AccountUtils.accountExists(account, context)) {
      updateAccount(account, password, authToken, context)
    } else {
      createAccount(account, password, authToken, context)
    }
  }

  private fun createAccount(
    account: Account,
    password: String,
    authToken: String,
    context: Context,
  ) {
    val am = AccountManager.get(context)
    // The extras bundle is empty; the token is stored on the next line under the same
    // "full_access" type named in the result bundle.
    am.addAccountExplicitly(account, password, Bundle())
    am.setAuthToken(account, "full_access", authToken)
  }

  private fun updateAccount(
    account: Account,
    password: String,
    authToken: String,
    context: Context,
  ) {
    val am = AccountManager.get(context)
    am.setPassword(account, password)
    am.setAuthToken(account, "full_access", authToken)
  }

  private fun handleLoginResponse(
    loginResponse: LoginResponse,
    login: String,
    password: String,
    context: Context,
  ) {
    // The ESIA check comes first, so an ESIA reply, which carries only credentials, never reaches
    // the reason branches. For example, handleEsiaSuccessLogin passes "ESIAUser", so this branch
    // saves the account and finishes.
    if (login == esiaLogin) {
      view?.setResult(Activity.RESULT_CANCELED)
      updateAccount(loginResponse, login, password, context)
      finish()
    } else if (loginResponse.reason == LoginResponse.Reason.Authenticate.name) {
      view?.setResult(Activity.RESULT_CANCELED)
      updateAccount(loginResponse, login, password, context)
      finish()
    } else if (loginResponse.reason == LoginResponse.Reason.ChangePassword.name) {
      // ChangePassword and FirstLogin hand the activation data to the view;
      // finishActivationOrPasswordChange later calls this method again.
      view?.changePassword(loginResponse.activationData, loginResponse.validationRules)
    } else if (loginResponse.reason == LoginResponse.Reason.FirstLogin.name) {
      view?.firstLogin(loginResponse.activationData, loginResponse.validationRules)
    } else if (loginResponse.reason == LoginResponse.Reason.TeacherHaveNotAccess.name) {
      view?.showAccessDenied(
        loginResponse.description,
        loginResponse.teacherAppLink,
        true
      )
    } else if (loginResponse.reason == LoginResponse.Reason.HaveNotActiveMemberships.name) {
      // No active memberships shows the same denial without the third argument; any reason not
      // matched above shows the description as an error.
      view?.showAccessDenied(loginResponse.description, loginResponse.teacherAppLink)
    } else view?.showError(Throwable(loginResponse.description))
  }

  private fun handleLoginError(throwable: Throwable) {
    view?.hideLoading()
    if (throwable is HttpException) {
      // The error body is read as JSON. If it has a description, that text is shown; otherwise, or
      // if parsing fails, the original exception is shown.
      val errorResponse = throwable.response()?.errorBody()?.string()
      try {
        val message = Gson().fromJson(errorResponse, BaseResponse::class.java)
        if (!message.description.isNullOrEmpty()) {
          view?.showError(Throwable(message.description))
        } else {
          view?.showError(throwable)
        }
      } catch (e: Exception) {
        view?.showError(throwable)
      }
    } else {
      view?.showError(throwable)
    }
  }

  private fun sendDeviceToken() {
    // Runs asynchronously: the account result does not wait for the token upload, and upload
    // errors are only printed.
    FirebaseMessaging.getInstance().token.addOnCompleteListener {
      if (it.isSuccessful) {
        val token = it.result
        compositeDisposable.add(loginRepository.setDeviceToken(token!!)
          .subscribeOn(Schedulers.io())
          .subscribe({

          }, {
            it.printStackTrace()
          }))
      } else logToCrashlytics(msg = it.exception?.message, settingsRepository.userId)
    }
  }

  private fun logToCrashlytics(msg: String?, userId: Long) {
    // Tags the log with the stored user id so the failure can be matched to a user.
    FirebaseCrashlytics.getInstance().setUserId(userId.toString())
    FirebaseCrashlytics.getInstance().log(msg ?: "")
  }

  private fun setAccountAuthenticatorResult(result: Bundle) {
    mResultBundle = result
  }

  fun loadUserInfo(context: Context) {
    view?.fillUserData(AccountUtils.getExistingAccount(context, settingsRepository))
  }

  fun getLoginAdapter(context: Context): ArrayAdapter<String> {
    // The names of the stored accounts become the dropdown suggestions for the login field.
    val accounts = AccountUtils.getAccounts(context)
    val phones = mutableListOf<String>()
    for (account in accounts) phones.add(account.name)
    return ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, phones)
  }

  fun fillPassword(context: Context, login: String) {
    // Looks up the account by login name; if no password is stored, the field is set blank.
    val password = AccountUtils.getAccountPassword(Account(login, "uz.kundalik.mobile"), context)
    view?.fillPassword(password ?: "")
    view?.togglePasswordVisibilitySwitcher(false)
  }

  fun handleEsiaAuthorizationResult(taskId: TaskId?, region: EsiaRegion?, user: User?) {
    // All three must be non-null; a null makes the cast throw.
    loginByEsiaCredentials(taskId as TaskId, region as EsiaRegion, user as User)
  }

  private fun loginByEsiaCredentials(taskId: TaskId, region: EsiaRegion, user: User) {
    compositeDisposable.add(
      loginRepository.loginOverEsia(
        EsiaCredentials(
          userId = user.userId ?: 0, taskId = taskId.taskId ?: "",
          regionId = region.regionId ?: 0, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", scope
        )
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { view?.showLoading() }
        .doOnSuccess { view?.hideLoading() }
        .subscribe(
          { esiaLoginResponse ->
            handleEsiaSuccessLogin(esiaLoginResponse)
          }, { throwable -> handleLoginError(throwable) })
    )
  }

  private fun handleEsiaSuccessLogin(esiaLoginResponse: EsiaLoginResponse?) {
    val response = esiaLoginResponse?.loginResponse
    if (response != null) {
      // Needs a context from the view; without one the response is dropped.
      view?.context?.let {
        handleLoginResponse(
          LoginResponse(
            LoginResponse.Credentials(
              accessToken = response.accessToken,
              userId = response.userId
            )
          ), esiaLogin, "", it
        )
      }
    } else {
      // A missing login response means the ESIA user is not linked; the app name fills both
      // placeholders of the message.
      val appName = view?.context?.getString(R.string.app_name)
      view?.showError(Throwable(view?.context?.getString(R.string.esia_user_not_linked_err, appName, appName)))
    }
  }

  fun finishActivationOrPasswordChange(loginResponse: LoginResponse) {
    view?.context?.let {
      // A password change hands back its new password. Missing activation data gives an empty
      // login and a fixed fallback password.
      handleLoginResponse(
        loginResponse = loginResponse,
        login = loginResponse.activationData?.username ?: "",
        password = loginResponse.activationData?.run { newPassword ?: password } ?: "123",
        context = it)
    }
  }

  fun finish() {
    // Answers the authenticator only once: the stored bundle if a login succeeded, otherwise a
    // cancel code. Clearing the field stops a later call from answering again.
    mAccountAuthenticatorResponse?.let {
      if (mResultBundle != null) {
        it.onResult(mResultBundle)
      } else {
        it.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
      }
      mAccountAuthenticatorResponse = null
    }
    view?.finish()
  }

}
