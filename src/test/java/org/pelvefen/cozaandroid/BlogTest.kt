/*
 * Robolectric tests of the blog screens, run against the test server that Host starts. They cover
 * the feed list reached through MainActivity's bottom navigation, a news refresh that finishes
 * after the user has left the blog, and DetailsActivity opened from an Intent carrying a parceled
 * News. Results load asynchronously, so each step waits with Host.waitUntil, which idles the main
 * looper in 20 ms steps while background threads run.
 */
package org.pelvefen.cozaandroid

import android.content.Intent
import android.graphics.drawable.LevelListDrawable
import android.os.Parcel
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import java.util.Calendar
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.ui.MainActivity
import org.pelvefen.cozaandroid.ui.blog.DetailsActivity
import org.pelvefen.cozaandroid.ui.blog.FeedFragment
import org.pelvefen.cozaandroid.util.DateUtil
import org.parceler.Parcels
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BlogTest {

    @Before
    fun setUp() {
        // Reading serverUrl starts the server on first use and sets RestApi.SERVER_PROPERTY, so it
        // must come before any activity builds its clients; radioService() registers the radio
        // binder for bindService.
        Host.serverUrl
        Host.radioService()
    }

    @Test
    fun listsAllPostsInTwoColumnsAndOpensTheTappedOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_blog
        // Six is the number of posts the server's feed holds; the safe calls keep the condition
        // false until the list and its adapter exist.
        Host.waitUntil { main.findViewById<RecyclerView>(R.id.news_list)?.adapter?.itemCount == 6 }
        val list = main.findViewById<RecyclerView>(R.id.news_list)
        assertEquals(2, (list.layoutManager as StaggeredGridLayoutManager).spanCount)
        assertEquals(View.GONE, main.findViewById<View>(R.id.main_loader).visibility)

        // the background refresh hands the posts over again: the rows stay
        Host.waitUntil { list.childCount > 0 }
        val blog = main.supportFragmentManager.findFragmentById(R.id.container) as FeedFragment
        // Handing the adapter's own items back in imitates the refresh delivering the same posts;
        // the lookup of position 2 below then shows the rows survived it.
        blog.onNewsLoaded(blog.feedsAdapter.items.toList())
        list.scrollToPosition(2)
        // scrollToPosition takes effect only on a later layout pass, so the holder is awaited
        // rather than read at once.
        Host.waitUntil { list.findViewHolderForAdapterPosition(2) != null }
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("The power of gratitude", row.findViewById<TextView>(R.id.feed_title).text.toString())
        row.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, intent.component!!.className)
        assertEquals("The power of gratitude", Parcels.unwrap<News>(intent.getParcelableExtra(DetailsActivity.CURRENT_NEWS)).title)

        // a row that showed a post without an image shows the next one's image
        blog.onNewsLoaded(listOf(News(9, "", "", "guid-9", Calendar.getInstance(), "No image", "", "")))
        // Binding position 6 works only because onNewsLoaded appended the image-less post after
        // the six already there. The same holder is then bound to position 0, so that post's image
        // must make the view visible again.
        val holder = blog.feedsAdapter.onCreateViewHolder(list, 0)
        blog.feedsAdapter.onBindViewHolder(holder, 6)
        blog.feedsAdapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.sliderImage.visibility)
    }

    @Test
    fun newsRefreshedAfterLeavingTheBlogReachNoView() {
        val errors = Collections.synchronizedList(ArrayList<Throwable>())
        // Rx errors that reach no subscriber go to this handler, so a refresh delivered to a
        // destroyed view would show up in errors; reset() in finally keeps the handler out of
        // later tests.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
            navigation.selectedItemId = R.id.nav_blog
            Host.waitUntil { main.findViewById<RecyclerView>(R.id.news_list)?.adapter?.itemCount == 6 }
            // Counts the feed requests the server has logged, so the wait below knows the home
            // screen's refresh really reached the network.
            fun fetches() = Host.serverOutput().count { it.startsWith("GET /feed") }
            val before = fetches()

            // the home screen refreshes the stored news, which the blog's query hands on
            navigation.selectedItemId = R.id.nav_home
            Host.waitUntil { fetches() > before }
            // Gives a late delivery about one more second to fail; the wait ends early on the
            // first error.
            val end = System.currentTimeMillis() + 1000
            Host.waitUntil { errors.isNotEmpty() || System.currentTimeMillis() > end }
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun detailsShowThePostParceledIntoTheIntentWithItsImages() {
        val time = Calendar.getInstance().apply { timeInMillis = 1528102800000 }
        val news = News(7, "${Host.serverUrl}blog/post-1", "", "guid-1", time, "Faith that moves mountains", "A word",
                "<p>Trust in every season.</p><p><img src=\"${Host.serverUrl}images/post-1.png\"/></p>")
        val sent = Intent(RuntimeEnvironment.getApplication(), DetailsActivity::class.java)
                .putExtra(DetailsActivity.CURRENT_NEWS, Parcels.wrap(news))
        // Round-tripping the Intent through a Parcel makes the News extra go through real
        // parceling instead of staying an in-memory object.
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val received = Intent.CREATOR.createFromParcel(parcel)
        received.setExtrasClassLoader(News::class.java.classLoader)

        val details = Robolectric.buildActivity(DetailsActivity::class.java, received).setup().get()
        assertEquals(news, details.news)
        assertEquals("Faith that moves mountains", details.findViewById<TextView>(R.id.news_title).text.toString())
        assertEquals(DateUtil.parseTime(time), details.findViewById<TextView>(R.id.news_date).text.toString())
        val content = details.findViewById<TextView>(R.id.news_content).text as Spanned
        assertTrue(content.toString().contains("Trust in every season."))
        // single() fails unless the HTML produced exactly one image span; its drawable's level is
        // expected to reach 1 once the image has been handled.
        val image = content.getSpans(0, content.length, ImageSpan::class.java).single().drawable as LevelListDrawable
        Host.waitUntil { image.level == 1 }
        assertTrue(details.targets.isEmpty())
    }
}
