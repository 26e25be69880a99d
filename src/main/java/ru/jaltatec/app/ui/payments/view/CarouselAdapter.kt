/*
 * Drives an endlessly scrolling carousel. The adapter reports Int.MAX_VALUE items and maps every
 * position onto the submitted list by modulo, so the items repeat for as long as the user scrolls.
 * View creation and binding are handed to CarouselItemViewHolder, and list diffs use its CC
 * callback.
 */
package ru.jaltatec.app.ui.payments.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.databinding.ItemPaymentReason1Binding
import ru.jaltatec.app.ui.payments.data.CarouselItem

class CarouselAdapter : ListAdapter<CarouselItem, CarouselItemViewHolder>(CarouselItemViewHolder.CC()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselItemViewHolder {
        val binding = ItemPaymentReason1Binding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return CarouselItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CarouselItemViewHolder, position: Int) {
        // Guards the modulo below: with an empty list, position % 0 would throw
        // ArithmeticException, so the holder is left unbound instead.
        if (currentList.size > 0) {
            // The adapter reports an endless item count, so positions wrap around the list
            val moduloPosition = position % currentList.size
            val carouselItem = getItem(moduloPosition)
            holder.bindTo(carouselItem)
        }
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    /**
     * Uses the same wrap-around as binding; for example, with 3 items position 7 gives 7 % 3 = 1,
     * which is the second item. Returns null while the list is empty.
     */
    fun getCarouselItem(position: Int): CarouselItem? {
        return if (currentList.size > 0) getItem(position % currentList.size) else null
    }

}
