/*
 * Runs the subscription purchase screen: a looping promo carousel with a page indicator, yearly
 * and monthly tariff toggles, a pay button, and an optional web page that takes the place of the
 * tariff area. The fragment is the passive view for PaymentPresenter. The presenter is injected in
 * onCreate and attached in onViewCreated, and from then on it pushes prices, carousel items,
 * errors and navigation back through the PaymentView overrides. User taps flow the other way: the
 * tariff buttons report the selected subscription, and the pay button starts the purchase check.
 * The view binding exists only between onViewCreated and onDestroyView, and every UI update
 * reaches it through safe calls.
 */
package ru.jaltatec.app.ui.payments.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.android.billingclient.api.SkuDetails
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.common.math.IntMath
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.transitionseverywhere.ChangeText
import java.util.Currency
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.ceil
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.di.components.DaggerPaymentScreenComponent
import ru.jaltatec.app.core.di.components.PaymentScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.FullScreenBanner
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentPaymentBinding
import ru.jaltatec.app.ui.payments.data.CarouselItem
import ru.jaltatec.app.ui.payments.data.ProPushCarouselItem
import ru.jaltatec.app.ui.payments.data.ProRatingCarouselItem
import ru.jaltatec.app.ui.payments.presenter.PaymentPresenter

// Build variant whose prices are shown with decimals and as a yearly total
private const val BUILD_VARIANT = "DnevnikUz"
/**
 * Compares the constant with the variant literal; the result picks the price format and which
 * price and caption layout the methods below use.
 */
private val IS_UZ_BUILD: Boolean get() = BUILD_VARIANT == "DnevnikUz"
/**
 * Gives two decimals for that variant and whole units otherwise, e.g. 12.99 prints as "12.99" or
 * "13". String.format uses the default locale, so the separator may be a comma.
 */
private val COST_FORMAT: String get() = if (IS_UZ_BUILD) "%.2f" else "%.0f"

class PaymentFragment : CoreFragment(R.layout.fragment_payment), PaymentView {

    override val name: String = "PaymentScreen"

    /**
     * Navigation arguments supply the calling screen name and the optional banner id returned by
     * getScreenType and getBannerId.
     */
    private val args: PaymentFragmentArgs by navArgs()

