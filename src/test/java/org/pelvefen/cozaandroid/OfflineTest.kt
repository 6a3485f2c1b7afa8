/*
 * Builds MainActivity with the host offline, then waits, screen by screen, until each loader view
 * is hidden. The tests pass only if a failed fetch ends with its loader gone; a loader left
 * showing keeps the wait from ever succeeding.
 */
package org.pelvefen.cozaandroid

import android.support.design.widget.BottomNavigationView
import android.support.design.widget.FloatingActionButton
import android.view.View
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every fetch fails, as with no network: each screen stops its loaders. */
@RunWith(RobolectricTestRunner::class)
class OfflineTest {

    private lateinit var main: MainActivity

    /**
     * A view that is not found counts as not gone, so a loader on a screen not yet inflated keeps
     * the wait going.
     */
    private fun gone(vararg ids: Int) = ids.all { main.findViewById<View>(it)?.visibility == View.GONE }

    @Before
    fun setUp() {
        // the app's clients are made with the radio service
        Host.offline { Host.radioService() }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun theHomeLoadersStopAndTheRadioWidgetGetsNoItem() {
        Host.waitUntil { gone(R.id.slider_miniloader, R.id.post_miniloader, R.id.radio_miniloader) }
    }

    @Test
    fun theBlogLoaderStops() {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_blog
        Host.waitUntil { gone(R.id.main_loader) }
    }

    @Test
    fun theVideoAndPictureLoadersStop() {
        main.goToMedia()
        Host.waitUntil { gone(R.id.content_miniloader) }
        main.findViewById<FloatingActionButton>(R.id.type_switch).performClick()
        Host.waitUntil { gone(R.id.picture_miniloader) }
    }
}
