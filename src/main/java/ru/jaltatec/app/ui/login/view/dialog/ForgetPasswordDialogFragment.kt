/*
 * Shows a bottom sheet that offers password recovery on the website. Its only button posts a
 * fragment result and closes the sheet, so whatever follows is up to a listener registered under
 * REQUEST_CODE.
 */
package ru.jaltatec.app.ui.login.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import ru.jaltatec.app.R
import ru.jaltatec.app.core.views.StickyBottomSheet
import ru.jaltatec.app.databinding.DialogForgetPasswordBinding

class ForgetPasswordDialogFragment : StickyBottomSheet(), View.OnClickListener {
    private var viewBinding: DialogForgetPasswordBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DialogForgetPasswordBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.restoreOnWebSiteButton?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.restoreOnWebSiteButton) {
            // The result is set before navigateUp, so the listener gets it once it is started
            // again. The bundle only ever carries true under RESTORE_BUTTON_EXTRA.
            setFragmentResult(REQUEST_CODE, bundleOf(RESTORE_BUTTON_EXTRA to true))
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means the fragment no longer holds the destroyed view tree
        // while it lives on. onCreateView inflates a new one.
        viewBinding = null
    }

    companion object {
        const val REQUEST_CODE = "ForgetPasswordDialogFragment"
        const val RESTORE_BUTTON_EXTRA = "restoreButtonClick"
    }
}
