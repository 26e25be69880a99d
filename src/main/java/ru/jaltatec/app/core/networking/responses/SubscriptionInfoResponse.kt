/*
 * Holds a subscription response parsed with Gson: user and family plan info, available products, a
 * label flag and slides. The helper methods treat the user and family plans together, so either
 * plan can make the subscription active and set the expiry.
 */
package ru.jaltatec.app.core.networking.responses

import com.google.gson.annotations.SerializedName

data class SubscriptionInfoResponse(
    var userInfo: UserInfo? = null,
    var familyInfo: FamilyInfo? = null,
    @SerializedName("availableGoogleProducts") var availableProducts: AvailableProducts? = null,
    var isSimpleLabels: Boolean? = null,
    val slides: List<Slides>? = null
) {
    fun isBlocked(): Boolean {
        // A missing userInfo or subscriptionState counts as not blocked.
        return userInfo?.subscriptionState?.isBlocked ?: false
    }

    /**
     * valid for subscription and family plans
     */
    fun hasActiveSubscription(): Boolean {
        return (userInfo?.hasActiveSubscription() ?: false) ||
                (familyInfo?.hasActiveSubscription() ?: false)
    }

    /**
     * selects the latest expiration date among active subscription and family plans and returns it
     */
    fun getExpireDate(): Long {
        val timestamps = mutableListOf<Long>()

        if (userInfo?.hasActiveSubscription() == true) {
            // An active plan with a null expiration date adds 0.
            timestamps.add(userInfo?.expirationDate ?: 0)
        }

        if (familyInfo?.hasActiveSubscription() == true) {
            timestamps.add(familyInfo?.expirationDate ?: 0)
        }

        // With no active plan this returns 0. With a user plan expiring at 100 and a family plan
        // at 200, it returns 200.
        return timestamps.maxOrNull() ?: 0
    }

    enum class Slides {
        ProPush,
        ProRating,
        RatingPlace,
        Push,
        Subject,
        Rating,
        MarksAndHomeworks,
        KidTracker
    }
}
