package ru.jaltatec.app.ui.main.general

import io.reactivex.Single
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse

/**
 * Each call returns a Single that emits either one response or an error.
 */
interface MainRepository {
    /**
     * Получение контекста пользователя
     */
    fun getUserContext(userId: Long): Single<UserContextResponse>
    /**
     * Смена языка для текущего пользователя
     */
    fun changeLanguage(userId: Long, locale: String): Single<BaseResponse>

    /**
     * Получение информации о платной услуге пользователя
     */
    fun getSubscriptionInfo(userId: Long): Single<SubscriptionInfoResponse>

    /**
     * Отметка о том, что полноэкранный баннер был показан пользователю.
     */
    fun trackFullScreenBannerShown(bannerExperimentId: String): Single<BaseResponse>
}
