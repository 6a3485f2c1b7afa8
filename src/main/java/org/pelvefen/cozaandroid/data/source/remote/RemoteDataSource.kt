package org.pelvefen.cozaandroid.data.source.remote

import io.reactivex.Observable
import org.pelvefen.cozaandroid.data.response.ImageResponse
import org.pelvefen.cozaandroid.data.response.RSS
import org.pelvefen.cozaandroid.data.response.RadioInfo
import org.pelvefen.cozaandroid.data.response.YoutubeSearchResponse

/**
 * Fetches each kind of data from the client of its own server, in DataModule's order: the
 * church server (photos), YouTube, the radio server and the blog feed.
 */
class RemoteDataSource(
        private val facebook: RestApi,
        private val youtube: RestApi,
        private val iradio: RestApi,
        private val feeds: RestApi
) {
    fun getPosts(): Observable<RSS> = feeds.getPosts()

    fun getPictures(count: Int, page: Int): Observable<ImageResponse> = facebook.getPictures(count, page)

    fun getVideos(count: Int, page: Int): Observable<YoutubeSearchResponse> = youtube.getVideos(count, page)

    fun getRadioDetails(): Observable<RadioInfo> = iradio.getRadioDetails()
}
