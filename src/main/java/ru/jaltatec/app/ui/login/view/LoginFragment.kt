/*
 * Runs the login screen: it collects a login and password, passes them to an injected presenter,
 * and shows the presenter's callbacks as loading state, error dialogs and navigation. The
 * presenter is attached in onViewCreated and again in every onResume, and is finished in
 * onDestroy. The view binding and error dialog exist only between onViewCreated and onDestroyView,
 * so the methods that touch views check them for null first. Results come back through fragment
 * result listeners (forgotten password, access denied, password change, first login) and through
 * an activity-result launcher for the ESIA flow. Both password change and first login end in
 * presenter.finishActivationOrPasswordChange when a LoginResponse is returned, and show an error
 * otherwise.
 */
package ru.jaltatec.app.ui.login.view

import android.accounts.Account
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE
import javax.inject.Inject
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.hideKeyBoard
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.openAppPage
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.safeNavigate
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.di.components.DaggerLoginScreenComponent
import ru.jaltatec.app.core.di.components.LoginScreenComponent
import ru.jaltatec.app.core.networking.models.ActivationData
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentLoginBinding
import ru.jaltatec.app.ui.login.presenter.LoginPresenter
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.data.TaskId
import ru.jaltatec.esiaauthorizator.data.User

class LoginFragment : Fragment(R.layout.fragment_login), LoginView, View.OnClickListener, Log.MetricsScreen {

    override val name = "LoginScreen"

    /**
     * Set in onViewCreated and cleared in onDestroyView; while it is null, the view callbacks do
     * nothing.
     */
    private var viewBinding: FragmentLoginBinding? = null
    /**
     * Holds only the dialog shown most recently. A second showError overwrites the reference, so
     * hideError and onDestroyView dismiss only the latest dialog.
     */
    private var errorDialog: AlertDialog? = null

