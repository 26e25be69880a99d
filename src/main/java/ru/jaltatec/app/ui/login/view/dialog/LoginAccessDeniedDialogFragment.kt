/*
 * Shows an access-denied bottom sheet built from its navigation arguments: an optional HTML
 * description and a store button that appears only when showStoreLink is set. Pressing that button
 * reports a fragment result under REQUEST_CODE and closes the sheet by navigating up.
 */
package ru.jaltatec.app.ui.login.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.views.StickyBottomSheet
import ru.jaltatec.app.databinding.DialogAccessDeniedBinding

class LoginAccessDeniedDialogFragment : StickyBottomSheet() {
    private var viewBinding: DialogAccessDeniedBinding? = null

    private val args by navArgs<LoginAccessDeniedDialogFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DialogAccessDeniedBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    /**
     * This runs only while a binding exists. The elvis to Unit keeps the expression body typed
     * Unit when viewBinding is null.
     */
    private fun initViews(): Unit = viewBinding?.run {
        goToMarketButton.setOnClickListener { goToMarket() }
        goToMarketButton.setVisibility(args.showStoreLink)

        // A null text leaves the layout's own description in place. Otherwise the string is parsed
        // as legacy-mode HTML so its markup shows as styled text.
        args.text?.let { text ->
            descriptionTextView.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }
    } ?: Unit

    private fun goToMarket() {
        setFragmentResult(REQUEST_CODE, bundleOf(GO_TO_MARKET_EXTRA to true))
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_CODE = "LoginAccessDeniedDialogFragmentRequest"
        const val GO_TO_MARKET_EXTRA = "LoginAccessDeniedGoToMarket"
    }
}
