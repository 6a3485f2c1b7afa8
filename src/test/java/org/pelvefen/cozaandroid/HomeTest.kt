/*
 * Robolectric test of the home screen that MainActivity opens on. It waits for the post list to
 * hold four entries and for the slider to show a decoded bitmap. It then checks the slider
 * caption, that the video image ending in -high.png was requested, and the order of the posts.
 * Finally, tapping a post must start DetailsActivity with that post parceled into the Intent.
 */
package org.pelvefen.cozaandroid

import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.ui.MainActivity
import org.pelvefen.cozaandroid.ui.blog.DetailsActivity
import org.pelvefen.cozaandroid.ui.blog.FeedsAdapter
import org.parceler.Parcels
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() {
        Host.serverUrl
        // Registers the radio service's binder for bindService before MainActivity is built.
        Host.radioService()
    }

    @Test
    fun showsTheLatestVideoAndFourPostsAndOpensTheTappedPost() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.waitUntil { main.findViewById<RecyclerView>(R.id.post_list)?.adapter?.itemCount == 4 }
        // The as? cast keeps the condition false until a BitmapDrawable is shown; a width of 160
        // tells the loaded image from any other drawable.
        Host.waitUntil { (main.findViewById<ImageView>(R.id.slider_image).drawable as? BitmapDrawable)?.bitmap?.width == 160 }

        assertEquals("Sunday service: Walking in purpose", main.findViewById<TextView>(R.id.slider_caption).text.toString())
        assertTrue(Host.serverOutput().any { it.endsWith("/images/video-1-high.png") })
        val posts = main.findViewById<RecyclerView>(R.id.post_list)
        assertEquals(listOf("Faith that moves mountains", "Youth conference recap", "The power of gratitude", "Outreach to the city"),
                (posts.adapter as FeedsAdapter).items.map { it.title })

        // The holder for position 1 exists only after a layout pass, so it is awaited before the
        // click.
        Host.waitUntil { posts.findViewHolderForAdapterPosition(1) != null }
        posts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, intent.component!!.className)
        assertEquals("Youth conference recap", Parcels.unwrap<News>(intent.getParcelableExtra(DetailsActivity.CURRENT_NEWS)).title)
    }
}
