/*
 * Shows a full-screen banner described by a serialized FullScreenBannerInfo argument, fills and
 * colours its button and image, and routes the button's link to an external URL or to an in-app
 * screen. Once the view exists, initViews sets inset padding and the close click, then handleArgs
 * reads the argument and calls bindBannerData. bindBannerData's close condition decides whether
 * the close button shows at once or after a countdown. The countdown is an Rx interval held in
 * compositeDisposable: each tick updates a number and animates a progress bar, and completion
 * reveals the close button. Views, closes and clicks are logged with the banner's experiment id.
 */
package ru.jaltatec.app.ui.main.fullScreenBanner

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.BannerCloseCondition
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.models.InternalLinkDirections
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentFullScreenBannerBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.general.MainActivity

class FullScreenBannerFragment : CoreFragment(R.layout.fragment_full_screen_banner), Log.MetricsScreen {

    companion object {
        /**
         * Sent as the callingScreenName extra when this screen opens the payment screen.
         */
        const val PAYMENT_ARG_FULL_SCREEN_BANNER = "FullScreenBanner"
    }

    override val name = "FullScreenBannerScreen"

    @Inject
    lateinit var subscriptionStateProvider: ISubscriptionStateProvider

    /**
     * One-second tick; timerStep is also converted to milliseconds as each progress animation's
     * duration, so an animation spans one tick.
     */
    private val timerStep: Long = 1
    private val stepUnit = TimeUnit.SECONDS

    /**
     * Set in onViewCreated and cleared in onDestroyView; every view access goes through ?., so a
     * tick arriving after the view is gone does nothing.
     */
    var viewBinding: FragmentFullScreenBannerBinding? = null

    /**
     * Filled by handleArgs; its experimentId tags log events and the payment extras, with an empty
     * string when absent.
     */
    var info: FullScreenBannerInfo? = null

