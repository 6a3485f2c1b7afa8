package org.pelvefen.cozaandroid

import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Test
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
import org.junit.runner.RunWith

@RunWith(RobolectricTestRunner::class)
class CacheTest {

    @Test
    fun aLoadServesTheCachedRowsAtOnceAndTheRefreshReplacesThem() {
        val api = RestApi.create(Host.serverUrl)
        val remote = RemoteDataSource(api, api, api, api)
        val local = localDataSource()
        local.saveNews(feed(post("Cached post", "Mon, 01 Jan 2018 10:00:00 +0000", "<p>old</p>")))
        local.savePictures(ImageResponse(listOf(Image("1", "", "", "", "", "", "Cached picture",
                listOf(ImageSource("1", "1", "http://old/picture.png")))), ImagePaging("", "", PagingCursors("", ""))))

        val news = Collections.synchronizedList(ArrayList<List<News>>())
        val pictures = Collections.synchronizedList(ArrayList<List<Picture>>())
        FeedRepository(local, remote).getNews().subscribe { news.add(it) }
        MediaRepository(local, remote).getPictures(10, 1).subscribe { pictures.add(it) }

        Host.waitUntil { news.size >= 2 && pictures.size >= 2 }
        assertEquals(listOf("Cached post"), news[0].map { it.title })
        assertEquals(listOf("Cached picture"), pictures[0].map { it.caption })
        assertEquals(6, news.last().size)
        assertEquals("Faith that moves mountains", news.last()[0].title)
        assertEquals(10, pictures.last().size)
        assertEquals("Sunday service", pictures.last()[0].caption)
    }
}
