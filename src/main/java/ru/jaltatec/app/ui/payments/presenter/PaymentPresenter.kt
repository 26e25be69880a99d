/*
 * Runs a subscription purchase screen on top of Google Play Billing and the app backend.
 * Construction starts the billing connection, and a successful setup (or attaching a view while
 * already connected) loads subscription info from the backend. That response fills the carousel
 * and starts a store query for the monthly and yearly products, which fills the SkuDetails fields
 * shown to the view. A completed purchase is acknowledged, validated per sku on the backend and
 * followed by a refresh of the stored subscription info before the screen closes. A JavaScript
 * bridge lets a web page close the screen or trigger the same refresh.
 */
package ru.jaltatec.app.ui.payments.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.FullScreenBanner
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.responses.AvailableProducts
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse
import ru.jaltatec.app.core.payments.BillingUtils
import ru.jaltatec.app.core.payments.PaymentStateCheckerService
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.ui.payments.data.CarouselItem
import ru.jaltatec.app.ui.payments.data.MarkCarouselItem
import ru.jaltatec.app.ui.payments.data.PlaceCarouselItem
import ru.jaltatec.app.ui.payments.data.ProPushCarouselItem
import ru.jaltatec.app.ui.payments.data.ProRatingCarouselItem
import ru.jaltatec.app.ui.payments.data.PushCarouselItem
import ru.jaltatec.app.ui.payments.data.RatingCarouselItem
import ru.jaltatec.app.ui.payments.data.SubjectCarouselItem
import ru.jaltatec.app.ui.payments.data.TrackerCarouselItem
import ru.jaltatec.app.ui.payments.repository.PaymentRepository
import ru.jaltatec.app.ui.payments.view.PaymentView

/**
 * Acts as both billing listeners itself: the client is built with setListener(this), so connection
 * events and purchase results come back to the overrides below.
 */
