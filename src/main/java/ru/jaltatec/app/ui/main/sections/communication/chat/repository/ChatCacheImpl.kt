/*
 * Wraps ChatDb so the chat layer reads and writes its local state through one ChatCache, with each
 * method handing off to a single DAO or a small mix of them. Reads come back as Flowables that
 * follow the database, list writes return the DAO's List<Long>, and deletes and clears return
 * Single<Int>. Group and personal chats are kept apart: several methods take a flag and pick a
 * different DAO query for each kind. Only markMessagesAsViewedDelayed and getChatInfo add logic of
 * their own, a timer and a merge.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.repository

import android.util.Log
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.data.ChatWithMessages
import ru.jaltatec.chat.data.ContactWithPresence
import ru.jaltatec.chat.db.entity.Chat
import ru.jaltatec.chat.db.entity.ChatMember
import ru.jaltatec.chat.db.entity.ChatMessage
import ru.jaltatec.chat.db.entity.ChatPresence
import ru.jaltatec.chat.db.entity.ChatUnreadMessagesCount
import ru.jaltatec.chat.db.entity.Contact
import ru.jaltatec.chat.db.entity.StashedMessage
import ru.jaltatec.chat.main.v2.ChatCache

class ChatCacheImpl(
        val db: ChatDb
) : ChatCache() {

    /**
     * Logs the list size on every emission, and the list itself passes through unchanged.
     */
    override fun getChatsWithMessages(): Flowable<List<ChatWithMessages>> {
        return db.chatDao.chatsWithMessages.doOnNext { messages ->
            Log.i("ChatsWithMessages", "size = ${messages.size}")
        }
    }

    override fun storeContacts(contacts: List<Contact>): List<Long> = db.contactDao.store(contacts)
    override fun storeChats(chats: List<Chat>): List<Long> = db.chatDao.store(chats)
    /**
     * forceUpdates chooses storeForced over store, and how each one handles conflicts is decided
     * in the DAO.
     */
    override fun storeMessages(messages: List<ChatMessage>, forceUpdates: Boolean): List<Long> =
            if (forceUpdates) db.messageDao.storeForced(messages) else db.messageDao.store(messages)

    override fun storeStashedMessage(stashedMessage: StashedMessage): Single<Long> = db.stashedMessageDao.store(stashedMessage)
    override fun deleteChats(jids: List<String>): Single<Int> = db.chatDao.delete(jids)
    override fun deleteOtherChats(jids: List<String>) {
        db.chatDao.deleteOthers(jids)
    }
    override fun deleteStashedMessage(stashedMessage: StashedMessage): Single<Int> = db.stashedMessageDao.delete(stashedMessage)

    /**
     * Nothing is marked until the timer fires. With delaySecond 3, the DAO update runs three
     * seconds after subscription on delayScheduler, and the Single emits the Int that update
     * returns. If the Single is disposed before then, the update never runs.
     */
    override fun markMessagesAsViewedDelayed(
            chatJid: String,
            groupChat: Boolean,
            delaySecond: Long,
            delayScheduler: Scheduler
    ): Single<Int> = Single.timer(delaySecond, TimeUnit.SECONDS, delayScheduler).map {
        if (groupChat) markGroupMessagesAsViewed(chatJid) else markPersonalMessagesAsViewed(chatJid)
    }

    override fun getAllContacts(): Flowable<List<Contact>> = db.contactDao.all
    override fun getCloseContacts(): Flowable<List<Contact>> = db.contactDao.close

    /**
     * Passes the enum constant's name, so the DAO receives the string Displayed rather than an
     * ordinal.
     */
    override fun markPersonalMessagesAsDisplayed(jid: String, messageId: String): Int = db.messageDao.setOlderChatMessagesSentState(jid, ChatMessage.SentState.Displayed.name, messageId)

    /**
     * A null status becomes an empty string before the presence is stored.
     */
    override fun setPresence(from: String, status: String?): Long = db.presenceDao.store(ChatPresence(from, status ?: ("")))
    override fun getChatPresence(jid: String): Flowable<ChatPresence> = db.presenceDao.getByJid(jid)

    override fun clearChatsUnreadCount(): Single<Int> = db.unreadChatsDao.clearAll()
    override fun storeUnreadChats(unreadChatsCount: List<ChatUnreadMessagesCount>): List<Long> = db.unreadChatsDao.store(unreadChatsCount)
    override fun getChatsUnreadCount(): Flowable<List<ChatUnreadMessagesCount>> = db.unreadChatsDao.all

    override fun getChatUnreadCount(jid: String): ChatUnreadMessagesCount? = db.unreadChatsDao.getByJid(jid)
    override fun increaseUnreadChatsCount(count: Int, jids: List<String>): Int = db.unreadChatsDao.increaseCount(count, jids)
    override fun clearChatUnreadCount(chatJid: String): Single<Int> = db.unreadChatsDao.clearByJid(chatJid)

    /**
     * Merges two live sources for one jid, so subscribers can get the Chat and the Contact in
     * either order, and again whenever either source emits.
     */
    override fun getChatInfo(jid: String): Flowable<ChatInfo> =
            Flowable.merge(
                db.chatDao.getChatWithMembersByJid(jid).map {
                    // Fills the chat's member set from its member rows and drops duplicate jids,
                    // so rows a, b, a give {a, b}; null rows give an empty set.
                    it.chat.members = it.members?.map(ChatMember::memberJid)?.toMutableSet() ?: mutableSetOf()
                    it.chat
                },
                db.contactDao.getContactByJid(jid)
            )

    override fun getChatHistory(jid: String, isGroupChat: Boolean): Flowable<List<ChatMessageWithAuthor>> =
            if (isGroupChat) getGroupChatMessagesWithAuthor(jid) else getChatMessagesWithAuthor(jid)

    override fun storeChatMembers(chatMembers: List<ChatMember>): List<Long> = db.chatMemberDao.store(chatMembers)
    override fun deleteOtherChatMembers(chatJid: String, memberJids: List<String>): Single<Int> = db.chatMemberDao.deleteOther(chatJid, memberJids)
    override fun deleteChatMembers(chatMembers: List<ChatMember>) {
        db.chatMemberDao.delete(chatMembers)
    }

    override fun getMissedChatMemberJids(chatJId: String): List<String> = db.chatMemberDao.getChatMembersMissedContacts(chatJId)
    /**
     * The count is fixed at two, taken from the last-messages query that matches the chat kind.
     */
    override fun getChatLastTwoMessages(jid: String, isGroupChat: Boolean): List<ChatMessage> = if (isGroupChat)
        db.messageDao.getLastGroupMessages(jid, 2)
    else
        db.messageDao.getLastPersonalMessages(jid, 2)

    override fun getMessagesWithoutAuthor(): Flowable<List<ChatMessageWithAuthor>> = db.messageDao.messagesWithoutAuthor

    private fun getGroupChatMessagesWithAuthor(jid: String): Flowable<List<ChatMessageWithAuthor>> = db.messageDao.getGroupMessagesWithAuthor(jid)
    private fun getChatMessagesWithAuthor(jid: String): Flowable<List<ChatMessageWithAuthor>> = db.messageDao.getMessagesWithAuthor(jid)

    private fun markPersonalMessagesAsViewed(jid: String): Int = db.messageDao.markChatMessagesAsViewed(jid)
    private fun markGroupMessagesAsViewed(jid: String): Int = db.messageDao.markGroupMessageAsViewed(jid)

    override fun getChatMembers(chatJid: String): Flowable<List<Contact>> =  db.contactDao.getChatMembers(chatJid)

    override fun getChatMembersWithPresence(chatJid: String): Flowable<List<ContactWithPresence>> = db.contactDao.getChatMembersWithPresence(chatJid)
}
