/*
 * Replaces the container's fragment whenever a bottom-bar item is chosen. Its return value tells
 * the bar whether to highlight that item. The first tab is added only on a fresh start.
 */
package org.pelvefen.cozaandroid.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import org.pelvefen.cozaandroid.HomeFragment
import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.ui.base.BaseActivity
import org.pelvefen.cozaandroid.ui.blog.FeedFragment
import org.pelvefen.cozaandroid.ui.media.MediaFragment
import org.pelvefen.cozaandroid.ui.radio.RadioActivity

/**
 * Hosts the four tabs of MainActivityModule; the bottom bar switches between them and opens the
 * radio screen.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<BottomNavigationView>(R.id.navigation)
                .setOnNavigationItemSelectedListener { select(it.itemId) }
        // On recreation the fragment manager restores the earlier fragment, and adding
        // HomeFragment again would replace it.
        if (savedInstanceState == null) {
            showFragment(HomeFragment())
        }
    }

    private fun select(itemId: Int): Boolean = when (itemId) {
        R.id.nav_home -> showFragment(HomeFragment())
        R.id.nav_blog -> showFragment(FeedFragment())
        R.id.nav_media -> showFragment(MediaFragment.newInstance(null, MediaFragment.MEDIA_TYPE_VIDEO))
        R.id.nav_more -> showFragment(MoreFragment())
        R.id.nav_radio -> {
            // The radio has its own screen; the current tab stays selected.
            startActivity(Intent(this, RadioActivity::class.java))
            false
        }
        else -> false
    }

    private fun showFragment(fragment: Fragment): Boolean {
        // Each selection builds a new fragment and replaces the current one without adding a back
        // stack entry. Returning true lets the bar mark the item selected.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        return true
    }

    /**
     * Shows the media tab with its videos.
     */
    fun goToMedia() {
        // Selecting the item runs the listener set in onCreate, so select swaps in the media
        // fragment as a tap would.
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_media
    }
}
