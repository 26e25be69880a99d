/*
 * Hosts the app's bottom-navigation shell and hands most decisions to the injected presenter,
 * which calls back through the MainView methods for badges, errors, progress, banners and person
 * selection. onCreate runs in a fixed order: it injects the presenter, settles the locale,
 * inflates the layout, wires navigation and then attaches the presenter. Each navigation change
 * goes through one listener that updates back-press gating, the title, the banner check and
 * metrics. Changing an avatar is a chain: pickUserAvatar stores the target user id, asks for
 * storage and camera permissions, opens the cropper, and onCropImage passes the result to the
 * upload service.
 */
package ru.jaltatec.app.ui.main.general

import android.Manifest
import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.BuildCompat
import androidx.core.os.bundleOf
import androidx.core.os.LocaleListCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.android.billingclient.api.Purchase
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import ru.jaltatec.app.BuildConfig
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.core.UploadIntentService
import ru.jaltatec.app.core.di.components.DaggerMainScreenComponent
import ru.jaltatec.app.core.di.components.MainScreenComponent
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.payments.BillingActivity
import ru.jaltatec.app.core.payments.BillingUtils
import ru.jaltatec.app.core.utils.IPickFileHelper
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.R
import ru.jaltatec.app.core.*
import ru.jaltatec.app.databinding.ActivityMainBinding
import ru.jaltatec.app.ui.main.general.dialogs.SelectPersonBottomSheetDialogFragment
import ru.jaltatec.app.ui.main.general.dialogs.SelectPersonListener
import ru.jaltatec.app.ui.main.sections.daybook.data.DateWrapper
import ru.jaltatec.app.ui.main.sections.grades.data.ActivePageWrapper
import javax.inject.Inject

/**
 * Основное активити приложения.
 * Является основным местом навигации в приложении.
*/

