/*
 * Common response fields; hasError and isPaid turn type and subscription status into flags.
 */
package ru.jaltatec.app.core.networking.responses

open class BaseResponse(
    val type: String? = null,
    val errorCode: String? = null,
    val description: String? = null,
    val mobileSubscriptionStatus: String? = null
) {
    fun hasError() = type == "Error" || type == "authorizationFailed"
    /**
     * Case-insensitive, so "active" counts as paid; a null status gives false.
     */
    fun isPaid() = mobileSubscriptionStatus.equals(SubscriptionStatus.Active.name, ignoreCase = true)

    enum class SubscriptionStatus { NotSet, NotActive, Active }
}
