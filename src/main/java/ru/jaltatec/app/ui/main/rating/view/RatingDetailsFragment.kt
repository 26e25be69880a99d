/*
 * Shows one person's class rating: a place badge, the trend, the rating history, the ranking
 * places and the top subjects. A Dagger component kept across configuration changes injects the
 * presenter in onCreate. onViewCreated binds the views, attaches the presenter with the lifecycle,
 * then wires the listeners. From then on the presenter drives the screen by calling the show and
 * display methods. Each show method fills one adapter and sets the payment button's visibility
 * from its own paid flag, so the last call decides. Methods that touch views go through the
 * nullable binding and do nothing once onDestroyView has cleared it.
 */
package ru.jaltatec.app.ui.main.rating.view

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.safeNavigate
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.di.components.DaggerRatingDetailsScreenComponent
import ru.jaltatec.app.core.di.components.RatingDetailsScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.RankingPosition
import ru.jaltatec.app.core.networking.models.RatingHistoryItem
import ru.jaltatec.app.core.networking.models.RatingSubjectItem
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentRatingDetailsBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.rating.dialogs.RatingBottomSheetDialogFragment
import ru.jaltatec.app.ui.main.rating.history.RatingHistoryAdapter
import ru.jaltatec.app.ui.main.rating.presenter.RatingDetailsPresenter
import ru.jaltatec.app.ui.main.rating.subjectsTop.RatingSubjectsAdapter
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceAdapter
import ru.jaltatec.app.ui.main.rating.view.adapter.RatingItem

/**
 * Serves as the presenter's view and as the click target of the ranking-place and subject adapters
 * passed in below.
 */