    @Inject
    lateinit var presenter: LoginPresenter
    /**
     * Built from the application context through nonConfigurationInstance. If no context is
     * attached when it is first read, this is null, onCreate skips injection and presenter stays
     * unset.
     */
    private val component: LoginScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let { DaggerLoginScreenComponent.factory().create(it) }
    }

    private val esiaAuthorizationContract = EsiaAuthorizationContract()
    /**
     * Registered as a field initializer so it exists before the fragment is created. A null result
     * intent is ignored. When a User extra is present, it goes to the presenter with the task id
     * and region, and either of those may be null. When no User extra is present, the not-linked
     * error is shown.
     */
    private val esiaAuthorizationFlowLauncher = registerForActivityResult(esiaAuthorizationContract) { result ->
        result?.run {
            (getSerializableExtra("User") as User?)?.let { user ->
                presenter.handleEsiaAuthorizationResult(
                    getSerializableExtra("taskId") as TaskId?,
                    getSerializableExtra("EsiaRegion") as EsiaRegion?,
                    user
                )
            } ?: kotlin.run {
                // The app name fills both placeholders in the not-linked message.
                val appName = getString(R.string.app_name)
                showError(
                    Throwable(
                        getString(
                            R.string.esia_user_not_linked_err,
                            appName,
                            appName
                        )
                    )
                )
            }
        }
    }

    /**
     * Does nothing; progress is shown through showLoading and hideLoading instead.
     */
    override fun displayProgress(visibility: Boolean) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which uses presenter straight away.
        component?.inject(this)

        // Each of these listeners acts only when its key is present and set to true; a missing key
        // or a false value is ignored.
        setFragmentResultListener("ForgetPasswordDialogFragment") { _, bundle ->
            if (bundle.containsKey("restoreButtonClick") &&
                bundle.getBoolean("restoreButtonClick")
            ) {
                activity?.let { it.openUrl(getString(R.string.restore_url)) }
            }
        }
        setFragmentResultListener("LoginAccessDeniedDialogFragmentRequest") { _, bundle ->
            if (bundle.containsKey("LoginAccessDeniedGoToMarket") &&
                bundle.getBoolean("LoginAccessDeniedGoToMarket")
            ) {
                activity?.let { it.openAppPage(getString(R.string.teacher_app_id)) }
            }
        }
        // Registered here as well so that a result delivered after the fragment is recreated is
        // still handled. changePassword and firstLogin register the same keys again, which
        // replaces this listener.
        setFragmentResultListener("CHANGE_PASSWORD") { _, bundle ->
            handleChangePasswordResult(bundle)
        }
        setFragmentResultListener("FIRST_LOGIN") { _, bundle ->
            handleFirstAuthorisationResult(bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentLoginBinding.bind(view)
        // onResume attaches the presenter again, so a normal start attaches it twice.
        presenter.onAttachView(this, lifecycle)

        // The host activity's intent is passed to the presenter each time the view is created.
        activity?.let { it.intent?.let(presenter::handleIntent) }

        initViews()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttachView(this, lifecycle)
    }

    private fun initViews() {
        // Without a context, none of the views are set up.
        context ?: return

        viewBinding?.let { binding ->
            binding.login.apply {
                setAdapter(presenter.getLoginAdapter(requireContext()))
                // Choosing a suggested login asks the presenter to fill the saved password for
                // that entry.
                setOnItemClickListener { _, _, position, _ ->
                    presenter.fillPassword(
                        requireContext(), binding.login.adapter.getItem(position).toString()
                    )
                }
                // Added before loadUserInfo runs, so text that the presenter puts into the login
                // field also goes through this watcher.
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Any non-empty edit of the login clears the password and brings back the
                        // reveal toggle, so a password filled for one login does not stay after
                        // switching to another.
                        if (!s.isNullOrEmpty()) {
                            togglePasswordVisibilitySwitcher(true)
                            binding.password.setText("")
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) = Unit
                })
            }

            binding.loginButton.setOnClickListener(this)
            binding.esiaAuthorizationContainer.apply {
                // ESIA sign-in is switched off by the build configuration
                setVisibility("false" == "true")
                setOnClickListener(this@LoginFragment)
                // Clips the container's children to the outline of its background.
                clipToOutline = true
            }
            binding.forgetPasswordButon.setOnClickListener(this)
            // The loader stays hidden until showLoading.
            binding.loader.visibility = View.GONE

            presenter.loadUserInfo(requireContext())

            // Adds the top system-window inset to the logo's starting padding, for example 16 px
            // plus a 24 px status bar gives 40 px. Because it starts from the initial padding,
            // insets applied again do not add up.
            binding.loginLogo.doOnApplyWindowInsets { view, insets, initialPadding, _ ->
                view.updatePadding(top = initialPadding.top + insets.systemWindowInsetTop)
            }
        }
    }

    override fun fillUserData(account: Account?) {
        viewBinding?.apply {
            // Setting the login text fires the watcher, which clears the password. That is why
            // fillPassword is called after this line, not before it.
            login?.setText(account?.name)
        }
        account?.name?.let { presenter.fillPassword(requireContext(), it) }
    }

    override fun setResult(result: Int, intent: Intent) {
        activity?.setResult(result, intent)
    }

    override fun fillPassword(password: String) {
        viewBinding?.password?.setText(password)
    }

    override fun togglePasswordVisibilitySwitcher(isActive: Boolean) {
        // With isActive false the end icon is removed, so the password field offers no reveal
        // toggle.
        viewBinding?.passwordTextInputLayout?.endIconMode = if (isActive) {
            END_ICON_PASSWORD_TOGGLE
        } else {
            END_ICON_NONE
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.loginButton -> triggerLogin()
            R.id.forgetPasswordButon -> showForgetPasswordDialog()
            R.id.esiaAuthorizationContainer -> startEsiaAuthorization()
        }
        // Logged after the click is handled, for every clicked view, including ids that match no
        // branch.
        Log.logViewAction(this, view)
    }

    /**
     * Goes through safeNavigate with an empty callback, unlike the other navigations here, which
     * call navigate directly.
     */
    private fun showForgetPasswordDialog() = safeNavigate(
        findNavController(),
        LoginFragmentDirections.actionLoginFragmentToForgetPasswordDialogFragment()
    ) { }

    override fun showAccessDenied(description: String?, teacherAppLink: String?, showStoreLink: Boolean) {
        val platformDependText = getString(R.string.google_play)
        // Replaces the "{0}" placeholder with the store name; a null description passes null on to
        // the dialog.
        showAccessDeniedDialog(description?.replace("{0}", platformDependText), showStoreLink)
    }

    private fun showAccessDeniedDialog(text: String?, showStoreLink: Boolean) {
        findNavController().navigate(
            LoginFragmentDirections
                .actionLoginFragmentToLoginAccessDeniedDialogFragment(text, showStoreLink)
        )
    }

    override fun triggerLogin() {
        // The field texts are sent exactly as typed, with no trimming.
        viewBinding?.let { binding ->
            val login = binding.login.text.toString()
            val password = binding.password.text.toString()

            presenter.login(login, password, requireContext())
        }
    }

    override fun showLoading() {
        viewBinding?.apply {
            // The text is cleared so the spinner is what shows on the button, and the button is
            // disabled so it cannot be pressed again while loading.
            loginButton.text = ""
            loginButton.isEnabled = false
            loader.visibility = View.VISIBLE
            loader.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate))
        }
    }

    override fun hideLoading() {
        viewBinding?.apply {
            loginButton.setText(R.string.enter)
            loginButton.isEnabled = true
            // The rotate animation is cleared before the loader is hidden.
            loader.animation = null
            loader.visibility = View.GONE
        }
    }

    override fun showEmptyPasswordError() =
        showError(Throwable(getString(R.string.fill_password)))

    override fun finish() {
        activity?.finish()
    }

    override fun showEmptyUsernameError() =
        showError(Throwable(getString(R.string.fill_login)))

    override fun showError(throwable: Throwable) {
        showErrorDialog(throwable)
    }

    override fun hideKeyBoard() = activity?.let {
        it.currentFocus?.let { focus -> hideKeyBoard(it, focus) }
    } ?: Unit

    private fun showErrorDialog(throwable: Throwable) {
        // With no context, no dialog is built and errorDialog becomes null. The button has no
        // handler and just closes the dialog.
        errorDialog = context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.login_error_title)
                .setMessage(throwable.message)
                .setPositiveButton(R.string.login_error_try_more, null)
                .show()
        }
    }

    override fun hideError() {
        // Also clears inline errors on both fields.
        errorDialog?.dismiss()

        viewBinding?.login?.error = null
        viewBinding?.password?.error = null
    }

    override fun onDestroyView() {
        // The binding is released and the dialog dismissed before super, so no callback reaches
        // views that no longer exist.
        viewBinding = null
        errorDialog?.dismiss()
        errorDialog = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is finished when the fragment is destroyed, not when its view is, so it
        // lasts through view recreation.
        presenter.finish()
    }

    override fun changePassword(
        activationData: ActivationData?,
        validationRules: LoginResponse.ValidationRules?
    ) {
        // Registers the result listener again right before navigating. Navigation happens only
        // when both arguments are non-null; otherwise the call does nothing.
        setFragmentResultListener("CHANGE_PASSWORD") { _, bundle ->
            handleChangePasswordResult(bundle)
        }
        activationData?.also { a ->
            validationRules?.also { v ->
                findNavController().navigate(
                    LoginFragmentDirections
                        .actionLoginFragmentToRegistrationResetPasswordFragment(a, v)
                )
            }
        }
    }

    private fun handleChangePasswordResult(bundle: Bundle) {
        (bundle.getSerializable("LoginResponse") as LoginResponse?)?.let {
            presenter.finishActivationOrPasswordChange(it)
        } ?: showError(Throwable(getString(R.string.password_reset_error)))
    }

    override fun firstLogin(activationData: ActivationData?, validationRules: LoginResponse.ValidationRules?) {
        // Follows the same pattern as changePassword, but goes to the activation graph and reports
        // its own activation error.
        setFragmentResultListener("FIRST_LOGIN") { _, bundle ->
            handleFirstAuthorisationResult(bundle)
        }
        activationData?.also { a ->
            validationRules?.also { v ->
                findNavController().navigate(
                    LoginFragmentDirections.actionLoginFragmentToUserActivationGraph(a, v)
                )
            }
        }
    }

    private fun handleFirstAuthorisationResult(bundle: Bundle) {
        (bundle.getSerializable("LoginResponse") as LoginResponse?)?.let {
            presenter.finishActivationOrPasswordChange(
                it
            )
        } ?: showError(Throwable(getString(R.string.activation_error)))
    }

    private fun startEsiaAuthorization() {
        // The contract takes Unit, so the launch passes no input.
        esiaAuthorizationFlowLauncher.launch(Unit)
    }
}
