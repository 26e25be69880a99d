package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.models.OnBoarding

/**
 * Ответ, содержащий контекст пользователя
 * @param info информация о пользователе [Info]
 * @param contextPersons возможные роли [ContextPerson]
 * @param experiments экспериментальные функции [Experiments]
 * @param firebaseExperiments экспериментальные функции firebase
 * @param fullScreenBanner информация по полноэкранному баннеру
 * @param onboarding информация по онбордингу
 * @param additionalInfoLink ссылка на дополнительную информацию
 */
data class UserContextResponse(
    val info: Info? = null,
    val contextPersons: List<ContextPerson>? = null,
    val experiments: Experiments?,
    val firebaseExperiments: List<String>?,
    val fullScreenBanner: FullScreenBannerInfo?,
    val onboarding: OnBoarding?,
    val additionalInfoLink: AdditionalInfoLink?,
    var autoRenewCancel: AutoRenewCancel?
) : BaseResponse() {
    /**
     * False both when contextPersons is null and when the list is empty, so callers need no
     * separate null check.
     */
    fun hasContextPersons() = !contextPersons.isNullOrEmpty()
}
