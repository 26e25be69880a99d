/*
 * Displays the final-grades list and forwards user actions to FinalGradesPresenter, which pushes
 * data back through the FinalGradesView methods. onCreate injects the presenter from a Dagger
 * component obtained through the nonConfigurationInstance delegate. onViewCreated binds the
 * layout, attaches the presenter with the fragment's lifecycle and wires the refresh and payment
 * buttons. The binding is cleared in onDestroyView, so every view update goes through null-safe
 * calls and does nothing while no view exists.
 */
package ru.jaltatec.app.ui.main.sections.grades.views

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.di.components.DaggerFinalGradesScreenComponent
import ru.jaltatec.app.core.di.components.FinalGradesScreenComponent
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.databinding.FragmentFinalGradesBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.grades.presenters.FinalGradesPresenter

class FinalGradesFragment : CoreFragment(R.layout.fragment_final_grades),
    FinalGradesView,
    FeedItemClickListener {

    @Inject
    lateinit var presenter: FinalGradesPresenter

    private var viewBinding: FragmentFinalGradesBinding? = null

    override val name = "FinalGradesScreen"

    var adapter = FeedAdapter(false, this)

    /**
     * The component is built from the application context; it is null when the fragment has no
     * context, and then onCreate injects nothing.
     */
    private val component: FinalGradesScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let {
            DaggerFinalGradesScreenComponent.factory().create(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentFinalGradesBinding.bind(view)
        presenter.onAttachView(this, lifecycle)
        viewBinding?.let { initViews(it) }
    }

    private fun initViews(finalGradesBinding: FragmentFinalGradesBinding) {
        finalGradesBinding.paidContainer.goToPaymentScreenButton.apply {
            setOnClickListener {
                showPaymentScreen()
            }
            // This is the default label; showPaidContainer later replaces it with text supplied by
            // the presenter.
            text = this@FinalGradesFragment
                .getString(R.string.know_marks_and_rating)
        }
        finalGradesBinding.swipeRefreshLayoutFinalGrades.setOnRefreshListener {
            presenter.refreshData()
        }
    }

    private fun showPaymentScreen() {
        // PAYMENT_ARG_GRADES is passed as the argument of the global payment-screen action.
        val action = MainNavigationGraphDirections
            .actionGlobalPaymentScreen(FinalGradesFragment.PAYMENT_ARG_GRADES)
        findNavController().navigate(action)
    }

    companion object {
        const val PAYMENT_ARG_GRADES = "Grades"
    }

    override fun showGrades(newItems: List<FeedItem>, paid: Boolean) {
        // The adapter is attached on the first data rather than in initViews. It is attached again
        // after the view is recreated, because the new RecyclerView starts without one.
        if (viewBinding?.recyclerViewFinalGrades?.adapter == null) {
            viewBinding?.recyclerViewFinalGrades?.adapter = adapter
        }

        // The paid flag is not part of the submitted items, so its change is detected before
        // assignment and forces a full redraw after submitList.
        val needSwitchPaidState = adapter.paid != paid
        adapter.paid = paid
        adapter.submitList(newItems)
        if (needSwitchPaidState)
            adapter.notifyDataSetChanged()
    }

    override fun showPaidContainer(text: String, visibility: Boolean, needPadding: Boolean) {
        viewBinding?.paidContainer?.let {
            it.root.setVisibility(visibility)
            it.goToPaymentScreenButton.text = text
        }
        setListBottomPadding(needPadding)
    }

    private fun setListBottomPadding(needPadding: Boolean) {
        // The value 90 is converted through toPx, while the start, top and end padding are kept as
        // they are.
        val bottomPadding = if (needPadding) 90.toPx() else 0.toPx()
        viewBinding?.recyclerViewFinalGrades?.let {
            it.setPadding(
                it.paddingStart,
                it.paddingTop,
                it.paddingEnd,
                bottomPadding
            )
        }
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.swipeRefreshLayoutFinalGrades?.isRefreshing = visibility
    }

    override fun showError(throwable: Throwable) {
        // A generic message is used when the throwable has none, and nothing is shown once the
        // view is gone.
        val message = throwable.message ?: getString(R.string.unknown_error)
        viewBinding?.let {
            Snackbar.make(it.finalGradesFragmentRoot, message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    override fun feedItemClick(feedItem: FeedItem?, view: View?, pos: Int?) {
    }
}
