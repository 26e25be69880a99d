/*
 * Runs the final step of account activation. It reads password rules and the account's activation
 * data from navigation arguments, checks the password and its repeat as the user types, and sends
 * the activation request when the done button is pressed. Each password edit goes through an
 * external format check, whose success callback rates password strength, refreshes the repeat
 * field's hint and icon, and recomputes whether the button is enabled. On success the server
 * response, carrying the username and password just sent, is handed back as a fragment result and
 * the back stack is popped to the login screen.
 */
package ru.jaltatec.app.ui.login.user_registration

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM
import com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE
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
import ru.jaltatec.app.databinding.FragmentRegistrationThirdStepBinding
import ru.jaltatec.app.ui.login.repository.LoginRepository
import ru.jaltatec.app.ui.main.general.DnevnikApp

class RegistrationThirdStepFragment : Fragment(R.layout.fragment_registration_third_step) {
    /**
     * Holds the activation request subscription and is disposed only in onDestroy. A request still
     * running after onDestroyView can therefore still reach its callbacks, which then find
     * viewBinding null and skip view updates.
     */
    private val compositeDisposable = CompositeDisposable()
    @Inject
    lateinit var repository : LoginRepository
    /**
     * Set in onViewCreated and cleared in onDestroyView. Every access goes through a null-safe
     * call, so late callbacks touch no destroyed view.
     */
    private var viewBinding : FragmentRegistrationThirdStepBinding? = null
    val navArgs: RegistrationThirdStepFragmentArgs by navArgs()
    private var navController : NavController? = null

