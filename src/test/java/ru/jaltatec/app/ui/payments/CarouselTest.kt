/*
 * Checks that CarouselAdapter maps an unbounded adapter position onto its submitted list by
 * wrapping around, and binds each slide's label. The application is wrapped in a Material
 * Components theme so the item layout can be inflated without an activity, and a bare FrameLayout
 * serves as the parent.
 */
package ru.jaltatec.app.ui.payments

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.ui.payments.data.MarkCarouselItem
import ru.jaltatec.app.ui.payments.data.ProRatingCarouselItem
import ru.jaltatec.app.ui.payments.data.TrackerCarouselItem
import ru.jaltatec.app.ui.payments.view.CarouselAdapter

/** The endless carousel of the subscription screen's slides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CarouselTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)

    @Test
    fun positionsWrapAroundTheSlidesAndEachSlideHasItsLabel() {
        val adapter = CarouselAdapter()
        // With no list submitted, any position gives null.
        assertNull(adapter.getCarouselItem(5))

        val mark = MarkCarouselItem()
        val tracker = TrackerCarouselItem()
        val proRating = ProRatingCarouselItem()
        adapter.submitList(listOf(mark, tracker, proRating))
        // Position 7 over three slides wraps to 7 mod 3 = 1, the tracker slide.
        assertEquals(tracker, adapter.getCarouselItem(7))

        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 7)
        assertEquals(context.getString(R.string.tracker_carousel_item_title), holder.viewBinding.labelTextView.text.toString())
        adapter.onBindViewHolder(holder, 3)
        // Position 3 wraps to 0, the mark slide, whose label ends with a newline.
        assertEquals(context.getString(R.string.mark_carousel_item_title) + "\n", holder.viewBinding.labelTextView.text.toString())
        // The pro slides share the general title.
        adapter.onBindViewHolder(holder, Int.MAX_VALUE / 2 - 1)
        // Int.MAX_VALUE / 2 - 1 = 1073741822, and 1073741822 mod 3 = 2, which is the pro rating
        // slide.
        assertEquals(context.getString(R.string.main_carousel_item_title), holder.viewBinding.labelTextView.text.toString())
    }
}
