/*
 * Runs the settings screen: switches for the main rating and the post invitation, a day, night or
 * system theme selector, and the toolbar. The presenter is injected in onCreate from a component
 * built from the application context. In onViewCreated the fragment attaches itself to the
 * presenter, which pushes the current state back through the SettingsView callbacks. The user's
 * changes go to the presenter, and theme choices are also applied at once through
 * AppCompatDelegate. The binding exists only between onCreateView and onDestroyView, so every view
 * access goes through it as a nullable value.
 */
package ru.jaltatec.app.ui.main.sections.profile.settings

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.DaggerSettingsScreenComponent
import ru.jaltatec.app.core.di.components.SettingsScreenComponent
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.FragmentSettingsBinding

class SettingsFragment : CoreFragment(R.layout.fragment_settings), SettingsView {
    override val name: String = "SettingsScreen"

    /**
     * Null when the fragment has no context, and then onCreate skips injection.
     */
    private val component: SettingsScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let {
            DaggerSettingsScreenComponent.factory().create(it)
        }
    }

    @Inject
    lateinit var presenter: SettingsPresenter
    private var binding: FragmentSettingsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is attached before initViews adds the listeners, so its initial isChecked
        // values do not fire them and are not written back to the repository.
        presenter.onAttachView(this, lifecycle)
        initViews()
    }

    private fun initViews() {
        binding?.mainRatingSwitch?.setOnCheckedChangeListener { _, isChecked ->
            presenter.setMainRatingSetting(isChecked)
        }

        binding?.postInvitationSwitch?.setOnCheckedChangeListener { _, isChecked ->
            presenter.setPostInvitationShown(isChecked)
        }

        // Adds the navigation bar's bottom inset to the padding the helper supplies, and returns
        // the insets unconsumed so other views still receive them.
        binding?.settingsFragmentRoot?.doOnApplyWindowInsets { v, insets, padding ->
            val bInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updatePadding(
                bottom = bInsets.bottom + padding.bottom,
            )
            insets
        }

        // Same idea for the toolbar, using the status bar's top inset.
        binding?.settingsToolbar?.doOnApplyWindowInsets { v, insets, padding ->
            val sInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.updatePadding(
                top = sInsets.top + padding.top
            )
            insets
        }
    }

    override fun displayProgress(visibility: Boolean) {
    }

    override fun setMainRatingSettingChecked(isChecked: Boolean) {
        binding?.mainRatingSwitch?.isChecked = isChecked
    }

    /**
     * The visibility flag hides the switch when neither invitation experiment is on.
     */
    override fun setPostInvitationSwitchChecked(isChecked: Boolean, visibility: Boolean) {
        binding?.postInvitationSwitch?.isChecked = isChecked
        binding?.postInvitationSwitch?.setVisibility(visibility)
    }

    override fun showError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun initUIModeSwitcher(defaultMode: Int?, isRestricted: Boolean) {
        // On Android 9 and older the method returns before touching any view, so the theme
        // selector keeps its layout state.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) return

        binding?.apply {
            uiModeTittle.setVisibility(true)
            uiModeRadioGroup.setVisibility(true)
            // When restricted, the pro container is shown and the system and night options are
            // locked and disabled, while the day option stays selectable.
            enabledInProContainer.setVisibility(isRestricted)

            systemUIMode.setLockVisibility(isRestricted)
            nightUIMode.setLockVisibility(isRestricted)

            systemUIMode.isEnabled = !isRestricted
            nightUIMode.isEnabled = !isRestricted

            // The value is either a stored AppCompat night mode or the current configuration's night flag
            when (defaultMode ?: (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)) {
                // For example, with no stored mode and a night configuration, the masked flag is
                // UI_MODE_NIGHT_YES and the night button is checked. A value matching no branch
                // leaves the buttons unchanged.
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> systemUIMode.isChecked = true
                AppCompatDelegate.MODE_NIGHT_AUTO_TIME,
                AppCompatDelegate.MODE_NIGHT_NO,
                Configuration.UI_MODE_NIGHT_NO -> dayUIMode.isChecked = true
                AppCompatDelegate.MODE_NIGHT_YES,
                Configuration.UI_MODE_NIGHT_YES -> nightUIMode.isChecked = true
            }

            systemUIMode.setOnClickListener {
                changeUIMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            dayUIMode.setOnClickListener {
                changeUIMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            nightUIMode.setOnClickListener {
                changeUIMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            plugPaidButton.setOnClickListener {
                showPaymentScreen()
            }
        }
    }

    /**
     * The mode is stored before it is applied, because setDefaultNightMode can recreate running
     * activities.
     */
    private fun changeUIMode(mode: Int) {
        presenter.setDefaultMode(mode)
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    private fun showPaymentScreen() {
        // The global payment action gets this screen's marker string as its argument.
        val screen = MainNavigationGraphDirections.actionGlobalPaymentScreen(PAYMENT_ARG_DARK_MODE)
        findNavController().navigate(screen)
    }

    override fun initToolbar(mobileDarkModeEnabled: Boolean) {
        binding?.settingsToolbar?.apply {
            title = if (mobileDarkModeEnabled) getString(R.string.settings_and_dark_mode2)
            else getString(R.string.settings)
            setNavigationIcon(R.drawable.ic_arrow_back_wild_gray)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            val viewsArray = arrayListOf<View>()
            children.forEach {
                viewsArray.add(it)
            }

            // Give the toolbar's generated back button and title fixed ids
            for (view in viewsArray) {
                // Only children without an id are touched: each ImageButton gets the back-button
                // id, each TextView the title id, and other views keep NO_ID.
                if (view.id == View.NO_ID) {
                    if (view is ImageButton) {
                        view.id = R.id.toolbarBackButton
                    } else if (view is TextView) {
                        view.id = R.id.toolbarTitle
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree. Any later presenter callback then finds a null binding and does
        // nothing.
        binding = null
    }

    companion object {
        const val PAYMENT_ARG_DARK_MODE = "DarkModeSettings"
    }
}
