package ru.jaltatec.app.core.networking.models

import java.io.Serializable

/**
 * type holds a Type name; second is the timer length in seconds for WithTimer.
 */
data class BannerCloseCondition(
    val type: String? = null,
    val second: Int? = null
) : Serializable {

    enum class Type {
        WithTimer
    }
}
