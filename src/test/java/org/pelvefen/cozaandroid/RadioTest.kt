/*
 * Drives the radio screen and the home screen's radio widget under Robolectric and checks what
 * they show against the schedule item that localDataSource() holds. Before every test, setUp reads
 * Host.serverUrl and calls Host.radioService(). Each test then builds an activity with setup(),
 * clicks its controls and waits with Host.waitUntil for the view change that each check depends
 * on. The play button's look is read from the resource id its drawable came from, and playback
 * from the activity's MediaControllerCompat. Clicks must come in order, because the first click on
 * play starts playback and the next one pauses it.
 */
package org.pelvefen.cozaandroid

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.ui.MainActivity
import org.pelvefen.cozaandroid.ui.radio.RadioActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RadioTest {

    @Before
    fun setUp() {
        // A bare property read, kept only for what its getter does on access, since the value
        // itself is dropped.
        Host.serverUrl
        Host.radioService()
    }

    /**
     * Robolectric's shadow keeps the resource id a drawable was built from, so the play and pause
     * images can be told apart without comparing bitmaps.
     */
    private fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * getMediaController returns null until a controller is set on the activity, so this throws if
     * it is read before the session is connected.
     */
    private fun state(activity: RadioActivity) = MediaControllerCompat.getMediaController(activity).playbackState.state

    @Test
    fun theRadioScreenShowsTheLiveItemPlaysPausesAndSharesIt() {
        val radio = Robolectric.buildActivity(RadioActivity::class.java).setup().get()
        val title = radio.findViewById<TextView>(R.id.now_playing_title)
        val play = radio.findViewById<ImageView>(R.id.play_btn)
        // Right after setup the loader shows; the play button becoming visible is the sign that
        // the item has loaded.
        assertEquals(View.VISIBLE, radio.findViewById<View>(R.id.radio_loader).visibility)
        Host.waitUntil { play.visibility == View.VISIBLE }
        val item = localDataSource().getRadioScheduleItem()
        assertEquals(item.getString(MediaMetadataCompat.METADATA_KEY_TITLE), title.text.toString())

        play.performClick()
        Host.waitUntil { image(play) == R.mipmap.pause }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(radio))
        assertEquals(item.getString(MediaMetadataCompat.METADATA_KEY_ARTIST), radio.findViewById<TextView>(R.id.now_playing_author).text.toString())
        val equalizer = radio.findViewById<ViewGroup>(R.id.radio_equlaizer)
        Host.waitUntil { equalizer.getChildAt(1).layoutParams.width > 0 }
        // single() fails on zero or on several notifications, so playing must have posted exactly
        // one.
        val notification = shadowOf(radio.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals(title.text.toString(), NotificationCompat.getContentTitle(notification).toString())

        play.performClick()
        Host.waitUntil { image(play) == R.mipmap.play_button }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(radio))

        radio.findViewById<View>(R.id.share_btn).performClick()
        // The share click starts a chooser, and its EXTRA_INTENT holds the real share intent; the
        // !! fails the test if that extra is missing.
        val share = shadowOf(radio).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(radio.getString(R.string.share_message_link, title.text), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aLiveStreamItemPlaysToo() {
        // Stored before the activity is built, so the screen loads this schedule in place of the
        // one already saved.
        localDataSource().saveRadioSchedule(liveInfo("livestream", 600000, 3600000))
        val radio = Robolectric.buildActivity(RadioActivity::class.java).setup().get()
        val play = radio.findViewById<ImageView>(R.id.play_btn)
        Host.waitUntil { play.visibility == View.VISIBLE }
        assertEquals("Live Stream", radio.findViewById<TextView>(R.id.now_playing_title).text.toString())

        play.performClick()
        Host.waitUntil { image(play) == R.mipmap.pause }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(radio))
    }

    @Test
    fun theHomeWidgetPlaysAndPausesTheRadio() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The ?. keeps the wait going while the mini loader is not yet in the layout.
        Host.waitUntil { main.findViewById<View>(R.id.radio_miniloader)?.visibility == View.GONE }
        val action = main.findViewById<ImageView>(R.id.action_btn)
        val title = localDataSource().getRadioScheduleItem().getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        assertEquals(main.getString(R.string.radio_widget_placeholder, title), main.findViewById<TextView>(R.id.now_playing).text.toString())

        // The clicks go to the whole widget, and the test watches action_btn, which swaps between
        // pause_btn and play_btn, not the pause and play_button images used on the radio screen.
        main.findViewById<View>(R.id.radio_widget).performClick()
        Host.waitUntil { image(action) == R.mipmap.pause_btn }
        main.findViewById<View>(R.id.radio_widget).performClick()
        Host.waitUntil { image(action) == R.mipmap.play_btn }
    }
}
