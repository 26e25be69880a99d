/*
 * Forwards zone creation and deletion to DnevnikApi. It keeps the current child info in a
 * BehaviorSubject, so new subscribers get the latest value. The local add and remove methods emit
 * a changed copy rather than editing the held value.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.CreateZoneResponse

class RemotePlacesRepositoryImpl(val api: DnevnikApi) : RemotePlacesRepository {

    override var childInfoSubject: BehaviorSubject<ChildLocationInfo> = BehaviorSubject.create()

    override fun deleteZone(userId: Long, personId: Long, zoneId: Long): Single<BaseResponse> =
        api.deleteZone(userId, personId, zoneId)

    override fun createZone(userId: Long, childPersonId: Long, zone: Zone): Single<CreateZoneResponse> {
        return api.addZone(userId, childPersonId, zone)
    }

    override fun updateChildInfo(childInfo: ChildLocationInfo) {
        // Emits only when personId changes, so new info for the same child is dropped. If both the
        // held and the new personId are null, nothing is emitted.
        if (childInfoSubject.value?.personId != childInfo.personId) {
            childInfoSubject.onNext(childInfo)
        }
    }

    override fun getChildInfo(): ChildLocationInfo? {
        return childInfoSubject.value
    }

    override fun removeZoneFromLocal(zone: Zone) {
        // toMutableList works on a copy; remove drops the first equal zone. Without a held value
        // nothing is emitted. With null zones, a copy with null zones is emitted.
        val zones = childInfoSubject.value?.zones?.toMutableList().apply {
            this?.remove(zone)
        }
        childInfoSubject.value?.copy(zones = zones)?.let {
            childInfoSubject.onNext(it)
        }
    }

    override fun addZoneToLocal(zone: Zone) {
        // The zone is appended to the end of the copied list; the same null cases as removal
        // apply.
        val zones = childInfoSubject.value?.zones?.toMutableList().apply {
            this?.add(zone)
        }
        childInfoSubject.value?.copy(zones = zones)?.let {
            childInfoSubject.onNext(it)
        }
    }

}
