/*
 * Serializable display data for a full-screen banner, holding button and text colours, an image
 * and the trigger that shows it, all as raw strings.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class FullScreenBanner(val buttonText: String?,
                            val buttonColor: String?,
                            val textColor: String,
                            val image: String?,
                            val triggerToShow: String?) : Serializable {

        /**
         * Names the moments a banner can appear on. triggerToShow stays a plain String, so mapping
         * it to these values happens elsewhere.
         */
        enum class ShownTrigger() {
                Authorization,
                FeedScreen,
                ChatsScreen,
                DayBookScreen,
                GradesScreen,
                ProfileScreen,
                PaymentScreen,
                ChildrenPositionScreen
        }

}
