/*
 * Holds nullable experiment flags and turns them into plain booleans and a summary string. The
 * Enabled methods and the enabled property count only an explicit true as on, so null and false
 * both mean off. The enabled property lists the true flags in declaration order, each as its name
 * followed by " Enabled!", joined by spaces. For example, if only notes and mobileDarkMode are
 * true, it gives "Notes Enabled! MobileDarkMode Enabled!". notes and withoutSupportButton have no
 * Enabled method and are read directly as nullable values.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

/**
 * Класс, отвечающий за флаги экспериментов
 *
 * @param mobileChatExperiment мессенджер
 * @param notes заметки
 * @param withoutSupportButton без кнопки поддержки
 * @param communityInvitationExperiment сообщество
 * @param publicAutoSubscribeMobileExperiment public чат
 * @param ratingsTurnOffExperiment рейтинги
 * @param mobileDarkMode темная тема
 * @param mobileDarkModePaid темная тема для платников
 */
data class Experiments(
    private val mobileChatExperiment: Boolean?,
    val notes: Boolean?,
    val withoutSupportButton: Boolean?,
    val communityInvitationExperiment: Boolean?,
    val publicAutoSubscribeMobileExperiment: Boolean?,
    val ratingsTurnOffExperiment: Boolean?,
    val mobileDarkMode: Boolean?,
    val mobileDarkModePaid: Boolean?
) : Serializable {

    /**
     * Строка с включенными экспериментами
     */
    val enabled: String
        get() = listOf(
            "MobileChatExperiment" to mobileChatExperiment,
            "Notes" to notes,
            "WithoutSupportButton" to withoutSupportButton,
            "CommunityInvitationExperiment" to communityInvitationExperiment,
            "PublicAutoSubscribeMobileExperiment" to publicAutoSubscribeMobileExperiment,
            "RatingsTurnOffExperiment" to ratingsTurnOffExperiment,
            "MobileDarkMode" to mobileDarkMode,
            "MobileDarkModePaid" to mobileDarkModePaid
        )
            .filter { it.second == true }
            .joinToString(" ") { "${it.first} Enabled!" }

    /**
     * Включен ли эксперимент мессенджера.
     */
    fun messengerExperimentEnabled(): Boolean {
        // mobileChatExperiment is private, so this method is the only way to read the messenger
        // flag from outside; == true maps both null and false to off.
        return mobileChatExperiment == true
    }

    /**
     * Включен ли эксперимент сообщества.
     */
    fun communityInvitationExperimentEnabled(): Boolean {
        return communityInvitationExperiment == true
    }

    /**
     * Включен ли эксперимент public чата.
     */
    fun publicAutoSubscribeMobileExperimentEnabled(): Boolean {
        return publicAutoSubscribeMobileExperiment == true
    }

    /**
     * Включен ли эксперимент рейтинги.
     */
    fun ratingsTurnOffExperimentEnabled(): Boolean {
        return ratingsTurnOffExperiment == true
    }

    /**
     * Включен ли эксперимент темная тема.
     */
    fun mobileDarkModeEnabled(): Boolean {
        return mobileDarkMode == true
    }

    /**
     * Включен ли эксперимент темная тема для платников.
     */
    fun mobileDarkModePaidEnabled(): Boolean {
        // Reads only mobileDarkModePaid and ignores mobileDarkMode, so the two dark mode flags can
        // both be true at once.
        return mobileDarkModePaid == true
    }

    /**
     * Compares all eight flags, including the private one, as nullable values, so null and false
     * count as different here even though the Enabled methods treat both as off.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Experiments) return false
        if (mobileChatExperiment != other.mobileChatExperiment) return false
        if (notes != other.notes) return false
        if (withoutSupportButton != other.withoutSupportButton) return false
        if (communityInvitationExperiment != other.communityInvitationExperiment) return false
        if (publicAutoSubscribeMobileExperiment != other.publicAutoSubscribeMobileExperiment) return false
        if (ratingsTurnOffExperiment != other.ratingsTurnOffExperiment) return false
        if (mobileDarkMode != other.mobileDarkMode) return false
        if (mobileDarkModePaid != other.mobileDarkModePaid) return false
        return true
    }

    /**
     * Hashes the same eight flags as equals, using multiplier 31 and 0 for null; false and null
     * hash differently, matching equals, which tells them apart.
     */
    override fun hashCode(): Int {
        var result = mobileChatExperiment?.hashCode() ?: 0
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (withoutSupportButton?.hashCode() ?: 0)
        result = 31 * result + (communityInvitationExperiment?.hashCode() ?: 0)
        result = 31 * result + (publicAutoSubscribeMobileExperiment?.hashCode() ?: 0)
        result = 31 * result + (ratingsTurnOffExperiment?.hashCode() ?: 0)
        result = 31 * result + (mobileDarkMode?.hashCode() ?: 0)
        result = 31 * result + (mobileDarkModePaid?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the raw flag values, so null shows as null rather than false, unlike the enabled
     * summary, which lists only true flags.
     */
    override fun toString(): String {
        return "Experiments(mobileChatExperiment=$mobileChatExperiment, notes=$notes, withoutSupportButton=$withoutSupportButton, communityInvitationExperiment=$communityInvitationExperiment, publicAutoSubscribeMobileExperiment=$publicAutoSubscribeMobileExperiment, ratingsTurnOffExperiment=$ratingsTurnOffExperiment, mobileDarkMode=$mobileDarkMode, mobileDarkModePaid=$mobileDarkModePaid)"
    }
}
