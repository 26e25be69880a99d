/*
 * Binds one Location point row: it sets the background image width from the point size, then shows
 * zone background, zone icon and time text, or fixed locked images when locked. applyData stores
 * the location and locked flag before anything else, because bindSmallPoint and bindMiddlePoint
 * read the location from the field rather than from a parameter.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.ZoneImageFactory
import ru.jaltatec.app.databinding.ItemLocationPointBinding

class LocationViewHolder(
    val viewBinding: ItemLocationPointBinding,
) : RecyclerView.ViewHolder(viewBinding.root), PaymentDependsHolder {

    var location: Location? = null

    var locked = false

    override fun paid() = locked
    override fun locked() = locked

    fun applyData(data: Location?, locked: Boolean) {
        this.locked = locked

        // The point size is kept as the root view's tag, and null data leaves a null tag.
        viewBinding.root.tag = data?.pointSize

        location = data
        val size = when (data?.pointSize) {
            Location.PointSize.Small -> 12.toPx()
            Location.PointSize.Middle -> 32.toPx()
            else -> 64.toPx()
        }
        viewBinding.backgroundImageView.layoutParams.let {
            it.width = size
        }
        // Only Small and Middle are bound; any other size, including null data, throws after the
        // tag and width have already been set.
        when (data?.pointSize) {
            Location.PointSize.Small -> bindSmallPoint(locked)
            Location.PointSize.Middle -> bindMiddlePoint(locked)
            else -> throw Throwable("unknown PointSize")
        }
    }

    private fun bindSmallPoint(locked: Boolean) {
        // Small points hide both the date and the icon, so a reused holder must show them again
        // when it binds a Middle point.
        viewBinding.dateTextView.visibility = View.GONE

        val bg = if (!locked) {
            // A missing zone or zone type is passed on as an empty string.
            ZoneImageFactory.getZoneBackgroundRes(location?.zone?.zoneType.orEmpty())
        } else {
            R.drawable.zone_background_19
        }
        viewBinding.backgroundImageView.setImageResource(bg)
        viewBinding.iconImageView.visibility = View.GONE
    }

    private fun bindMiddlePoint(locked: Boolean) {
        // These are reset to visible because a holder reused after a Small bind has them hidden.
        viewBinding.dateTextView.setVisibility(true)
        viewBinding.iconImageView.setVisibility(true)

        // Time of day as 24-hour hours and minutes, taken from the location timestamp.
        viewBinding.dateTextView.text = DateFormat.dateFromTimestamp(location?.timestamp, "HH:mm")

        val bg = if (!locked) {
            ZoneImageFactory.getZoneBackgroundRes(location?.zone?.zoneType.orEmpty())
        } else {
            R.drawable.zone_background_19
        }
        viewBinding.backgroundImageView.setImageResource(bg)

        val icon = if (!locked) {
            ZoneImageFactory.getZoneIconRes(location?.zone?.zoneType.orEmpty())
        } else {
            R.drawable.ic_zone_19
        }
        viewBinding.iconImageView.setImageResource(icon)
    }
}