    /**
     * Set in onViewCreated and cleared in onDestroyView; each access in this class uses a safe
     * call, so presenter callbacks that arrive without a view change nothing.
     */
    var viewBinding: FragmentPaymentBinding? = null
    /**
     * Built from the application context; with no context the component is null, the inject call
     * in onCreate is skipped and presenter stays uninitialized.
     */
    private val component: PaymentScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let { DaggerPaymentScreenComponent.factory().create(it) }
    }
    @Inject lateinit var presenter: PaymentPresenter

    /**
     * Shared by showCarousel and the scroll listener; its currentList size is the modulus that
     * turns adapter positions into page indexes.
     */
    val adapter = CarouselAdapter()

    /**
     * Page index, from 0 to item count minus 1, that the user last settled on; it is updated only
     * when a scroll goes idle and is logged with the pay tap when it is not 0.
     */
    private var lastVisibleScreenPartIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
        // Back first walks the web view's own history and pops the fragment only when there is
        // none. The callback is registered against the fragment's lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(this /* lifecycle owner*/) {
            if (viewBinding?.additionalInfoView?.canGoBack() == true) {
                viewBinding?.additionalInfoView?.goBack()
            } else {
                closeSelf()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentPaymentBinding.bind(view)
        initViews()
        // The presenter is attached after initViews, so anything it pushes right away lands on
        // views whose listeners and web view settings are already in place.
        presenter.onAttachView(this, lifecycle)
        presenter.checkFullScreenBannerShownTrigger(FullScreenBanner.ShownTrigger.PaymentScreen)
    }

    private fun initViews() = viewBinding?.apply {
        initRecyclerView()
        yearTariffButton.setOnClickListener {
            Log.logViewAction(this@PaymentFragment, it)
            onYearTariffSelected()
        }
        monthTariffButton.setOnClickListener {
            Log.logViewAction(this@PaymentFragment, it)
            onMonthTariffSelected()
        }

        // The presenter decides whether to buy directly or first show showAccountHoldWarning. A
        // scroll is logged only if the user moved off the first page.
        payButton.setOnClickListener {
            presenter.checkAccountOnHoldAndBuySubscription()
            Log.logViewAction(this@PaymentFragment, it)
            if (lastVisibleScreenPartIndex != 0) {
                Log.logScroll(requireContext(), this@PaymentFragment, lastVisibleScreenPartIndex)
            }
        }
        closeIcon.setOnClickListener {
            Log.logViewAction(this@PaymentFragment, it)
            closeSelf()
        }

        // Adds the top system inset to the web view's top padding and the bottom inset to the
        // root's bottom padding, using the padding value the helper passes in.
        additionalInfoView.doOnApplyWindowInsets { view, insets, padding ->
            view.updatePadding(top = padding.top + insets.systemWindowInsetTop)
            insets
        }
        paymentFragmentRoot.doOnApplyWindowInsets { view, insets, padding ->
            view.updatePadding(bottom = padding.bottom + insets.systemWindowInsetBottom)
            insets
        }
        initAdditionalInfoView(additionalInfoView)
    }

    /**
     * Enables JavaScript and exposes presenter.jsHandler to page scripts as MobileFunction. The
     * debugging switch is static and applies to every WebView in the process.
     */
    private fun initAdditionalInfoView(webView: WebView) = webView.run {
        val webSettings: WebSettings = settings
        WebView.setWebContentsDebuggingEnabled(false)
        webSettings.javaScriptEnabled = true
        addJavascriptInterface(presenter.jsHandler, "MobileFunction")
    }

    /**
     * A non-empty link shows the web view and hides the scroll and pay container; null or empty
     * does the opposite. The transparent background lets the screen behind the page show through.
     */
    override fun displayAdditionalInfoView(link: String?) {
        viewBinding?.additionalInfoView?.apply {
            setVisibility(!link.isNullOrEmpty())
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            if (link != null) {
                loadUrl(link)
                // The client is built per link, so progress tracking compares against this exact
                // URL.
                initClient(this, link)
            }
        }
        viewBinding?.scroll?.apply {
            setVisibility(link.isNullOrEmpty())
        }
        viewBinding?.payContainer?.apply {
            setVisibility(link.isNullOrEmpty())
        }
    }

    private fun initClient(webView: WebView, link: String) {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The spinner starts only when the started URL equals the requested link, so a
                // redirect to another URL does not show it. Any finished page hides it.
                if (url == link) displayProgress(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                displayProgress(false)
            }
        }
    }

    override fun getScreenType(): String = args.callingScreenName
    override fun getBannerId(): String? = args.bannerId

    /**
     * Returns the hosting activity rather than the fragment's context; the account-hold dialog and
     * openUrl rely on this.
     */
    override fun getContext(): Context? = activity

    /**
     * After the list is applied, picks a start position far from both ends so the user can scroll
     * either way, then syncs the page indicator with that position.
     */
    override fun showCarousel(carouselItems: List<CarouselItem>) {
        viewBinding?.run {
            adapter.submitList(carouselItems) {
                // The carousel is endless, so it starts from the middle and moves on to the first promo item
                val proPushPosition =
                    if (carouselItems.filterIsInstance<ProPushCarouselItem>().isNotEmpty()
                        || carouselItems.filterIsInstance<ProRatingCarouselItem>().isNotEmpty()
                    ) {
                        (Integer.MAX_VALUE / 2..Int.MAX_VALUE).first {
                            // Scans upward from Int.MAX_VALUE / 2, which is 1073741823, and stops
                            // at the first position whose adapter item is a promo item. This
                            // branch runs only when the list contains such an item.
                            adapter.getCarouselItem(it) is ProPushCarouselItem
                                    || adapter.getCarouselItem(it) is ProRatingCarouselItem
                        }
                    } else {
                        Integer.MAX_VALUE / 2
                    }
                carouselRecyclerView.scrollToPosition(proPushPosition)
                // Keeps the visible dot count odd: 4 items show 5 dots, 3 items show 3.
                pageIndicatorView.setVisibleDotCount(
                    if (carouselItems.size % 2 == 0) carouselItems.size + 1
                    else carouselItems.size
                )
                pageIndicatorView.setDotCount(carouselItems.size)
                // Maps the adapter position to a page index; e.g. with 3 items the middle position
                // 1073741823 gives 1073741823 mod 3 = 0, the first dot.
                pageIndicatorView.setCurrentPosition(abs(IntMath.mod(proPushPosition, carouselItems.size)))
            }
        }
    }

    private fun initRecyclerView() = viewBinding?.run {
        // The snap helper settles each fling on a single page, so the first completely visible
        // item is that page.
        PagerSnapHelper().attachToRecyclerView(carouselRecyclerView)
        carouselRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.findFirstCompletelyVisibleItemPosition() ?: return
                val itemCount = adapter.currentList.size
                // NO_POSITION means no item is fully visible. An empty list must also stop here,
                // because IntMath.mod throws ArithmeticException for a modulus that is not
                // positive.
                if (position == RecyclerView.NO_POSITION || itemCount == 0) return
                // For example, position 1073741825 with 3 items gives page 2.
                lastVisibleScreenPartIndex = IntMath.mod(position, itemCount)
                pageIndicatorView.setCurrentPosition(lastVisibleScreenPartIndex)
            }
        })
        carouselRecyclerView.adapter = adapter
    }

    override fun showError(throwable: Throwable) {
        // Uses the throwable's message and falls back to a generic string when the message is
        // null.
        val message = throwable.message ?: getString(R.string.unknown_error)
        viewBinding?.paymentFragmentRoot?.run {
            Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Purchase errors are wrapped in a Throwable so they reuse the same snackbar path.
     */
    override fun showPurchaseError(responseCode: Int) {
        val message = mapCodeToMessage(responseCode)
        showError(Throwable(message))
    }

    /**
     * Records the user id and the mapped message in Crashlytics as a log line; no exception is
     * recorded.
     */
    override fun logError(responseCode: Int, userId: Long) {
        val message = mapCodeToMessage(responseCode)
        FirebaseCrashlytics.getInstance().setUserId(userId.toString())
        FirebaseCrashlytics.getInstance().log(message)
    }

    override fun showBillingConnectionError() {
        showError(Throwable(getString(R.string.billing_connection_lost)))
    }

    /**
     * Codes -1, 1, 2 and 3 each map to their own string; any other code falls back to the generic
     * contact-support text.
     */
    private fun mapCodeToMessage(responseCode: Int) = getString(
        when (responseCode) {
            -1 -> R.string.playmarket_uanavailable
            1 -> R.string.you_cancell_payment
            2 -> R.string.network_error_check_connection
            3 -> R.string.purchase_error_contact_support
            else -> R.string.contact_support
        }
    )

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.run {
            progress?.apply { setVisibility(visibility) }
        }
    }

    /**
     * Converts micros to units by dividing by 1,000,000, and takes the monthly equivalent as the
     * ceiling of the year price divided by 12. For example, 1,199,000,000 micros gives 1199.0, and
     * 1199.0 / 12 = 99.92 rounds up to 100, printed "100.00". The matching variant shows only the
     * full yearly price with a year label; otherwise the total goes to yearTotalPrice and the
     * monthly equivalent to yearPrice.
     */
    override fun showYearlySubscriptionDetails(sky: SkuDetails, trialWasUsed: Boolean) {
        viewBinding?.run {
            // Currency.getInstance throws IllegalArgumentException for an unknown code, and the
            // symbol depends on the default locale.
            val currency = Currency.getInstance(sky.priceCurrencyCode)
            val priceAmountMicrosDouble = sky.priceAmountMicros.toDouble() / 1000000
            val price = String.format(COST_FORMAT, priceAmountMicrosDouble)
            val priceAsMonth = String.format(COST_FORMAT, ceil(priceAmountMicrosDouble / 12))

            yearGroup.setVisibility(true)
            if (IS_UZ_BUILD) {
                yearPrice.text = price + " " + currency.symbol
                yearTotalPrice.setVisibility(false)
                yearPriceLabel.text = getString(R.string.year)
            } else {

                yearTotalPrice.text = price + " " + currency.symbol
                yearPrice.text = priceAsMonth + " " + currency.symbol
            }
        }
        // Runs outside the binding block, so whenever yearly details arrive the presenter is told
        // yearly is selected, making it the default tariff.
        onYearTariffSelected()
    }

    override fun showMonthlySubscriptionDetails(sky: SkuDetails, trialWasUsed: Boolean) {
        viewBinding?.run {
            val currency = Currency.getInstance(sky.priceCurrencyCode)
            val priceAmountMicrosDouble = sky.priceAmountMicros.toDouble() / 1000000
            val price = String.format(COST_FORMAT, priceAmountMicrosDouble)

            monthGroup.setVisibility(true)
            monthPrice.text = price + " " + currency.symbol
        }
    }

    override fun showYearlySubscriptionEconomy(economy: Int) {
        viewBinding?.run {
            discount.text = getString(R.string.benefit_n, economy)
        }
    }

    /**
     * Notifies the presenter first, then sets the two toggles so exactly one is checked;
     * onMonthTariffSelected mirrors this.
     */
    private fun onYearTariffSelected() {
        presenter.selectYearSubscription()
        viewBinding?.apply {
            monthTariffButton.isChecked = false
            yearTariffButton.isChecked = true
        }
    }

    private fun onMonthTariffSelected() {
        presenter.selectMonthSubscription()
        viewBinding?.apply {
            monthTariffButton.isChecked = true
            yearTariffButton.isChecked = false
        }
    }

    override fun showPayButton(
        yearlySky: SkuDetails?,
        monthlySky: SkuDetails?,
        selectedSky: SkuDetails?,
        trialWasUsed: Boolean
    ) {
        // Reveals the pay area and animates the following text changes by fading the old text out
        // and the new text in.
        viewBinding?.run {
            payButton.setVisibility(true)
            paySubtitle.setVisibility(true)
            payDescription.setVisibility(true)

            val transition = ChangeText().apply { setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN) }
            TransitionManager.beginDelayedTransition(payContainer, transition)

            val buttonTitle =
                getString(if (trialWasUsed) R.string.subscribe else R.string.try_free_30_days)

            // A missing SKU counts as 0.0, printed as "0.00" or "0".
            val totalPriceYear = String.format(
                COST_FORMAT,
                (yearlySky?.priceAmountMicros?.toDouble() ?: 0.0) / 1000000
            )
            val totalPriceMonth = String.format(
                COST_FORMAT,
                (monthlySky?.priceAmountMicros?.toDouble() ?: 0.0) / 1000000
            )
            // The currency symbol comes from the yearly SKU, or the monthly one when yearly is
            // missing, and is used for both the yearly and monthly captions.
            val currency = (yearlySky ?: monthlySky)?.priceCurrencyCode?.let { Currency.getInstance(it) }

            var buttonCaption = ""
            // Matches selectedSky by equality against each SKU; once a trial has been used the
            // caption stays empty.
            when (selectedSky) {
                yearlySky -> {
                    if (!trialWasUsed) {
                        buttonCaption =
                            getString(
                                R.string.than_s_a_year,
                                totalPriceYear + " " + currency?.symbol.orEmpty()
                            )
                    }
                }
                monthlySky -> {
                    if (!trialWasUsed) {
                        buttonCaption =
                            getString(
                                R.string.than_s_a_month,
                                totalPriceMonth + " " + currency?.symbol.orEmpty()
                            )
                    }
                }
            }
            // The matching variant puts the caption on a second line of the button unless the
            // trial was used; otherwise the button and subtitle both get the title and the caption
            // is not shown.
            if (IS_UZ_BUILD) {
                payButton.text =
                    if (trialWasUsed) buttonTitle else "$buttonTitle, \n$buttonCaption"
            } else {

                payButton.text = buttonTitle
                paySubtitle.text = buttonTitle
            }
        }
    }

    /**
     * The dialog offers three choices: open the store's subscription settings URL, buy through
     * presenter.buySubscription without repeating the hold check, or dismiss.
     */
    override fun showAccountHoldWarning() {
        context?.let { context ->
            val icon = DrawableCompat.wrap(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_24)!!
            )
            DrawableCompat.setTint(icon, ContextCompat.getColor(context, R.color.dk_dusty_orange))
            MaterialAlertDialogBuilder(context)
                .setMessage(R.string.account_hold_warning)
                .setIcon(icon)
                .setTitle(R.string.attention)
                .setPositiveButton(R.string.go_to_settings) { _, _ ->
                    getContext()?.openUrl(getString(R.string.market_subscriptions_url))
                }
                .setNegativeButton(R.string.buy_subscription) { _, _ ->
                    presenter.buySubscription()
                }
                .setNeutralButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * Pushes the banner destination through a global action from the main graph, on top of this
     * screen.
     */
    override fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo) {
        val root = findNavController()
        val action = MainNavigationGraphDirections
            .actionGlobalFullScreenBanner(fullScreenBannerInfo)
        root.navigate(action)
    }

    /**
     * Shared by the back callback and the close icon; it pops this destination off the back stack.
     */
    override fun closeSelf() {
        findNavController().popBackStack()
    }

    /**
     * The binding is cleared before the base teardown, so later presenter callbacks find null and
     * skip their UI work.
     */
    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

}
