/*
 * Walks MainActivity's bottom navigation through its tabs and checks which fragment the container
 * shows after each choice. Fragment swaps are awaited with Host.waitUntil rather than asserted at
 * once. The last steps check that goToMedia also moves the selected tab, and that the radio item
 * launches RadioActivity instead of swapping fragments.
 */
package org.pelvefen.cozaandroid

import android.support.design.widget.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.ui.MainActivity
import org.pelvefen.cozaandroid.ui.MoreFragment
import org.pelvefen.cozaandroid.ui.blog.FeedFragment
import org.pelvefen.cozaandroid.ui.media.MediaFragment
import org.pelvefen.cozaandroid.ui.radio.RadioActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun setUp() {
        // Both Host members are reached before any activity is built; the value read from
        // serverUrl is discarded.
        Host.serverUrl
        Host.radioService()
    }

    @Test
    fun switchesBetweenTheFourTabsAndOpensTheRadio() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        fun shown() = main.supportFragmentManager.findFragmentById(R.id.container)

        Host.waitUntil { shown() is HomeFragment }
        navigation.selectedItemId = R.id.nav_blog
        Host.waitUntil { shown() is FeedFragment }
        navigation.selectedItemId = R.id.nav_media
        Host.waitUntil { shown() is MediaFragment }
        // When opened from the tab, the media fragment starts on videos.
        assertEquals(MediaFragment.MEDIA_TYPE_VIDEO, (shown() as MediaFragment).type)
        navigation.selectedItemId = R.id.nav_more
        Host.waitUntil { shown() is MoreFragment }
        navigation.selectedItemId = R.id.nav_home
        Host.waitUntil { shown() is HomeFragment }

        main.goToMedia()
        Host.waitUntil { shown() is MediaFragment }
        assertEquals(R.id.nav_media, navigation.selectedItemId)

        navigation.selectedItemId = R.id.nav_radio
        assertEquals(RadioActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Choosing the radio item leaves the media fragment in place, so the container is
        // unchanged.
        assertTrue(shown() is MediaFragment)
    }
}
