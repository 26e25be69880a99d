package ru.jaltatec.app.core.db

import androidx.room.RoomDatabase

import ru.jaltatec.chat.db.dao.ChatDao
import ru.jaltatec.chat.db.dao.ChatMembersDao
import ru.jaltatec.chat.db.dao.ChatMessageDao
import ru.jaltatec.chat.db.dao.ChatPresenceDao
import ru.jaltatec.chat.db.dao.ChatStashedMessageDao
import ru.jaltatec.chat.db.dao.ContactDao
import ru.jaltatec.chat.db.dao.UnreadChatsDao

/**
 * Room database for chat data, with one DAO per table group. Room generates the concrete class.
 */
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
         * Changing this name makes any builder that uses it open a different, empty database file.
         */
        const val name = "chat_db"
    }
}
