/*
 * Lets a user set a new password after activation, checking it as they type and sending it to the
 * server. Navigation arguments supply the validation and strength rules plus activation data; the
 * token and username from that data go into the hosting activity's LoginData builder. Typing in
 * the password field checks the unacceptable-password rules. A pass shows a strength hint and
 * rechecks the repeat field, and the done button is enabled only when the password passed and both
 * fields match. On click, the builder gets the new password and is built, the repository request
 * runs on an IO thread, and success returns the response to the previous screen and navigates up.
 */
package ru.jaltatec.app.ui.login.user_registration

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.jaltatec.app.R
import ru.jaltatec.app.core.hideKeyBoard
import ru.jaltatec.app.core.networking.models.ActivationData
import ru.jaltatec.app.core.networking.models.LoginData
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.FragmentRegistrationResetPasswordBinding
import ru.jaltatec.app.ui.login.repository.LoginRepository
import ru.jaltatec.app.ui.main.general.DnevnikApp

class RegistrationResetPasswordFragment : Fragment(R.layout.fragment_registration_reset_password) {

    companion object {
        /**
         * Fragment result key for the successful response; the bundle stores the response under
         * the LoginResponse class's simple name.
         */
        const val CHANGE_PASSWORD = "CHANGE_PASSWORD"
    }

    private val navArgs: RegistrationResetPasswordFragmentArgs by navArgs()

    private var viewBinding: FragmentRegistrationResetPasswordBinding? = null
    /**
     * Rules from navigation arguments; a password is rejected by them before any strength hint is
     * shown.
     */
    private var passwordUnacceptableRules: List<LoginResponse.ValidationRule>? = null
    private var passwordLevelRules: LoginResponse.PasswordLevelRules? = null
    private var activationData: ActivationData? = null
    private var navController: NavController? = null

    private val compositeDisposable = CompositeDisposable()
    private val repeatPasswordHandler = Handler(Looper.getMainLooper())

