/*
 * Holds a family member's name and subscription data; the member counts as subscribed only when
 * status equals the name of SubscriptionStateList.Active.
 */
package ru.jaltatec.app.core.networking.responses

data class FamilyInfo(
    var userId: Long? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var status: String? = null,
    var expirationDate: Long? = null,
    var subscriptionType: String? = null,
    var subscriptionState: SubscriptionState? = null
) {
    fun hasActiveSubscription(): Boolean {
        return status == SubscriptionStateList.Active.name
    }
}
