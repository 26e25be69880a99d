/*
 * Declares the profile screen's remote calls: user context, auto-renew cancellation, the FAQ list,
 * payment validation, push token removal and language change.
 */
package ru.jaltatec.app.ui.main.sections.profile.repositories

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.models.TopicFAQ
import ru.jaltatec.app.core.networking.profileScreen.CancelAutoRenewRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.FaqResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse

interface ProfileRemoteRepository {
    /**
     * These are mutable properties, so callers share cached state through the repository instance:
     * FAQ topics, which stay null until set, and the last user context as a BehaviorSubject.
     */
    var topics: List<TopicFAQ>?
    var lastLoadedUserContextSubject: BehaviorSubject<UserContextResponse>
    fun getUserContext(): Single<UserContextResponse>
    fun cancelAutoRenew(request: CancelAutoRenewRequest): Single<BaseResponse>
    fun getFaqList(): Single<FaqResponse>

    fun validatePayment(sku: String, purchaseToken: String): Single<BaseResponse>
    fun unregisterPushToken(): Completable

    fun changeLanguage(userId: Long, locale: String): Single<BaseResponse>

}
