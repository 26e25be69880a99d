/*
 * Binds one Zone to a place row. It first fills a missing street address from the zone's
 * coordinates, then shows the zone's image, name and address, and routes row and delete clicks to
 * the listener. The lookup writes into the Zone itself, so it has to run before the address text
 * is set, and later binds of the same zone skip it.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter

import android.location.Geocoder
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.utils.ZoneImageFactory
import ru.jaltatec.app.databinding.ItemPlaceBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import java.io.IOException
import java.util.Locale

class PlaceViewHolder(
    val viewBinding: ItemPlaceBinding,
    val paid: Boolean,
    val listener: PlaceItemClickListener,
) : FeedItemHolder<Zone?>(viewBinding.root) {

    override fun applyData(data: Zone?, paid: Boolean) {
        // A new Geocoder is made on every bind, and its lookups run on the thread that calls
        // applyData.
        val geoCoder = Geocoder(viewBinding.root.context, Locale.getDefault())

        viewBinding.address.isSelected = false

        setAddress(data, geoCoder)

        data?.longitude?.let { longitude ->
            data.latitude?.let { latitude ->
                try {
                    geoCoder.getFromLocation(latitude.toDouble(), longitude.toDouble(), 1)
                } catch (e: IOException) {
                    null
                }
            }
        }

        viewBinding.root.setOnClickListener {
            viewBinding.address.isSelected = true
            listener.feedItemClick(data, viewBinding.root)
        }

        // Delete is only reported for a non-null zone, while a row click still passes a null zone
        // to feedItemClick.
        viewBinding.bottomWrapper.setOnClickListener {
            data?.let {
                listener.deleteZoneClick(it, viewBinding.root)
            }
        }

        viewBinding.zoneImage.setImageResource(ZoneImageFactory.getZoneImageRes(data?.zoneType ?: ""))
        viewBinding.name.text = data?.name
        viewBinding.address.text = data?.address
    }

    /**
     * Looks up only a zone that has both coordinates and a null or empty address. The first
     * address line of the first result becomes the address, or null when the list is empty.
     */
    private fun setAddress(data: Zone?, geoCoder: Geocoder) {
        if (data?.longitude != null &&
            data.latitude != null &&
            data.address.isNullOrEmpty()
        ) {
            try {
                data.address = geoCoder.getFromLocation(
                    data.latitude ?: 0.0,
                    data.longitude ?: 0.0,
                    1
                )?.getOrNull(0)?.getAddressLine(0)
            } catch (e: IOException) {
                // Address stays unset; a later bind tries the lookup again.
            }
        }
    }
}
