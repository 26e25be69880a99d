package ru.jaltatec.app.ui.main.sections.grades

import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.DaggerSubjectDetailsScreenComponent
import ru.jaltatec.app.core.di.components.SubjectDetailsScreenComponent
import ru.jaltatec.app.core.di.modules.GradesBySubjectScreenModule
import ru.jaltatec.app.core.di.modules.SubjectDetailsScreenModule
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.databinding.FragmentGradesBySubjectsBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepositoryImpl
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.repository.SubjectDetailsRepositoryImpl
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.SubjectDetailsFragment
import ru.jaltatec.app.ui.main.sections.grades.views.GradesBySubjectFragment
import ru.jaltatec.app.ui.main.sections.grades.views.GradesTabsFragment
import ru.jaltatec.app.ui.main.sections.profile.keepComponent
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity

/** Lets the main looper run what falls due within a second. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Taps [view] as the user does. */
fun tap(view: View) {
    view.performClick()
    idle()
}

/** The holders of the rows a list draws now. */
val RecyclerView.holders get() = children.map(::getChildViewHolder).toList()

/** The app's MainActivity with its grades tab tapped; [preCreated] and [created] as startMainActivity's. */
fun openGrades(preCreated: (Fragment) -> Unit = {}, created: (Fragment) -> Unit = {}): GradesTabsFragment {
    val app = startMainActivity(preCreated, created)
    tap(app.findViewById(R.id.grades_navigation_graph))
    return app.shownScreen() as GradesTabsFragment
}

/**
 * The grades screens of child 5 of group 6 (its reporting [periods]) over [backend]: page 0 of the grades tabs and
 * subject details, each with the presenter its module builds.
 */
class GradesScreens(val backend: TestBackend, periods: String) {
    val deps = PresenterDeps()
    val indicators = NewContentIndicatorsProvider()
    private val persons = ContextPersonProvider()
    private val person = """{"personId": 5, "group": {"id": 6}, "reportingPeriodGroup": {"periods": $periods}}"""
    val grades = GradesBySubjectScreenModule().providesGradesBySubjectPresenter(
        GradesRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.subscription, indicators, persons)
    val details = SubjectDetailsScreenModule().provideSubjectDetailsPresenter(
        SubjectDetailsRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.subscription, indicators)

    /** Page 0 of the grades tabs once the child is chosen; [created] is given the other fragments. */
    fun openGradesBySubject(created: (Fragment) -> Unit = {}): GradesBySubjectFragment {
        deps.settings.storeUserContext(deps.fromJson("""{"contextPersons": [$person]}"""))
        // Subject details inject their presenter, attach it and give it to their list in onCreate.
        val tabs = openGrades({
            if (it is SubjectDetailsFragment) keepComponent(it, object : SubjectDetailsScreenComponent {
                override fun inject(fragment: SubjectDetailsFragment) {
                    DaggerSubjectDetailsScreenComponent.factory().create(fragment.requireContext().applicationContext).inject(fragment)
                    fragment.presenter = details
                }
            })
        }) { if (it is GradesBySubjectFragment) it.presenter = grades else created(it) }
        persons.updateContextPerson(deps.fromJson<ContextPerson>(person))
        idle()
        return tabs.childFragmentManager.fragments.filterIsInstance<GradesBySubjectFragment>().single()
    }

    /** Subject details, opened by tapping the only subject row of page 0. */
    fun openSubjectDetails(created: (Fragment) -> Unit = {}): SubjectDetailsFragment {
        val page = openGradesBySubject(created)
        tap(FragmentGradesBySubjectsBinding.bind(page.requireView()).recyclerView.holders.single().itemView)
        return (page.requireActivity() as MainActivity).shownScreen() as SubjectDetailsFragment
    }
}