open class MainActivity : BillingActivity(),
    SelectPersonListener,
    MainView,
    ContextPersonInteraction, AvatarLoader {

    /**
     * Assigned in onCreate before the presenter is attached, so view callbacks from the presenter
     * find it set.
     */
    private lateinit var viewBinding: ActivityMainBinding
    override val name: String = "MainScreen"

    /**
     * The user whose avatar is being changed. pickUserAvatar sets it and onCropImage reads it, so
     * it holds the id from the latest pick; if it is still null when a crop succeeds, nothing is
     * uploaded.
     */
    private var destinationUserId: Long? = null

    /**
     * Set by the destination listener from each destination's "backPressEnabled" argument, and
     * true when that argument or the whole bundle is missing. onBackPressed and
     * onSupportNavigateUp both check it.
     */
    private var backPressEnabled = true

    private lateinit var navController: NavController

    @Inject
    lateinit var presenter: MainPresenter

    /**
     * Built from the application context through the nonConfigurationInstance delegate. If either
     * context is null the component is null, the inject call in onCreate does nothing, and
     * presenter stays uninitialised.
     */
    private val component: MainScreenComponent? by nonConfigurationInstance {
        baseContext?.applicationContext?.let { DaggerMainScreenComponent.factory().create(it) }
    }

    /**
     * Handler on the main looper, used only for delayed bottom-bar visibility changes.
     */
    private val bottomNavigationVisibilityHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Слушатель навигации: обновляет заголовок и логирует переходы
     */
    private val listener = NavController.OnDestinationChangedListener { _, destination, arguments ->
        backPressEnabled = arguments?.getBoolean("backPressEnabled", true) ?: true

        // The label with its braces removed is used as an argument key, so a label "{name}" shows
        // the "name" argument as the title. When the bundle or that key is missing, the raw label
        // is shown instead.
        title = arguments?.getString(
            destination.label?.removePrefix("{")?.removeSuffix("}").toString()
        ) ?: destination.label
        // The presenter decides whether this destination should trigger a full-screen banner; if
        // it should, the banner comes back through showFullScreenBanner.
        presenter.checkFullScreenBannerShownTrigger(destination.id)
        logNavigationDestinationSelected(destination)
    }

    /**
     * Registered as a field because activity-result launchers must be registered before the
     * activity starts; every crop result goes to onCropImage.
     */
    private val cropImage = registerForActivityResult(CropImageContract(), ::onCropImage)

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
            val requiredPermissions = isGranted.filter { it.value }.map { it.key }

            // Despite its name, requiredPermissions holds the granted permissions. Either storage
            // or camera being granted is enough to open the cropper.
            if (requiredPermissions.isNotEmpty()) {
                cropImage.launch(
                    options {
                        // The crop is fixed to a 1:1 square, and both gallery and camera are
                        // offered as sources.
                        setImageSource(includeGallery = true, includeCamera = true)
                        setAspectRatio(1, 1)
                    }
                )
            } else if (isGranted.isNotEmpty() && isGranted.keys.none { shouldShowRequestPermissionRationale(it) }) {
                // Every permission was denied and none may show a rationale any more, so the
                // system will not prompt again and the user is sent to app settings. An empty
                // result shows nothing.
                showSettingsDialog(IPickFileHelper.openAppSettingsAction)
            }
        }

    private val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        }

    override fun getContext(): MainActivity {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed and the presenter injected before super.onCreate. The
        // language is set right after it (AppCompat hands it to the system only through an activity
        // already created) and before the layout is inflated, so views are built with the chosen locale.
        installSplashScreen()
        component?.inject(this)
        super.onCreate(savedInstanceState)
        setAppLanguage()
        // Content is laid out edge to edge behind the system bars, so insets have to be handled by
        // the layout.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Once the account helper resolves, it calls accountReceived or failToGetAccount, and that
        // is what starts loading the user context.
        accountHelper.attachLifecycle(this)
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initNavigation()
        fixGoogleMapsSdkBug()
        // The presenter is attached last, so the binding and navController already exist when it
        // first calls back.
        presenter.onAttachView(this, lifecycle)
    }

    /**
     * Chooses a locale only when none is stored for the app yet. The first system language is used
     * if it appears in locale_config; otherwise the fixed tag "uz" is used. Example: a system
     * locale of "de-DE" gives "de"; if "de" is not listed, "uz" is applied.
     */
    private fun setAppLanguage() = with (AppCompatDelegate.getApplicationLocales()) {
        if (this.isEmpty) {
            val systemLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // An empty system list gives null, which the supported-languages check cannot
                // match, so the fallback tag is chosen.
                if (Resources.getSystem().configuration.locales.isEmpty) {
                    null
                } else {
                    Resources.getSystem().configuration.locales.get(0).language
                }
            } else {
                // TODO deprecated
                Resources.getSystem().configuration.locale.language
            }
            if(applicationContext.resources.getXml(R.xml.locale_config).fetchSupportedLanguages().contains(systemLocale)){
                AppCompatDelegate.setApplicationLocales(
                    LocaleListCompat.forLanguageTags(
                        systemLocale
                    )
                )
            }
            else{
                AppCompatDelegate.setApplicationLocales(
                    LocaleListCompat.forLanguageTags(
                        "uz"
                    )
                )
            }
        }
        // Below Android 13 the system does not apply per-app locales itself. The first app locale
        // is therefore passed to updateResourcesLocale on the application context.
        if (!BuildCompat.isAtLeastT()) {
            AppCompatDelegate.getApplicationLocales()[0]?.let{
                applicationContext.updateResourcesLocale(it)
            }
        }
    }

    /**
     * The cast throws if the container holds no NavHostFragment. Tapping a bottom item navigates,
     * and the selected item follows the current destination. The listener is added after the
     * bottom bar is wired.
     */
    private fun initNavigation() {
        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.nav_host_container
        ) as NavHostFragment
        navController = navHostFragment.navController
        viewBinding.bottomNavigation.setupWithNavController(navHostFragment.navController)
        navHostFragment.navController.addOnDestinationChangedListener(listener)
    }

    /**
     * Any visibility change still pending is dropped, so only the latest request runs,
     * transitionDuration ms after it was made. Example: hide(300) followed by show(300) 100 ms
     * later applies only show, 300 ms after that second call.
     */
    fun dispatchBottomNavigationVisibility(
        bottomNavigationVisibility: Boolean,
        transitionDuration: Long
    ) {
        bottomNavigationVisibilityHandler.apply {
            removeCallbacksAndMessages(null)

            // меняем видимость нижней навигации после завершения перехода
            postDelayed({
                viewBinding.bottomNavigation.setVisibility(bottomNavigationVisibility)
            }, transitionDuration)
        }
    }

    /**
     * Runs until the "fixed" flag exists in that preferences file. It deletes four files from
     * filesDir (two of them named with the package name) and then stores the flag. Any exception
     * is printed and swallowed; if that happens before the flag is written, the cleanup is tried
     * again on the next launch.
     */
    private fun fixGoogleMapsSdkBug() {
        // fix of google bug
        try {
            val fixed = "fixed"
            val pref = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
            if (!pref.contains(fixed)) {
                val corrupted = java.io.File(filesDir, "ZoomTables.data")
                corrupted.delete()
                val corrupted2 = java.io.File(filesDir, "SavedClientParameters.data.cs")
                corrupted2.delete()
                val corrupted3 = java.io.File(filesDir, "DATA_ServerControlledParametersManager.data.$packageName")
                corrupted3.delete()
                val corrupted4 = java.io.File(filesDir, "DATA_ServerControlledParametersManager.data.v1.$packageName")
                corrupted4.delete()
                pref.edit().putBoolean(fixed, true).apply()
            }
        }
        catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The index numbers passed here are slot numbers in markBottomMenuItem: 0 is feed, 3 is grades
     * and 1 is communication.
     */
    override fun displayNewContentIndicatorsFeed(count: Int?) =
        markBottomMenuItem(count, 0)

    override fun displayNewContentIndicatorsGrades(count: Int?) =
        markBottomMenuItem(count, 3)

    override fun displayNewContentIndicatorsChats(count: Int?) =
        markBottomMenuItem(count, 1)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * An intent is logged only when it carries the pagerIndex extra, with its "category" extra (or
     * an empty string) as the label. Nothing else is done with the intent here.
     */
    private fun handleIntent(intent: Intent) {
        // открытие по клику на уведомление приходит с экстрой pagerIndex
        if (intent.hasExtra(BROADCAST_ARG_PAGER_INDEX)) {
            Log.logViewActionManual(javaClass as Class<Any>, this, "notification", intent.getStringExtra("category").orEmpty())
        }
    }

    override fun showUserContextLoadingError() {
        // The dialog cannot be cancelled, so the user must either retry the context request or
        // close the activity.
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.context_loading_err)
            .setPositiveButton(R.string.refresh) { _, _ -> presenter.requestUserContext() }
            .setNegativeButton(R.string.close) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    override fun showNoContextPersonError() {
        // Skipped while the activity is finishing, because no window is available for a dialog.
        if (isFinishing) return

        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.no_access)
            .setMessage(R.string.app_not_for_teachers)
            .setPositiveButton(R.string.cancel1) { _, _ ->
                settingsRepository.removeUser()
                tryToAddAccount()
            }
        // The neutral button opens the store page for the teacher app id and closes this activity.
        // It is left out for one specific application ID.
        if (BuildConfig.APPLICATION_ID != "mosreg.dnevnik.app") {
            builder.setNeutralButton(R.string.redirect_to_playmarket) { _, _ ->
                openAppPage(this@MainActivity, getString(R.string.teacher_app_id))
                finish()
            }
        }
        builder.show()
    }

    private fun logPersonSwitcherClick(view: View) {
        val currentFragment = supportFragmentManager.getCurrentNavigationFragment()
        (currentFragment as? Log.MetricsScreen)?.run { Log.logViewAction(this, view) }
    }
    override fun personSelected(person: ContextPerson, view: View) {
        // The tap is logged first, then the presenter is told which person was chosen.
        Log.logViewAction(this, view)
        this.presenter.onSelectPersonClick(person)
    }

    override fun showSelectPersonDialog() {
        this.presenter.onClickPersonSwitcher()
    }

    /**
     * The sheet gets this activity as its SelectPersonListener, so a choice returns through
     * personSelected. The fixed tag identifies the sheet in the fragment manager.
     */
    override fun showSelectPersonDialog(contextPersons: List<ContextPerson>) {
        val dialog = SelectPersonBottomSheetDialogFragment.getInstance(contextPersons, this)
        dialog.show(
            supportFragmentManager,
            "SelectPersonBottomSheetDialogFragment"
        )
        Log.logScreen(dialog, this)
    }

    /**
     * Five tab destinations map to metric button names. Any other destination maps to an empty
     * string and is not logged, and neither is a change while the current fragment is not a
     * Log.MetricsScreen.
     */
    private fun logNavigationDestinationSelected(destination: NavDestination) {
        val action = when (destination.id) {
            R.id.gradesTabsFragment -> "GradesButton"
            R.id.feedFragment -> "ImportantButton"
            R.id.weeklyDayBookFragment -> "DaybookButton"
            R.id.chatsFragment -> "CommunicationButton"
            R.id.profileFragment -> "MenuButton"
            else -> ""
        }
        val currentFragment = supportFragmentManager.getCurrentNavigationFragment()

        if(action.isNotEmpty() && currentFragment is Log.MetricsScreen) {
            Log.logViewActionManual(currentFragment, this, "Button", action)
        }
    }

    /**
     * The badge is visible only for a positive count. null clears the number and hides the badge;
     * 0 hides it but keeps 0 as the number; 5 shows "5". Indices outside 0..4 throw. The colours
     * are set again on every call.
     */
    private fun markBottomMenuItem(
        info: Int?,
        menuItem: Int
    ) {
        val itemId = when (menuItem) {
            0 -> R.id.feed_navigation_graph
            1 -> R.id.communication_navigation_graph
            2 -> R.id.daybook_navigation_graph
            3 -> R.id.grades_navigation_graph
            4 -> R.id.profile_navigation_graph
            else -> throw Exception("markBottomMenuItem error $menuItem")
        }

        viewBinding
            .bottomNavigation
            .getOrCreateBadge(itemId)
            .apply {
                isVisible = (info ?: 0) > 0
                if (info == null) {
                    clearNumber()
                } else {
                    number = info
                }
                backgroundColor = getColor(R.color.dk_default_red)
                badgeTextColor = getColor(R.color.dk_white_const)
            }
    }

    fun openChatsScreen() {
        openMainScreen(R.id.action_global_communication_graph)
    }

    fun openChatScreen(
        jid: String,
    ) {
        val action =
            MainNavigationGraphDirections.actionGlobalChatDetails(jid)
        navController.navigate(action)
    }

    /**
     * With a null date the action keeps its own default for that argument.
     */
    fun openDayBookScreen(date: Long? = null) {
        val action = MainNavigationGraphDirections.actionGlobalDaybookGraph().apply {
            date?.let { this.date = DateWrapper(it) }
        }
        navController.navigate(action)
    }

    /**
     * By default this opens grades tab 0 with period 0.
     */
    fun openGradesScreen(gradesActiveFragmentIndex: Int = 0, periodId: Long = 0L) {
        val action = MainNavigationGraphDirections.actionGlobalGradesGraph().apply {
            this.activePage = ActivePageWrapper(gradesActiveFragmentIndex)
            this.periodId = periodId
        }
        navController.navigate(action)
    }

    fun openProfileScreen() {
        openMainScreen(R.id.action_global_profile_graph)
    }

    private fun openMainScreen(
        destination: Int,
        args: Bundle = bundleOf()
    ) {
        navController.navigate(destination, args)
    }

    override fun purchasingError(responseCode: Int) {}

    override fun billingConnectionLost() {}

    /**
     * When the client is ready, the subscriptions the billing client reports as purchased are
     * passed to notifyServerAboutPurchase.
     */
    override fun billingConnectionEstablished(responseCode: Int) {
        if (billingClient.isReady) {
            notifyServerAboutPurchase(BillingUtils.getPurchasedSubscriptions(billingClient))
        }
    }

    override fun successPurchase(purchases: List<Purchase>?) {}

    /**
     * Without an account, this activity and the activities below it in the task are finished.
     */
    override fun failToGetAccount(throwable: Throwable) {
        finishAffinity()
    }

    override fun accountReceived(account: Account) {
        // The launch intent is handled here, not in onCreate, so its logging happens only once an
        // account is available. Intents that arrive later go through onNewIntent.
        handleIntent(intent)
        presenter.requestUserContext()
    }

    override fun onChangePersonAvatarClick(person: ContextPerson, view: View) {
        Log.logViewAction(this, view)
        // A person without a userId is ignored.
        person.userId?.let { personId ->
            pickUserAvatar(personId)
        }
    }

    /**
     * Обработка результата обрезки изображения
     */
    private fun onCropImage(result: CropImageView.CropResult) {
        // An upload starts only when both the crop URI and destinationUserId are present. A failed
        // crop that carries an error is shown in a snackbar.
        if (result.isSuccessful) {
            result.uriContent?.let { uri ->
                destinationUserId?.let { personId ->
                    uploadAvatar(uri, personId)
                }
            }
        }
        else {
            result.error?.let { showError(it) }
        }
    }

    override fun pickUserAvatar(userId: Long) {
        destinationUserId = userId

        // If either permission asks for a rationale, the settings dialog is shown instead of a new
        // request.
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val shouldProvideRationale =
            permissions.map { shouldShowRequestPermissionRationale(it) }

        if (shouldProvideRationale.any { it }) {
            showSettingsDialog(IPickFileHelper.openAppSettingsAction)
        } else {
            requestPermissionLauncher.launch(permissions)
        }
    }

    /**
     * The positive action receives this activity as its Context. The dialog has no negative button
     * and can be dismissed.
     */
    private fun showSettingsDialog(positiveAction: (Context) -> Unit) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.permissions_requred_text)
            .setPositiveButton(R.string.open_settings) { _, _ ->
                positiveAction.invoke(this)
            }
            .show()
    }

    private fun uploadAvatar(resultUri: Uri, personId: Long) {
        // The cropped image URI and the user id are passed to UploadIntentService with this
        // activity as the context.
        UploadIntentService.uploadAvatar(this, resultUri, personId)
    }

    override fun showError(throwable: Throwable) {
        // A throwable with no message falls back to the generic unknown_error text.
        Snackbar.make(
            viewBinding.root,
            throwable.message ?: getString(R.string.unknown_error),
            Snackbar.LENGTH_LONG
        )
            .show()
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding.progress.setVisibility(visibility)
    }

    override fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo) {
        val action = MainNavigationGraphDirections.actionGlobalFullScreenBanner(fullScreenBannerInfo)
        navController.navigate(action)
    }

    override fun checkNotificationPermission() {
        // Only API 33 and later need this runtime permission. If it is already granted, nothing
        // happens. If a rationale is due, a dialog is shown first; otherwise the system prompt
        // appears, and its result is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    showNotificationRationaleDialog()
                } else {
                    requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    private fun showNotificationRationaleDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.attention)
            .setMessage(R.string.permissions_requred_text)
            .setPositiveButton(R.string.open_settings) { _, _ ->
                packageName?.let { packageName -> showSettingsScreen(packageName) }
            }
            .show()
    }

    /**
     * On API 26 and later this opens the app's notification settings; older versions open the app
     * details screen, reached through a package: URI.
     */
    private fun showSettingsScreen(packageName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }
            startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // With back disabled, nothing is popped and false is returned. Otherwise one entry is
        // popped, and the result is false when nothing could be popped.
        return if (this.backPressEnabled) navController.popBackStack() else false
    }

    override fun onBackPressed() {
        // While back is disabled, the press is dropped.
        if (backPressEnabled) super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The new configuration is logged at info level. This method runs only for changes the
        // activity handles itself.
        android.util.Log.i("123123", newConfig.toString())
    }

    companion object {
        /**
         * Extra key that marks an intent as opened from a notification; handleIntent checks for
         * it.
         */
        const val BROADCAST_ARG_PAGER_INDEX: String = "pagerIndex"
    }
}
