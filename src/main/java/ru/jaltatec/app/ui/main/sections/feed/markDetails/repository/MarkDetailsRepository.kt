/*
 * Supplies one mark's details, chosen by person, group and mark id, as an RxJava Single.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.repository

import io.reactivex.Single
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse

interface MarkDetailsRepository {

    fun getMarkDetails(personId: Long, groupId: Long, markId: Long): Single<MarkDetailsResponse>
}
