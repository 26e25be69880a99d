/*
 * Fetches the binding code by delegating straight to DnevnikApi.getChildBindCode with the same
 * user and person ids, adding no caching or error handling.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.repository

import io.reactivex.Single
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.responses.BindChildResponse

class LinkChildRemoteRepositoryImpl(
    val api: DnevnikApi
) : LinkChildRemoteRepository {
    override fun getChildCode(userId: Long, personId: Long): Single<BindChildResponse> {
        return api
            .getChildBindCode(userId, personId)
    }
}
