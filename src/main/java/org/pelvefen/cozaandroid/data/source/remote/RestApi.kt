package org.pelvefen.cozaandroid.data.source.remote

import io.reactivex.Observable
import okhttp3.ResponseBody
import org.pelvefen.cozaandroid.data.response.ImageResponse
import org.pelvefen.cozaandroid.data.response.RSS
import org.pelvefen.cozaandroid.data.response.RadioInfo
import org.pelvefen.cozaandroid.data.response.YoutubeSearchResponse
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.lang.reflect.Type

/**
 * The remote endpoints. DataModule builds one client per server; each client calls only the
 * endpoint its server has.
 */
interface RestApi {

    @GET("feed/")
    fun getPosts(): Observable<RSS>

    @GET("photos")
    fun getPictures(@Query("limit") count: Int, @Query("page") page: Int): Observable<ImageResponse>

    @GET("search?part=snippet&type=video&order=date")
    fun getVideos(@Query("maxResults") count: Int, @Query("page") page: Int): Observable<YoutubeSearchResponse>

    @GET("api/live-info")
    fun getRadioDetails(): Observable<RadioInfo>

    companion object {
        val FEEDS_URL = "http://blog.church.example/"

        /**
         * JVM system property that, when set, points every client (and the Gmail client) at one
         * server instead of the URLs in the code.
         */
        val SERVER_PROPERTY = "coza.server.url"

        fun create(baseUrl: String = FEEDS_URL): RestApi {
            // The RSS feed is XML, every other response JSON.
            val xml = SimpleXmlConverterFactory.create()
            val rss = object : Converter.Factory() {
                override fun responseBodyConverter(type: Type, annotations: Array<Annotation>,
                                                   retrofit: Retrofit): Converter<ResponseBody, *>? =
                        if (type == RSS::class.java) xml.responseBodyConverter(type, annotations, retrofit) else null
            }
            return Retrofit.Builder()
                    .baseUrl(System.getProperty(SERVER_PROPERTY) ?: baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(rss)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RestApi::class.java)
        }
    }
}
