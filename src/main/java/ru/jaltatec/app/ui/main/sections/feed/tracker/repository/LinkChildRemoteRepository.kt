/*
 * Declares fetching the binding code for a person on behalf of a user.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.repository

import io.reactivex.Single
import ru.jaltatec.app.core.networking.responses.BindChildResponse

interface LinkChildRemoteRepository {
    fun getChildCode(userId: Long, personId: Long): Single<BindChildResponse>
}
