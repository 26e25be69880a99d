/*
 * Binds one subject's row of final grades: the subject name, the knowledge area icon, a strip of
 * per-period marks that ends in a yearly cell, and optional exam and result marks. applyData
 * drives everything. drawPeriodMarks rebuilds the strip by inflating one cell per PeriodMark
 * through drawMark, and showExamMark and showResultMark fill the two standalone fields. Each mark
 * shows the value of its first entry. When that entry is content-restricted, the value is replaced
 * by a tinted lock icon and empty text.
 */
package ru.jaltatec.app.ui.main.sections.grades.views.adapters

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.networking.responses.FinalMark
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.networking.responses.PeriodFinalMark
import ru.jaltatec.app.core.networking.responses.PeriodMark
import ru.jaltatec.app.core.utils.KnowledgeAreaImageFactory
import ru.jaltatec.app.core.utils.RomanNumerals
import ru.jaltatec.app.databinding.ItemFinalMarkBinding
import ru.jaltatec.app.databinding.ItemPeriodMarkBinding
import ru.jaltatec.app.databinding.ItemPeriodMarkVerticalDividerBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FinalMarkViewHolder(val viewBinding: ItemFinalMarkBinding) : FeedItemHolder<FinalMark>(viewBinding.root) {
    /**
     * The holder is reused across rows, so every view is set on each call. With a null finalMark
     * the name is cleared, the strip holds only an empty yearly cell, and both exam and result
     * fields are hidden.
     */
    override fun applyData(finalMark: FinalMark?, paid: Boolean) {
        viewBinding.run {
            val periodMarks = finalMark?.periodMarks
            val periodMarksContainer = periodMarksContainer
            subjectNameTextView.text = finalMark?.subject?.name
            knowledgeAreaImageView.setImageResource(KnowledgeAreaImageFactory.getKnowledgeAreaRes(finalMark?.subject))
            drawPeriodMarks(periodMarks, periodMarksContainer, finalMark)
            val examMark = finalMark?.examMark
            val resultMark = finalMark?.resultMark
            // A missing exam or result mark hides both its value and its type label; a present one
            // makes them visible again.
            if (examMark == null) {
                displayExamMark(false)
            } else {
                showExamMark(examMark)
            }
            if (resultMark == null) {
                displayResultMark(false)
            } else {
                showResultMark(resultMark)
            }
        }
    }

    /**
     * The strip gets period cells and dividers in list order, then the yearly cell last, even when
     * periodMarks is null.
     */
    private fun drawPeriodMarks(periodMarks: List<PeriodMark>?, parentView: LinearLayout, finalMark: FinalMark?) {
        // Cells from the previous binding would otherwise pile up, because the holder is reused.
        parentView.removeAllViews()
        periodMarks?.run {
            forEachIndexed { index, periodMark ->
                drawMark(periodMark, parentView)

                // index never reaches size, so a divider follows every period mark, including the
                // last, which separates it from the yearly cell.
                if (index < periodMarks.size) {
                    drawVerticalDivider(parentView)
                }
            }
        }

        drawYearMark(parentView, finalMark?.yearMark)
    }

    private fun drawVerticalDivider(container: LinearLayout) {
        val dividerView = ItemPeriodMarkVerticalDividerBinding.inflate(LayoutInflater.from(container.context), container, false).root
        container.addView(dividerView)
    }

    /**
     * Inflates one cell that shows the mark text, an optional lock and the period number as a
     * Roman numeral, then appends it to the container.
     */
    private fun drawMark(mark: PeriodMark, container: LinearLayout): Boolean {
        val binding = ItemPeriodMarkBinding.inflate(LayoutInflater.from(container.context), container, false)
        val marks = mark.marks
        // Only the first entry is checked; with null or empty marks the cell counts as
        // unrestricted and shows empty text.
        val contentRestricted = marks?.firstOrNull()?.contentRestricted() == true
        binding.periodMarkTextView.text = if (!contentRestricted) {
            if (mark.marks.isNullOrEmpty()) "" else marks?.firstOrNull()?.value.toString()
        } else {
            ""
        }

        val needDrawLockAndNotAwaited = contentRestricted && !marks.isNullOrEmpty()
        val lockDrawable = if (needDrawLockAndNotAwaited) {
            ContextCompat.getDrawable(binding.root.context, R.drawable.ic_lock_18dp)
        } else {
            null
        }
        lockDrawable?.setTint(ContextCompat.getColor(binding.root.context, R.color.dk_dusk))
        // Passing a null drawable removes any lock from the cell's text view.
        binding.periodMarkTextView.setCompoundDrawablesWithIntrinsicBounds(lockDrawable, null, null, null)
        // A period number of -1 selects the yearly label instead of a numeric period.
        val junior = mark.period?.number?.toInt() == -1
        val markPeriodNumber = if (junior) {
            RomanNumerals.stringToRoman(binding.root.context.getString(R.string.yearly))
        } else {
            // Period numbers are zero-based here, so number 0 is passed as 1 and number 1 as 2.
            RomanNumerals.integerToRoman(mark.period?.number?.toInt()?.plus(1))
        }
        binding.periodNumberTextView.text = markPeriodNumber
        container.addView(binding.root)
        return true
    }

    /**
     * Wraps the year mark in a synthetic PeriodMark so it is drawn like any other cell; a null
     * yearMark gives null marks, which means empty text and no lock.
     */
    private fun drawYearMark(parentView: LinearLayout, yearMark: PeriodFinalMark?) {
        // Period number -1 stands for the yearly mark
        drawMark(PeriodMark(yearMark?.marks, Period(null, -1)), parentView)
    }

    /**
     * Called only with a non-null mark. It makes the result field visible, then sets or clears the
     * lock and the text, so nothing from a previous binding remains.
     */
    private fun showResultMark(resultMark: PeriodFinalMark) {
        viewBinding.run {
            finalMarkTextView.run {
                val marks = resultMark.marks
                val contentRestricted = marks?.firstOrNull()?.contentRestricted() == true
                displayResultMark(true)
                val lockDrawable = if (contentRestricted) {
                    ContextCompat.getDrawable(root.context, R.drawable.ic_lock_18dp)
                } else {
                    null
                }
                lockDrawable?.setTint(ContextCompat.getColor(root.context, R.color.dk_dusk))
                setCompoundDrawablesWithIntrinsicBounds(lockDrawable, null, null, null)
                text = if (!contentRestricted) {
                    if (resultMark.marks.isNullOrEmpty()) "" else marks?.firstOrNull()?.value.toString()
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Same steps as showResultMark, applied to the exam field. A null examMark is tolerated and
     * gives empty text and no lock.
     */
    private fun showExamMark(examMark: PeriodFinalMark?) {
        viewBinding.run {
            viewBinding.examMarkTextView.run {
                val marks = examMark?.marks
                val contentRestricted = marks?.firstOrNull()?.contentRestricted() == true
                displayExamMark(true)
                val lockDrawable = if (contentRestricted) {
                    ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_lock_18dp)
                } else {
                    null
                }
                lockDrawable?.setTint(ContextCompat.getColor(root.context, R.color.dk_dusk))
                setCompoundDrawablesWithIntrinsicBounds(lockDrawable, null, null, null)
                text = if (!contentRestricted) {
                    if (marks.isNullOrEmpty()) "" else marks.firstOrNull()?.value.toString()
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Changes the mark value and its type label together, so a label is never shown without its
     * value.
     */
    private fun displayResultMark(visibility: Boolean) {
        viewBinding.finalMarkTextView.setVisibility(visibility)
        viewBinding.finalMarkTypeTextView.setVisibility(visibility)
    }

    private fun displayExamMark(visibility: Boolean) {
        viewBinding.examMarkTextView.setVisibility(visibility)
        viewBinding.examMarkTypeTextView.setVisibility(visibility)
    }
}