class RatingDetailsFragment : CoreFragment(R.layout.fragment_rating_details),
    RatingDetailsView,
    RankingPlaceAdapter.ClickListener, RatingSubjectsAdapter.ClickListener {


    /*** Properties ***/

    companion object {

        /**
         * Sent as the argument of the global payment action, both from the pay button and when a
         * locked ranking list is opened.
         */
        const val PAYMENT_ARG_RATING = "Rating"
    }


    // Dependencies

    @Inject
    lateinit var presenter: RatingDetailsPresenter


    // Data

    private val component: RatingDetailsScreenComponent? by nonConfigurationInstance {
        // Built from the application context, so the component kept across recreation holds no
        // reference to this fragment or its activity; it is null while the fragment has no
        // context.
        context?.applicationContext?.let {
            DaggerRatingDetailsScreenComponent.factory().create(it)
        }
    }

    override val name: String = "RatingDetailsScreen"


    // Adapters

    private val rankingPlacesAdapter = RankingPlaceAdapter(this, false, true)
    /**
     * The adapters are created once per fragment instance and so outlive each view; onDestroyView
     * detaches them from their RecyclerViews.
     */
    private val historyAdapter = RatingHistoryAdapter(false)
    private val subjectsAdapter = RatingSubjectsAdapter(this, false)


    // View binding

    private var viewBinding: FragmentRatingDetailsBinding? = null


    /*** Lifecycle ***/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated reads the lateinit presenter; if the
        // component is null, injection is skipped.
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is set before the presenter is attached, so any view callback made during
        // attach already finds the views.
        super.onViewCreated(view, savedInstanceState)

        // View binding
        viewBinding = FragmentRatingDetailsBinding.bind(view)


        // Load data
        presenter.onAttachView(this, lifecycle)


        // Views initializing
        initViews()
    }


    private fun initViews() {
        viewBinding?.run {
            // Pull-to-refresh asks the presenter to reload; the spinner is cleared later through
            // displayProgress.
            swipeToRefresh.setOnRefreshListener { presenter.loadRating() }

            // The presenter answers through showAllRankingPlaces, which chooses the bottom sheet
            // or payment from the paid flag.
            showMoreRating.setOnClickListener {
                Log.logViewAction(this@RatingDetailsFragment, it)
                presenter.showAllRankingPlaces()
                presenter.logRatingScreen("viewFull")
            }

            showMoreSubjects.setOnClickListener {
                Log.logViewAction(this@RatingDetailsFragment, it)
                presenter.logRatingScreen("viewAll")
                presenter.openGradesScreen()
            }

            initPayButton()
            backButton.setOnClickListener { findNavController().popBackStack() }

            // Top padding is the system bar top inset plus rect.top, and bottom padding is the
            // navigation bar bottom plus rect.bottom. For example, a 24px status bar with rect.top
            // of 8 gives 32px of top padding. Left and right padding are kept.
            ratingDetailsRoot.doOnApplyWindowInsets { mView, inset, rect ->
                val topInset = inset.getInsets(WindowInsetsCompat.Type.systemBars()).top
                val systemBarTopInset = topInset + rect.top
                val bottomInset = inset.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val systemBarBottomInset = bottomInset + rect.bottom

                mView.setPadding(
                    mView.paddingLeft,
                    systemBarTopInset,
                    mView.paddingRight,
                    systemBarBottomInset
                )

                // The insets are returned unconsumed, so child views can still apply them.
                inset
            }
        }
    }


    /*** Fragment view ***/

    private fun initPayButton() {
        viewBinding?.run {
            this.goToPaymentScreenButton.text = getString(R.string.know_class_place)
            goToPaymentScreenButton.setOnClickListener {
                Log.logViewAction(this@RatingDetailsFragment, it)
                presenter.logRatingScreen("purchase")
                showPaymentScreen()
            }
        }
    }

    override fun showPersonRating(rankingPosition: RankingPosition, paid: Boolean) {
        // The 16 corner radius is converted with toPx before Glide rounds the background image.
        val options = RequestOptions.bitmapTransform(RoundedCorners(16.toPx()))
        viewBinding?.run {
            historyContainer.background = context?.let {
                ContextCompat.getDrawable(it, R.drawable.ripple_surface_background_rounded)
            }
            Glide.with(this@RatingDetailsFragment)
                .load(rankingPosition.backgroundImageUrl)
                .apply(options)
                .into(backImage)

            // Places 1 to 3 get the yellow badge and only place 1 gets olive text. Place 2 gives
            // yellow with dusk text, and place 5 gives white with dusk text.
            val isWinner = rankingPosition.place in (1..3)
            val placeBackgroundRes =
                if (isWinner) R.drawable.place_bg_image_yellow else R.drawable.place_bg_image_white
            val isHighRating = rankingPosition.place == 1
            val textColor = if (isHighRating) R.color.dk_olive else R.color.dk_dusk
            context?.let {
                place.setTextColor(ContextCompat.getColor(it, textColor))
            }
            placeBackground.setImageDrawable(
                context?.let { ContextCompat.getDrawable(it, placeBackgroundRes) }
            )
            placeTextImage.setImageResource(R.drawable.ic_place_in_class)
            // Unpaid users see an empty place number under a lock icon; paid users get resource 0,
            // which clears the lock image.
            place.text = if (paid) rankingPosition.place.toString() else ""

            if (paid) {
                placeLockedImageView.setImageResource(0)
            } else {
                placeLockedImageView.setImageResource(R.drawable.ic_lock_18dp)
            }
        }
    }

    override fun showTrend(rankingPosition: RankingPosition) {

        // Only Up and Down get an icon; any other trend passes a null end drawable, which removes
        // an icon left from an earlier call.
        val statusIcon = when (rankingPosition.placeTrend) {
            RankingPlace.Trend.Up -> R.drawable.ic_trend_up
            RankingPlace.Trend.Down -> R.drawable.ic_trend_down
            else -> null
        }

        // Up is green, Down is scarlet, and every other trend falls back to default blue.
        val statusTextColor = when (rankingPosition.placeTrend) {
            RankingPlace.Trend.Up -> R.color.dk_grass
            RankingPlace.Trend.Down -> R.color.dk_scarlet
            else -> R.color.dk_default_blue
        }

        viewBinding?.run {
            statusTextView.text = rankingPosition.trendDescription
            context?.let {
                statusTextView.setTextColor(ContextCompat.getColor(it, statusTextColor))
            }
            context?.let { ctx ->
                statusTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    statusIcon?.let { ContextCompat.getDrawable(ctx, it) },
                    null
                )
            }
            descriptionTextView.text = rankingPosition.description
        }
    }

    override fun showRatingHistory(historyItems: List<RatingHistoryItem>, paid: Boolean) {
        viewBinding?.run {
            // The adapter is reattached on every call because the view may have been recreated
            // while the adapter survived.
            historyRecyclerView.adapter = historyAdapter
            historyAdapter.paid = paid
            historyAdapter.submitList(historyItems)
            // The same payment button is toggled by the ranking and subject methods too, so
            // whichever show call runs last sets its visibility.
            goToPaymentScreenButton.setVisibility(!paid)
        }
    }

    override fun displayEmptyHistoryDataContainer(visibility: Boolean) {
        viewBinding?.run {
            // True means there is data: the list is shown and the empty placeholder is hidden.
            historyRecyclerView.setVisibility(visibility)
            emptyHistoryDataContainer.setVisibility(!visibility)
        }
    }

    override fun showRankingPlaces(rankingPlaces: List<RatingItem>, paid: Boolean) {
        viewBinding?.run {
            ratingContainer.setVisibility(true)
            rankingPlacesRecyclerView.adapter = rankingPlacesAdapter
            rankingPlacesAdapter.paid = paid
            rankingPlacesAdapter.submitList(rankingPlaces)
            goToPaymentScreenButton.setVisibility(!paid)
        }
    }

    override fun showOpenAllRankingPlacesButton(visibility: Boolean, paid: Boolean) {
        // The button is also shown to unpaid users whatever the presenter says. With visibility
        // false and paid false it still appears, and a tap leads to the payment screen.
        viewBinding?.showMoreRating?.setVisibility(visibility || !paid)
    }

    override fun displayEmptyRatingDataContainer(visibility: Boolean) {
        viewBinding?.run {
            rankingPlacesRecyclerView.setVisibility(visibility)
            emptyRatingDataContainer.setVisibility(!visibility)
        }
    }

    override fun showSubjectTop(subjectItem: List<RatingSubjectItem>, paid: Boolean) {
        viewBinding?.run {
            subjectsContainer.setVisibility(true)
            subjectsRecyclerView.adapter = subjectsAdapter
            subjectsAdapter.paid = paid
            subjectsAdapter.submitList(subjectItem)

            goToPaymentScreenButton.setVisibility(!paid)
        }
    }

    override fun displayEmptySubjectDataContainer(visibility: Boolean) {
        viewBinding?.run {
            // Unlike history and ranking, subjects have no separate empty placeholder; the whole
            // container is shown or hidden.
            subjectsContainer?.setVisibility(visibility)
        }
    }

    override fun showDescriptionLabel(description: String?) {
        viewBinding?.run {
            label?.text = description
        }
    }

    override fun showAllRankingPlaces(places: List<RatingItem>, paid: Boolean) {

        // Only paid users get the full list; others are sent to payment instead.
        if (paid) {
            showRankingPlacesScreen(places)
        } else {
            showPaymentScreen()
        }
    }

    private fun showRankingPlacesScreen(places: List<RatingItem>) {
        val action = RatingDetailsFragmentDirections
            .actionRatingDetailsFragmentToRatingBottomSheetDialog(
                RatingBottomSheetDialogFragment.PlacesWrapper(places)
            )
        // The places travel as a PlacesWrapper navigation argument to the bottom sheet.
        findNavController().safeNavigate(action)
    }

    private fun showPaymentScreen() {
        val action = MainNavigationGraphDirections.actionGlobalPaymentScreen(PAYMENT_ARG_RATING)
        findNavController().navigate(action)
    }


    /**
     * The presenter resolves the ids and calls back showSubjectDetails.
     */
    override fun onSubjectClicked(subjectItem: RatingSubjectItem, view: View) {
        presenter.onSubjectClicked(subjectItem)
        presenter.logRatingScreen("viewSubject")
        Log.logViewAction(this, view)

    }

    override fun showSubjectDetails(personId: Long, groupId: Long, subjectId: Long, periodId: Long) {
        findNavController().navigate(
            MainNavigationGraphDirections.actionGlobalSubjectDetails(
                personId,
                groupId,
                subjectId,
                periodId
            )
        )
    }

    override fun displayProgress(visibility: Boolean) {
        // The swipe-to-refresh spinner doubles as the loading indicator for every load.
        viewBinding?.swipeToRefresh?.isRefreshing = visibility
    }

    override fun showError(throwable: Throwable) {
        throwable.printStackTrace()
        // Falls back to a fixed text when the throwable has no localized message.
        val ex = throwable.localizedMessage ?: "unknown  error"
        viewBinding?.let {
            // Duration 0 equals Snackbar.LENGTH_LONG; the swipe container anchors the snackbar.
            Snackbar.make(it.swipeToRefresh, ex, 0).show()
        }
    }

    override fun openGradesScreen(period: Period?) {
        // This screen is popped first, then MainActivity opens grades with 0 and the period id, or
        // 0 when period is null.
        this.findNavController().popBackStack()
        (activity as MainActivity).openGradesScreen(0, period?.id ?: 0L)
    }

    override fun onDestroyView() {
        viewBinding?.run {
            // Detaching the long-lived adapters lets the old RecyclerViews, and the view tree
            // behind them, be released.
            historyRecyclerView.adapter = null
            rankingPlacesRecyclerView.adapter = null
            subjectsRecyclerView.adapter = null
        }
        // The binding is cleared before super so later presenter callbacks find null and skip all
        // view work.
        viewBinding = null
        super.onDestroyView()
    }
}