    @Inject
    lateinit var repository: LoginRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DnevnikApp.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentRegistrationResetPasswordBinding.bind(view)
        navController = Navigation.findNavController(view)
        handleArgs()
        initViews()
    }

    private fun initViews() {
        viewBinding?.apply {
            password.addTextChangedListener(passwordChangeListener)
            repeatPassword.addTextChangedListener(repeatPasswordChangeListener)

            doneButton.setOnClickListener {
                repeatPasswordInput.clearFocus()
                passwordInput.clearFocus()
                activity?.also { context -> hideKeyBoard(context, it) }
                tryPasswordReset()
            }
        }
    }

    private fun handleArgs() {
        navArgs.apply {
            // Copies the rules into fields because the text listeners and the strength check read
            // them on every keystroke.
            passwordUnacceptableRules = validationRules.passwordUnacceptableRules
            passwordLevelRules = validationRules.passwordLevelRules
            this@RegistrationResetPasswordFragment.activationData = activationData
            // Token and username go into the activity's builder now, so the LoginData built on
            // click already carries them.
            activationData?.token?.also { setToken(it) }
            activationData?.username?.also { setUserName(it) }
            activationData?.also { showData(it) }
        }
    }

    private fun setToken(token: String) {
        (activity as? LoginData.IBuilder)?.setToken(token)
    }

    private fun setUserName(userName: String) {
        (activity as? LoginData.IBuilder)?.setUserName(userName)
    }

    private fun showData(activationData: ActivationData) {
        viewBinding?.loginTextView?.text = activationData.username
    }

    /**
     * Set only by onCheckFail and onCheckSuccess, so it stays false until the password field has
     * been edited and passed the unacceptable rules.
     */
    private var passwordIsValid = false

    private val passwordChangeListener = object : InputChangeListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Nothing is checked while the rules are null, so passwordIsValid stays false and the
            // button stays disabled.
            passwordUnacceptableRules?.also { checkStringFormat(s.toString(), it, onCheckFail, onCheckSuccess, true) }
        }
    }

    val onCheckFail: (String) -> Unit = {
        viewBinding?.passwordInput?.apply {
            // Error style with the failing message as helper text; clearing passwordIsValid then
            // disables the button.
            setHelperTextTextAppearance(R.style.DnevnikFormSubtitle_Error)
            helperText = it
        }

        passwordIsValid = false
        checkButtonEnabled()
    }

    val onCheckSuccess: (String) -> Unit = {
        passwordIsValid = true
        validatePasswordSafeLevels()
        validatePasswordRepeat()
        checkButtonEnabled()
    }

    private fun checkButtonEnabled() {
        // Both fields must pass: for example, a valid password with a repeat that differs by one
        // character leaves the button disabled.
        viewBinding?.doneButton?.isEnabled = passwordIsValid && passwordAndRepeatAreEquals()
    }


    private val repeatPasswordChangeListener = object : InputChangeListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            //Проверяем только при отличии.

            if (before != 0 || count != 0)
                validatePasswordRepeat()
        }
    }

    private fun passwordAndRepeatAreEquals(): Boolean {

        viewBinding?.also {
            val password = it.password.text?.toString() ?: ""
            val repeatPassword = "${it.repeatPassword.text}"

            // Two empty fields do not count as equal, and a missing binding also gives false.
            return password == repeatPassword && password.isNotEmpty()
        }
        return false
    }

    private fun validatePasswordSafeLevels() {

        val binding = viewBinding ?: return
        val password = binding.password.text?.toString() ?: ""
        val perfect = getString(R.string.perfect)
        val good = getString(R.string.good)
        val unsafe = getString(R.string.unsafe)

        if (password.isEmpty()) { // Если поле пустое, убираем хелпер
            binding.passwordInput.isHelperTextEnabled = false
        } else {
            // Сначала проверяем на более надежное - если содержит то лучшщее, иначе хорошее, ну и плохой пару остается.

            val answer =
                if (validatePasswordLevel(password, passwordLevelRules?.strong, perfect).first) {
                    binding.passwordInput.setHelperTextTextAppearance(R.style.DnevnikFormSubtitle)
                    validatePasswordLevel(password, passwordLevelRules?.strong, perfect).second
                } else if (validatePasswordLevel(password, passwordLevelRules?.good, good).first) {
                    binding.passwordInput.setHelperTextTextAppearance(R.style.DnevnikFormSubtitle_Warning)
                    validatePasswordLevel(password, passwordLevelRules?.good, good).second
                } else {
                    binding.passwordInput.setHelperTextTextAppearance(R.style.DnevnikFormSubtitle_Warning)
                    validatePasswordLevel(password, passwordLevelRules?.unreliable, unsafe).second
                }
            binding.passwordInput.helperText = answer // Показываем результат проверки
        }
    }


    private fun validatePasswordLevel(
        password: String,
        rules: List<LoginResponse.ValidationRule>?,
        defaultMessage: String
    ): Pair<Boolean, String> {
        // A regex must match the whole password, not a substring. Every regex of every rule is
        // tried and the last match sets the message. For example, if rules A and B both match, B's
        // message is shown; if B's message is null, defaultMessage is used. Null rules give
        // (false, defaultMessage).
        var flag = false
        var message = defaultMessage
        rules?.also { listRules ->
            listRules.forEach { rule ->
                rule.regexs?.forEach { rgx ->
                    if (rgx.toRegex().matches(password)) {
                        flag = true
                        message = rule.message ?: defaultMessage
                    }
                }
            }
        }

        return Pair(flag, message)
    }


    private fun validatePasswordRepeat() {
        val good = context?.let { cx -> ColorStateList.valueOf(ContextCompat.getColor(cx, R.color.dk_default_green)) }
        val bad = context?.let { cx -> ColorStateList.valueOf(ContextCompat.getColor(cx, R.color.dk_text_colour)) }

        val valid = passwordAndRepeatAreEquals()
        // An empty helper text marks a match; otherwise a mismatch message is shown under the
        // repeat field.
        viewBinding?.repeatPasswordInput?.helperText = if (valid) "" else getString(R.string.password_and_repeat_do_not_same)

        //Всегда пишем с небольшой задержкой.
        repeatPasswordHandler.postDelayed({
            val mode = if (valid) TextInputLayout.END_ICON_CUSTOM else TextInputLayout.END_ICON_PASSWORD_TOGGLE
            viewBinding?.repeatPasswordInput?.also {
                // Only switches the icon when the mode changes: a custom check icon tinted green
                // when the fields match, the password toggle tinted with the text colour
                // otherwise.
                if (it.endIconMode != mode) {
                    if (mode == TextInputLayout.END_ICON_CUSTOM)
                        it.setEndIconDrawable(R.drawable.ic_check_24)
                    it.setEndIconTintList(if (mode == TextInputLayout.END_ICON_CUSTOM) good else bad)
                    it.setEndIconMode(mode)
                }
            }
        }, 10)

        // Runs now with the match result computed above, not in the delayed block.
        checkButtonEnabled()
    }

    private fun tryPasswordReset() {
        // The request is built only when the activity implements LoginData.IBuilder; terms
        // agreement is always set to true. Without a builder result or a personId nothing is sent.
        val loginData = (activity as? LoginData.IBuilder)
            ?.setNewPassword("${viewBinding?.password?.text}")
            ?.setNewPasswordRepeat("${viewBinding?.repeatPassword?.text}")
            ?.setAgreeTerms(true)
            ?.build()

        activationData?.personId?.also { personId ->
            loginData?.also { requestPasswordReset(personId, it) }
        }
    }

    private fun requestPasswordReset(personId: Long, loginData: LoginData) {
        // Adding to compositeDisposable lets onDestroy cancel a request still in flight. The
        // progress view is shown on subscribe and hidden in doFinally on both success and error.
        compositeDisposable.add(
            repository.resetPassword(personId, loginData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { displayProgress(true) }
                .doFinally { displayProgress(false) }
                .subscribe(
                    { handleResponse(it, loginData) },
                    { showError(it) }
                )
        )
    }

    private fun displayProgress(visibility: Boolean) {
        viewBinding?.progress?.setVisibility(visibility)
    }

    private fun handleResponse(response: LoginResponse, loginData: LoginData) {
        response.apply {
            // Inside apply this assignment targets the response's own activationData if
            // LoginResponse declares one, otherwise the fragment's field; the values come from the
            // LoginData that was sent.
            activationData = ActivationData(
                username = loginData.username,
                newPassword = loginData.newPassword
            )
        }

        finishPasswordReset(response)
    }

    private fun finishPasswordReset(response: LoginResponse) {
        // bundleOf needs a value type that a Bundle can hold, so the response must be of such a
        // type. The listener on the previous screen reads it under CHANGE_PASSWORD.
        setFragmentResult(CHANGE_PASSWORD, bundleOf(LoginResponse::class.java.simpleName to response))
        findNavController().navigateUp()
    }

    private fun showError(throwable: Throwable) {
        throwable.printStackTrace()
        // A null localized message shows an empty snackbar; nothing is shown once the view is
        // destroyed.
        viewBinding?.also { Snackbar.make(it.root, throwable.localizedMessage ?: "", Snackbar.LENGTH_LONG).show() }
    }

    override fun onDestroyView() {
        // Later Rx or handler callbacks use the binding through safe calls, so after this they
        // leave the UI untouched.
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions and pending icon updates are cleared only when the fragment itself is
        // destroyed, not with its view.
        compositeDisposable.takeUnless { it.isDisposed }?.dispose()
        repeatPasswordHandler.removeCallbacksAndMessages(null)
    }

}
