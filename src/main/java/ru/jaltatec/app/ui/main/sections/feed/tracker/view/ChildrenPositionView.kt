/*
 * Declares the callbacks a presenter uses to drive the child-tracking map screen: placing a
 * child's marker and places, drawing and appending location history, switching between hourly and
 * daily history adapters, toggling the bottom panels and progress, and showing dialogs and
 * banners. The screen receives its data only through these calls.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view

import java.util.ArrayList

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.ui.main.sections.feed.tracker.presenter.ChildrenPositionPresenter

interface ChildrenPositionView : CoreView {
    /**
     * moveCamera defaults to false, so a caller must opt in to recentering the map on the given
     * location.
     */
    fun showChildLocation(childLocationInfo: ChildLocationInfo, location: Location?, moveCamera: Boolean = false)
    fun clearChildLocation()
    fun showPlaces(childLocationInfo: ChildLocationInfo)
    fun moveToMyPosition(lastLocation: Location)
    fun showChildrenInfo(items: List<ChildLocationInfo>)
    fun displayPersonInfo(childLocationInfo: ChildLocationInfo, locationHistoryDisplayMode: ChildrenPositionPresenter.DisplayHistoryMode)
    fun displayLinkInstruction(childLocationInfo: ChildLocationInfo?)
    fun displaySelectPersonPanel(visibility: Boolean)
    fun expandBottomView()
    fun collapseBottomView()
    fun showChildCode(code: String)
    fun showAlertDialog(text: String)
    /**
     * moveToLastLocation defaults to false, but paid has no default, so every caller must pass it.
     */
    fun showLocationHistoryOnMap( locations: List<Location>, moveToLastLocation: Boolean = false, paid: Boolean)
    fun displayHistoryLoadingProgress(status: Boolean)
    fun clearMap()
    fun attachHourlyAdapter()
    fun attachDailyAdapter()
    fun displayPayBanner()
    fun displayEmptyHistoryLabel(visibility: Boolean)
    fun addToLocationHistory(locations: ArrayList<Location>)
    fun scrollToPosition(position: Int)
    fun showState(childLocationInfo: ChildLocationInfo)
    fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo)
    fun triggerScroll()
}
