/*
 * Room access to the messages table. Personal messages are those with an empty group and the jid
 * in from or to; group messages carry the group jid in group. Besides storing and reading, the
 * queries reset or set the viewed flag and the sent state of a chat's messages.
 */
package ru.jaltatec.chat.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.db.entity.ChatMessage

@Dao
interface ChatMessageDao {

    /**
     * storeForced replaces rows with the same key, while store below keeps the stored row, skips
     * the new one and returns -1 for it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun storeForced(newMessages: List<ChatMessage>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun store(newMessages: List<ChatMessage>): List<Long>

    /**
     * Marks the newest unviewedCount personal messages of the chat as unviewed, incoming and
     * outgoing alike; e.g. a count of 3 flags the three most recent ones. The return value is the
     * number of rows updated.
     */
    @Query("UPDATE messages SET isViewed = 0 WHERE id in( SELECT id FROM messages WHERE  (`from` = :jid OR `to` = :jid)  AND `group` = \"\" ORDER BY createdDateTime DESC LIMIT :unviewedCount )")
    fun markChatMessagesAsUnViewed(unviewedCount: Int, jid: String): Int

    /**
     * Only incoming messages are marked viewed; outgoing ones keep their flag.
     */
    @Query("UPDATE messages SET isViewed = 1 WHERE isViewed == 0 AND (`from` = :jid OR `to` = :jid) AND `group` = '' AND isOutgoing == 0")
    fun markChatMessagesAsViewed(jid: String): Int

    @Query("UPDATE messages SET isViewed = 0 WHERE id in( SELECT id FROM messages WHERE `group` = :groupJid ORDER BY createdDateTime DESC LIMIT :unviewedCount )")
    fun markGroupMessagesAsUnViewed(unviewedCount: Int, groupJid: String): Int

    @Query("UPDATE messages SET isViewed = 1 WHERE isViewed == 0 AND `group` = :groupJid")
    fun markGroupMessageAsViewed(groupJid: String): Int

    /**
     * Sets the state on every outgoing personal message to jid that was created no later than the
     * given message, so the state also reaches all older outgoing messages. If messageId matches
     * no row, the subquery is NULL and nothing is updated.
     */
    @Query("UPDATE messages SET sentState = :state  WHERE  (`to` = :jid) AND (`group` = '' OR `group` IS NULL) AND isOutgoing = 1 AND createdDateTime <= ( SELECT createdDateTime FROM messages WHERE id = :messageId) ")
    fun setOlderChatMessagesSentState(jid: String, state: String, messageId: String): Int

    @Query("SELECT * FROM messages WHERE `from` = :jid OR `to` = :jid ORDER BY createdDateTime DESC ")
    fun getByJId(jid: String): Flowable<List<ChatMessage>>

    @Transaction
    @Query("SELECT m.* FROM messages m LEFT JOIN messages m1  ON m.id = m1.destinationMessageId WHERE (m.`group`= :groupJid ) AND (m.`destinationMessageId` = '' OR m.`destinationMessageId` IS NULL)GROUP BY m.id ORDER BY m.createdDateTime DESC")
    fun getGroupMessagesWithAuthor(groupJid: String): Flowable<List<ChatMessageWithAuthor>>

    /**
     * Same for personal messages; here group must be exactly '', so a message with a null group is
     * left out, unlike in getLastPersonalMessages.
     */
    @Transaction
    @Query("SELECT m.* FROM messages m LEFT JOIN messages m1  ON m.id = m1.destinationMessageId WHERE (m.`from` = :jid OR m.`to` = :jid ) AND (m.`destinationMessageId` = '' OR m.`destinationMessageId` IS NULL) AND m.`group`= '' GROUP BY m.id ORDER BY m.createdDateTime DESC")
    fun getMessagesWithAuthor(jid: String): Flowable<List<ChatMessageWithAuthor>>

    /**
     * Messages whose sender matches no stored contact; LIKE makes the match ignore ASCII case.
     */
    @get:Query("SELECT m.* FROM messages m LEFT JOIN contacts c ON (m.`from` LIKE c.jid)  WHERE c.jid IS NULL")
    val messagesWithoutAuthor: Flowable<List<ChatMessageWithAuthor>>

    /**
     * Unlike the Flowable queries, this one and the next run once and block, so Room refuses them
     * on the main thread.
     */
    @Query("SELECT * FROM messages WHERE (`from` = :jid OR `to` = :jid) AND (`group` = '' OR  `group` IS NULL ) ORDER BY createdDateTime DESC LIMIT :limit")
    fun getLastPersonalMessages(jid: String, limit: Int): List<ChatMessage>

    @Query("SELECT * FROM messages WHERE `group` = :groupJid  ORDER BY createdDateTime DESC  LIMIT :limit")
    fun getLastGroupMessages(groupJid: String, limit: Int): List<ChatMessage>
}
