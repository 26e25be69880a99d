/*
 * Runs a push-notification diagnostic screen: it first settles the POST_NOTIFICATIONS permission,
 * then asks the injected presenter to run its checks and load push settings. The presenter reports
 * back through the display and show methods, which update the status rows and build or refresh the
 * list of per-type switches. The component must inject the presenter in onCreate, before
 * onViewCreated attaches the view and starts any request. A broadcast receiver for the "TestPush"
 * action, registered in onCreate and unregistered in onDestroy, forwards arrivals to the
 * presenter.
 */
package ru.jaltatec.app.ui.main.sections.profile.push_check

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial

import javax.inject.Inject

import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.CheckPushScreenComponent
import ru.jaltatec.app.core.di.components.DaggerCheckPushScreenComponent
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.Tumbler
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.FragmentCheckPushBinding
import ru.jaltatec.app.databinding.ItemSettingsSwitcherBinding

class CheckPushFragment : CoreFragment(R.layout.fragment_check_push), CheckPushView {

    override val name: String = "CheckPushScreen"

    /**
     * Filled by component injection in onCreate. onViewCreated and the receiver both use it, so
     * injection has to come first.
     */
    @Inject
    lateinit var presenter: CheckPushPresenter
    
    /**
     * Set in onCreateView and cleared in onDestroyView. Every view access goes through
     * binding?.apply, so presenter callbacks that arrive while no view exists do nothing.
     */
    private var binding : FragmentCheckPushBinding? = null

    /**
     * The same instance is used in onCreate and onDestroy, so unregistering matches the
     * registration.
     */
    private val testPushReceiver = TestPushReceiver()

    // Survives configuration changes
    private val component: CheckPushScreenComponent? by nonConfigurationInstance {
        // Yields null when no context is attached, and then onCreate skips injection.
        context?.applicationContext?.let {
            DaggerCheckPushScreenComponent.factory().create(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment container attaches the returned root itself.
        binding = FragmentCheckPushBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)

        // The filter and the receiver's own action check both use the literal "TestPush".
        context?.registerReceiver(testPushReceiver, IntentFilter("TestPush"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The view is attached before the permission check and the settings request below, because
        // both start presenter work.
        presenter.onAttachView(this, lifecycle)

        // On Android 13 and later, the checks start only after the permission is granted.
        checkNotificationPermission()
        presenter.getPushSettings()
    }

    private fun initViews() {
        binding?.apply {
            // Each row title reruns only its own check. The result returns through the matching
            // display method.
            playServTitle.setOnClickListener {
                presenter.checkGoogleServices()
            }

            appSettingsTitle.setOnClickListener {
                presenter.checkAppSettings()
            }

            registrationSettingsTitle.setOnClickListener {
                presenter.registerToken()
            }

            testNotificationTitle.setOnClickListener {
                presenter.testNotification()
            }

            // Reruns the full permission flow instead of calling the presenter directly. If the
            // permission is denied, this shows the dialog or the system prompt again rather than
            // the checks.
            checkAllButton.setOnClickListener {
                checkNotificationPermission()
            }

            openSettings.setOnClickListener {
                // packageName is null when the fragment is detached, and then nothing opens.
                context?.packageName?.let { packageName ->
                    showSettingsScreen(packageName)
                }
            }

            // Adds the bottom system inset to the padding value passed in. For example, 16px of
            // padding with a 48px navigation bar gives 64px.
            checkPushFragmenRroot.doOnApplyWindowInsets { root, insets, padding ->
                root.updatePadding(bottom = padding.bottom + insets.systemWindowInsetBottom)
            }

            // The same approach for the toolbar top and the status bar height.
            checkPushToolbar.doOnApplyWindowInsets { root, insets, padding ->
                root.updatePadding(top = padding.top + insets.systemWindowInsetTop)
            }

            initToolbar(checkPushToolbar)
        }
    }

    /**
     * Registered in a property initializer so it exists before the fragment starts, which is when
     * registerForActivityResult must be called. A denial shows the dialog that points to settings.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                presenter.checkAllNotificationSettings()
            } else showNotificationRationaleDialog()
        }

    /**
     * Below API 33 there is no runtime notification permission, so the checks run at once.
     */
    private fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    presenter.checkAllNotificationSettings()
                }
                // True after an earlier denial. The dialog sends the user to settings instead of
                // showing the system prompt again.
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    showNotificationRationaleDialog()
                }
                else -> {
                    // Reached when there is no grant and no rationale. The grant result comes back
                    // through requestPermissionLauncher.
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            presenter.checkAllNotificationSettings()
        }
    }

