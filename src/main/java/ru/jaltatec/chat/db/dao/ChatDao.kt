/*
 * Room access to the chats table: storing chats with replacement, observing them alone, with their
 * messages or with their members, and deleting them by jid list.
 */
package ru.jaltatec.chat.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import io.reactivex.Single

import ru.jaltatec.chat.data.ChatWithMembers
import ru.jaltatec.chat.data.ChatWithMessages
import ru.jaltatec.chat.db.entity.Chat

@Dao
interface ChatDao {

    /**
     * REPLACE overwrites a stored chat with the same jid; the returned row ids follow the input
     * order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun store(chats: List<Chat>): List<Long>

    @get:Query("SELECT * FROM chats")
    val chatsWithMessages: Flowable<List<ChatWithMessages>>

    /**
     * LIKE treats % and _ in the jid as wildcards, and SQLite's LIKE ignores ASCII case.
     */
    @Query("SELECT * FROM chats WHERE jid LIKE :jid ")
    fun getChatByJid(jid: String): Flowable<List<Chat>>

    @Transaction
    @Query("SELECT * FROM chats WHERE jid LIKE :jid ")
    fun getChatWithMembersByJid(jid: String): Flowable<ChatWithMembers>

    @Query("DELETE FROM chats WHERE jid  IN (:jids)")
    fun delete(jids: List<String>): Single<Int>

    /**
     * With an empty list, NOT IN matches every row, so every chat is deleted.
     */
    @Query("DELETE FROM chats WHERE jid NOT IN (:jids)")
    fun deleteOthers(jids: List<String>)
}
