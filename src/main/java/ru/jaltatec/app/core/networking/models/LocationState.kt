package ru.jaltatec.app.core.networking.models

/**
 * What is known of a child's position, as ChildLocationInfo.locationState works it out.
 */
enum class LocationState {
    USER_NOT_LINKED,
    PHONE_NOT_CONFIGURED,
    NO_INFO_YET,
    LONG_TIME_OFFLINE,
    IN_POINT,
    IN_ZONE,
    KID_TRACKER_VALUE_EXP
}
