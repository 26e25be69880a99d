/*
 * Room entity for the "messages" table keyed by id. It is a plain mutable holder with two derived
 * flags. isCorrectionMessage is true when destinationMessageId is set. isIncoming is true unless
 * isOutgoing is exactly true, so a null isOutgoing counts as incoming. The hand-written equals and
 * hashCode replace the data-class versions and leave out updatedDateTime.
 */
package ru.jaltatec.chat.db.entity

import androidx.room.Entity
import java.io.Serializable

@Entity(tableName = "messages", primaryKeys = ["id"])
data class ChatMessage(
    var id: String = "",
    var extId: String? = null,
    var group: String? = null,
    var from: String? = null,
    var to: String? = null,
    var createdDateTime: Long? = null,
    var isViewed: Boolean? = true,
    var text: String? = null,
    var isSystem: Boolean? = false,
    var updatedDateTime: Long? = null,
    var destinationMessageId: String? = null,
    var isOutgoing: Boolean? = null,
    var sentState: String? = null
) : Serializable {

    /**
     * Возвращает true, если сообщение исправляет отправленное ранее
     * (задан идентификатор исправляемого сообщения), иначе - false.
     * @see destinationMessageId
     */
    val isCorrectionMessage get() = !destinationMessageId.isNullOrEmpty()

    /**
     * Если сообщение является входящим для текущего аккаунта,
     * тогда возвращает true, иначе = false.
     */
    val isIncoming get() = isOutgoing != true

    /**
     * Equality compares the same fields hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        // updatedDateTime is not compared, so two copies of a message that differ only in update
        // time are equal and land in the same hash bucket.
        return other is ChatMessage &&
                other.id == id &&
                other.extId == extId &&
                other.group == group &&
                other.from == from &&
                other.to == to &&
                other.createdDateTime == createdDateTime &&
                other.isViewed == isViewed &&
                other.text == text &&
                other.isSystem == isSystem &&
                other.destinationMessageId == destinationMessageId &&
                other.isOutgoing == isOutgoing &&
                other.sentState == sentState
    }

    /**
     * Combines the field hashes with the multiplier 31, treating a null field as 0. The fields
     * must stay in step with equals, or equal messages could hash differently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (extId?.hashCode() ?: 0)
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (from?.hashCode() ?: 0)
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + (createdDateTime?.hashCode() ?: 0)
        result = 31 * result + (isViewed?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (isSystem?.hashCode() ?: 0)
        result = 31 * result + (destinationMessageId?.hashCode() ?: 0)
        result = 31 * result + (isOutgoing?.hashCode() ?: 0)
        result = 31 * result + (sentState?.hashCode() ?: 0)
        return result
    }

    /**
     * Named states a sent message can be in; the entity itself keeps sentState as a plain String.
     */
    enum class SentState {
        Sent, Displayed
    }

}
