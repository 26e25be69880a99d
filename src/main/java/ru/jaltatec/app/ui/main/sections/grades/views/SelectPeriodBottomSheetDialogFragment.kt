/*
 * Shows a bottom sheet that lists periods for the user to pick from. The caller passes the list
 * and a listener through newInstance. onViewCreated fills a RecyclerView through PeriodsAdapter,
 * whose item clicks come back to periodSelected. That method dismisses the sheet and forwards the
 * chosen period to the caller's listener.
 */
package ru.jaltatec.app.ui.main.sections.grades.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.databinding.DialogSelectPeriodBinding
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.PeriodsAdapter

class SelectPeriodBottomSheetDialogFragment : BottomSheetDialogFragment(), SelectPeriodListener {
    companion object {
        const val TAG = "SelectPeriodBottomSheetDialogFragment"
        /**
         * Both values are held in fields only, not in fragment arguments, so they exist only on
         * the instance this call returns.
         */
        fun newInstance(
            mPeriods: List<Period>,
            mSelectPeriodListener: SelectPeriodListener
        ) = SelectPeriodBottomSheetDialogFragment().apply {
            selectPeriodListener = mSelectPeriodListener
            periods = mPeriods
        }
    }

    private lateinit var selectPeriodListener: SelectPeriodListener

    private var periods: List<Period>? = null

    private var viewBinding: DialogSelectPeriodBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DialogSelectPeriodBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showPeriods(periods, view.context)
    }

    /**
     * A null list submits nothing to show. The title reads "select the" plus the first period's
     * localized name. It is set only when the list is non-empty; otherwise the layout's own title
     * text stays.
     */
    private fun showPeriods(periods: List<Period>?, context: Context) {
        val periodsAdapter = PeriodsAdapter(this)
        periodsAdapter.submitList(periods)
        viewBinding?.apply {
            periodsRecyclerView.layoutManager = LinearLayoutManager(context)
            // Fixed size tells the RecyclerView that item changes do not resize it, so it can skip
            // a layout pass.
            periodsRecyclerView.setHasFixedSize(true)
            periodsRecyclerView.adapter = periodsAdapter

            if (!periods.isNullOrEmpty()) {
                val localizedName = periods[0].getLocalizedName(context)
                title.setText(context.getString(R.string.select_the, localizedName))
            }
        }
    }

    override fun periodSelected(period: Period) {
        // The sheet is dismissed before the listener runs, so the listener's handling happens
        // after the sheet is gone.
        dismiss()
        selectPeriodListener.periodSelected(period)
    }
}
