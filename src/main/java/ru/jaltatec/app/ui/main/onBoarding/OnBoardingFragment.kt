/*
 * Shows the onboarding screen at the index given by the stage argument, taken from the screens
 * list in the navigation arguments. It advances by navigating to a new instance of itself with the
 * next stage. Each resume logs the screen and binds its data after a 200 ms delay, loading the
 * image into a PictureDrawable request with a spinner placeholder. When no further screen exists,
 * it pops back to the feed and may open the payment screen, depending on the arguments and the
 * subscription state.
 */
package ru.jaltatec.app.ui.main.onBoarding

import android.graphics.drawable.PictureDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import javax.inject.Inject

import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.glideToVectorYou.GlideToVectorYou
import ru.jaltatec.app.core.networking.models.OnBoardingScreenData
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentOnBoardingBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp

/**
 * Экран онбординга, показывающий данные этапа [OnBoardingFragmentArgs.stage]
 */
class OnBoardingFragment : CoreFragment(R.layout.fragment_on_boarding) {

    /**
     * Base metrics name; logScreen appends the 1-based stage, so stage 0 is logged as
     * "OnboardingScreen1".
     */
    override val name = "OnboardingScreen"

    @Inject
    lateinit var subscriptionStateProvider: ISubscriptionStateProvider

    private val args: OnBoardingFragmentArgs by navArgs()
    private var viewBinding: FragmentOnBoardingBinding? = null

    private lateinit var circularProgressDrawable: CircularProgressDrawable
    lateinit var requestBuilder: RequestBuilder<PictureDrawable>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, because finishOnBoardingFlow reads subscriptionStateProvider.
        DnevnikApp.appComponent.inject(this@OnBoardingFragment)

        // On API 30 and above the window draws behind the system bars, which is why initViews adds
        // the bottom inset to the root padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.setDecorFitsSystemWindows(false)
        }

        // Created here so it exists before bindScreenData runs from onResume.
        requestBuilder = GlideToVectorYou
            .init()
            .with(requireContext())
            .requestBuilder
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding = FragmentOnBoardingBinding.bind(view)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        logScreen(name, args.stage)
        // The delay is posted to the main looper on every resume, so returning to this screen
        // binds it again; view updates are skipped if viewBinding has been cleared by then.
        Handler(Looper.getMainLooper()).postDelayed({
            bindScreenData(getOnBoardingScreenData(args.stage), args.stage)
        }, 200)
    }

    private fun logScreen(screenName: String, stage: Int) {
        context?.let {
            Log.logOnBoardingScreen(object : Log.MetricsScreen {
                // Stage is 0-based, hence the added 1.
                override val name = screenName + (stage + 1)
            }, it, screenName + (stage + 1))
        }
    }

    private fun initViews() {
        // Started here and reused as the image placeholder in bindScreenData.
        circularProgressDrawable = CircularProgressDrawable(requireContext()).apply {
            strokeWidth = 5f
            centerRadius = 100f
            start()
        }

        viewBinding?.run {
            nextButton.setOnClickListener {
                launchNextStageOrFinishFlow()
            }

            // Корневой контейнер учитывает системные отступы
            onBoardingRoot.doOnApplyWindowInsets { view, insets, padding ->
                view.updatePadding(bottom = padding.bottom + insets.systemWindowInsetBottom)
            }
        }
    }

    private fun bindScreenData(data: OnBoardingScreenData?, stage: Int) {
        // Missing data for this stage ends the flow, and the binding below then runs with null
        // title, subtitle and image.
        data ?: finishOnBoardingFlow()

        viewBinding?.run {
            titleTextView.text = data?.title
            subTitleTextView.text = data?.subtitle

            // The visible dot count is kept odd: 4 screens give 5 visible dots, while 3 screens
            // give 3.
            pageIndicatorView.run {
                setVisibleDotCount(
                    if (getOnBoardingScreensCount() % 2 == 0)
                        getOnBoardingScreensCount() + 1
                    else
                        getOnBoardingScreensCount()
                )
                setDotCount(getOnBoardingScreensCount())
                // The stage index is used directly as the 0-based dot position.
                setCurrentPosition(stage)
            }
            requestBuilder
                .placeholder(circularProgressDrawable)
                .load(data?.image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mainImageView)
        }
    }

    private fun launchNextStageOrFinishFlow() {
        val nextStage = args.stage + 1
        // A next stage exists only if the screens list has an entry at that index.
        if (getOnBoardingScreenData(nextStage) != null) {
            openSelf(nextStage)
        } else {
            finishOnBoardingFlow()
        }
    }

    /**
     * Each stage becomes its own back stack entry, carrying the same onboarding data.
     */
    private fun openSelf(nextStage: Int) {
        val action = OnBoardingFragmentDirections
            .actionOpenSelf(nextStage, args.onboardingData)
        findNavController().navigate(action)
    }

    private fun finishOnBoardingFlow() {
        // Removes every onboarding entry above the feed fragment but keeps the feed itself.
        findNavController().popBackStack(R.id.feedFragment, false)

        // isShowPurchaseScreen is nullable, so only an explicit true opens payment, and only while
        // paymentState is false.
        if(args.onboardingData.isShowPurchaseScreen == true
            && !subscriptionStateProvider.paymentState){
            val action = MainNavigationGraphDirections
                .actionGlobalPaymentScreen(PAYMENT_ARG_ON_BOARDING)
            findNavController().navigate(action)
        }
    }

    /**
     * A null screens list or an out-of-range stage yields null, which ends the flow.
     */
    private fun getOnBoardingScreenData(stage: Int) = args.onboardingData
        .screens?.getOrNull(stage)

    /**
     * A null screens list counts as zero screens.
     */
    private fun getOnBoardingScreensCount() = args.onboardingData
        .screens?.size ?: 0

    override fun onDestroyView() {
        // Cleared so that the delayed bind and the click handlers leave the destroyed view alone.
        viewBinding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Passed to the payment screen to mark onboarding as its source.
         */
        const val PAYMENT_ARG_ON_BOARDING = "OnBoarding"
    }
}