    /**
     * Tied to the fragment rather than the view, and disposed only in onDestroy.
     */
    val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before any link handling reads subscriptionStateProvider.
        DnevnikApp.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentFullScreenBannerBinding.bind(view)
        initViews()
        // Requests insets so the listeners set up in initViews receive them right away.
        ViewCompat.requestApplyInsets(view)
        // Logged after initViews has run handleArgs, so info and its experiment id are already
        // set.
        logFullScreenBannerAction("view")
    }

    private fun logFullScreenBannerAction(action: String){
        context?.let {
            // Nothing is logged while the fragment has no context.
            Log.logFullScreenBannerAction(it, this, action, info?.experimentId ?: "")
        }
    }

    private fun initViews() {
        viewBinding?.apply {
            // The close container and image are pushed below the status bar, and the next button
            // is raised above the navigation bar by a bottom margin.
            closeBannerContainer.doOnApplyWindowInsets { view, insets, _, _ ->
                view.updatePadding(top = insets.systemWindowInsetTop)
            }
            mainImageView.doOnApplyWindowInsets { view, insets, _, _ ->
                view.updatePadding(top = insets.systemWindowInsetTop)
            }
            nextButton.doOnApplyWindowInsets { view, insets, _, _ ->
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insets.systemWindowInsetBottom
                }
            }
            closeImageView.setOnClickListener {
                logFullScreenBannerAction("close")
                closeSelf()
            }
        }
        handleArgs(arguments)
    }

    /**
     * Link types are compared to enum names as strings; a null or unknown type does nothing and
     * the banner stays open.
     */
    private fun onNextButtonClick(link: FullScreenBannerInfo.Link?) {
        link?.type?.let { linkType ->
            if (linkType == FullScreenBannerInfo.Link.Type.Internal.name) {
                handleInternalLink(link?.internalLink)
            } else if (linkType == FullScreenBannerInfo.Link.Type.External.name) {
                handleExternalLink(link?.externalLink)
            }
        }
    }

    private fun handleExternalLink(externalLink: String?) {
        externalLink?.let {
            activity?.openUrl(it)
        }
        // The banner closes even when there is no URL to open.
        closeSelf()
    }

    private fun handleInternalLink(internalLink: String?) {
        internalLink?.let {
            // The banner is popped first, so a PaymentScreen link with an active payment state, or
            // an unmatched link name, simply closes it. The casts require the host activity to be
            // MainActivity.
            closeSelf()
            when {
                it == InternalLinkDirections.DayBookScreen.name -> (activity as MainActivity).openDayBookScreen()
                it == InternalLinkDirections.ChatsScreen.name -> (activity as MainActivity).openChatsScreen()
                it == InternalLinkDirections.GradesScreen.name -> (activity as MainActivity).openGradesScreen(
                    0
                )
                it == InternalLinkDirections.PaymentScreen.name -> {
                    // The payment screen opens only when paymentState is false, carrying the
                    // caller name and the banner's experiment id.
                    if (!subscriptionStateProvider.paymentState) {
                        val experimentId = info?.experimentId?: ""
                        val extras =
                            bundleOf("callingScreenName" to PAYMENT_ARG_FULL_SCREEN_BANNER,
                                "bannerId" to experimentId)
                        findNavController().navigate(R.id.action_global_payment_screen, extras)
                    }
                }
                it == InternalLinkDirections.ProfileScreen.name -> (activity as MainActivity).openProfileScreen()
                it == InternalLinkDirections.RatingDetailsScreen.name -> {
                    findNavController().navigate(
                        MainNavigationGraphDirections.actionGlobalRatingDetails()
                    )
                }
                it == InternalLinkDirections.ChildrenPositionScreen.name -> {
                    findNavController().navigate(
                        MainNavigationGraphDirections.actionGlobalKidTrackerGraph()
                    )
                }
                it == InternalLinkDirections.SettingsScreen.name -> {
                    findNavController().navigate(
                        MainNavigationGraphDirections.actionGlobalSettingsScreen()
                    )
                }
            }
        }
    }

    private fun closeSelf() = findNavController().popBackStack()

    private fun handleArgs(arguments: Bundle?) {
        // Without this key nothing is bound and the next button gets no click listener.
        if (arguments?.containsKey("FullScreenBannerInfo") == true) {
            info = arguments.getSerializable("FullScreenBannerInfo") as FullScreenBannerInfo
            info?.let {
                bindBannerData(it)
                viewBinding?.nextButton?.setOnClickListener {
                    logFullScreenBannerAction("click")
                    // info was assigned just above, and the listener reads it at click time.
                    onNextButtonClick(info!!.link)
                }
            }
        }
    }

    private fun bindBannerData(info: FullScreenBannerInfo) {
        // Colours are hex strings for Color.parseColor; missing values fall back to a white button
        // with black text.
        val nextButtonBackgroundColor = Color.parseColor(info.banner?.buttonColor ?: "#FFFFFF")
        val nextButtonTextColor = Color.parseColor(info.banner?.textColor ?: "#000000")
        viewBinding?.nextButton?.let { nextButton ->
            nextButton.text = info.banner?.buttonText
            nextButton.setBackgroundColor(nextButtonBackgroundColor)
            nextButton.setTextColor(nextButtonTextColor)
        }

        loadBannerImage(info.banner?.image)

        handleCloseCondition(info.closeCondition)
    }

    private fun handleCloseCondition(closeCondition: BannerCloseCondition?) {
        // Only a WithTimer condition delays the close button; with 0 or null seconds the progress
        // bar is hidden and the interval below has nothing to emit, so it completes and shows the
        // button at once.
        if (closeCondition != null && closeCondition.type == BannerCloseCondition.Type.WithTimer.name) {
            val totalTimeSec = closeCondition.second ?: 0
            viewBinding?.closeProgressBar?.setVisibility(totalTimeSec > 0)
            startCloseButtonVisibilityTimer(totalTimeSec)
        } else {
            showCloseButton()
        }
    }

    private fun startCloseButtonVisibilityTimer(totalTimeSec: Int) {
        // intervalRange emits 1 through totalTimeSec, the first immediately and then one per
        // second on the io scheduler, and completes after the last value. Results are moved to the
        // main thread for view updates, and errors are ignored.
        compositeDisposable.add(
            Observable.intervalRange(
                1,
                totalTimeSec.toLong(),
                0,
                timerStep,
                stepUnit,
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                showCloseButton()
            }
            .subscribe({
                    tick(totalTimeSec.toLong(), it)
                },
                {
                })
        )
    }

    private fun showCloseButton() {
        viewBinding?.apply {
            closeImageView.setVisibility(true)
            closeProgressBar.setVisibility(false, View.INVISIBLE)
            countTimerTextView.setVisibility(false, View.INVISIBLE)
        }
    }

    private fun tick(total: Long, current: Long) {
        // Example with total 5: current 1 gives left 4 and leftPerc (3 / 5 * 100) = 60, so the bar
        // animates toward the value the next tick will show.
        val left = total - current
        val leftPerc = (((left - 1).toDouble()) / total * 100).toInt()
        viewBinding?.countTimerTextView?.text = left.toString()
        setProgress(leftPerc, TimeUnit.SECONDS.toMillis(timerStep))
    }

    private fun setProgress(newPercent: Int, duration: Long) {
        // Animates the bar's progress property from its current value to newPercent at a linear
        // rate over duration.
        viewBinding?.closeProgressBar?.clearAnimation()
        val animation = ObjectAnimator.ofInt(viewBinding?.closeProgressBar, "progress", newPercent)
        animation.interpolator = LinearInterpolator()
        animation.setDuration(duration).start()
    }

    private fun loadBannerImage(url: String?) {
        viewBinding?.mainImageView?.let {
            // Glide tied to this fragment loads the banner image into the main image view.
            Glide.with(this)
                .load(url)
                .into(it)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so later callbacks see no binding.
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a countdown that is still running when the fragment is destroyed.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
