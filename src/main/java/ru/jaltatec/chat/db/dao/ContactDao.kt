/*
 * Room access to contacts: storing them with replacement, and observing all contacts, the close
 * ones, a single contact, or the members of a chat through the chat_members join.
 */
package ru.jaltatec.chat.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

import ru.jaltatec.chat.data.ContactWithPresence
import ru.jaltatec.chat.db.entity.Contact

@Dao
interface ContactDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun store(contacts: List<Contact>): List<Long>

    @get:Query("SELECT * FROM contacts")
    val all: Flowable<List<Contact>>

    /**
     * Contacts whose isCloseContact is null are left out, just like those set to false.
     */
    @get:Query("SELECT * FROM contacts WHERE isCloseContact = 1")
    val close: Flowable<List<Contact>>

    @Query("SELECT * FROM contacts WHERE jid = :jid")
    fun getContactByJid(jid: String): Flowable<Contact>

    /**
     * Only members that have a stored contact appear; ChatMembersDao.getChatMembersMissedContacts
     * finds the others.
     */
    @Query("SELECT c.* FROM contacts c INNER JOIN chat_members m ON c.jid = m.memberJid WHERE m.chatJid = :chatJid")
    fun getChatMembers(chatJid: String): Flowable<List<Contact>>

    @Transaction
    @Query("SELECT c.* FROM contacts c INNER JOIN chat_members m ON c.jid = m.memberJid WHERE m.chatJid = :chatJid")
    fun getChatMembersWithPresence(chatJid: String): Flowable<List<ContactWithPresence>>
}
