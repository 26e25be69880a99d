/*
 * Exercises ChatCacheImpl over a file-backed ChatDb. It covers storing messages with and without
 * replacement, folding correction messages into the messages they point at, and the chat list's
 * last messages. It also covers viewed and displayed marks, unread counters, and members and
 * authors without a contact. Every test builds the database under ChatDb.name, and the After
 * method closes it and deletes the file, so the next test starts empty. Reads go through the cache
 * or straight to the DAOs and are taken with blockingFirst or blockingGet.
 */
package ru.jaltatec.chat

import androidx.room.Room
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatCacheImpl
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.db.entity.Chat
import ru.jaltatec.chat.db.entity.ChatMember
import ru.jaltatec.chat.db.entity.ChatMessage
import ru.jaltatec.chat.db.entity.ChatUnreadMessagesCount
import ru.jaltatec.chat.db.entity.Contact

/** The chat store: ChatCacheImpl over the Room database, built the way DatabaseModule builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatDbTest {
    /**
     * Main-thread queries let the test read the DAOs synchronously on the test thread.
     */
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ChatDb::class.java, ChatDb.name)
        .fallbackToDestructiveMigration()
        .allowMainThreadQueries()
        .build()
    private val cache = ChatCacheImpl(db)

    @After
    fun close() {
        db.close()
        // The database lives in a file, so without this delete the next test would see this test's
        // rows.
        RuntimeEnvironment.getApplication().deleteDatabase(ChatDb.name)
    }

    /**
     * Builds a personal message with an empty group, text defaulting to the id and viewed set by
     * default. correcting becomes destinationMessageId, the id of the message this one corrects.
     */
    private fun personal(id: String, from: String, to: String, time: Long, text: String = id, outgoing: Boolean = false,
                         viewed: Boolean = true, correcting: String? = null) =
        ChatMessage(id = id, group = "", from = from, to = to, createdDateTime = time, text = text, isOutgoing = outgoing,
            isViewed = viewed, destinationMessageId = correcting)

    @Test
    fun storeKeepsStoredMessagesAndForcedStoreReplacesThem() {
        // Storing with false leaves an existing message with the same id untouched, and true
        // replaces it.
        cache.storeMessages(listOf(personal("m1", BOB, ME, 1, text = "first")), false)
        cache.storeMessages(listOf(personal("m1", BOB, ME, 1, text = "again")), false)
        assertEquals("first", db.messageDao.getLastPersonalMessages(BOB, 5).single().text)
        cache.storeMessages(listOf(personal("m1", BOB, ME, 1, text = "again")), true)
        assertEquals("again", db.messageDao.getLastPersonalMessages(BOB, 5).single().text)
    }

    @Test
    fun personalHistoryFoldsCorrectionsAndNamesAuthors() {
        cache.storeContacts(listOf(Contact(BOB, name = "Bob")))
        // c1 corrects m1 with the deleted marker text. g1 belongs to the group and must not appear
        // in the personal history.
        cache.storeMessages(listOf(
            personal("m1", BOB, ME, 1),
            personal("m2", ME, BOB, 2, outgoing = true),
            personal("c1", BOB, ME, 3, text = "#message_deleted#", correcting = "m1"),
            ChatMessage(id = "g1", group = GROUP, from = BOB, to = ME, createdDateTime = 4, text = "in group")
        ), false)

        val history = cache.getChatHistory(BOB, false).blockingFirst()

        // The history is newest first and has no separate c1 entry: m1 is marked deleted, and its
        // author is resolved from the stored contact.
        assertEquals(listOf("m2", "m1"), history.map { it.message.id })
        assertTrue(history[1].isDeleted)
        assertEquals("Bob", history[1].author?.name)
        // Group history is looked up by the group id with the flag set to true.
        assertEquals(listOf("g1"), cache.getChatHistory(GROUP, true).blockingFirst().map { it.message.id })
    }

    @Test
    fun chatListShowsEachChatsOwnLastMessage() {
        cache.storeChats(listOf(
            Chat(BOB, name = "Bob", avatarBackground = null, type = ChatInfo.Type.Personal.name),
            Chat(GROUP, name = "Class", avatarBackground = null, type = ChatInfo.Type.Group.name)
        ))
        cache.storeMessages(listOf(
            personal("m1", BOB, ME, 1),
            personal("m2", ME, BOB, 2, outgoing = true),
            personal("c1", ME, BOB, 5, text = "edited", outgoing = true, correcting = "m2"),
            ChatMessage(id = "g1", group = GROUP, from = BOB, to = ME, createdDateTime = 3, text = "in group"),
            ChatMessage(id = "g2", group = GROUP, from = BOB, to = ME, createdDateTime = 4, text = "oops"),
            ChatMessage(id = "c2", group = GROUP, from = BOB, to = ME, createdDateTime = 6, text = "#message_deleted#",
                destinationMessageId = "g2")
        ), false)

        // Keyed by chat id, so each chat's last message can be checked on its own.
        val chats = cache.getChatsWithMessages().blockingFirst().associateBy { it.id }

        // As the conversation shows them: a corrected message with its last text, a deleted one not at all.
        assertEquals("m2" to "edited", chats.getValue(BOB).lastMessage?.let { it.message.id to it.getCorrectedText() })
        // g2 is deleted by c2, so the group's last message is g1 at time 3, and c2 itself at time
        // 6 is not shown.
        assertEquals("g1" to "in group", chats.getValue(GROUP).lastMessage?.let { it.message.id to it.getCorrectedText() })
    }

    @Test
    fun viewingMarksOnlyIncomingMessagesOfThatChat() {
        cache.storeMessages(listOf(
            personal("m1", BOB, ME, 1, viewed = false),
            personal("m2", ME, BOB, 2, outgoing = true, viewed = false),
            personal("m3", ALICE, ME, 3, viewed = false)
        ), false)

        // Only m1 counts: m2 is outgoing and m3 belongs to another chat. A delay of 0 on the
        // trampoline scheduler runs at once.
        assertEquals(1, cache.markMessagesAsViewedDelayed(BOB, false, 0, Schedulers.trampoline()).blockingGet())
        assertEquals(mapOf("m1" to true, "m2" to false, "m3" to false),
            db.messageDao.getByJId(BOB).blockingFirst().plus(db.messageDao.getByJId(ALICE).blockingFirst())
                .associate { it.id to it.isViewed })
    }

    @Test
    fun displayedMarkerMarksOlderOutgoingMessagesUpToIt() {
        cache.storeMessages(listOf(
            personal("m1", ME, BOB, 1, outgoing = true),
            personal("m2", ME, BOB, 2, outgoing = true),
            personal("m3", ME, BOB, 3, outgoing = true),
            personal("m4", BOB, ME, 1)
        ), false)

        // Marks the peer's outgoing messages up to m2 (times 1 and 2), giving 2. m3 is later and
        // m4 is incoming, so both keep a null state.
        assertEquals(2, cache.markPersonalMessagesAsDisplayed(BOB, "m2"))
        assertEquals(mapOf("m1" to "Displayed", "m2" to "Displayed", "m3" to null, "m4" to null),
            db.messageDao.getLastPersonalMessages(BOB, 5).associate { it.id to it.sentState })
    }

    @Test
    fun unreadCountsAreCountedAndClearedPerChat() {
        cache.storeUnreadChats(listOf(ChatUnreadMessagesCount(BOB, 1), ChatUnreadMessagesCount(GROUP, 2)))
        // Adds 3 to each listed chat that has a row: one row changes, and 1 + 3 = 4.
        assertEquals(1, cache.increaseUnreadChatsCount(3, listOf(BOB)))
        assertEquals(4, cache.getChatUnreadCount(BOB)?.count)

        // Clearing deletes the chat's row, so its count then reads null while the other chat keeps
        // its 2.
        cache.clearChatUnreadCount(BOB).blockingGet()

        assertNull(cache.getChatUnreadCount(BOB))
        assertEquals(listOf(ChatUnreadMessagesCount(GROUP, 2)), cache.getChatsUnreadCount().blockingFirst())
    }

    @Test
    fun jidsWithoutContactAreReportedMissing() {
        // With only one contact stored, the member without a contact is reported missing and that
        // member's message has no author. The members query returns only the member who has a
        // contact.
        cache.storeContacts(listOf(Contact(BOB)))
        cache.storeChatMembers(listOf(ChatMember(GROUP, BOB), ChatMember(GROUP, ALICE)))
        cache.storeMessages(listOf(personal("m1", BOB, ME, 1), personal("m2", ALICE, ME, 2)), false)
        cache.setPresence(BOB, "available")

        assertEquals(listOf(ALICE), cache.getMissedChatMemberJids(GROUP))
        assertEquals(listOf("m2"), cache.getMessagesWithoutAuthor().blockingFirst().map { it.message.id })
        assertEquals(listOf(BOB), cache.getChatMembers(GROUP).blockingFirst().map { it.jid })
        // setPresence with available makes the single member with a contact show as online.
        assertTrue(cache.getChatMembersWithPresence(GROUP).blockingFirst().single().presence?.isOnline == true)
    }

    companion object {
        const val ME = "me@chat.example"
        const val BOB = "bob@chat.example"
        const val ALICE = "alice@chat.example"
        const val GROUP = "class5@muclight.chat.example"
    }
}
