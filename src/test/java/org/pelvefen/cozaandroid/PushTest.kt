/*
 * Feeds messages straight to MyFirebaseMessagingService and inspects what it posts to the
 * notification manager. A message is an intent whose extras use RemoteMessage's keys. A data-only
 * message must post nothing. A message with a title and body must post exactly one notification
 * that carries them, the app's tag line as subtext and a content intent that opens MainActivity.
 */
package org.pelvefen.cozaandroid

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.data.MyFirebaseMessagingService
import org.pelvefen.cozaandroid.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun receive(message: Intent) {
        // Each call builds a new service instance, creates it and delivers the message intent as a
        // start command with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, message).create().startCommand(0, 1)
    }

    @Test
    fun aMessageWithANotificationPostsItAndOneWithoutPostsNothing() {
        receive(Intent().putExtra(RemoteMessage.FROM, "church").putExtra("kind", "data only"))
        assertTrue(notifications.allNotifications.isEmpty())

        receive(Intent().putExtra(RemoteMessage.FROM, "church")
                .putExtra(RemoteMessage.NOTIFICATION_TITLE, "Service tonight")
                .putExtra(RemoteMessage.NOTIFICATION_BODY, "Join us at 6 pm"))
        // single() fails on none or on more than one, so the data-only message must also have
        // added nothing.
        val notification = notifications.allNotifications.single()
        assertEquals("Service tonight", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Join us at 6 pm", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(app.getString(R.string.tag_line), notification.extras.getString(Notification.EXTRA_SUB_TEXT))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
    }
}
