/*
 * Binds one Zone to a school place row. It resolves a missing address from the zone's coordinates
 * into the Zone, then shows the image, name and address. Row clicks go to the
 * FeedItemClickListener with the zone, which may be null.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter

import android.location.Geocoder
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.utils.ZoneImageFactory
import ru.jaltatec.app.databinding.ItemSchoolPlaceBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import java.io.IOException
import java.util.Locale

class SchoolPlaceViewHolder(
    val viewBinding: ItemSchoolPlaceBinding,
    val paid: Boolean,
    val listener: FeedItemClickListener,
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

        // Each bind clears the address selection, and only a click sets it again.
        viewBinding.root.setOnClickListener {
            viewBinding.address.isSelected = true
            listener.feedItemClick(data, viewBinding.root)
        }

        viewBinding.zoneImage.setImageResource(ZoneImageFactory.getZoneImageRes(data?.zoneType ?: ""))
        viewBinding.name.text = data?.name
        viewBinding.address.text = data?.address
    }

    private fun setAddress(data: Zone?, geoCoder: Geocoder) {
        if (data?.longitude != null &&
            data.latitude != null &&
            data.address.isNullOrEmpty()
        ) {
            // A failed lookup stores null, which still counts as empty, so the next bind of this
            // zone tries again.
            data.address = try {
                geoCoder.getFromLocation(
                    data.latitude ?: 0.0,
                    data.longitude ?: 0.0,
                    1
                )?.getOrNull(0)?.getAddressLine(0)
            } catch (e: IOException) {
                null
            }
        }
    }
}