    private fun initToolbar(toolbar: Toolbar) {
        toolbar.title = getString(R.string.notifications)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_wild_gray)
        // The back arrow goes to the activity's back handling rather than directly to the nav
        // controller.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Gives fixed ids to the toolbar's internal children that have none. Every such
        // ImageButton gets toolbarBackButton and every such TextView gets toolbarTitle. Children
        // that already have an id are left unchanged.
        for (child in toolbar.children) {
            if (child.id == View.NO_ID) {
                when (child) {
                    is ImageButton -> {
                        child.id = R.id.toolbarBackButton
                    }
                    is TextView -> {
                        child.id = R.id.toolbarTitle
                    }
                }
            }
        }
    }

    override fun displayProgress(visibility: Boolean) {
        
    }

    override fun showError(throwable: Throwable) {
        binding?.apply {
            // Uses the throwable's message, or a generic string when the message is null.
            Snackbar.make(
                checkPushFragmenRroot,
                throwable.message ?: getString(R.string.unknown_error),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun displayGoogleServicesState(state: CheckPushView.ItemState) {
        binding?.apply {
            changeItemState(
                checkPushFragmenRroot,
                state,
                playServImage,
                playServProgress,
                playServDescr
            )
        }
    }

    /**
     * For this row the description slot is the openSettings button, so an error shows the way into
     * system settings.
     */
    override fun displayAppSettingsState(state: CheckPushView.ItemState) {
        binding?.apply {
            changeItemState(
                checkPushFragmenRroot,
                state,
                appSettingsImage,
                appSettingsProgress,
                openSettings
            )
        }
    }

    override fun displayRegisterTokenState(state: CheckPushView.ItemState) {
        binding?.apply {
            // Registration and test rows have no description view, so null is passed and only the
            // image and spinner change.
            changeItemState(
                checkPushFragmenRroot,
                state,
                registrationSettingsImage,
                registrationSettingsProgress,
                null
            )
        }
    }

    override fun displayTestNotificationState(state: CheckPushView.ItemState) {
        binding?.apply {
            changeItemState(
                checkPushFragmenRroot,
                state,
                testNotificationImage,
                testNotificationProgress,
                null
            )
        }
    }

    /**
     * Shared by all four status rows. Initial leaves the views as they are. Error and Success
     * replace the spinner with an icon and show or hide the description.
     */
    private fun changeItemState(
        root: ViewGroup,
        state: CheckPushView.ItemState,
        stateImg: ImageView,
        progress: ProgressBar,
        descr : View?
    ) {
        // Must be called before the visibility changes so that the next layout pass animates them.
        TransitionManager.beginDelayedTransition(root)
        when (state) {
            CheckPushView.ItemState.InProgress -> {
                // INVISIBLE keeps the image's space, so the row does not shift while the spinner
                // shows.
                stateImg.visibility = View.INVISIBLE
                progress.visibility = View.VISIBLE
            }
            CheckPushView.ItemState.Initial -> {
                //do nothing
            }
            CheckPushView.ItemState.Error -> {
                stateImg.visibility = View.VISIBLE
                stateImg.setImageResource(R.drawable.ic_error)
                progress.visibility = View.GONE
                descr?.visibility = View.VISIBLE
            }
            CheckPushView.ItemState.Success -> {
                stateImg.visibility = View.VISIBLE
                stateImg.setImageResource(R.drawable.ic_success_2)
                progress.visibility = View.GONE
                descr?.visibility = View.GONE
            }
        }
    }

    override fun displayPushSettingsTitle(visibility: Boolean) {
        binding?.apply {
            // Animates the header appearing or disappearing.
            TransitionManager.beginDelayedTransition(checkPushFragmenRroot)
            title.setVisibility(visibility)
        }
    }

    override fun showSwitchersState(settings: List<Tumbler>) {
        binding?.apply {
            // If the sizes match, the existing rows are updated in place, each matched to the
            // setting whose pushType equals the switch tag. A row with no match gets null and its
            // switch is hidden. Otherwise the container is rebuilt; for example, 4 settings
            // against 3 rows removes all rows and inflates 4.
            if (settings.size == switchersContainer.childCount) {
                val children = 0.until(switchersContainer.childCount).map { switchersContainer.getChildAt(it) }
                children.forEach { child ->
                    val tag = child.findViewById<View>(R.id.pushSwitcher)?.tag
                    displaySwitchState(
                        child,
                        settings.find { it.pushType == tag}
                    )
                }
            } else {
                switchersContainer.removeAllViews()
                settings.forEach {
                    addTumblerToContainer(switchersContainer, it)
                }
            }
        }
    }

    private fun addTumblerToContainer(container: ViewGroup, tumbler: Tumbler) {
        binding?.apply {
            val view = ItemSettingsSwitcherBinding.inflate(LayoutInflater.from(context), container, false)

            // The paid gate applies only to the NewMark type with restricted content.
            val needToPay = (tumbler.pushType == Tumbler.Type.NewMark.name) && (tumbler.contentRestricted())

            view.pushSwitcher.apply {
                // The tag holds pushType. showSwitchersState matches rows by it, and the toggle
                // listener sends it to the presenter.
                tag = tumbler.pushType
                text = tumbler.name
                // isChecked is set before the listener is attached, so the initial state does not
                // send a toggle.
                isChecked = tumbler.isEnabled == true
                setOnCheckedChangeListener { view, isChecked ->
                    presenter.togglePushSetting(view.tag as String, isChecked)
                }
                // While the gate is shown the switch is disabled, and plugPaidButton opens the
                // payment screen.
                isEnabled = !needToPay
            }

            view.plugPushGroup.setVisibility(needToPay)
            view.plugPaidButton.setOnClickListener {
                showPaymentScreen()
            }

            container.addView(view.root)
        }
    }

    /**
     * A null tumbler hides the switch, leaves it unchecked and enabled, and hides the payment
     * group.
     */
    private fun displaySwitchState(switcherView : View, tumbler: Tumbler?) {
        binding?.apply {
            TransitionManager.beginDelayedTransition(checkPushFragmenRroot)
            val toggleButton : SwitchMaterial? = switcherView.findViewById(R.id.pushSwitcher)
            val needToPay =
                tumbler?.let { it.pushType == Tumbler.Type.NewMark.name && it.contentRestricted() } == true

            toggleButton?.apply {
                // The switch is shown only when the setting carries an isEnabled value. A null
                // value hides it.
                setVisibility(tumbler?.isEnabled != null)
                setOnCheckedChangeListener (null) //Сбрасываем чтобы дальше не вызывался
                isChecked = tumbler?.isEnabled == true
                setOnCheckedChangeListener { view, isChecked ->
                    presenter.togglePushSetting(view.tag as String, isChecked)
                }
                isEnabled = !needToPay
            }

            // These lookups are typed non-null, so every row must contain plugPushGroup and
            // plugPaidButton, as inflated rows from ItemSettingsSwitcherBinding do.
            switcherView.findViewById<Group>(R.id.plugPushGroup).setVisibility(needToPay)
            switcherView.findViewById<MaterialButton>(R.id.plugPaidButton).setOnClickListener {
                showPaymentScreen()
            }
        }
    }

    private fun showPaymentScreen() {
        // PAYMENT_ARG_PUSH is passed to the global payment action as its argument.
        MainNavigationGraphDirections.actionGlobalPaymentScreen(PAYMENT_ARG_PUSH).let {
            findNavController().navigate(it)
        }
    }

    private fun showSettingsScreen(packageName : String) {
        // API 26 and later open the app's notification settings page. Older versions open the app
        // details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    private fun showNotificationRationaleDialog() {
        context?.let {
            // Has only a positive button, which opens settings. Otherwise the dialog is just
            // dismissed and nothing is rechecked.
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.attention)
                .setMessage(R.string.permissions_requred_text)
                .setPositiveButton(R.string.open_settings) { _, _->
                    context?.packageName?.let { packageName ->
                        showSettingsScreen(packageName)
                    }
                }
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here stops it from holding views after they are destroyed. Later
        // display calls become no-ops.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate. When context is null both calls are skipped.
        context?.unregisterReceiver(testPushReceiver)
    }

    companion object {
        const val PAYMENT_ARG_PUSH = "Push"
    }

    /**
     * An inner class so it can reach presenter. It ignores any intent whose action is not
     * "TestPush".
     */
    inner class TestPushReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "TestPush") presenter.handleTestPushReceive()
        }
    }

}
