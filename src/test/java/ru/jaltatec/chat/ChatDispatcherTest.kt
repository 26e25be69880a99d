package ru.jaltatec.chat

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowPopupMenu
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.ChatDetailsScreenComponent
import ru.jaltatec.app.core.di.modules.ChatDetailsScreenModule
import ru.jaltatec.app.core.di.modules.ChatsScreenModule
import ru.jaltatec.app.core.di.modules.MembersScreenModule
import ru.jaltatec.app.core.networking.DnevnikAttachmentApi
import ru.jaltatec.app.core.networking.UploadAttachmentsManager
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.databinding.FragmentChatDetailsBinding
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.login.appGson
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.AttachmentRepositoryImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatsRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.view.ChatsFragment
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.ChatDetailsFragment
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.OutgoingMessageViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.dialog.JoinGroupChatDialog
import ru.jaltatec.app.ui.main.sections.communication.members.view.MembersFragment
import ru.jaltatec.app.ui.main.sections.profile.keepComponent
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity
import ru.jaltatec.chat.ChatStandIn.Companion.MUC
import ru.jaltatec.chat.ChatStandIn.Companion.NEWS
import ru.jaltatec.chat.ChatStandIn.Companion.PARENT
import ru.jaltatec.chat.ChatStandIn.Companion.TEACHER
import ru.jaltatec.chat.main.v2.Authenticated

private const val TEACHER_NAME = "Aziz Nazarov"
private const val PARENT_NAME = "Dilnoza Rakhimova (Amir, 5A; Laylo, 8B)"
private const val NEWS_NAME = "School No. 7: announcements"
private const val CLASS_ROOM = "Parents of 5A"

