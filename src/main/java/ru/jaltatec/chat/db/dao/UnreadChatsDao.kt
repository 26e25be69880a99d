/*
 * Room access to unread counts, one row per chat jid. store replaces whole rows, increaseCount
 * adds to existing ones, and the clear methods delete them.
 */
package ru.jaltatec.chat.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single

import ru.jaltatec.chat.db.entity.ChatUnreadMessagesCount

@Dao
interface UnreadChatsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun store(unreadChatsCount: List<ChatUnreadMessagesCount>): List<Long>

    @get:Query("SELECT * FROM unread_chats")
    val all: Flowable<List<ChatUnreadMessagesCount>>

    /**
     * Returns null when the chat has no row. increaseCount likewise changes only rows that exist,
     * so a chat's count must be stored before it can grow.
     */
    @Query("SELECT * FROM unread_chats WHERE jid = :jid")
    fun getByJid(jid: String): ChatUnreadMessagesCount?

    @Query("UPDATE unread_chats SET count = count + :count WHERE jid IN (:jids)")
    fun increaseCount(count: Int, jids: List<String>): Int

    /**
     * Deletes every count; the Single emits the number of rows removed.
     */
    @Query("DELETE FROM unread_chats")
    fun clearAll(): Single<Int>

    @Query("DELETE FROM unread_chats WHERE jid = :jid")
    fun clearByJid(jid: String): Single<Int>
}