    /**
     * Filled once in handleArgs. If the unacceptable-rules list stays null, the password listener
     * never runs the format check, so passwordIsValid stays false and the done button stays
     * disabled.
     */
    private var passwordLevelRules: LoginResponse.PasswordLevelRules? = null
    private var passwordUnacceptableRules: List<LoginResponse.ValidationRule>? = null
    /**
     * Only onCheckSuccess sets this to true. Since it starts false, the done button stays disabled
     * until the format check has passed at least once.
     */
    private var passwordIsValid : Boolean = false
    private var activationData: ActivationData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens in onCreate, before onViewCreated, so repository is set before any
        // click can reach requestActivation.
        DnevnikApp.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentRegistrationThirdStepBinding.bind(view)
        navController = Navigation.findNavController(view)
        // Arguments are read after binding, so showData can write the username. They are also read
        // before listeners are attached, so the first keystroke already sees the rules.
        handleArgs()
        initViews()
    }

    private fun initViews() {
        viewBinding?.let { viewBinding ->
            viewBinding.passwordEditText.addTextChangedListener(passwordChangeListener)
            viewBinding.repeatPasswordEditText.addTextChangedListener(repeatPasswordChangeListener)
            viewBinding.acceptLicenseTextView.text =
                HtmlCompat.fromHtml(getString(R.string.i_am_accept_license), HtmlCompat.FROM_HTML_MODE_LEGACY)
            viewBinding.acceptLicenseTextView.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.license.setOnCheckedChangeListener{ _, _ ->
                checkButtonEnabled()
            }
            viewBinding.doneButton.setOnClickListener{
                viewBinding.repeatPasswordInput.clearFocus()
                viewBinding.passwordInput.clearFocus()
                activity?.let { it1 -> it1.hideKeyBoard(it) }
                tryActivate()
            }
        }
    }

    private fun handleArgs() {
        navArgs.validationRules.let { validationRules ->
            passwordUnacceptableRules = validationRules.passwordUnacceptableRules
            passwordLevelRules = validationRules.passwordLevelRules
        }
        navArgs.activationData.let{
            activationData = it
            // The activationData argument must be non-null; a null value throws here, before
            // initViews attaches any listener.
            showData(it!!)
        }
    }

    private fun showData(activationData: ActivationData) {
        viewBinding?.loginTextView?.text = activationData.username
    }

    private fun requestActivation(personId : Long, loginData: LoginData) {
        // The call runs on the io scheduler and results come back on the main thread. Progress is
        // shown on subscribe and hidden in doFinally, so it disappears after success and error
        // alike. Success passes the same loginData that was sent on to handleResponse.
        compositeDisposable.add(
            repository.activate(personId, loginData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { displayProgress(true) }
                .doFinally { displayProgress(false) }
                .subscribe(
                    {
                        handleResponse(it, loginData)
                    },
                    {
                        showError(it)
                    }
                ))
    }

    private fun displayProgress(visibility : Boolean) {
        viewBinding?.progress?.setVisibility(visibility)
    }

    private fun showError(throwable: Throwable) {
        throwable.printStackTrace()
        viewBinding?.let{
            // Falls back to an empty Snackbar text when the throwable has no localized message.
            Snackbar.make(it.root, throwable.localizedMessage ?: "", Snackbar.LENGTH_LONG).show()
        }
    }

    private fun checkButtonEnabled() {
        viewBinding?.let {
            // All three conditions must hold. This runs after every password check, every repeat
            // change and every license toggle.
            it.doneButton.isEnabled =
                passwordIsValid && passwordAndRepeatAreEquals() && it.license.isChecked
        }
    }

    private fun passwordAndRepeatAreEquals() : Boolean {
        viewBinding?.let { binding ->
            val password = binding.passwordEditText.text?.toString().orEmpty()
            val repeat = binding.repeatPasswordEditText.text.toString()
            // Two empty fields never count as equal, and a missing binding yields false.
            return password == repeat && password.isNotEmpty()
        }
        return false
    }

    /**
     * Shows the rule message in error style and clears validity. The strength hint is not
     * recomputed here, so the error text stays until a later success overwrites it.
     */
    val onCheckFail: (String) -> Unit = {
        viewBinding?.passwordInput?.setHelperTextTextAppearance(R.style.DnevnikFormSubtitle_Error)
        viewBinding?.passwordInput?.setHelperText(it)
        passwordIsValid = false
        checkButtonEnabled()
    }

    /**
     * The message is ignored. The strength hint is written first and replaces any earlier error
     * text on passwordInput; then the repeat field is rechecked, and that check also updates the
     * button.
     */
    val onCheckSuccess: (String) -> Unit = {
        passwordIsValid = true
        validatePasswordSafeLevels()
        validatePasswordRepeat()
        checkButtonEnabled()
    }

    private val passwordChangeListener : InputChangeListener = object: InputChangeListener() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            passwordUnacceptableRules?.let { response ->
                checkStringFormat(s.toString(),
                    response,
                    onCheckFail,
                    onCheckSuccess,
                    true)
            }
        }
    }

    /**
     * An empty password hides the hint. Otherwise the tiers are tried from strong to good, and
     * unreliable is the fallback whatever its own match result. For example, with a strong regex
     * ".{12,}" and a good regex ".{8,}", the password "abcd1234" fails strong, matches good, and
     * is shown in warning style with the good rule's message.
     */
    private fun validatePasswordSafeLevels() {
        viewBinding?.let { binding ->
            val password = binding.passwordEditText.text ?: ""

            val perfectLevelDefaultMessage = getString(R.string.perfect)
            val goodLevelDefaultMessage = getString(R.string.good)
            val unreliableLevelDefaultMessage = getString(R.string.unsafe)

            if (password.isEmpty()) {
                binding.passwordInput.isHelperTextEnabled = false
            } else {

                val text = if (validatePasswordLevel(
                        password.toString(),
                        passwordLevelRules?.strong,
                        perfectLevelDefaultMessage
                    ).first
                ) {
                    binding.passwordInput.setHelperTextTextAppearance(R.style.DnevnikFormSubtitle)
                    validatePasswordLevel(
                        password.toString(),
                        passwordLevelRules?.strong,
                        perfectLevelDefaultMessage
                    ).second
                } else {
                    if (validatePasswordLevel(
                            password.toString(),
                            passwordLevelRules?.good,
                            goodLevelDefaultMessage
                        ).first
                    ) {
                        binding.passwordInput.setHelperTextTextAppearance(R.style.DnevnikFormSubtitle_Warning)
                        validatePasswordLevel(
                            password.toString(),
                            passwordLevelRules?.good,
                            goodLevelDefaultMessage
                        ).second
                    } else {
                        binding.passwordInput.setHelperTextTextAppearance(R.style.DnevnikFormSubtitle_Warning)
                        validatePasswordLevel(
                            password.toString(),
                            passwordLevelRules?.unreliable,
                            unreliableLevelDefaultMessage
                        ).second
                    }

                }

                binding.passwordInput.setHelperText(text)
            }
        }
    }

    /**
     * Regex.matches needs the whole password to match, so "abc" does not match the regex "b". Null
     * rules or null regex lists give (false, defaultMessage), and a matching rule without a
     * message also keeps defaultMessage.
     */
    private fun validatePasswordLevel(password: String,
                                      rules: List<LoginResponse.ValidationRule>?,
                                      defaultMessage: String) : Pair<Boolean, String> {
        var matches = false
        var message = defaultMessage

        rules?.apply {
            for (rule : LoginResponse.ValidationRule in this) {
                rule.regexs?.let { regexs ->
                    for (regex : String in regexs) {
                        // The message of the last matching rule wins
                        if (regex.toRegex().matches(password)) {
                            matches = true
                            message = rule.message ?: defaultMessage
                        }
                    }
                }
            }
        }

        return Pair(matches, message)
    }

    /**
     * Bound to the main looper; its pending posts are dropped in onDestroy.
     */
    private val passwordRepeatHandler = Handler(Looper.getMainLooper())
    private fun validatePasswordRepeat() {
        val context = context
        val greenEndIconTintList = context?.let {
            ColorStateList.valueOf(ContextCompat.getColor(it,
                R.color.dk_default_green))
        }

        val darkGrayEndIconTintList = context?.let {
            ColorStateList.valueOf(ContextCompat.getColor(it,
                R.color.dk_light_text))
        }

        // Captured once; the delayed block below uses this snapshot, not the field contents at the
        // time it runs.
        val passwordAndRepeatAreEquals = passwordAndRepeatAreEquals()

        viewBinding?.repeatPasswordInput?.helperText =
            if (passwordAndRepeatAreEquals)
                ""
            else getString(R.string.password_and_repeat_do_not_same)

        // Only the icon change is deferred, by 10 ms on the main looper, so it runs after the
        // current text-change callback returns. The helper text and the button state update at
        // once.
        passwordRepeatHandler.postDelayed({
            /* Устанавливаем иконку и цвет иконки. Иконка-галочка ТОЛЬКО когда пароль = повторPassword */
            val endIconMode = if (passwordAndRepeatAreEquals) END_ICON_CUSTOM else END_ICON_PASSWORD_TOGGLE

            viewBinding?.repeatPasswordInput?.let { textInputLayout ->
                if (textInputLayout.endIconMode != endIconMode) {
                    val tintList: ColorStateList?
                    if (endIconMode == END_ICON_CUSTOM) {
                        textInputLayout.setEndIconDrawable(R.drawable.ic_check_24)
                        tintList = greenEndIconTintList
                    } else {
                        tintList = darkGrayEndIconTintList
                    }
                    textInputLayout.setEndIconTintList(tintList)
                    textInputLayout.endIconMode = endIconMode
                }
            }
        }, 10)
        checkButtonEnabled()
    }

    private val repeatPasswordChangeListener : InputChangeListener = object: InputChangeListener() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Edits that remove and insert the same number of characters are skipped. Typing one
            // character (before 0, count 1) triggers a check; replacing one selected character
            // with another (before 1, count 1) does not.
            if (before != count) {
                validatePasswordRepeat()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so that any callback running during teardown already sees null.
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes a request still in flight and drops any icon update not yet run.
        if(!compositeDisposable.isDisposed) compositeDisposable.dispose()
        passwordRepeatHandler.removeCallbacksAndMessages(null)
    }

    private fun tryActivate() {
        viewBinding?.let{
            (activity as? LoginData.IBuilder)?.apply {
                val newLoginData = this.setPassword(it.passwordEditText.text.toString())
                    .setPasswordRepeat(it.repeatPasswordEditText.text.toString())
                    .setAgreeTerms(it.license.isChecked)
                    .build()
                // No request is sent when personId is null.
                activationData?.personId?.let { personId ->
                    requestActivation(personId, newLoginData)
                }
            }
        }
    }

    private fun handleResponse(response : LoginResponse, oldLoginData : LoginData) {
        // The response is changed in place so that it carries the credentials that were just sent.
        val activationData = ActivationData(username = oldLoginData.username,
            password = oldLoginData.password)
        response.activationData = activationData
        finishActivation(response)
    }

    private fun finishActivation(response: LoginResponse) {
        // The result goes under the key FIRST_LOGIN with the bundle entry "LoginResponse". With
        // inclusive false, popBackStack leaves loginFragment as the top destination.
        setFragmentResult(FIRST_LOGIN, bundleOf("LoginResponse" to response))
        findNavController().popBackStack(R.id.loginFragment, false)
    }

    companion object {
        const val FIRST_LOGIN = "FIRST_LOGIN"
    }
}
