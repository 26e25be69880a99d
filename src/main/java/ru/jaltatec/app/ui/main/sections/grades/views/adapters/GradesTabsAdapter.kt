/*
 * Feeds a ViewPager2 with two grade tabs. Position 0 shows grades by subject for the given period,
 * and position 1 shows final grades. Both fragments are built once in init and returned by
 * position, and the item count follows the list size.
 */
package ru.jaltatec.app.ui.main.sections.grades.views.adapters

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.ui.main.sections.grades.views.FinalGradesFragment
import ru.jaltatec.app.ui.main.sections.grades.views.GradesBySubjectFragment

class GradesTabsAdapter(fragment: Fragment, val context: Context?, val periodId: Long) : FragmentStateAdapter(fragment) {
    /**
     * Tab order is the list order: index 0 is by-subject and index 1 is final grades.
     */
    private val fragments: ArrayList<CoreFragment> = ArrayList()

    init {
        val gradesBySubject = GradesBySubjectFragment()
        // The period id reaches the by-subject fragment only through this "periodId" argument.
        gradesBySubject.arguments = bundleOf("periodId" to periodId)

        fragments.add(gradesBySubject)
        fragments.add(FinalGradesFragment())
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
