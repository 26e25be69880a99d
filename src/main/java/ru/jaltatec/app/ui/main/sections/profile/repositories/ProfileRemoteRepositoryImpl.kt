/*
 * Calls DnevnikApi for the profile screen and caches the latest user context in a BehaviorSubject.
 * getUserContext pushes each loaded context in. A successful cancelAutoRenew edits that cached
 * context and re-emits it, so observers see the change without refetching.
 */
package ru.jaltatec.app.ui.main.sections.profile.repositories

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.models.TopicFAQ
import ru.jaltatec.app.core.networking.profileScreen.CancelAutoRenewRequest
import ru.jaltatec.app.core.networking.requests.ValidatePaymentRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.FaqResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.storage.SettingsRepository

class ProfileRemoteRepositoryImpl(
    val api: DnevnikApi,
    var settingsRepository: SettingsRepository
) : ProfileRemoteRepository {
    override var topics: List<TopicFAQ>? = null

    /**
     * A BehaviorSubject replays its latest value to each new subscriber and starts empty, so its
     * value is null before a load.
     */
    override var lastLoadedUserContextSubject: BehaviorSubject<UserContextResponse> = BehaviorSubject.create()

    override fun getUserContext(): Single<UserContextResponse> {
        return api.getUserContext(settingsRepository.userId)
                .doOnSuccess {
                    lastLoadedUserContextSubject.onNext(it)
                }
    }

    override fun cancelAutoRenew(request: CancelAutoRenewRequest): Single<BaseResponse> {
        return api.cancelAutoRenew(request).doOnSuccess {
            updateAutoRenewCancel()
        }
    }

    override fun getFaqList(): Single<FaqResponse> {
        return api.getFaqList()
    }

    override fun validatePayment(sku: String, purchaseToken: String): Single<BaseResponse> {
        // The sku is sent as subscriptionId.
        val request = ValidatePaymentRequest(subscriptionId = sku, token = purchaseToken)
        return api.validatePayment(request)
    }

    override fun unregisterPushToken(): Completable {
        return api.unregisterPushToken()
    }

    private fun updateAutoRenewCancel() {
        // Does nothing when no context is loaded yet or it has no autoRenewCancel. Otherwise it
        // copies that part with personRenewEnabled set to false.
        lastLoadedUserContextSubject.value
                ?.autoRenewCancel
                ?.copy(personRenewEnabled = false)
                ?.let {
                    lastLoadedUserContextSubject.value?.autoRenewCancel = it

                    // The changed context is emitted again so subscribers receive the edit.
                    lastLoadedUserContextSubject.onNext(lastLoadedUserContextSubject.value!!)
                }
    }

    override fun changeLanguage(userId: Long, locale: String): Single<BaseResponse> {
        return api.changeLanguage(userId = userId, locale = locale)
    }

}
