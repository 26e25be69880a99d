/*
 * Shows the first registration step from navigation arguments. It hands the activation token and
 * username to the host activity, fills in name, birthday and gender, and on Next forwards the same
 * activation data and validation rules to the second step. The binding is kept only between
 * onViewCreated and onDestroyView.
 */
package ru.jaltatec.app.ui.login.user_registration

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.LoginData
import ru.jaltatec.app.databinding.FragmentRegistrationOneBinding

class RegistrationFirstStepFragment :
    CoreFragment(R.layout.fragment_registration_one) {

    /**
     * Kept so onDestroyView can release it; it is null whenever no view exists.
     */
    private var viewBinding: FragmentRegistrationOneBinding? = null

    override val name: String
        get() = "RegistrationFirstStepScreen"

    private val args: RegistrationFirstStepFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(FragmentRegistrationOneBinding.bind(view)) {
            viewBinding = this

            initViews()
            showUserData()
        }
    }

    private fun FragmentRegistrationOneBinding.initViews() {
        // A null token or username is not passed on, so the host keeps whatever value it already
        // had.
        args.activationData.token?.let { setToken(it) }
        args.activationData.username?.let { setUserName(it) }
        nextButton.setOnClickListener {
            findNavController().navigate(
                RegistrationFirstStepFragmentDirections.actionSecondStep(
                    args.activationData,
                    args.validationRules
                )
            )
        }
    }

    private fun FragmentRegistrationOneBinding.showUserData() {
        // Any value other than exactly "Male", including null or other casing, shows the female
        // label.
        val genderString = if (args.activationData.sex == "Male") {
            getString(R.string.male)
        } else {
            getString(R.string.female)
        }
        nameTextView.text = args.activationData.userIof
        val birthdayString = getString(R.string.birthday)
        // date_sex gets two arguments: the birthday text after the birthday label and a colon,
        // then the gender label.
        dateTextView.text =
            getString(
                R.string.date_sex,
                "$birthdayString: ${args.activationData.birthday}", genderString,
            )
    }

    private fun setToken(token: String) {
        // A host that is not a LoginData.IBuilder, or a null activity after detaching, drops the
        // token silently.
        when (val host = activity) {
            is LoginData.IBuilder -> {
                host.setToken(token)
            }
        }
    }

    private fun setUserName(userName: String) {
        // Same host check as setToken, so other hosts ignore the username.
        when (val host = activity) {
            is LoginData.IBuilder -> {
                host.setUserName(userName)
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the reference stops the fragment from holding the destroyed view hierarchy.
        viewBinding = null
        super.onDestroyView()
    }
}
