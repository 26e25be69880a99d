package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.DialogReportBinding
import ru.jaltatec.app.ui.main.sections.grades.reportDetails.ReportDetailsFragment

/**
 * The report sheet of the subject details screen: the user-vs-class chart of average marks,
 * drawn by a ReportDetailsFragment in its chart area.
 */
class ReportBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val args: ReportBottomSheetDialogFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = DialogReportBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated sheet gets its chart back from the child fragment manager; the plots are not
        // kept with it, so they are handed over again. The chart reads them when its view is created.
        val chartFragment = childFragmentManager.findFragmentById(R.id.chartArea) as? ReportDetailsFragment
            ?: ReportDetailsFragment().also {
                childFragmentManager.beginTransaction()
                    .add(R.id.chartArea, it)
                    .commitAllowingStateLoss()
            }
        chartFragment.setDataDirectly(args.reportsPlot, args.groupReportsPlot)
    }
}
