/*
 * Connects the settings screen to SettingsRepository and to the subscription state. From
 * construction it listens for subscription changes on the main thread and re-sends the theme
 * selector state on each one. Attaching a view sends it every initial value, and the setters write
 * the user's choices straight to the repository.
 */
package ru.jaltatec.app.ui.main.sections.profile.settings

import androidx.lifecycle.Lifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository

class SettingsPresenter(
    val settingsRepository: SettingsRepository,
    val subscriptionStateProvider: ISubscriptionStateProvider
) : BasePresenter<SettingsView>() {
    init {
        // This subscribes before any view is attached. Events that arrive without a view are
        // dropped through the nullable view, and errors go to showError.
        observePaymentStateChanges()
    }

    private fun observePaymentStateChanges() {
        compositeDisposable.add(
            subscriptionStateProvider.subscriptionStateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onPaymentStateChanged() },
                    { view?.showError(it) }
                )
        )
    }

    private fun onPaymentStateChanged() {
        initUIModeSwitcher()
    }

    override fun onAttachView(view: SettingsView, viewLifecycle: Lifecycle?) {
        super.onAttachView(view, viewLifecycle)

        initUIModeSwitcher()

        val experiments = settingsRepository.userContext.experiments
        view.setMainRatingSettingChecked(settingsRepository.getMainRatingSetting())
        // The switch is visible if either experiment is on. Null experiments count as off.
        val postShareEnabled =
            experiments?.communityInvitationExperimentEnabled() == true ||
                    experiments?.publicAutoSubscribeMobileExperimentEnabled() == true
        view.setPostInvitationSwitchChecked(
            settingsRepository.postInvitationShown,
            postShareEnabled
        )
        view.initToolbar(experiments?.mobileDarkModeEnabled() == true)
    }

    private fun initUIModeSwitcher() {
        val experiments = settingsRepository.userContext.experiments
        val defaultMode = settingsRepository.defaultNightMode
        // With the dark mode experiment off, or experiments null, the view is never told and the
        // selector stays in its layout state. Example: paid dark mode is on and paymentState is
        // false, so isRestricted is true. A paying user gets false.
        if (experiments?.mobileDarkModeEnabled() == true) {
            val isRestricted =
                experiments.mobileDarkModePaidEnabled() && !subscriptionStateProvider.paymentState

            view?.initUIModeSwitcher(defaultMode, isRestricted)
        }
    }

    fun setDefaultMode(mode: Int) {
        // Only stores the mode. The fragment applies it.
        settingsRepository.defaultNightMode = mode
    }

    fun setMainRatingSetting(isChecked: Boolean) {
        settingsRepository.setMainRatingSetting(isChecked)
    }

    fun setPostInvitationShown(isChecked: Boolean) {
        settingsRepository.setPostInvitationShown(isChecked)
    }
}
