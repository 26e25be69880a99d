/*
 * Renders one day's timeline row: applyData rebuilds the points container from a LocationGroup and
 * writes the group date. Long location lists are collapsed before one point view is inflated per
 * location. Each point is drawn large with a time label or small without one, depending on its
 * position in the list. Locked rows show fixed placeholder images instead of zone images. The
 * locked flag set by applyData also answers both paid() and locked().
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.R
import ru.jaltatec.app.core.divideOnChunks
import ru.jaltatec.app.core.middle
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.ZoneImageFactory
import ru.jaltatec.app.databinding.ItemLocationGroupBinding
import ru.jaltatec.app.databinding.ItemLocationPointBinding
import ru.jaltatec.app.ui.main.sections.feed.tracker.data.LocationGroup

class LocationGroupViewHolder(val viewBinding: ItemLocationGroupBinding) : RecyclerView.ViewHolder(viewBinding.root),
    PaymentDependsHolder {
    var locked = false
    var locationGroup: LocationGroup? = null
    /**
     * Lists with this many locations or more are collapsed; shorter ones are drawn in full.
     */
    private val maxDayPoint = 13

    fun applyData(data: LocationGroup?, locked: Boolean) {
        this.locked = locked
        locationGroup = data

        val binding = viewBinding

        val inflater: LayoutInflater = LayoutInflater.from(binding.root.context)
        // Clearing first keeps points from a previous bind of this recycled holder from piling up.
        binding.pointsContainer.removeAllViews()

        val chunkLocation = data?.locations?.divideOnChunks(5)
        val size: Int = data?.locations?.size ?: 0

        val list: List<Location>? =
            if (size >= maxDayPoint) {
                collapseLocation(chunkLocation)
            } else {
                trimLocations(data?.locations)
            }

        list?.forEachIndexed { index, location ->
            val groupBinding = ItemLocationPointBinding.inflate(inflater, binding.pointsContainer, false)
            // Inserting at index 0 reverses the order on screen: the first location in the list
            // ends up last in the container.
            binding.pointsContainer.addView(groupBinding.root, 0)
            bindPoint(groupBinding, location, index, locked)
        }

        binding.groupDateTextView.text = DateFormat.dateFromTimestamp(locationGroup?.timestamp(), "dd MMM, EEE")
    }


    private fun bindPoint(view: ItemLocationPointBinding, location: Location, index: Int, locked: Boolean) {
//      нет иконок в самом таймлайне
        view.iconImageView.visibility = View.GONE

        // Every third list index starting at 0 gets the large style; for 7 points, indices 0, 3
        // and 6 are large and the rest are small.
        if ((index % 3) == 0) {
            bindMiddle(view, location, locked)
        } else {
            bindSmall(view, location, locked)
        }
    }

    private fun bindSmall(view: ItemLocationPointBinding, location: Location, locked: Boolean){
        val pointWidth = 8.toPx()

//      если доступ платный, рисуем стоп изображения
        val locationType = ZoneImageFactory.getZoneBackgroundRes(location.zone?.zoneType ?: "")
        view.backgroundImageView.layoutParams.width = pointWidth
        view.backgroundImageView.setImageResource(if (!locked) locationType else R.drawable.zone_background_19)
    }

    private fun bindMiddle(view: ItemLocationPointBinding, location: Location, locked: Boolean){
        val pointWidth = 24.toPx()

//      если доступ платный, рисуем стоп изображения
        val locationType = ZoneImageFactory.getZoneImageRes(location.zone?.zoneType ?: "")
        view.backgroundImageView.layoutParams.width = pointWidth
        view.backgroundImageView.setImageResource(if (!locked) locationType else R.drawable.combined_zone_19)
        // Only large points get a time; small points keep whatever text the inflated layout has.
        view.dateTextView.text = DateFormat.dateFromTimestamp(location.timestamp, "HH:mm")

    }

//  сжатие локаций, возращает лист точек для добавления на таймлайн
    private fun collapseLocation(locationChunks: List<List<Location>>?): ArrayList<Location> {
        //          из каждой группы оставляем только крайние и среднюю точки
        val result = arrayListOf<Location>()

        // when compares each chunk with the first and last chunk by equality; with only one chunk,
        // just the first branch runs and keeps its first and middle points.
        locationChunks?.forEach { item ->
            when (item) {
                locationChunks.first() -> {
                    result.add(item.first())
                    result.add(item.middle())
                }
                locationChunks.last() -> {
                    result.add(item.middle())
                    result.add(item.last())
                }
                else -> {
                    result.add(item.first())
                    result.add(item.middle())
                    result.add(item.last())
                }
            }
        }
        // Three chunks give 2 + 3 + 2 = 7 points, each kept in input order.
        return result
    }

    // Возвращает точки без изменений
    private fun trimLocations(locations: List<Location>?): List<Location>?{
        return locations
    }

    override fun paid(): Boolean {
        return locked
    }

    /**
     * Returns the same flag as paid().
     */
    override fun locked(): Boolean {
        return locked
    }

}
