/*
 * Runs the profile screen: it shows the user's name, avatar, plan and subscription status, and
 * passes taps to an injected ProfilePresenter, which calls back through the ProfileView methods
 * here to update the views. onCreate injects the presenter, starts PaymentStateCheckerService and
 * listens for a language result. onViewCreated then attaches the presenter, binds the service and
 * wires the listeners. While bound, the service is exposed through subscriptionService, and
 * onDestroy unbinds it. The view binding lives only between onCreateView and onDestroyView, so
 * view updates go through a nullable binding and do nothing once it is gone.
 */
package ru.jaltatec.app.ui.main.sections.profile.views

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import ru.jaltatec.app.BuildConfig
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.safeNavigate
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.di.components.DaggerProfileScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.responses.AutoRenewCancel
import ru.jaltatec.app.core.networking.responses.Info
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.payments.PaymentStateCheckerService
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentProfileBinding
import ru.jaltatec.app.ui.main.general.AvatarLoader
import ru.jaltatec.app.ui.main.sections.profile.dialogs.SelectLanguageDialogFragment
import ru.jaltatec.app.ui.main.sections.profile.presenters.ProfilePresenter

class ProfileFragment :
    CoreFragment(R.layout.fragment_profile),
    ProfileView {

    companion object {

        /**
         * Passed as the argument of the global payment-screen action when tryPro is tapped.
         */
        const val PAYMENT_ARG_PROFILE = "Profile"
    }

    override val name = "ProfileScreen"

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window it is null, so
     * accesses use safe calls or an early return.
     */
    private var binding: FragmentProfileBinding? = null

    @Inject
    lateinit var presenter: ProfilePresenter

    /**
     * Holds the service only while the connection is live: null before onServiceConnected and
     * again after onServiceDisconnected.
     */
    override var subscriptionService: PaymentStateCheckerService? = null

    private val subscriptionServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            //get service
            if (service is PaymentStateCheckerService.PaymentBinder) {
                subscriptionService = service.service
            } else {
                showError(Throwable("subscription error"))
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            subscriptionService = null
        }
    }

    /**
     * Created lazily from the application context through nonConfigurationInstance; when no
     * context is available the component is null and injection is skipped.
     */
    private val component by nonConfigurationInstance {
        context?.applicationContext?.let { DaggerProfileScreenComponent.factory().create(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here, before onViewCreated attaches the presenter and the listeners
        // call it.
        component?.inject(this)
        context?.let { PaymentStateCheckerService.start(it) }
        // A result posted under this key that holds a selected_language string makes the presenter
        // change the backend language; a bundle without that string is ignored.
        setFragmentResultListener("select_lang_request_code") { _, bundle ->
            val lang = bundle.getString("selected_language")
            if (lang != null) {
                presenter.changeBackendLanguage(lang)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentProfileBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached with the fragment's lifecycle, not the view lifecycle, before any listener is
        // wired.
        presenter.onAttachView(this, lifecycle)
        bindSubscriptionService()
        initViews()
    }

    private fun bindSubscriptionService() {
        val intent = Intent(context, PaymentStateCheckerService::class.java)
        context?.bindService(intent, subscriptionServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Wires nothing when the binding is null; each listener runs its action first and then logs
     * the tapped view through Log.logViewAction.
     */
    private fun initViews() { with(binding ?: return) {
        userAvatar.setOnClickListener {
            presenter.changeAvatar()
            Log.logViewAction(this@ProfileFragment, it)
        }
        tryPro.setOnClickListener {
            findNavController().navigate(
                MainNavigationGraphDirections.actionGlobalPaymentScreen(PAYMENT_ARG_PROFILE),
            )
            Log.logViewAction(this@ProfileFragment, it)
        }
        sendSupport.setOnClickListener {
            findNavController().navigate(
                ProfileFragmentDirections.actionProfileFragmentToFaqFragment(),
            )
            Log.logViewAction(this@ProfileFragment, it)
        }
        logout.setOnClickListener {
            presenter.logOut()
            Log.logViewAction(this@ProfileFragment, it)
        }
        repairSubscription.setOnClickListener {
            repairSubscription()
            Log.logViewAction(this@ProfileFragment, it)
        }
        notifications.setOnClickListener {
            // Goes through safeNavigate; the trailing lambda only prints the stack trace of the
            // value it receives.
            findNavController().safeNavigate(
                ProfileFragmentDirections.actionProfileFragmentToCheckPushFragment2(),
            ) {
                it.printStackTrace()
            }
            Log.logViewAction(this@ProfileFragment, it)
        }
        settings.setOnClickListener {
            findNavController().navigate(MainNavigationGraphDirections.actionGlobalSettingsScreen())
            Log.logViewAction(this@ProfileFragment, it)
        }
        subscriptionTrouble.setOnClickListener {
            activity?.let {
                it.openUrl(getString(R.string.market_subscriptions_url))
            }
            Log.logViewAction(this@ProfileFragment, it)
        }
        // Pull-to-refresh reloads the user context; the spinner is stopped later by
        // displayProgress(false).
        swipeRefreshLayout.setOnRefreshListener { presenter.loadUserContext()
            Log.logViewAction(this@ProfileFragment, swipeRefreshLayout)
        }
        // Adds the status bar height to the top padding supplied by doOnApplyWindowInsets. For
        // example, padding.top 16 and a status bar of 24 give a top padding of 40, which pushes
        // the header below the status bar.
        userWrapper.doOnApplyWindowInsets { view, windowInsets, padding ->
            val statusBar = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.updatePadding(top = statusBar.top + padding.top)

            windowInsets
        }
        swipeRefreshLayout.doOnApplyWindowInsets { v, insets, padding ->
            val layout = v as SwipeRefreshLayout
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // The spinner's start and end offsets are 64 and 128 converted by toPx, each shifted
            // down by the status bar height; with scale false the spinner slides in without
            // growing.
            val start = 64.toPx() + statusBar.top
            val end = 128.toPx() + statusBar.top
            layout.setProgressViewOffset(false, start, end)

            insets
        }
        // The privacy-policy entry is shown and made clickable only for this application ID; for
        // other builds it keeps its layout visibility and has no listener.
        if (BuildConfig.APPLICATION_ID == "uz.kundalik.mobile") {
            politic.setVisibility(true)
            binding?.politic?.setOnClickListener {
                activity?.let {
                    it.openUrl(getString(R.string.link_politics))
                }
            }
        }
    } }

    /**
     * The header background and version label follow paid, and tryPro is visible only when unpaid.
     * The settings label switches to the dark-mode text only when the experiments report mobile
     * dark mode enabled.
     */
    override fun showUserData(
        userContext: UserContextResponse,
        paid: Boolean,
        subscriptionInfo: SubscriptionInfoResponse?,
    ) {
        binding?.itemBackground?.setImageResource(
            if (paid) R.drawable.profile_header_background else R.drawable.profile_header_background_free,
        )
        binding?.tryPro?.setVisibility(!paid)
        displayAvatar(userContext.info)
        binding?.userFirstName?.text = userContext.info?.getFirstLastName()
        binding?.version?.text =
            getContext()?.getString(if (paid) R.string.pro_version_1 else R.string.base_version_1)
        displaySubscriptionInfo(paid, subscriptionInfo)
        userContext.experiments?.let {
            if (it.mobileDarkModeEnabled()) {
                binding?.settings?.text = getString(R.string.settings_and_dark_mode)
            }
        }
    }

    /**
     * Loads avatarUrl circle-cropped with a 300 ms cross-fade. If the load fails or the URL is
     * null, Glide uses the error request, a circle-cropped letter avatar built from the initials,
     * or from an empty string when info is null.
     */
    private fun displayAvatar(info: Info?) {
        val binding = binding ?: return
        val context = context ?: return
        val drawableTransitionOptions = DrawableTransitionOptions.withCrossFade(300)
        val requestOptions = RequestOptions().circleCrop()
        Glide.with(context).load(info?.avatarUrl)
            .error(
                Glide.with(this@ProfileFragment).load(
                    LetterAvatar.createAvatar(
                        context = context,
                        letter = info?.getInitials() ?: "",
                        backgroundColor = ContextCompat.getColor(requireContext(), R.color.dk_wild_gray),
                        textColor = ContextCompat.getColor(requireContext(), R.color.dk_light_blue_gray),
                    ),
                ).apply(RequestOptions().circleCrop()),
            )
            .transition(drawableTransitionOptions)
            .apply(requestOptions)
            .into(binding.userAvatar)
    }

    private fun displaySubscriptionInfo(
        paid: Boolean,
        subscriptionInfo: SubscriptionInfoResponse?,
    ) {
        binding?.subscriptionTrouble?.let {
            // Shown only when the account is on hold and the user is not paid; missing
            // subscription data counts as no hold.
            val holdToAppear = subscriptionInfo?.userInfo?.accountHold() ?: false
            it.setVisibility(holdToAppear && !paid)
        }
        // A null response gives 0, so the expiry text is written only for a positive timestamp;
        // otherwise trialDate keeps its current text.
        val time = subscriptionInfo?.getExpireDate() ?: 0L
        if (time > 0) {
            showSubscriptionExpireDate(time, subscriptionInfo)
        }
    }

    private fun showSubscriptionExpireDate(unixTime: Long, subscription: SubscriptionInfoResponse?) {
        // Chooses the label. isSimpleLabels yields 0, and 0 writes nothing. An active user trial
        // yields free_test_month, and any other active user subscription yields paid_for.
        // Otherwise an active family subscription yields paid_for. Example: no personal
        // subscription but an active family one yields paid_for with the formatted date.
        val date = DateFormat.dateFromTimestamp(unixTime, "d MMMM yyyy")
        val messageResource: Int =
            if (subscription?.isSimpleLabels == true) {
                0
            } else {
                if (subscription?.userInfo?.hasActiveSubscription() == true) {
                    if (subscription.userInfo?.subscriptionState?.isTrial == true) {
                        R.string.free_test_month
                    } else {
                        R.string.paid_for
                    }
                } else if (subscription?.familyInfo?.hasActiveSubscription() == true) {
                    R.string.paid_for
                } else {
                    0
                }
            }
        if (messageResource != 0) {
            binding?.trialDate?.text = getString(messageResource, date)
        }
    }

    /**
     * The button is visible only with more than one supported language. Its label is the
     * capitalized display name of the first application locale, or null when no application locale
     * is set.
     */
    override fun displayLanguageButton(supportedLanguages: Set<String>) {
        binding?.changeLanguage?.apply {
            setVisibility(supportedLanguages.size > 1)
            val appLanguage = AppCompatDelegate.getApplicationLocales()[0]?.displayLanguage?.capitalize()
            text = appLanguage
            setOnClickListener {
                showChangeLanguageDialog(supportedLanguages)
                Log.logViewAction(this@ProfileFragment, it)
            }
        }
    }

    private fun showChangeLanguageDialog(supportedLanguages: Set<String>) {
        // The set is turned into a list for the navigation argument; a choice posted under the key
        // registered in onCreate reaches changeBackendLanguage.
        val action: NavDirections =
            ProfileFragmentDirections.actionProfileFragmentToSelectLanguageDialogFragment(
                SelectLanguageDialogFragment.LanguagesWrapper(supportedLanguages.toList()),
            )
        findNavController().navigate(action)
    }

    override fun restartApp() {
        // Builds a main-activity intent for the component of the package's launch intent, then
        // finishes every activity in this task affinity; without a launch intent the component is
        // null.
        val packageManager: PackageManager? = context?.packageManager
        val intent =
            Intent.makeMainActivity(packageManager?.getLaunchIntentForPackage(context?.packageName ?: "")?.component)
        context?.startActivity(intent)
        activity?.finishAffinity()
    }

    /**
     * Starts the launcher's main selector activity in a new task from the application context,
     * then ends the process with System.exit(0), so nothing after that call runs.
     */
    fun restart(context: Context) {
        val intent =
            IntentCompat.makeMainSelectorActivity(
                Intent.ACTION_MAIN,
                Intent.CATEGORY_LAUNCHER,
            )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.applicationContext.startActivity(intent)
        System.exit(0)
    }

    private fun repairSubscription() {
        presenter.refreshSubscriptionInfo()
    }

    override fun showInfoCancel(autoRenewCancel: AutoRenewCancel?) {
        // Visible only when autoRenewCancel is non-null, showing its text; a tap asks the
        // presenter for the cancel info dialog.
        binding?.infoCancel?.let {
            it.setVisibility(autoRenewCancel != null)
            it.text = autoRenewCancel?.text
            it.setOnClickListener {
                presenter.showCancelInfoDialog()
            }
        }
    }

    override fun showGoogleUnsubscribe(sku: String?) {
        // Reuses the same infoCancel view as showInfoCancel and replaces its click listener, so
        // whichever method runs last decides its visibility and tap action. The store link is
        // formatted with the sku and the application ID.
        binding?.infoCancel?.let {
            it.setVisibility(sku != null && sku.isNotEmpty())
            it.setOnClickListener {
                it.context.openUrl(
                    it.context.getString(
                        R.string.google_unsibscribe_link,
                        sku,
                        BuildConfig.APPLICATION_ID,
                    ),
                )
            }
        }
    }

    /**
     * Does nothing without a context. The positive button appears only when showCancelButton is
     * true and calls cancelRenew; the negative button just dismisses.
     */
    override fun showCancelInfoDialog(text: String?, showCancelButton: Boolean) {
        val context = getContext() ?: return
        MaterialAlertDialogBuilder(context).apply {
            setMessage(text)
            if (showCancelButton) {
                setPositiveButton(R.string.cancel) { dialog, which ->
                    presenter.cancelRenew()
                }
            }
            setNegativeButton(R.string.back) { dialog, which ->
                dialog.dismiss()
            }
        }.show()
    }

    override fun showError(throwable: Throwable) {
        // A duration of 0 equals Snackbar.LENGTH_LONG; a throwable without a message falls back to
        // unknown_error.
        Snackbar.make(requireView(), throwable.message ?: getString(R.string.unknown_error), 0).show()
    }

    /**
     * Showing the spinner is immediate, while hiding it is posted to the main looper 500 ms later,
     * using the binding captured at call time.
     */
    override fun displayProgress(visibility: Boolean) {
        binding?.apply {
            if (!visibility) {
                Handler(Looper.getMainLooper()).postDelayed(
                    { swipeRefreshLayout.isRefreshing = visibility },
                    500,
                )
            } else {
                swipeRefreshLayout.isRefreshing = visibility
            }
        }
    }

    override fun pickAvatar(userId: Long) {
        // Delegates only when the hosting activity implements AvatarLoader; otherwise the request
        // is dropped.
        if (activity is AvatarLoader) {
            (activity as AvatarLoader).pickUserAvatar(userId)
        }
    }

    override fun onDestroy() {
        // unbindService throws when the connection is not bound, so the exception is caught and
        // printed before super.onDestroy runs.
        try {
            context?.unbindService(subscriptionServiceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops later presenter callbacks from touching destroyed views.
        binding = null
    }
}