class PaymentPresenter(val repository: PaymentRepository,
                       val retryManager: RetryManager,
                       val settingsRepository: SettingsRepository,
                       val applicationContext: Context) : BasePresenter<PaymentView>(), BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Upper bound for reconnect attempts in onBillingServiceDisconnected; the counter is reset
     * only by a successful setup.
     */
    private val maxConnectionCount = 10

    val jsHandler = JavaScriptInterface()

    /**
     * Experiment ids of banners already shown by this presenter instance, so a banner is shown and
     * tracked at most once per id.
     */
    private val shownBanners = mutableSetOf<String>()

    /**
     * Latest backend subscription response, stored in handleSubscriptionInfo.
     */
    private var response: SubscriptionInfoResponse? = null

    /**
     * Lazy, but first touched in init, so the client is built during construction.
     */
    private val billingClient: BillingClient by lazy { BillingClient.newBuilder(applicationContext).enablePendingPurchases().setListener(this).build() }


    /**
     * Filled from the store query, with index 1 of the result as the yearly product.
     */
    private var yearlySky: SkuDetails? = null
    /**
     * Filled from the store query, with index 0 of the result as the monthly product.
     */
    private var monthlySky: SkuDetails? = null
    /**
     * Product the pay button acts on; defaults to the yearly one on the first query and then
     * follows selectYearSubscription / selectMonthSubscription.
     */
    private var selectedSky: SkuDetails? = null

    /**
     * Consecutive disconnects handled so far; compared against maxConnectionCount.
     */
    private var tryToConnectCounter: Int = 0

    init {
        // The result arrives in onBillingSetupFinished, which triggers the first data load.
        billingClient.startConnection(this)
    }


    /**
     * If billing is not connected, loading is deferred until onBillingSetupFinished; otherwise the
     * data is loaded at once.
     */
    override fun onAttachView(view: PaymentView, viewLifecycle: Lifecycle) {
        super.onAttachView(view, viewLifecycle)
        displayAdditionalInfoView()
        if (billingClient.connectionState != BillingClient.ConnectionState.CONNECTED) {
            billingClient.startConnection(this)
        } else {
            loadSubscriptionInfo()
        }
    }

    /**
     * Builds the extra-info page URL from the configured Android link by adding platform, screen
     * type and banner id query parameters. An empty link or one OkHttp cannot parse yields null,
     * which is still passed to the view.
     */
    private fun displayAdditionalInfoView() {
        val androidLink = settingsRepository.userContext.additionalInfoLink?.androidLink

        val uri: String? = if (!androidLink.isNullOrEmpty()) {
            androidLink.toHttpUrlOrNull()?.newBuilder()
                    ?.setQueryParameter("platformType", "Android")
                    ?.setQueryParameter("screenType", view?.getScreenType())
                    ?.setQueryParameter("bannerId", view?.getBannerId().orEmpty())
                    ?.build()?.toString()
        } else {
            null
        }
        view?.displayAdditionalInfoView(uri)
    }

    /**
     * Fetches subscription info for the current user (id 0 if none), persists it as JSON before
     * delivery, retries as RetryManager decides and shows progress while running.
     */
    private fun loadSubscriptionInfo() {
        compositeDisposable.add(repository.getSubscriptionInfo(settingsRepository.userContext.info?.userId
                        ?: 0)
                .doOnSuccess {
                    settingsRepository.setSubscriptionInfo(Gson().toJson(it))
                }
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { error -> retryManager.observeRetry(error) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.displayProgress(true) }
                .doFinally { view?.displayProgress(false) }
                .subscribe({
                    handleSubscriptionInfo(it)
                },
                        { handleSubscriptionInfoError(it) }))
    }

    private fun handleSubscriptionInfoError(throwable: Throwable) {
        view?.showError(throwable)
    }

    /**
     * The store query runs only when both the monthly and yearly product ids are non-empty. The
     * carousel is always shown, with null slides dropped and an empty list when slides is null.
     */
    private fun handleSubscriptionInfo(response: SubscriptionInfoResponse) {
        this.response = response
        val availableSubscriptions = response.availableProducts
        if (!availableSubscriptions?.monthly.isNullOrEmpty() && availableSubscriptions?.yearly.isNullOrEmpty().not()) {
            fetchSubscriptionInfoFromMarket(response.availableProducts)
        }

        view?.showCarousel(response.slides?.filterNotNull()?.mapSlides().orEmpty())
    }

    /**
     * Maps each slide kind to one carousel item; the when has no else branch, so adding a Slides
     * constant will not compile until it is mapped here.
     */
    private fun List<SubscriptionInfoResponse.Slides>.mapSlides(): List<CarouselItem> {
        return map {
            when (it) {
                SubscriptionInfoResponse.Slides.KidTracker -> TrackerCarouselItem()
                SubscriptionInfoResponse.Slides.MarksAndHomeworks -> MarkCarouselItem()
                SubscriptionInfoResponse.Slides.Rating -> RatingCarouselItem()
                SubscriptionInfoResponse.Slides.Subject -> SubjectCarouselItem()
                SubscriptionInfoResponse.Slides.Push -> PushCarouselItem()
                SubscriptionInfoResponse.Slides.RatingPlace -> PlaceCarouselItem()
                SubscriptionInfoResponse.Slides.ProPush -> ProPushCarouselItem()
                SubscriptionInfoResponse.Slides.ProRating -> ProRatingCarouselItem()
            }
        }
    }

    /**
     * Asks the store for details of both product ids as subscriptions. The code reads index 0 as
     * monthly and 1 as yearly, and the helpers post their view updates to the main looper.
     */
    private fun fetchSubscriptionInfoFromMarket(availableSubscriptions: AvailableProducts?) {
        if (billingClient.isReady) {
            val params = SkuDetailsParams.newBuilder().setSkusList(mutableListOf(availableSubscriptions?.monthly, availableSubscriptions?.yearly))
                    .setType(BillingClient.SkuType.SUBS)
                    .build()
            billingClient.querySkuDetailsAsync(params) { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !list.isNullOrEmpty()) {
                    // Keeps a choice the user already made; only the first successful query picks
                    // yearly.
                    selectedSky = selectedSky ?: list[1]
                    monthlySky = list[0]
                    yearlySky = list[1]
                    calcYearlySubscriptionEconomy(monthlySky, yearlySky)
                    showSubscriptions(list)
                }
            }
            view?.displayProgress(true)
        } else {
            // Reached when the store query is attempted before the client has finished connecting.
            view?.showError(Throwable("billing client is not ready"))
        }
    }

    /**
     * Percent saved by the yearly plan against twelve monthly payments, in micros. Example:
     * monthly 300000000, yearly 2400000000 gives a yearly average of 200000000, so (300000000 −
     * 200000000) / 300000000 × 100 = 33.3, shown as 33 because toInt truncates.
     */
    private fun calcYearlySubscriptionEconomy(monthly: SkuDetails?, yearly: SkuDetails?) {
        val averageSubscriptionPriceForTheYear = (yearly?.priceAmountMicros ?: 0) / 12.toDouble()
        val economy = ((monthly?.priceAmountMicros
                ?: 0) - averageSubscriptionPriceForTheYear) / (monthly?.priceAmountMicros ?: 1) * 100
        Handler(Looper.getMainLooper()).post { view?.showYearlySubscriptionEconomy(economy.toInt()) }
    }

    /**
     * Shows both price cards and the pay button on the main thread, passing the current trial flag
     * so the view can word each card.
     */
    private fun showSubscriptions(skuDetailsList: List<SkuDetails>) {
        Handler(Looper.getMainLooper()).post {
            view?.apply {
                showMonthlySubscriptionDetails(skuDetailsList[0], trialState)
                showYearlySubscriptionDetails(skuDetailsList[1], trialState)
                showPayButton(yearlySky, monthlySky, selectedSky, trialState)
            }
        }
    }

    /**
     * When the stored user info reports the account on hold, the view shows a warning instead of
     * starting the purchase.
     */
    fun checkAccountOnHoldAndBuySubscription() {
        if (settingsRepository.subscriptionInfo?.userInfo?.accountHold() == true) {
            view?.showAccountHoldWarning()
        } else {
            buySubscription()
        }
    }

    /**
     * Queries the store again for only the selected sku and launches the billing flow with the
     * first result, using the view's context as the Activity. The purchase outcome arrives in
     * onPurchasesUpdated.
     */
    fun buySubscription() {
        val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf(selectedSky?.sku))
                .setType(BillingClient.SkuType.SUBS)
                .build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNullOrEmpty().not()) {
                val billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList!!.first()).build()
                BillingUtils.pay("subscriptions", billingClient, view?.context as Activity, billingParams)
            }
        }
    }

    /**
     * Before the store query has filled the fields, this selects null.
     */
    fun selectYearSubscription() {
        selectedSky = yearlySky
        view?.showPayButton(yearlySky, monthlySky, selectedSky, trialState)
    }

    fun selectMonthSubscription() {
        selectedSky = monthlySky
        view?.showPayButton(yearlySky, monthlySky, selectedSky, trialState)
    }


    /**
     * True only when stored info says the trial was already used; any missing level gives false.
     */
    private val trialState: Boolean
        get() = settingsRepository.subscriptionInfo?.userInfo?.subscriptionState?.trialAlreadyUsed == true


    /**
     * Banners are suppressed whenever an extra-info link is configured. Otherwise a banner is
     * shown only if its trigger name equals the given trigger and its image (or the empty key when
     * the image is null) is marked preloaded.
     */
    fun checkFullScreenBannerShownTrigger(trigger: FullScreenBanner.ShownTrigger) {
        val androidLink = settingsRepository.userContext.additionalInfoLink?.androidLink
        if (!androidLink.isNullOrEmpty()) return

        val fullScreenBanner = settingsRepository.userContext.fullScreenBanner
        if (fullScreenBanner?.banner != null && fullScreenBanner.banner.triggerToShow == trigger.name) {
            if (settingsRepository.getFullScreenBannerImagePreloaded(fullScreenBanner.banner.image.orEmpty())) {
                showFullScreenBanner(fullScreenBanner)
            }
        }
    }

    /**
     * A banner without an experiment id is never shown.
     */
    private fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo) {
        fullScreenBannerInfo.experimentId?.let { bannerExperimentId ->
            //try to drop duplicates
            if (shownBanners.contains(bannerExperimentId).not()) {
                shownBanners.add(bannerExperimentId)
                trackFullScreenBannerShown(bannerExperimentId)
                view?.showFullScreenBanner(fullScreenBannerInfo)
            }
        }
    }

    /**
     * Fire-and-forget tracking: retried through RetryManager, with the final error ignored.
     */
    private fun trackFullScreenBannerShown(bannerExperimentId: String) {
        compositeDisposable.add(repository.trackFullScreenBannerShown(bannerExperimentId).subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { error -> retryManager.observeRetry(error) } }
                .subscribe({}, {
                }))
    }

    /**
     * Each disconnect below the limit increments the counter and reconnects. With a limit of 10,
     * disconnects 1 to 10 reconnect and the 11th shows the connection error.
     */
    override fun onBillingServiceDisconnected() {
        if (tryToConnectCounter < maxConnectionCount) {
            tryToConnectCounter++
            billingClient.startConnection(this)
        } else {
            view?.showBillingConnectionError()
        }
    }

    /**
     * Non-OK setup results are not acted on here, so nothing loads until a later setup succeeds.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            tryToConnectCounter = 0
            loadSubscriptionInfo()
        }
    }

    /**
     * Any non-OK code, including a user cancel, goes to handlePurchaseError.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchaseSuccess(purchases)
        } else {
            handlePurchaseError(billingResult.responseCode)
        }
    }


    /**
     * Starts the payment state checker and sets user properties with an empty bundle. If at least
     * one purchase is unacknowledged, the whole list is acknowledged. Then every purchase is
     * validated and logged.
     */
    private fun purchaseSuccess(purchases: MutableList<Purchase>?) {
        view?.context?.let {
            PaymentStateCheckerService.start(it)
            val bundle = Bundle()
            Log.setUserProperties(it, bundle)
        }

        val notAcknowledgedPurchases = purchases?.filter { it.isAcknowledged.not() }
        if (purchases != null && notAcknowledgedPurchases.isNullOrEmpty().not()) {
            acknowledgePurchases(purchases)
        }
        purchases?.forEach {
            validatePurchase(it)
            logPurchase(it)
        }
    }

    /**
     * One backend validation per sku in the purchase. Each success triggers its own refresh, and
     * with it its own closeSelf.
     */
    private fun validatePurchase(it: Purchase) {
        it.skus.forEach { sku ->
            compositeDisposable.add(repository.validatePayment(sku, it.purchaseToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        view?.displayProgress(true)
                    }
                    .doFinally {
                        view?.displayProgress(false)
                    }
                    .subscribe({ refreshSubscriptionState() }, { it.printStackTrace() }))
        }
    }

    private fun logPurchase(purchase: Purchase) {
        // "payment" when the trial was already used, otherwise "trial".
        val type = if (settingsRepository.subscriptionInfo?.userInfo?.subscriptionState?.trialAlreadyUsed == true) "payment" else "trial"
        purchase.skus.forEach { sku ->
            val params = bundleOf("type" to type, "product" to sku, "screen" to "javaClass")
            view?.context?.let {
                Log.logPurchase(it, params)
            }
        }
    }

    /**
     * Re-fetches and persists subscription info without retry, then closes the screen on both
     * success and failure.
     */
    private fun refreshSubscriptionState() {
        compositeDisposable.add(repository.getSubscriptionInfo(settingsRepository.userContext.info?.userId
                        ?: 0)
                .doOnSuccess {
                    settingsRepository.setSubscriptionInfo(Gson().toJson(it))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.closeSelf() }
                .subscribe({
                }, { it.printStackTrace() }))
    }

    /**
     * Sends one acknowledge request per purchase, already-acknowledged ones included; results are
     * ignored.
     */
    private fun acknowledgePurchases(purchases: MutableList<Purchase>) {
        purchases.map { purchase ->
            AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
        }.forEach {
            billingClient.acknowledgePurchase(it) {}
        }
    }

    private fun handlePurchaseError(responseCode: Int) {
        view?.showPurchaseError(responseCode)
        view?.logError(responseCode, settingsRepository.userId)
    }

    /**
     * Entry points for the web page. The changesExists flag decides whether stored subscription
     * info is reloaded before the screen closes.
     */
    inner class JavaScriptInterface {
        @JavascriptInterface
        fun closeWebView(changesExists: Boolean) {
            // With changes, the screen closes only after the reload finishes.
            if (changesExists) {
                reLoadSubscriptionInfoAndFinish()
            } else {
                view?.closeSelf()
            }
        }

        @JavascriptInterface
        fun flowEnded(changesExists: Boolean) {
            // Without changes, flowEnded does nothing and the screen stays open.
            if (changesExists) {
                reLoadSubscriptionInfoAndFinish()
            }
        }

    }

    /**
     * Same reload as refreshSubscriptionState but with errors silently dropped. The screen closes
     * whatever the outcome.
     */
    private fun reLoadSubscriptionInfoAndFinish() {
        compositeDisposable.add(repository.getSubscriptionInfo(settingsRepository.userContext.info?.userId
                        ?: 0)
                .doOnSuccess {
                    settingsRepository.setSubscriptionInfo(Gson().toJson(it))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.closeSelf() }
                .subscribe({
                }, {}))
    }
}
