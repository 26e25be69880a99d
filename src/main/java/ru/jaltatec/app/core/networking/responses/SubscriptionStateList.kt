/*
 * Three subscription states, with NotSet kept apart from NotActive.
 */
package ru.jaltatec.app.core.networking.responses

enum class SubscriptionStateList {
    NotSet, Active, NotActive
}
