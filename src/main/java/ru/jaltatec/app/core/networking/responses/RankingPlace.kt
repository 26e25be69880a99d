package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

/**
 * One place of a rating. isContextUser marks the place of the person the rating is shown for;
 * percent is worked out on the client from averageMark, and contextPerson is set there on that place.
 */
data class RankingPlace(
    val place: Int? = null,
    val averageMark: String? = null,
    val imageUrl: String? = null,
    val isContextUser: Boolean = false,
    var contextPerson: ContextPerson? = null,
    val trend: Trend? = null,
    var percent: Int? = null
) : Serializable {

    enum class Trend {
        Up,
        Equal,
        Down
    }
}
