/*
 * Supplies mark details by handing the person, group and mark ids straight to the API and
 * returning its Single unchanged, with no caching or mapping.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.repository

import io.reactivex.Single
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse

class MarkDetailsRepositoryImpl(
    val api: DnevnikApi
) : MarkDetailsRepository {
    override fun getMarkDetails(
        personId: Long,
        groupId: Long,
        markId: Long
    ): Single<MarkDetailsResponse> {
        return api.getMarksDetails(personId, groupId, markId)
    }
}
