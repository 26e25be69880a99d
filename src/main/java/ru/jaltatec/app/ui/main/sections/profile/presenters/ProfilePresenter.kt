/*
 * Drives the profile screen, keeping the shown user context, selected person, app language,
 * avatar, subscription state and logout in step with the backend and local storage. Payment-state
 * and avatar subscriptions start as soon as the presenter is built, while attaching a view adds
 * subscriptions to the last loaded user context and to that context combined with the purchase
 * list. Network calls run on the io scheduler, retry through RetryManager and toggle the progress
 * indicator on the main thread. loadUserContext ignores its own result, and the screen is filled
 * from lastLoadedUserContextSubject instead. Every subscription is added to compositeDisposable.
 */
package ru.jaltatec.app.ui.main.sections.profile.presenters

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.Purchase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fetchSupportedLanguages
import ru.jaltatec.app.core.mapLanguageTagToBackendLocaleTag
import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.profileScreen.CancelAutoRenewRequest
import ru.jaltatec.app.core.networking.responses.Avatar
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IAvatarChangeProvider
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileLocalRepository
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepository
import ru.jaltatec.app.ui.main.sections.profile.views.ProfileView

class ProfilePresenter(private val remoteRepository: ProfileRemoteRepository,
                          private val localRepository: ProfileLocalRepository,
                          val retryManager: RetryManager,
                          val settingsRepository: SettingsRepository,
                          val subscriptionStateProvider: ISubscriptionStateProvider,
                          private val avatarChangeProvider: IAvatarChangeProvider,
                          private val contextPersonProvider: IContextPersonProvider,
                          private val applicationContext : Context) :
    BasePresenter<ProfileView>() {

    /**
     * These subscriptions start before any view is attached, which is why their handlers reach the
     * view only through view?.
     */
    init {
        observePaymentStateChanges()
        observeAvatarChanges()
    }

    private fun observePaymentStateChanges(){
        // Each emission of the subscription state triggers a fresh user-context load, so a
        // purchase or renewal change redraws the screen.
        val disposable = subscriptionStateProvider.subscriptionStateSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPaymentStateChanged() }, { view?.showError(it) })
        compositeDisposable.add(disposable)

    }
    private fun onPaymentStateChanged() {
        loadUserContext()
    }

    /**
     * Calls the base attach first so that view is set before the subscriptions below can emit into
     * it.
     */
    override fun onAttachView(view: ProfileView, viewLifecycle: Lifecycle) {
        super.onAttachView(view, viewLifecycle)
        observeUserContextData()

        // Parses the locale_config XML resource into the list of languages the language button
        // offers.
        val parser = applicationContext.resources.getXml(R.xml.locale_config)
        val locales = fetchSupportedLanguages(parser)
        
        view.displayLanguageButton(locales)

        observeContextAndPurchaseList()
    }

    private fun observeUserContextData(){
        val disposable = remoteRepository.lastLoadedUserContextSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it?.let { handleUserContext(it) } }, { view?.showError(it) })
        compositeDisposable.add(disposable)
    }

    private fun observeAvatarChanges(){
        // The error handler is empty, so an error ends avatar updates without any message.
        val disposable = avatarChangeProvider.avatarSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ avatarChanged(it) }, {})
        compositeDisposable.add(disposable)
    }

    /**
     * retryWhen passes each error to retryManager.observeRetry and re-subscribes whenever that
     * emits; only an error from it reaches handleUserContextError. doFinally hides progress on
     * success, error or dispose.
     */
    fun loadUserContext() {
        val disposable = remoteRepository.getUserContext()
            .subscribeOn(Schedulers.io())
            .retryWhen { errors -> errors.flatMap { e -> retryManager.observeRetry(e) } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.displayProgress(true) }
            .doFinally{ view?.displayProgress(false) }
            .subscribe({},{ handleUserContextError(it) })
        compositeDisposable.add(disposable)
    }

    /**
     * Stores the context and fixes the selected person before drawing, so the view reads settings
     * that already match this context.
     */
    private fun handleUserContext(userContext: UserContextResponse){
        settingsRepository.storeUserContext(userContext)
        setOrUpdateCurrentPerson(userContext)
        view?.showUserData(userContext, subscriptionStateProvider.getPaymentState(),settingsRepository.getSubscriptionInfo())
    }

    /**
     * The app locale is switched only after the backend accepts the new language, so a failed
     * request leaves both sides unchanged.
     */
    fun changeBackendLanguage(languageTag: String) {
        val userId: Long = settingsRepository.userId
        val backendLanguage = mapLanguageTagToBackendLocaleTag(languageTag)
        val disposable = remoteRepository.changeLanguage(userId, backendLanguage)
            .subscribeOn(Schedulers.io())
            .retryWhen { errors-> errors.flatMap { e -> retryManager.observeRetry(e) } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.displayProgress(true) }
            .doFinally { view?.displayProgress(false) }
            .subscribe({ handleChangeLanguage(languageTag) }, { handleChangeLanguageError(it) })
        compositeDisposable.add(disposable)

    }

    private fun handleChangeLanguage(language: String) {
        val applicationLanguages = LocaleListCompat.forLanguageTags(language)

        AppCompatDelegate.setApplicationLocales(applicationLanguages)
        // The server words the context's texts (auto-renewal) in the user's culture, which has just changed.
        loadUserContext()
    }

    private fun handleChangeLanguageError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.showError(throwable)
    }


    /**
     * Example: with persons A (has a reporting period) and B (has none), only A is a candidate; if
     * no person has a period, both A and B are. contextPersons must be non-null, and the chosen
     * list must not be empty, because setCurrentPerson calls first().
     */
    private fun setOrUpdateCurrentPerson(userContext: UserContextResponse) {
        // Prefer persons with a reporting period, fall back to all persons otherwise
        val contextPersons = userContext.contextPersons?.filter { it.hasReportingPeriod() }
        val resultContextPersons = if (!contextPersons.isNullOrEmpty()){
            contextPersons
        } else {
            userContext.contextPersons
        }
        setCurrentPerson(resultContextPersons!!)
    }

    /**
     * A stored selection that still appears in the list is kept as is, and the provider is not
     * updated in that case; otherwise the first person becomes both the stored and the provided
     * person.
     */
    private fun setCurrentPerson(contextPersons: List<ContextPerson>){
        val lastSelectedPerson = settingsRepository.getSelectedPerson()
        if (lastSelectedPerson?.personId != null){
            if (contextPersons.firstOrNull { lastSelectedPerson.personId == it.personId } == null){
                settingsRepository.setSelectedPerson(contextPersons.first())
                contextPersonProvider.updateContextPerson(contextPersons.first())
            }
        } else {
            val firstPerson = contextPersons.first()
            contextPersonProvider.updateContextPerson(firstPerson)
            settingsRepository.setSelectedPerson(firstPerson)
        }
    }

    private fun handleUserContextError(throwable: Throwable){
        view?.showError(throwable)
    }

    /**
     * Validates every purchase currently held by the subject; a null value does nothing.
     */
    fun refreshSubscriptionInfo() {
        subscriptionStateProvider.purchasedSubscriptionsSubject.value?.forEach { validatePurchase(it) }
    }

    /**
     * Redraws from the stored context, not the subject, and only when the avatar belongs to that
     * context's user.
     */
    private fun avatarChanged(avatar: Avatar) {
        val userContext = settingsRepository.getUserContext()
        if (userContext.info?.userId == avatar.userId){
            view?.showUserData(userContext, subscriptionStateProvider.getPaymentState(),settingsRepository.getSubscriptionInfo())
        }
    }

    private fun validatePurchase(purchase: Purchase){
        // Sends one validation request per SKU; each toggles progress on its own, so with two SKUs
        // the first to finish hides the indicator while the other is still running.
        for (sku in purchase.skus){
            val disposable = remoteRepository.validatePayment(sku, purchase.purchaseToken)
                .subscribeOn(Schedulers.io())
                .retryWhen { errors-> errors.flatMap { e -> retryManager.observeRetry(e) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.displayProgress(true) }
                .doFinally { view?.displayProgress(false) }
                .subscribe({},{ handleSubscriptionError(it) })
            compositeDisposable.add(disposable)
        }
    }

    /**
     * combineLatest emits only after both subjects have emitted once, then again on every emission
     * of either one.
     */
    private fun observeContextAndPurchaseList(){
        val combinedDisposable = listOf(
            remoteRepository.lastLoadedUserContextSubject,
            subscriptionStateProvider.purchasedSubscriptionsSubject
        )
        val disposable = Observable.combineLatest(combinedDisposable) {
                a -> Pair(a[0],a[1])
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ handleRenewCancel(it as Pair<UserContextResponse,List<Purchase>>) },{ it.printStackTrace() })
        compositeDisposable.add(disposable)
    }

    /**
     * A non-empty purchase list means the subscription is managed through Google Play, so the view
     * gets the first SKU of the first purchase; otherwise the server's auto-renew cancel info is
     * shown.
     */
    private fun handleRenewCancel(it: Pair<UserContextResponse,List<Purchase>>){
        val userContextResponse = it.first
        val purchase = it.second
        if (purchase.isNotEmpty()){
            view?.showGoogleUnsubscribe(purchase.firstOrNull()?.skus?.firstOrNull())
        } else {
            view?.showInfoCancel(userContextResponse.autoRenewCancel)
        }
    }

    fun logOut(){
        // Local chat data is cleared on the io scheduler together with the backend step below.
        val parseClearDisposable = Single.fromCallable { removeChatData() }

        // Without an access token there is nothing to unregister, so an already-completed Single
        // stands in for the backend call.
        val backendDisposeSingle = if (settingsRepository.accessToken.isEmpty()){
            Single.just("")
        } else {
            // toSingleDefault("") turns the Completable into a Single so that zip can combine it
            // with the local clearing.
            remoteRepository.unregisterPushToken().toSingleDefault("")
        }

        val disposable = Single.zip(listOf(parseClearDisposable,backendDisposeSingle)) {}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.displayProgress(true) }
            .doFinally {
                view?.displayProgress(false)
                clearData()
                GlobalDependencyHolder.resetContextPersonProvider()
                restartApp()
            }
            .subscribe({},{})
        compositeDisposable.add(disposable)
    }

    private fun clearData(){
        settingsRepository.removeLastSelectedPerson()
        settingsRepository.removeUserContext()
    }

    /**
     * removeUser() returns a nullable Boolean; both false and null lead to the logout error
     * message instead of a restart.
     */
    private fun restartApp() {
        if (settingsRepository.removeUser() == true) {
            view?.restartApp()
        } else {
            view?.showError(Throwable(applicationContext.getString(R.string.logout_error)))
        }
    }

    /**
     * Reads the latest context from the subject; when no context has been loaded yet, the else
     * branch runs with a null text.
     */
    fun showCancelInfoDialog() {
        val autoRenewCancel = remoteRepository.lastLoadedUserContextSubject.value?.autoRenewCancel
        if (autoRenewCancel?.personRenewEnabled == true){
            view?.showCancelInfoDialog(autoRenewCancel.textConfirmation,true)
        } else {
            view?.showCancelInfoDialog(autoRenewCancel?.alreadyCancelText,false)
        }
    }

    fun cancelRenew() {
        // The user id is sent as the subscription id, and 0L is used when no user id is stored.
        val subscriptionId = settingsRepository.getUserContext().info?.userId ?: 0L
        val request = CancelAutoRenewRequest(subscriptionId)
        val disposable = remoteRepository.cancelAutoRenew(request)
            .subscribeOn(Schedulers.io())
            .retryWhen { errors-> errors.flatMap { e -> retryManager.observeRetry(e) } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.displayProgress(true) }
            .doFinally { view?.displayProgress(false) }
            .subscribe({},{ handleUserContextError(it) })
        compositeDisposable.add(disposable)
    }

    /**
     * Validation failures are only printed and never shown to the user.
     */
    private fun handleSubscriptionError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun removeChatData() = localRepository.clearAll()

    /**
     * Does nothing when the stored context has no user id, so the picker opens only for a known
     * user.
     */
    fun changeAvatar() {
        val userId = settingsRepository.getUserContext().info?.userId
        if (userId != null) {
            view?.pickAvatar(userId)
        }

    }

}
