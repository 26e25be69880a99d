/*
 * Runs the second registration screen, which reads email and phone validation rules from the
 * navigation arguments and checks both fields as the user types. Text listeners pass each input,
 * its rules and the matching error and success callbacks to checkStringFormat. Those callbacks set
 * the helper text and validity flags, which checkButtonEnabled combines. On click, the values go
 * to a LoginData.IBuilder host activity and navigation moves to the third step with the same
 * arguments.
 */
package ru.jaltatec.app.ui.login.user_registration

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.LoginData
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.FragmentRegistrationSecondStepBinding

class RegistrationSecondStepFragment : CoreFragment(R.layout.fragment_registration_second_step) {

    private val navArgs by navArgs<RegistrationSecondStepFragmentArgs>()

    override val name: String
        get() = "RegistrationSecondStepScreen"

    private var viewBinding: FragmentRegistrationSecondStepBinding? = null
    private var emailRules: List<LoginResponse.ValidationRule>? = null
    private var phoneRules: List<LoginResponse.ValidationRule>? = null
    /**
     * Starts false, so the button stays off until an email check succeeds; the phone flag starts
     * true because an empty phone is accepted.
     */
    private var emailIsValid = false
    private var phoneIsValidOrEmpty = true

    private var navController: NavController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set before initViews, otherwise the run block is skipped and no
        // listeners are attached.
        viewBinding = FragmentRegistrationSecondStepBinding.bind(view)
        navController = Navigation.findNavController(view)
        handleArgs()
        initViews()
    }

    private fun handleArgs() {
        emailRules = navArgs.validationRules.emailValidationRules
        phoneRules = navArgs.validationRules.phoneValidationRules
    }

    private fun initViews() {
        viewBinding?.run {
            // Values are handed over only at click time, so the activity receives whatever the
            // fields hold at that moment.
            nextButton.setOnClickListener {
                setResultEmail(emailEditText.text.toString())
                setResulPhone(phoneEditText.text.toString())
                openNextStepScreen()
            }
            emailEditText.addTextChangedListener(emailChangeListener)
            phoneEditText.addTextChangedListener(phoneChangeListener)
            // Build-time flag compared against "true"; in this build the phone input stays hidden
            phoneInput.setVisibility("false" == "true")
        }
    }

    private fun openNextStepScreen() {
        val directions = RegistrationSecondStepFragmentDirections
            .actionThirdStep(navArgs.activationData, navArgs.validationRules)
        findNavController().navigate(directions)
    }

    private fun setResultEmail(email: String) {
        // If the host activity does not implement the builder, the value is dropped.
        if (activity is LoginData.IBuilder) {
            (activity as LoginData.IBuilder).setResulEmail(email)
        }
    }

    private fun setResulPhone(phone: String) {
        if (activity is LoginData.IBuilder) {
            (activity as LoginData.IBuilder).setResulPhone(phone)
        }
    }

    private fun checkButtonEnabled() {
        // Example: a valid email and an empty phone give true && true, so the button is enabled; a
        // valid email with an invalid phone gives false.
        viewBinding?.nextButton?.isEnabled = emailIsValid && phoneIsValidOrEmpty
    }

    val onEmailError: (String) -> Unit = {
        viewBinding?.emailInput?.helperText = it
        emailIsValid = false
    }

    val onEmailSuccess: (String) -> Unit = {
        viewBinding?.emailInput?.isHelperTextEnabled = false
        emailIsValid = true
    }

    val onPhoneError: (String) -> Unit = {
        viewBinding?.phoneInput?.helperText = it
        phoneIsValidOrEmpty = false
    }

    val onPhoneSuccess: (String) -> Unit = {
        viewBinding?.phoneInput?.isHelperTextEnabled = false
        phoneIsValidOrEmpty = true
    }

    private val emailChangeListener = object : InputChangeListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // With no email rules, nothing is checked and the button state is left as it was.
            emailRules?.let {
                checkStringFormat(s.toString(), it, onEmailError, onEmailSuccess, false)
                checkButtonEnabled()
            }
        }
    }

    private val phoneChangeListener = object : InputChangeListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // An empty phone skips the rules and clears any earlier error text.
            if (s?.length == 0) {
                phoneIsValidOrEmpty = true
                viewBinding?.phoneInput?.isHelperTextEnabled = false
            } else {
                // If phoneRules is null, a non-empty phone leaves the previous flag unchanged.
                phoneRules?.let { checkStringFormat(s.toString(), it, onPhoneError, onPhoneSuccess, false) }
            }
            checkButtonEnabled()
        }
    }

    override fun onDestroyView() {
        // Releases the view hierarchy; the listeners and callbacks use safe calls, so afterwards
        // they only update the flags.
        viewBinding = null
        super.onDestroyView()
    }
}
