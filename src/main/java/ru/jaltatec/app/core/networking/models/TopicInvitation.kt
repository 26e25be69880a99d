/*
 * Pairs an optional description with an optional list of TopicFeed entries.
 */
package ru.jaltatec.app.core.networking.models

data class TopicInvitation(val description: String?,
                           val topics: List<TopicFeed>?)
