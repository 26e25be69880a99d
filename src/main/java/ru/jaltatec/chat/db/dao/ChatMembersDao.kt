package ru.jaltatec.chat.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

import ru.jaltatec.chat.db.entity.ChatMember

@Dao
interface ChatMembersDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun store(chatMembers: List<ChatMember>): List<Long>

    /**
     * Removes the members of the chat whose jids are not in memberJids.
     */
    @Query("DELETE FROM chat_members WHERE chatJid = :chatJid AND memberJid NOT IN (:memberJids)")
    fun deleteOther(chatJid: String, memberJids: List<String>): Single<Int>

    @Delete
    fun delete(chatMembers: List<ChatMember>): Int

    /**
     * The member jids of the chat that have no stored contact yet.
     */
    @Query("SELECT m.memberJid FROM chat_members m LEFT JOIN contacts c ON m.memberJid = c.jid WHERE m.chatJid = :chatJid AND c.jid IS NULL")
    fun getChatMembersMissedContacts(chatJid: String): List<String>
}