/**
 * The parent's app (MainActivity) on her chat engine (ChatDispatcher, as the app builds it) against the stand-ins: the
 * chats tab, a chat screen, its join dialog and the members screen, each with the presenter its module builds; the
 * teacher's engine is the other side.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which takes the stand-in's trust store
// A sandbox of its own (its own copy of OkHttp): the app's client, built as DnevnikApp starts, finds OkHttp's platform
// under the JDK's TLS, not the Conscrypt one that the sandbox of the other tests keeps.
@Config(instrumentedPackages = ["okhttp3."])
class ChatDispatcherTest {
    private lateinit var chat: ChatStandIn

    @Before // not at construction: the trust store it sets must be in place when the test runs
    fun start() {
        chat = ChatStandIn()
    }

    @After
    fun stop() = chat.close()

    private fun <T> await(expected: T, actual: () -> T) = chat.await(expected, actual)

    private val context = RuntimeEnvironment.getApplication()

    /** The attachments host, which no step here calls. */
    private val attachments = RecordingBackend { 404 to "{}" }.retrofit.create(DnevnikAttachmentApi::class.java)

    /** The parent's MainActivity, her messenger on, with its chats tab tapped. */
    private fun openChats(parent: ChatStandIn.Account): MainActivity {
        parent.settings.storeUserContext(appGson.fromJson("""{"experiments": {"mobileChatExperiment": true}}""", UserContextResponse::class.java))
        // A chat's screen injects and attaches its presenter in onCreate; the presenter is the only thing it injects.
        val app = startMainActivity({
            if (it is ChatDetailsFragment) keepComponent(it, object : ChatDetailsScreenComponent {
                override fun inject(fragment: ChatDetailsFragment) {
                    fragment.presenter = ChatDetailsScreenModule().provideChatDetailsPresenter(parent.dispatcher, parent.settings,
                        UploadAttachmentsManager(context, AttachmentRepositoryImpl(attachments, parent.settings), parent.settings))
                }
            })
        }) {
            when (it) {
                is ChatsFragment -> it.presenter = ChatsScreenModule().provideChatPresenter(parent.dispatcher,
                    ChatsRemoteRepositoryImpl(parent.api), parent.settings, NewContentIndicatorsProvider())
                is MembersFragment -> it.presenter = MembersScreenModule().provideChatMembersPresenter(parent.dispatcher)
            }
        }
        app.findViewById<View>(R.id.communication_navigation_graph).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return app
    }

    /** The texts the list's rows show in their [text] views. */
    private fun rows(list: RecyclerView, text: Int) = list.children.mapNotNull { it.findViewById<TextView>(text)?.text?.toString() }.toList()

    @Test
    fun theChatsTabListsANewMessagesConversationFirstWithItsUnreadCountAndFindsARoomByName() {
        val teacher = chat.Account(TEACHER)
        val parent = chat.Account(PARENT)
        await(listOf(TEACHER_NAME, CLASS_ROOM)) { listOf(parent.chatName(teacher.jid), parent.chatName("class3001@$MUC")) }
        await(PARENT_NAME) { teacher.chatName(parent.jid) }
        teacher.dispatcher.initChat(parent.jid)!!.sendMessage("Hello")
        await(1) { parent.cache.getChatUnreadCount(teacher.jid)?.count }

        // J29: her chats list that conversation first, with its last message and unread count.
        val app = openChats(parent)
        val screen = app.shownScreen() as ChatsFragment
        val list = screen.requireView().findViewById<RecyclerView>(R.id.chatsRecyclerView)
        await(listOf(TEACHER_NAME, "Hello", "1")) {
            listOf(R.id.nameTextView, R.id.lastMessageTextView, R.id.unreadCountTextView).map { rows(list, it).firstOrNull() }
        }
        // The search finds the class's room by part of its name; its row opens its chat.
        val search = screen.requireView().findViewById<Toolbar>(R.id.chatsToolbar).menu.findItem(R.id.action_search_chat)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("of 5A", false)
        await(listOf(CLASS_ROOM)) { rows(list, R.id.nameTextView) }
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("class3001@$MUC", app.navigation.currentBackStackEntry?.arguments?.getString("chatJId"))
        await(CLASS_ROOM) { FragmentChatDetailsBinding.bind(app.shownScreen().requireView()).titleTextView.text.toString() }
    }

    @Test
    fun aJoinDialogTheSystemRecreatesClosesAndTheRecreatedChatScreenAsksAgain() {
        val teacher = chat.Account(TEACHER)
        val parent = chat.Account(PARENT)
        await(NEWS_NAME) { teacher.chatName(NEWS) }
        val first = openChats(parent)
        first.openChatScreen(NEWS)
        shadowOf(Looper.getMainLooper()).idle()
        await(true) { first.shownScreen().childFragmentManager.findFragmentByTag("JoinGroupChatDialog")?.view != null }
        // Recreated with the dialog shown (as on rotation): the restored dialog has no actions for its buttons and closes.
        first.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val app = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
        val screen = app.shownScreen() as ChatDetailsFragment
        await(1) { screen.childFragmentManager.fragments.count { it is JoinGroupChatDialog && it.view != null } }
        (screen.childFragmentManager.findFragmentByTag("JoinGroupChatDialog") as JoinGroupChatDialog).requireView()
            .findViewById<View>(R.id.joinButton).performClick()
        await(true) { teacher.memberJids(NEWS).contains(parent.jid) }
    }

    @Test
    fun joiningARoomThenWritingCorrectingAndDeletingThereAndLeavingItFromItsMembers() {
        val teacher = chat.Account(TEACHER)
        val parent = chat.Account(PARENT)
        await(listOf(NEWS_NAME, TEACHER_NAME)) { listOf(teacher.chatName(NEWS), parent.chatName(teacher.jid)) }
        // J31: the school's room, which she is not in, opened as a post's "discuss" button opens it, asks her to join;
        // the dialog's button joins through the REST API, which brings the room into her roster and tells the members.
        val app = openChats(parent)
        app.openChatScreen(NEWS)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = app.shownScreen() as ChatDetailsFragment
        fun dialog() = screen.childFragmentManager.findFragmentByTag("JoinGroupChatDialog") as JoinGroupChatDialog?
        await(true) { dialog()?.view != null }
        dialog()!!.requireView().findViewById<View>(R.id.joinButton).performClick()
        await(true) { teacher.memberJids(NEWS).contains(parent.jid) }
        val view = FragmentChatDetailsBinding.bind(screen.requireView())
        val send = view.sendView.viewBinding
        await(listOf(NEWS_NAME, View.VISIBLE, null)) { listOf(view.titleTextView.text.toString(), send.sendActionContainer.visibility, dialog()) }
        // She writes once the screen has the room as her chat, as her roster brings it, which counts its members under
        // the title (after a second of the connection's state): until then it has the room's contact, and a message to a
        // contact adds it to her roster, where the room would outlast her leaving it.
        fun members() = parent.memberJids(NEWS).size.let { screen.resources.getQuantityString(R.plurals.n_participants, it, it) }
        await(true) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); view.subtitleTextView.text.toString() == members() }

        // J30: she writes to the room from its screen; the teacher gets it, then its edit and its deletion, chosen from
        // the message's menu, as corrections.
        fun write(text: String) {
            send.message.setText(text)
            send.sendImageView.performClick()
        }
        fun menu(action: Int) {
            val list = view.messageListRecyclerView
            lateinit var mine: View
            await(true) { list.children.firstOrNull { list.getChildViewHolder(it) is OutgoingMessageViewHolder }?.also { mine = it } != null }
            mine.performLongClick()
            ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(action, 0)
        }
        write("Meeting at 5")
        await(1) { teacher.history(NEWS, true).count { it.text == "Meeting at 5" } }
        val id = teacher.history(NEWS, true).single { it.text == "Meeting at 5" }.id
        fun teachersCopy() = teacher.cache.getChatHistory(NEWS, true).blockingFirst().single { it.message.id == id }
        menu(R.id.editMessageAction)
        write("Meeting at 6")
        await(true) { teachersCopy().isChanged }
        menu(R.id.deleteMessageAction)
        await(true) { teachersCopy().isDeleted }

        // J32: the chat's title opens her members screen, which lists the room's members, named by the enrichment;
        // leaving from its menu takes the room out of her chats and her out of the teacher's members, and closes the
        // screens back to the chats list.
        view.toolbar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val members = app.shownScreen() as MembersFragment
        val toolbar = members.requireView().findViewById<Toolbar>(R.id.toolbar)
        val list = members.requireView().findViewById<RecyclerView>(R.id.membersRecyclerView)
        await(listOf(TEACHER_NAME, PARENT_NAME) to NEWS_NAME) { rows(list, R.id.contactName) to toolbar.title?.toString() }
        // Its presenter reconnects her engine (the stand-in hands out new chat credentials), which reloads her chats;
        // she leaves once that is done (signed in again, no REST call for a second), or the reload may bring the room back.
        await(true) {
            parent.dispatcher.getConnectionStateProvider().connectionStateSubject.value is Authenticated &&
                System.currentTimeMillis() - chat.lastAnswer > 1000
        }
        toolbar.menu.performIdentifierAction(R.id.leaveChatAction, 0)
        await(R.id.chatsFragment) { app.navigation.currentDestination?.id }
        await(listOf(null, false)) { listOf(parent.chatName(NEWS), teacher.memberJids(NEWS).contains(parent.jid)) }
    }
}
