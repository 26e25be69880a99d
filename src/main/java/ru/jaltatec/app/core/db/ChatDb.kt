/*
 * Room database that stores the chat entities and hands out one DAO per group of tables; Room
 * generates the subclass that implements each abstract DAO property.
 */
package ru.jaltatec.app.core.db

import androidx.room.Database
import androidx.room.RoomDatabase

import ru.jaltatec.chat.db.dao.ChatDao
import ru.jaltatec.chat.db.dao.ChatMembersDao
import ru.jaltatec.chat.db.dao.ChatMessageDao
import ru.jaltatec.chat.db.dao.ChatPresenceDao
import ru.jaltatec.chat.db.dao.ChatStashedMessageDao
import ru.jaltatec.chat.db.dao.ContactDao
import ru.jaltatec.chat.db.dao.UnreadChatsDao
import ru.jaltatec.chat.db.entity.Chat
import ru.jaltatec.chat.db.entity.ChatMember
import ru.jaltatec.chat.db.entity.ChatMessage
import ru.jaltatec.chat.db.entity.ChatPresence
import ru.jaltatec.chat.db.entity.ChatUnreadMessagesCount
import ru.jaltatec.chat.db.entity.Contact
import ru.jaltatec.chat.db.entity.StashedMessage

/**
 * With exportSchema off, no schema file is written. If any listed entity changes, the version must
 * be raised and a migration supplied, or Room refuses to open an existing database built on the
 * old schema.
 */
@Database(
    entities = [
        Chat::class,
        ChatMember::class,
        ChatMessage::class,
        ChatUnreadMessagesCount::class,
        Contact::class,
        StashedMessage::class,
        ChatPresence::class
    ],
    version = 1,
    exportSchema = false
)
abstract class ChatDb: RoomDatabase() {

    abstract val chatDao: ChatDao
    abstract val chatMemberDao: ChatMembersDao
    abstract val messageDao: ChatMessageDao
    abstract val unreadChatsDao: UnreadChatsDao
    abstract val contactDao: ContactDao
    abstract val stashedMessageDao: ChatStashedMessageDao
    abstract val presenceDao: ChatPresenceDao

    companion object {
        /**
         * Compile-time constant kept on the companion, so it can be read without a database
         * instance.
         */
        const val name = "chat_db"
    }
}
