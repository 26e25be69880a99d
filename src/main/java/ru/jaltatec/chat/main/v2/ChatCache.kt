package ru.jaltatec.chat.main.v2

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import org.jivesoftware.smack.packet.Message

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
import ru.jaltatec.chat.main.customExtension.modInbox.ModInboxProvider
import ru.jaltatec.chat.main.utils.MessageMapper

/**
 * The chat's local store, and the reading of the mod_inbox answers that fill it.
 */
abstract class ChatCache {

    /**
     * Maps one mod_inbox answer message to the conversation's last message, or null when it holds
     * none. The message counts as viewed only when the conversation has no unread messages.
     * Whether it is outgoing is left to the caller, who knows the user.
     */
    val modInboxMessagesMapper: (Message) -> ChatMessage? = { message ->
        val result = getInboxResult(message)
        val forwarded = result?.forwarded
        (forwarded?.forwardedStanza as? Message)?.let {
            MessageMapper.mapFrom(it, forwarded.delayInformation).copy(isViewed = result.unread == 0)
        }
    }

    /**
     * The conversation of one mod_inbox answer message and its unread count: a group's jid, or
     * for a personal chat the jid that is not user's.
     */
    fun mapUnreadMessagesCount(user: String, message: Message): Chat {
        val result = getInboxResult(message)
        val lastMessage = result?.forwarded?.forwardedStanza as? Message
        val from = lastMessage?.from?.asBareJid()?.toString()
        val chatJid = when {
            lastMessage == null -> ""
            lastMessage.type == Message.Type.groupchat -> from
            from == user -> lastMessage.to?.asBareJid()?.toString()
            else -> from
        } ?: ""
        return Chat(chatJid, avatarBackground = null, unreadMessagesCount = result?.unread ?: 0)
    }

    private fun getInboxResult(message: Message): ModInboxProvider.Result? =
        message.getExtension(ModInboxProvider.ELEMENT, ModInboxProvider.NAMESPACE) as? ModInboxProvider.Result

    abstract fun getChatsWithMessages(): Flowable<List<ChatWithMessages>>
    abstract fun storeContacts(contacts: List<Contact>): List<Long>
    abstract fun storeChats(chats: List<Chat>): List<Long>
    abstract fun storeMessages(messages: List<ChatMessage>, forceUpdates: Boolean): List<Long>
    abstract fun storeStashedMessage(stashedMessage: StashedMessage): Single<Long>
    abstract fun deleteChats(jids: List<String>): Single<Int>
    abstract fun deleteOtherChats(jids: List<String>)
    abstract fun deleteStashedMessage(stashedMessage: StashedMessage): Single<Int>
    abstract fun markMessagesAsViewedDelayed(
        chatJid: String,
        groupChat: Boolean,
        delaySecond: Long,
        delayScheduler: Scheduler
    ): Single<Int>
    abstract fun getAllContacts(): Flowable<List<Contact>>
    abstract fun getCloseContacts(): Flowable<List<Contact>>
    abstract fun markPersonalMessagesAsDisplayed(jid: String, messageId: String): Int
    abstract fun setPresence(from: String, status: String?): Long
    abstract fun getChatPresence(jid: String): Flowable<ChatPresence>
    abstract fun clearChatsUnreadCount(): Single<Int>
    abstract fun storeUnreadChats(unreadChatsCount: List<ChatUnreadMessagesCount>): List<Long>
    abstract fun getChatsUnreadCount(): Flowable<List<ChatUnreadMessagesCount>>
    abstract fun getChatUnreadCount(jid: String): ChatUnreadMessagesCount?
    abstract fun increaseUnreadChatsCount(count: Int, jids: List<String>): Int
    abstract fun clearChatUnreadCount(chatJid: String): Single<Int>
    abstract fun getChatInfo(jid: String): Flowable<ChatInfo>
    abstract fun getChatHistory(jid: String, isGroupChat: Boolean): Flowable<List<ChatMessageWithAuthor>>
    abstract fun storeChatMembers(chatMembers: List<ChatMember>): List<Long>
    abstract fun deleteOtherChatMembers(chatJid: String, memberJids: List<String>): Single<Int>
    abstract fun deleteChatMembers(chatMembers: List<ChatMember>)
    abstract fun getMissedChatMemberJids(chatJId: String): List<String>
    abstract fun getChatLastTwoMessages(jid: String, isGroupChat: Boolean): List<ChatMessage>
    abstract fun getMessagesWithoutAuthor(): Flowable<List<ChatMessageWithAuthor>>
    abstract fun getChatMembers(chatJid: String): Flowable<List<Contact>>
    abstract fun getChatMembersWithPresence(chatJid: String): Flowable<List<ContactWithPresence>>
}
