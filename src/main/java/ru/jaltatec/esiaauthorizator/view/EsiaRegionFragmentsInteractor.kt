package ru.jaltatec.esiaauthorizator.view

import ru.jaltatec.esiaauthorizator.data.EsiaRegion

/**
 * Implemented by the host activity: the region screens hand it the choice of a region.
 */
interface EsiaRegionFragmentsInteractor {

    fun selectRegion()

    fun regionSelected(region: EsiaRegion)
}
