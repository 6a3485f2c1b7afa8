/*
 * Uses the layout's toolbar as the action bar, with a back arrow that returns to the previous
 * screen.
 */
package org.pelvefen.cozaandroid.ui

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.ui.base.BaseActivity

/**
 * Shows the church's address under a toolbar.
 */
class AddressActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        setSupportActionBar(findViewById<Toolbar>(R.id.tool_bar))
        // The layout must contain tool_bar; otherwise no action bar is installed and this non-null
        // assertion throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.more_address)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow arrives as android.R.id.home and acts like the back button. Other items get
        // the default handling.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
