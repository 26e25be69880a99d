/*
 * Base fragment with three jobs. Once its view is created, it tells a hosting MainActivity whether
 * to show the bottom navigation. It logs itself as a screen on each resume. Through
 * willBeFinallyDestroyed, it tracks whether instance state has been saved since the last create or
 * resume.
 */
package ru.jaltatec.app.core.fragments

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import kotlin.reflect.KClass

import ru.jaltatec.app.R
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.communication.chat.view.ChatsFragment
import ru.jaltatec.app.ui.main.sections.daybook.view.WeeklyDayBookFragment
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment
import ru.jaltatec.app.ui.main.sections.grades.views.FinalGradesFragment
import ru.jaltatec.app.ui.main.sections.grades.views.GradesBySubjectFragment
import ru.jaltatec.app.ui.main.sections.grades.views.GradesTabsFragment
import ru.jaltatec.app.ui.main.sections.profile.views.ProfileFragment

abstract class CoreFragment : Fragment, Log.MetricsScreen {
    constructor() : super()
    constructor(@LayoutRes layout: Int) : super(layout)

    /**
     * True after onCreate and onResume, and false from onSaveInstanceState until the next
     * onResume.
     */
    var willBeFinallyDestroyed = true

    /**
     * The fragments for which the bottom navigation is shown.
     */
    private val topLevelFragments: Set<KClass<*>> = setOf(
        FeedFragment::class,
        ChatsFragment::class,
        WeeklyDayBookFragment::class,
        GradesTabsFragment::class,
        GradesBySubjectFragment::class,
        FinalGradesFragment::class,
        ProfileFragment::class
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        willBeFinallyDestroyed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val duration = this.resources.getInteger(R.integer.fragment_animation_duration).toLong()
        val activity = this.activity
        // Hosts other than MainActivity get no visibility change.
        if (activity is MainActivity) {
            activity.dispatchBottomNavigationVisibility(
                bottomNavigationVisibility,
                duration
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Skipped while detached, when context is null.
        context?.let {
            Log.logScreen(this, it)
        }
        willBeFinallyDestroyed = true
    }

    private val bottomNavigationVisibility: Boolean
        get() {
            val fragment = this
            // Matches the exact runtime class, so a subclass of FeedFragment is not in the set and
            // hides the navigation.
            return topLevelFragments.contains(fragment::class)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        // Cleared before super, so the flag is already false while the state is written.
        willBeFinallyDestroyed = false
        super.onSaveInstanceState(outState)
    }
}
