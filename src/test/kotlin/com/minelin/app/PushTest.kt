/*
 * Feeds messages to MyFirebaseMessagingService as a started service with a MESSAGING_EVENT intent.
 * It reads the posted notification back from the shadow NotificationManager and checks which
 * extras supply the title and the text, and where a tap leads.
 */
package com.minelin.app

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    // Delivers a pushed message the way the messaging service receives it, and returns what was posted
    private fun push(vararg extras: Pair<String, String>): Notification {
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Clearing first means single() below sees only this message's notification, and it fails
        // if none or several were posted.
        notifications.cancelAll()
        val message = Intent("com.google.firebase.MESSAGING_EVENT")
        extras.forEach { (key, value) -> message.putExtra(key, value) }
        Robolectric.buildService(MyFirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        return shadowOf(notifications).allNotifications.single()
    }

    private fun Notification.texts() = listOf(
        extras.getString(Notification.EXTRA_TITLE), extras.getString(Notification.EXTRA_TEXT)
    )

    @Test
    fun notificationMessageIsPostedAndOpensMain() {
        // Keys under gcm.notification win over a data title, which is why title carries a value
        // that must not appear.
        val posted = push("gcm.notification.title" to "Result", "gcm.notification.body" to "Kalyan 123", "title" to "ignored")
        assertEquals(listOf("Result", "Kalyan 123"), posted.texts())
        assertEquals("mumbai_king_channel", posted.channelId)
        // The content PendingIntent's saved intent shows where a tap leads.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(ComponentName(app, MainActivity::class.java), opens.component)
    }

    @Test
    fun dataMessageFallsBackThroughKnownKeysThenDefaults() {
        // Each pair of data keys is tried in turn; when none of them is present, the fixed
        // defaults are used.
        assertEquals(listOf("Open", "Market open"), push("title" to "Open", "message" to "Market open").texts())
        assertEquals(listOf("Notice", "Holiday"), push("notice_title" to "Notice", "notification_content" to "Holiday").texts())
        assertEquals(listOf("Re", "Hello"), push("subject" to "Re", "text" to "Hello").texts())
        assertEquals(listOf("Mumbai King", "New Update!"), push().texts())
    }
}
