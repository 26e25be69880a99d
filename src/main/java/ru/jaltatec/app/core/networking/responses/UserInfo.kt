/*
 * Holds a user's name and subscription details, with checks that compare stored strings against
 * enum constant names.
 */
package ru.jaltatec.app.core.networking.responses

data class UserInfo(
    var userId: Long? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var status: String? = null,
    var expirationDate: Long? = null,
    var subscriptionType: String? = null,
    var subscriptionState: SubscriptionState? = null,
    val googleSubscriptionState: String? = null
) {

    fun hasActiveSubscription(): Boolean {
        // Case-sensitive match against the constant's name, so a null status gives false.
        return status == SubscriptionStateList.Active.name
    }

    fun accountHold(): Boolean =
        googleSubscriptionState.equals(GoogleSubscriptionState.SUBSCRIPTION_ON_HOLD.name, true)
}
