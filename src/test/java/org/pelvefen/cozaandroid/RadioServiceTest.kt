/*
 * Drives IradioService through a MediaBrowserCompat client and a MediaControllerCompat. The first
 * test checks the stored schedule and plays the stream. It then pauses through the notification
 * button, resumes, pauses on a noisy-audio broadcast and waits for the service to stop itself. The
 * second test expires the schedule and checks that the background poller fetches it again without
 * its stack growing.
 */
package org.pelvefen.cozaandroid

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.data.player.IradioService
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RadioServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var browser: MediaBrowserCompat
    private var items: List<MediaBrowserCompat.MediaItem>? = null

    /** A browsing client, as the radio screens are, that has loaded the radio's items. */
    private fun browse() {
        // Subscribing happens in onConnected because the browser's root is available only once
        // connected. items stays null until the first children arrive, which browse waits for.
        browser = MediaBrowserCompat(app, ComponentName(app, IradioService::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                browser.subscribe(browser.root, object : MediaBrowserCompat.SubscriptionCallback() {
                    override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                        items = children
                    }
                })
            }
        }, null)
        browser.connect()
        Host.waitUntil { items != null }
    }

    @Test
    fun theServiceStoresTheScheduleAndPlaysPausesAndStopsTheStream() {
        Host.serverUrl
        val service = Host.radioService().get()
        browse()
        assertTrue(localDataSource().validateRadioSchedule())
        // The session token comes from the connected browser, so the controller talks to the
        // service's own session.
        val controller = MediaControllerCompat(app, browser.sessionToken)
        fun state() = controller.playbackState.state
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        controller.transportControls.playFromMediaId(items!!.single().mediaId, null)
        Host.waitUntil { state() == PlaybackStateCompat.STATE_PLAYING }
        assertTrue(service.mPlayback.isPlaying)
        // While playing, the foreground notification carries exactly one action, the pause button.
        val pause = shadowOf(service).lastForegroundNotification.actions.single()
        assertEquals(app.getString(R.string.label_pause), pause.title)

        // the notification's button goes through MediaButtonReceiver
        pause.actionIntent.send()
        Host.waitUntil { state() == PlaybackStateCompat.STATE_PAUSED }
        assertFalse(service.mPlayback.isPlaying)
        // After the pause, the notification posted under the service's id carries the play action
        // instead.
        assertEquals(app.getString(R.string.label_play), notifications.getNotification(IradioService.NOTIFICATION_ID).actions.single().title)

        controller.transportControls.play()
        Host.waitUntil { state() == PlaybackStateCompat.STATE_PLAYING }
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        Host.waitUntil { state() == PlaybackStateCompat.STATE_PAUSED }

        // The stop is timed from the pause: 29 seconds of looper time leave the service running
        // and one more second stops it, so the delay lies between 29 and 30 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertFalse(shadowOf(service).isStoppedBySelf)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun anExpiredScheduleIsFetchedAgain() {
        Host.serverUrl
        val service = Host.radioService().get()
        browse()
        fun fetches() = Host.serverOutput().count { it == "GET /api/live-info" }
        val before = fetches()

        // the item ends; the service's poller notices within its retry time
        localDataSource().saveRadioSchedule(liveInfo("track", 600000, 60000))
        // The saved track began 600000 ms ago and ran 60000 ms, so it ended 540000 ms ago and only
        // a new fetch makes the schedule valid again.
        Host.waitUntil { fetches() > before }
        Host.waitUntil { localDataSource().validateRadioSchedule() }

        // the poller sleeps again in the same frame, however many passes it makes
        fun frames() = service.updateSchedule.stackTrace.map { it.methodName }
        Host.waitUntil { frames().firstOrNull()?.startsWith("sleep") == true }
        // A poller that retried by calling checkAndReload again would add one frame per pass, so
        // exactly one such frame shows that it loops in place.
        assertEquals(1, frames().count { it == "checkAndReload" })
    }
}
