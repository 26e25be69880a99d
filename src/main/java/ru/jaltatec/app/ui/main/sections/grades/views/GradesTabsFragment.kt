/*
 * Shows the grades screen as two swipeable tabs, backed by a ViewPager and GradesTabsAdapter,
 * under a toolbar that holds a title and the chosen person's avatar. A Dagger component injects
 * the presenter in onCreate. onViewCreated binds the layout, attaches the presenter to this view
 * and its lifecycle, and then builds the pager, the tabs and the toolbar insets. The presenter
 * calls back through showPerson to load the avatar, and it supplies the period type that names the
 * first tab. The binding exists only between onViewCreated and onDestroyView, so every use of it
 * goes through a null-safe call.
 */
package ru.jaltatec.app.ui.main.sections.grades.views

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import ru.jaltatec.app.R
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.di.components.DaggerGradesTabsScreenComponent
import ru.jaltatec.app.core.di.components.GradesTabsScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentGradesTabsBinding
import ru.jaltatec.app.ui.main.general.ContextPersonInteraction
import ru.jaltatec.app.ui.main.sections.grades.presenters.GradesTabsPresenter
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.GradesTabsAdapter

class GradesTabsFragment : CoreFragment(R.layout.fragment_grades_tabs), GradesTabsView {
    companion object {
        private const val GRADES_BY_SUBJECT_INDEX = 0
        private const val GRADES_AVERAGE_INDEX = 1
        const val PERIOD_EXTRA = "periodId"
    }

    override val name = "GradesScreen"

    /**
     * Built lazily from the application context. If the fragment has no context at that moment,
     * the component is null and injection is skipped, yet onViewCreated still relies on the
     * presenter.
     */
    private val component by nonConfigurationInstance<GradesTabsScreenComponent?> {
        context?.applicationContext?.let {
            val builder = DaggerGradesTabsScreenComponent.factory()
            builder.create(it)
        }
    }

    @Inject
    lateinit var presenter: GradesTabsPresenter

    private var viewBinding: FragmentGradesTabsBinding? = null

    private val args by navArgs<GradesTabsFragmentArgs>()

    lateinit var gradesTabsAdapter: GradesTabsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which calls presenter.onAttachView and, through the tab
        // titles, presenter.getPeriodType.
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding = FragmentGradesTabsBinding.bind(view)

        // Attached before initViews, because TabLayoutMediator.attach titles the tabs at once and
        // asks the presenter for the period type while doing so.
        presenter.onAttachView(this, lifecycle)

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // activePage is optional. When present, the pager jumps to it without animation on every
        // resume, not only the first. For example, a page value of 1 lands on the finals tab.
        args.activePage?.let {
            viewBinding?.viewPager?.setCurrentItem(it.page, false)
        }
    }

    private fun initViews() = viewBinding?.apply {
        // The adapter gets the period id from the navigation arguments.
        gradesTabsAdapter = GradesTabsAdapter(this@GradesTabsFragment, context, args.periodId)

        viewPager.adapter = gradesTabsAdapter
        setupTabsWithViewPager()

        // The listener only logs selections; it changes no state.
        gradesTabs.addOnTabSelectedListener(onTabSelectedListener)

        setupToolbarInsets()

        titleTextView.setText(getString(R.string.main_menu_grades))

        avatarImageView.setOnClickListener {
            (activity as? ContextPersonInteraction)?.showSelectPersonDialog()
        }
    }

    override fun setupTabsWithViewPager() {
        viewBinding?.apply {
            // The mediator calls this lambda once per pager index to label the matching tab.
            TabLayoutMediator(gradesTabs, viewPager) { tab, index ->
                tab.text = getPageTitle(index)
            }.attach()
        }
    }

    /**
     * Index 0 is named after the presenter's period type, compared against enum names. For
     * example, "Semester" gives the semesters label, and any unmatched or null type gives the
     * generic periods string. Index 1 gives the finals label. Any other index, or a missing
     * context, yields an empty string.
     */
    private fun getPageTitle(index: Int): CharSequence {
        val title = when (index) {
            GRADES_BY_SUBJECT_INDEX ->
                context?.getString(
                    when (presenter.getPeriodType()) {
                        Period.Type.Quarter.name -> R.string.reporting_period_label_quarters
                        Period.Type.Semester.name -> R.string.reporting_period_label_semesters
                        Period.Type.Trimester.name -> R.string.reporting_period_label_trimsters
                        Period.Type.HalfYear.name -> R.string.reporting_period_label_halfyears
                        Period.Type.Module.name -> R.string.reporting_period_label_modules
                        else -> R.string.periods
                    }
                )
            GRADES_AVERAGE_INDEX -> context?.getString(R.string.finals)
            else -> ""
        }

        return title ?: ""
    }

    /**
     * The tab text is logged as a string, so a null tab is logged as "null".
     */
    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            context?.let {
                Log.logViewActionManual(
                    this@GradesTabsFragment,
                    it,
                    "tab",
                    tab?.text.toString()
                )
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    override fun showError(throwable: Throwable) {
    }

    override fun showPerson(contextPerson: ContextPerson) {
        displayPersonAvatar(contextPerson)
    }

    private fun displayPersonAvatar(person: ContextPerson) {
        viewBinding?.apply {
            context?.let {
                val iconSize = resources.getDimension(R.dimen.person_icon_size).toInt()
                // Loads the avatar URL, resized to the icon dimension and cropped to a circle. If
                // that load fails, it falls back to a generated letter avatar built from the
                // initials, with empty initials when they are null.
                Glide.with(it).load(person.avatarUrl)
                    .error(
                        Glide.with(it).load(LetterAvatar.createAvatar(it, person.initials ?: ""))
                            .apply(RequestOptions().circleCrop())
                    )
                    .override(iconSize.toPx(), iconSize.toPx())
                    .apply(RequestOptions().circleCrop())
                    .into(avatarImageView)
            }
        }
    }

    override fun displayProgress(visibility: Boolean) {
    }

    private fun FragmentGradesTabsBinding.setupToolbarInsets() {
        // Adds the status-bar top inset to the toolbar's initial top padding and keeps the other
        // sides as they are, so repeated inset passes do not accumulate.
        gradesTabsToolbar.doOnApplyWindowInsets { view, windowInsets, initialPadding ->
            view.setPadding(
                view.paddingLeft,
                windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top + initialPadding.top,
                view.paddingRight,
                view.paddingBottom
            )
            // The insets are passed on unchanged.
            windowInsets
        }
    }

    override fun onDestroyView() {
        // Cleared before super so destroyed views are not held. Presenter callbacks that arrive
        // later, such as showPerson, then do nothing.
        viewBinding = null
        super.onDestroyView()
    }
}
