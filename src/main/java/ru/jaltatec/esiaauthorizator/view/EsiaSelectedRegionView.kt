package ru.jaltatec.esiaauthorizator.view

import ru.jaltatec.esiaauthorizator.data.EsiaRegion

/**
 * The stored-region screen as its presenter sees it.
 */
interface EsiaSelectedRegionView {

    fun displayRegionInfo(newRegion: EsiaRegion)

    fun displayProgress(visibility: Boolean)

    fun showError(throwable: Throwable)

    fun selectRegion()

    fun regionSelected(region: EsiaRegion)
}
