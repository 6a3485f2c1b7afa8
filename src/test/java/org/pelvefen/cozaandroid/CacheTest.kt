/*
 * Tests the repositories' caching with a real LocalDataSource and remote clients aimed at the test
 * server. The first test shows stored rows being served when the fetch fails. When the fetch
 * succeeds, they are replaced on the same stream. The second test checks paging and that the store
 * returns no more rows than requested.
 */
package org.pelvefen.cozaandroid

import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.data.model.Picture
import org.pelvefen.cozaandroid.data.repository.FeedRepository
import org.pelvefen.cozaandroid.data.repository.MediaRepository
import org.pelvefen.cozaandroid.data.response.Image
import org.pelvefen.cozaandroid.data.response.ImagePaging
import org.pelvefen.cozaandroid.data.response.ImageResponse
import org.pelvefen.cozaandroid.data.response.ImageSource
import org.pelvefen.cozaandroid.data.response.PagingCursors
import org.pelvefen.cozaandroid.data.source.remote.RemoteDataSource
import org.pelvefen.cozaandroid.data.source.remote.RestApi
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheTest {

    /**
     * A new client is built on each call so that one built inside Host.offline sees the changed
     * server setting; the one instance fills all four RemoteDataSource slots.
     */
    private fun remote() = RestApi.create().let { RemoteDataSource(it, it, it, it) }

    @Test
    fun theStoreAnswersAtOnceAndTheRefreshReplacesItsRows() {
        val local = localDataSource()
        local.saveNews(feed(post("Cached post", "Mon, 01 Jan 2018 10:00:00 +0000", "<p>old</p>")))
        local.savePictures(ImageResponse(listOf(Image("1", "", "", "", "", "", "Cached picture",
                listOf(ImageSource("1", "1", "http://old/picture.png")))), ImagePaging("", "", PagingCursors("", ""))))

        // the fetch fails: the stored rows are served, and kept
        val offline = Host.offline { remote() }
        // blockingFirst takes only the first emission, so the stored rows must still be there
        // after the failed fetch.
        assertEquals(listOf("Cached post"), FeedRepository(local, offline).getNews().blockingFirst().map { it.title })
        assertEquals(listOf("Cached picture"), MediaRepository(local, offline).getPictures(10, 1).blockingFirst().map { it.caption })

        // the fetch succeeds: its rows replace the stored ones, and the same stream hands them on
        val news = Collections.synchronizedList(ArrayList<List<News>>())
        val pictures = Collections.synchronizedList(ArrayList<List<Picture>>())
        // Subscribing instead of blocking lets both emissions arrive: the stored rows first, then
        // the refreshed ones, which the wait reads from the last list.
        FeedRepository(local, remote()).getNews().subscribe { news.add(it) }
        MediaRepository(local, remote()).getPictures(10, 1).subscribe { pictures.add(it) }
        Host.waitUntil { news.lastOrNull()?.size == 6 && pictures.lastOrNull()?.size == 10 }
        assertEquals("Faith that moves mountains", news.last()[0].title)
        assertEquals("Sunday service", pictures.last()[0].caption)
    }

    @Test
    fun aLaterPageComesFromTheServerAndTheStoreGivesAtMostCountRows() {
        val media = MediaRepository(localDataSource(), remote())
        assertEquals(10, media.getPictures(10, 1).blockingFirst().size)
        assertEquals(5, media.getVideos(5, 1).blockingFirst().size)

        // Page 2 holds only what the server has beyond the first page: two pictures after ten,
        // three videos after five.
        assertEquals(listOf("Harvest", "Ushers"), media.getPictures(10, 2).blockingFirst().map { it.caption })
        assertEquals(listOf("video006", "video007", "video008"), media.getVideos(5, 2).blockingFirst().map { it.mainUrl })
        // Asking for one row of page 1 gives one although more are stored.
        assertEquals(1, media.getPictures(1, 1).blockingFirst().size)
    }
}
