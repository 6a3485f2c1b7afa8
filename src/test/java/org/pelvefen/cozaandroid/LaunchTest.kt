/*
 * Drives SplashActivity under Robolectric along its two launch paths, which the first-launch flag
 * kept by PrefManager selects. With no flag saved, the splash plays the intro video, and only the
 * video's completion saves the flag, starts MainActivity and finishes the splash. With the flag
 * saved beforehand, it shows the image instead and opens MainActivity after a delay timed on the
 * main looper.
 */
package org.pelvefen.cozaandroid

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.VideoView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.data.source.local.PrefManager
import org.pelvefen.cozaandroid.ui.MainActivity
import org.pelvefen.cozaandroid.ui.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun firstLaunchPlaysTheIntroVideoThenSavesTheFlagAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val video = splash.findViewById<VideoView>(R.id.video)
        assertEquals(View.VISIBLE, video.visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.splash_image).visibility)
        assertTrue(shadowOf(video).videoURIString.endsWith("/" + R.raw.coza_new))
        assertNull(shadowOf(splash).nextStartedActivity)

        // Robolectric's VideoView plays nothing, so the test fires the completion listener that
        // the shadow recorded, passing a fresh MediaPlayer, as the end of playback would.
        shadowOf(video).onCompletionListener.onCompletion(MediaPlayer())

        assertTrue(PrefManager(RuntimeEnvironment.getApplication()).firstLaunchFlag)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterLaunchShowsTheGifForTwoSecondsThenOpensMain() {
        PrefManager(RuntimeEnvironment.getApplication()).saveFirstLaunchFlag()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.GONE, splash.findViewById<View>(R.id.video).visibility)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.splash_image).visibility)

        // Advancing the paused main looper by 1900 ms and then by 100 more pins the delay between
        // 1900 and 2000 ms: a shorter delay fails the first check and a longer one fails the last.
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
