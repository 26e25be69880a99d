/*
 * Shows a pro-version banner that removes itself. Dependencies are injected at construction, and
 * views are bound when the view is created. The close icon notifies the optional listener and then
 * removes the fragment. The know-more button removes the fragment and navigates to the payment
 * screen with the KidTracker argument.
 */
package ru.jaltatec.app.ui.payments.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentPayBannerBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp

class PayBannerFragment(private val closeListener: CloseListener? = null) :
    CoreFragment(R.layout.fragment_pay_banner) {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed; initViews does nothing while it is null.
     */
    private var viewBinding: FragmentPayBannerBinding? = null
    override val name = "PayBannerDialog"

    init {
        // Runs in the constructor, before any lifecycle callback that could use injected members.
        DnevnikApp.appComponent.inject(this)
    }

    interface CloseListener {
        fun onPayBannerClose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentPayBannerBinding.bind(view)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen on every resume, but only while a context is attached.
        context?.let { Log.logScreen(this, it) }
    }

    private fun initViews() = viewBinding?.run {
        closeImageView.setOnClickListener { view ->
            closeListener?.onPayBannerClose()
            closeSelf()
            Log.logViewAction(this@PayBannerFragment, view)
        }
        knowMoreButton.setOnClickListener { view ->
            Log.logViewAction(this@PayBannerFragment, view)
            // Removal is committed before navigation starts; commitAllowingStateLoss does not
            // throw if the state was already saved.
            closeSelf()
            showPaymentScreen()
        }
        labelTextView.text = getString(R.string.pro_version_descr_1)
    }

    private fun showPaymentScreen() {
        val screen = MainNavigationGraphDirections.actionGlobalPaymentScreen(
            PAYMENT_ARG_KID_TRACKER)
        findNavController().navigate(screen)
    }

    private fun closeSelf() {
        // When the fragment is detached, fragmentManager is null and the whole chain does nothing.
        fragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            ?.remove(this)
            ?.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    companion object {
        const val PAYMENT_ARG_KID_TRACKER = "KidTracker"
        const val TAG = "PayBannerFragment"
    }
}
