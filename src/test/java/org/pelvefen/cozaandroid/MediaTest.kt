/*
 * Exercises the media screen of MainActivity against the test host: the video list, the player and
 * the switch to pictures. Setup opens the media tab and waits until the video list holds nine
 * items, so each test starts with loaded videos. Helpers read the player's status text and fetch a
 * bound row. Each asynchronous state is awaited with Host.waitUntil.
 */
package org.pelvefen.cozaandroid

import android.support.design.widget.BottomNavigationView
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.ui.MainActivity
import org.pelvefen.cozaandroid.ui.media.MediaFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaTest {

    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        Host.serverUrl
        Host.radioService()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.goToMedia()
        Host.waitUntil { main.findViewById<RecyclerView>(R.id.video_list)?.adapter?.itemCount == 9 }
    }

    /**
     * The player view's first child is read as a TextView; its text names the playing video, or is
     * empty after release.
     */
    private fun player() = (main.findViewById<ViewGroup>(R.id.youtube_player_view).getChildAt(0) as TextView).text.toString()

    private fun row(list: RecyclerView, position: Int): View {
        // RecyclerView binds only rows on screen, so the row is scrolled to and then awaited until
        // its view holder exists.
        list.scrollToPosition(position)
        Host.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsTheVideosUnderTheCurrentOneAndPlaysTheTappedOne() {
        val list = main.findViewById<RecyclerView>(R.id.video_list)
        Host.waitUntil { player() == "Playing video001" }
        assertEquals("Sunday service: Walking in purpose", row(list, 0).findViewById<TextView>(R.id.caption).text.toString())
        assertEquals("Midweek service: Grace", row(list, 2).findViewById<TextView>(R.id.caption).text.toString())

        row(list, 3).performClick()
        Host.waitUntil { player() == "Playing video003" }
        // Row 0 changes caption once video003 plays, so the first row depends on the current video
        // rather than on a fixed position.
        Host.waitUntil { row(list, 0).findViewById<TextView>(R.id.caption).text.toString() == "Worship night" }
        assertEquals(View.VISIBLE, row(list, 3).findViewById<View>(R.id.now_playing_item).visibility)
    }

    @Test
    fun switchingBackBeforeThePicturesArriveLoadsNoVideosAgain() {
        val fab = main.findViewById<FloatingActionButton>(R.id.type_switch)
        // Two clicks in a row switch to pictures and back before the picture fetch can finish. The
        // video loader staying gone shows that the switch back does not reload videos.
        fab.performClick()
        fab.performClick()
        assertEquals(View.GONE, main.findViewById<View>(R.id.content_miniloader).visibility)
    }

    @Test
    fun leavingTheScreenReleasesThePlayer() {
        Host.waitUntil { player() == "Playing video001" }
        val status = main.findViewById<ViewGroup>(R.id.youtube_player_view).getChildAt(0) as TextView
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_home
        Host.waitUntil { main.supportFragmentManager.findFragmentById(R.id.container) !is MediaFragment }
        // The status view was taken before the tab change, so its emptied text shows that the
        // player was released when the fragment left.
        assertEquals("", status.text.toString())
    }

    @Test
    fun theFabSwitchesToThePicturesFetchedOnceAndATapOpensOne() {
        val fab = main.findViewById<FloatingActionButton>(R.id.type_switch)
        val pictures = main.findViewById<RecyclerView>(R.id.picture_list)
        // Only first-page requests for ten photos are counted from the host's request log, and the
        // baseline excludes any made earlier.
        fun requests() = Host.serverOutput().count { it.startsWith("GET /photos?limit=10&page=1") }
        val before = requests()

        fab.performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.picture_wrapper).visibility)
        Host.waitUntil { pictures.adapter?.itemCount == 10 }
        fab.performClick()
        assertEquals(View.GONE, main.findViewById<View>(R.id.picture_wrapper).visibility)
        fab.performClick()
        Host.waitUntil { pictures.adapter?.itemCount == 10 }
        // Showing the pictures a second time makes no new request, so there is exactly one more
        // request than the baseline across both switches.
        assertEquals(before + 1, requests())

        row(pictures, 1).performClick()
        val dialog = (main.supportFragmentManager.findFragmentById(R.id.container) as MediaFragment).picDialogBuilder!!.mDialog!!
        assertTrue(dialog.isShowing)
        assertEquals("Choir rehearsal", dialog.findViewById<TextView>(R.id.caption)!!.text.toString())
    }
}
