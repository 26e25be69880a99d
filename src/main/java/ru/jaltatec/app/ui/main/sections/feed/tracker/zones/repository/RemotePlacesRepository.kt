/*
 * Declares remote zone creation and deletion, plus locally held child location info that observers
 * can follow.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.CreateZoneResponse

interface RemotePlacesRepository {

    /**
     * Holds the current child info; the local add and remove methods publish updated copies
     * through it.
     */
    var childInfoSubject: BehaviorSubject<ChildLocationInfo>

    fun deleteZone(userId: Long, personId: Long, zoneId: Long): Single<BaseResponse>

    fun createZone(userId: Long, childPersonId: Long, zone: Zone): Single<CreateZoneResponse>

    fun updateChildInfo(childInfo: ChildLocationInfo)

    fun getChildInfo(): ChildLocationInfo?

    fun removeZoneFromLocal(zone: Zone)

    fun addZoneToLocal(zone: Zone)

}
