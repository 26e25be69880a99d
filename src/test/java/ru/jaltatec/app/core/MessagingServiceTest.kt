/*
 * Drives MessagingService with four pushes that carry the same data keys, then inspects what the
 * shadowed NotificationManager holds. Each notification is found by its numeric key, which becomes
 * its id, and its content intent is unpacked to the navigation deep-link path. The TestPush is
 * checked only as a broadcast whose action is its category.
 */
package ru.jaltatec.app.core

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.R
import ru.jaltatec.app.core.fcm.MessagingService

/** J47: a push becomes a notification that opens the tab of its category; a test push is passed on to the push check. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a push whose title and body embed the key, so each notification's text shows which
     * push produced it.
     */
    private fun push(category: String, key: String) = RemoteMessage.Builder("sender@fcm.googleapis.com")
        .addData("title", "Title $key").addData("body", "Body $key").addData("category", category).addData("key", key)
        .build()

    /** The deep link's path; a tab's start screen is reached through the tab's graph, the feed through the main graph's start. */
    private fun destination(manager: NotificationManager, key: Int): List<Int> {
        val notification = manager.activeNotifications.single { it.id == key }.notification
        val intent = shadowOf(notification.contentIntent).savedIntent
        // Reads the id list the navigation library stores in the deep-link intent; a missing extra
        // fails the test with a null error.
        return intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds")!!.toList()
    }

    @Test
    fun pushShowsANotificationThatOpensTheTabOfItsCategory() {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        val manager = context.getSystemService(NotificationManager::class.java)

        service.onMessageReceived(push("NewChatMessage", "11"))
        service.onMessageReceived(push("NewAverageStatus", "12"))
        service.onMessageReceived(push("NewMark", "13"))
        service.onMessageReceived(push("TestPush", "14"))

        val chat = manager.activeNotifications.single { it.id == 11 }.notification
        assertEquals("dnevnik", chat.channelId)
        assertEquals("Title 11", shadowOf(chat).contentTitle)
        assertEquals("Body 11", shadowOf(chat).contentText)
        val main = R.id.main_navigation_graph
        assertEquals(listOf(main, R.id.communication_navigation_graph), destination(manager, 11))
        assertEquals(listOf(main, R.id.grades_navigation_graph), destination(manager, 12))
        // Key 13 (NewMark) keeps only the main graph, while the chat and status pushes add their
        // tab's graph after it.
        assertEquals(listOf(main), destination(manager, 13))
        assertEquals(listOf("TestPush"), shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.map { it.action })
    }
}
