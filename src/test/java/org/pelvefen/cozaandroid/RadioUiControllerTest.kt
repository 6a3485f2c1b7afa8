/*
 * Tests RadioUiController's callback logic without a media session. An anonymous subclass turns
 * each UI hook into a line in shown, so the test can check which hooks ran and in what order.
 * Metadata and playback states are built by hand and passed straight to controllerCallback.
 */
package org.pelvefen.cozaandroid

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.data.model.Media
import org.pelvefen.cozaandroid.ui.radio.RadioUiController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RadioUiControllerTest {

    private val shown = ArrayList<String>()

    private val controller = object : RadioUiController(RuntimeEnvironment.getApplication()) {
        override fun pauseRadio() { shown.add("paused") }
        override fun nowPlaying(title: String, artist: String) { shown.add("$title by $artist") }
        override fun nowPlaying(title: String) {}
        // played arrives in milliseconds and is printed in whole seconds; duration is printed as
        // given, so a null duration prints as null.
        override fun playRadio(played: Long, duration: Long?) { shown.add("playing ${played / 1000} s of $duration") }
        override fun showLoader() { shown.add("loading") }
        override fun hideLoader() {}
    }

    private fun item(startedAgo: Long, duration: Long) = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Hymn")
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Choir")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            .putLong(Media.RADIO_ITEM_START_TIME, System.currentTimeMillis() - startedAgo)
            .build()

    private fun state(state: Int) = PlaybackStateCompat.Builder().setState(state, 0, 1f).build()

    @Test
    fun theEqualizerGetsThePlayedPartAndTheDurationOnlyWhileTheItemLasts() {
        // 30 s into a 120 s item: playRadio gets 30000 ms played, shown as 30 s, along with the
        // full 120000 duration.
        controller.controllerCallback.onMetadataChanged(item(30000, 120000))
        controller.controllerCallback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_PLAYING))
        assertEquals(listOf("Hymn by Choir", "loading", "playing 30 s of 120000"), shown)

        shown.clear()
        // Started 130 s ago, the 120 s item has already ended, so playRadio gets a null duration.
        // The expected list fixes the exact number and order of loading lines, so any change in
        // how often showLoader runs breaks this check.
        controller.controllerCallback.onMetadataChanged(item(130000, 120000))
        controller.controllerCallback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_PLAYING))
        controller.controllerCallback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_BUFFERING))
        controller.controllerCallback.onPlaybackStateChanged(state(PlaybackStateCompat.STATE_PAUSED))
        assertEquals(listOf("Hymn by Choir", "loading", "playing 130 s of null", "loading", "loading", "loading", "paused"), shown)
    }
}
