/*
 * Fixed set of in-app screens that an internal link can name.
 */
package ru.jaltatec.app.core.networking.models

enum class InternalLinkDirections {
    PaymentScreen,
    ChatsScreen,
    DayBookScreen,
    GradesScreen,
    ProfileScreen,
    ChildrenPositionScreen,
    RatingDetailsScreen,
    SettingsScreen
}
