/*
 * Declares the calls that a profile screen accepts on top of CoreView: showing user and
 * subscription data, avatar picking, language selection, cancel dialogs and an app restart.
 */
package ru.jaltatec.app.ui.main.sections.profile.views

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.responses.AutoRenewCancel
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.payments.PaymentStateCheckerService

interface ProfileView : CoreView {
    fun showUserData(userContext: UserContextResponse, paid: Boolean, subscriptionInfo: SubscriptionInfoResponse?)
    fun showGoogleUnsubscribe(sku: String?)
    fun pickAvatar(userId: Long)
    fun displayLanguageButton(supportedLanguages: Set<String>)
    fun showCancelInfoDialog(text: String?, showCancelButton: Boolean)
    fun restartApp()
    fun showInfoCancel(autoRenewCancel: AutoRenewCancel?)
    /**
     * This is a mutable, nullable property, so every implementation must supply a settable backing
     * field or accessor.
     */
    var subscriptionService: PaymentStateCheckerService?
}
