package ru.jaltatec.app.ui.main.rating

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemEmptyRatingBinding
import ru.jaltatec.app.ui.main.rating.view.adapter.EmptyRatingHolder
import ru.jaltatec.app.ui.main.rating.view.adapter.EmptyRatingItem

/** The row a ranking list shows in place of places it has none of. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmptyRatingRowTest {

    @Test
    fun rowShowsTheTextOfItsItemWhetherPaidOrNot() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
        val binding = ItemEmptyRatingBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        val holder = EmptyRatingHolder(binding)

        holder.bindTo(EmptyRatingItem(R.string.no_data), paid = false, showAvgMarkAndTrend = true)
        assertEquals(context.getString(R.string.no_data), binding.textView.text.toString())

        // A recycled row takes the new item's text.
        holder.bindTo(EmptyRatingItem(R.string.rating_no_data), paid = true, showAvgMarkAndTrend = false)
        assertEquals(context.getString(R.string.rating_no_data), binding.textView.text.toString())
    }
}
