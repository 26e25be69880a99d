package ru.jaltatec.app.core.networking.models

/**
 * Matched by name against a banner's linkType.
 */
enum class LinkType {
    Internal,
    External
}
