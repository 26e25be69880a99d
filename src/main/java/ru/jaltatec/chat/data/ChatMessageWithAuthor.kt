/*
 * Wraps a stored message with its Room-loaded authors, stash entries and correction messages, and
 * works out the message's current state from them. The newest correction supplies the text, and a
 * correction whose text is the deletion marker marks the message deleted. Attachments are lines of
 * that text naming a trusted host; all edits change that same newest message.
 */
package ru.jaltatec.chat.data

import androidx.room.Embedded
import androidx.room.Relation
import java.io.Serializable

import ru.jaltatec.chat.db.entity.ChatMessage
import ru.jaltatec.chat.db.entity.Contact
import ru.jaltatec.chat.db.entity.StashedMessage

data class ChatMessageWithAuthor(
    @Embedded var message: ChatMessage,
    @Relation(parentColumn = "from", entityColumn = "jid") var authors: List<Contact>? = null,
    @Relation(parentColumn = "id", entityColumn = "id") var stashedMessages: List<StashedMessage>? = null,
    @Relation(parentColumn = "id", entityColumn = "destinationMessageId") var correctionMessages: List<ChatMessage>? = null
) : Serializable {

    val createdDateTime get() = message.createdDateTime

    /**
     * The first related contact is the author; null when the relation is null or empty.
     */
    val author get() = if (authors?.size ?: 0 > 0) authors?.get(0) else null

    val isStashed get() = !stashedMessages.isNullOrEmpty() && stashedMessages?.any { it.id == message.id } == true

    val isDeleted get() = correctionMessages?.any { it.text == "#message_deleted#" } ?: false

    val isChanged get() = correctionMessages?.any { it.text != "#message_deleted#" } ?: false

    fun getCorrectedTextWithoutAttachments(trustedHosts: List<String>): String {
        val text = getCorrectedText()
        // Matches a line with at least one character on each side of a host, plus its line break;
        // with an empty host list, any line of two or more characters matches.
        val pattern = Regex(".+(${trustedHosts.joinToString("|")}).+(\\n|$)")
        return text?.replace(pattern, "")?.trim() ?: ""
    }

    private fun getLastCorrectedMessage(): ChatMessage {
        // Without corrections the original message is used; an undated correction counts as 0, so
        // any dated one wins.
        return correctionMessages?.maxByOrNull { it.createdDateTime ?: 0L } ?: message
    }

    /**
     * Removes each occurrence of the text "null", even inside words, before trimming.
     */
    fun getCorrectedText(): String? = getLastCorrectedMessage().text?.replace("null", "")?.trim()

    fun getAttachmentLinks(trustedHosts: List<String>): List<String> {
        val text = getCorrectedText()
        val pattern = Regex(".+(${trustedHosts.joinToString("|")}).+(\\n|$)")
        val matches = text?.let { pattern.findAll(it) }
        val result = ArrayList<String>()
        matches?.forEach { result += it.value }
        return result
    }

    fun deleteAttachmentLink(link: String) {
        // The link is replaced by a space rather than removed.
        getLastCorrectedMessage().text = getLastCorrectedMessage().text?.replace(link, " ")
    }

    fun addAttachmentLink(link: String) {
        // A null text becomes the string "null" here, which getCorrectedText later strips.
        getLastCorrectedMessage().text = getLastCorrectedMessage().text + "\n" + link
    }

    fun replaceText(before: String, after: String) {
        getLastCorrectedMessage().text = getLastCorrectedMessage().text?.replace(before, after)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ChatMessageWithAuthor) {
            // Equality compares the resolved author, not the whole authors list.
            other.message == message && other.author == author
                    && other.stashedMessages == stashedMessages && other.correctionMessages == correctionMessages
        } else false
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + (authors?.hashCode() ?: 0)
        result = 31 * result + (stashedMessages?.hashCode() ?: 0)
        result = 31 * result + (correctionMessages?.hashCode() ?: 0)
        return result
    }
}
