/*
 * Builds an EqualizerLayout in code, with no XML attributes, inside a bare Activity, and checks
 * how many bars it makes at 300 pixels wide.
 */
package org.pelvefen.cozaandroid.ui.custom

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EqualizerLayoutTest {

    @Test
    fun anEqualizerMadeInCodeDrawsBarsOfTheDefaultWidthAndMargin() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val equalizer = EqualizerLayout(activity)
        activity.setContentView(equalizer, ViewGroup.LayoutParams(300, 100))
        // Runs the main looper's pending tasks so that layout happens; the bars are counted only
        // after this.
        shadowOf(Looper.getMainLooper()).idle()

        // 3dp bars and 2dp margins at mdpi: 300 / 5
        assertEquals(60, equalizer.backgroundView.bars.size)
    }
}
