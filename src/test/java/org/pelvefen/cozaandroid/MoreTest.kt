/*
 * Opens the More tab of MainActivity, clicks each row and checks the intent that row starts. Two
 * rows open FormActivity. The address row's intent is used to build AddressActivity, whose title
 * and text are then checked. Each link row must send ACTION_VIEW with the matching link held on
 * MoreFragment.
 */
package org.pelvefen.cozaandroid

import android.content.Intent
import android.support.design.widget.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.ui.AddressActivity
import org.pelvefen.cozaandroid.ui.MainActivity
import org.pelvefen.cozaandroid.ui.MoreFragment
import org.pelvefen.cozaandroid.ui.contact.FormActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoreTest {

    @Before
    fun setUp() {
        Host.serverUrl
        Host.radioService()
    }

    @Test
    fun eachRowOpensItsScreenOrPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_more
        // The wait ends once the fragment's layout is inflated, since contact_us is null until
        // then.
        Host.waitUntil { main.findViewById<android.view.View>(R.id.contact_us) != null }
        fun open(row: Int): Intent {
            main.findViewById<android.view.View>(row).performClick()
            // Each read takes the intent off Robolectric's started-activity queue, so every call
            // returns the intent from its own click.
            return shadowOf(main).nextStartedActivity
        }

        assertEquals(FormActivity::class.java.name, open(R.id.contact_us).component!!.className)
        assertEquals(FormActivity::class.java.name, open(R.id.send_praise).component!!.className)
        val address = Robolectric.buildActivity(AddressActivity::class.java, open(R.id.view_address)).setup().get()
        assertEquals(address.getString(R.string.more_address), address.supportActionBar!!.title)
        // innerText gathers the text of the whole decor view, so the address string may sit in any
        // child view.
        assertTrue(shadowOf(address.window.decorView).innerText().contains(address.getString(R.string.address)))
        val pages = mapOf(R.id.give to MoreFragment.giving, R.id.instagram to MoreFragment.instagram_link,
                R.id.facebook to MoreFragment.facebook_link, R.id.twitter to MoreFragment.twitter_link,
                R.id.youtube to MoreFragment.youtube_link)
        for ((row, page) in pages) {
            val intent = open(row)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(page, intent.dataString)
        }
    }
}
