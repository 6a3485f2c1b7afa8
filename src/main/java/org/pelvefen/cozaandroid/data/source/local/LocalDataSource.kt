/*
 * Caches videos, pictures and news in a SQLite database through sqlbrite, and keeps the current
 * radio schedule entry as JSON in PrefManager. Each save method replaces a whole table inside one
 * transaction by deleting every row and then inserting the fetched batch. The matching get method
 * returns a sqlbrite query Observable that emits the list again whenever the table changes, and
 * the saveAndGet methods chain the two. Radio data goes from saveRadioSchedule into a single JSON
 * object, which validateRadioSchedule checks against the clock and buildFromJSON turns into
 * MediaMetadataCompat for the media browser. The has methods run a one-off synchronous query to
 * test for cached rows.
 */
package org.pelvefen.cozaandroid.data.source.local

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.text.Html
import android.util.Log
import com.squareup.sqlbrite2.BriteDatabase
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.pelvefen.cozaandroid.NewsModel
import org.pelvefen.cozaandroid.PictureModel
import org.pelvefen.cozaandroid.VideoModel
import org.pelvefen.cozaandroid.data.model.Media
import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.data.model.Picture
import org.pelvefen.cozaandroid.data.model.Video
import org.pelvefen.cozaandroid.data.response.ImageResponse
import org.pelvefen.cozaandroid.data.response.RSS
import org.pelvefen.cozaandroid.data.response.RadioInfo
import org.pelvefen.cozaandroid.data.response.YoutubeSearchResponse
import org.json.JSONObject
import org.jsoup.Jsoup

class LocalDataSource(
        private val context: Context,
        private val brite: BriteDatabase
) {

    /**
     * Holds the single saved schedule JSON. saveRadioSchedule writes it and every schedule reader
     * goes through it, so readers find nothing until a save has run.
     */
    val prefManager = PrefManager(context)

    companion object {
        private const val JSON_ID = "id"
        private const val LIVESTREAM_ID = 56409
        // Three hours in milliseconds: 1000*60*60*3 = 10,800,000, plus zero extra minutes.
        // validateRadioSchedule uses it, not the stored end time, to expire a livestream entry.
        private const val LIVESTREAM_DURATION_IN_MILLIS = (1000 * 60 * 60 * 3) + (1000 * 60 * 0)

        private const val LIVESTREAM = "livestream"
        private const val NORMAL_SCHEDULE = "radioschedule"
        private const val JSON_TITLE = "title"
        private const val JSON_TYPE = "type"
        private const val JSON_ARTIST = "artist"
        private const val JSON_GENRE = "genre"
        private const val JSON_ALBUM = "album_title"
        private const val JSON_SOURCE = "source"
        private const val JSON_IMAGE = "image"
        private const val JSON_TRACK_NUMBER = "track_number"
        private const val JSON_TOTAL_TRACK_COUNT = "track_count"
        private const val JSON_DURATION = "duration"
        private const val JSON_START_TIME = "start_time"
        private const val JSON_END_TIME = "end_time"

        private const val DEFAULT_TIME = "00:00:00"


        val URI = "http://radio.example:8000/stream_a"
        // The formatters live in the companion object, so every instance shares them and any
        // timezone set on one applies to all later parses. This one reads video publish stamps as
        // UTC, with milliseconds and a literal Z.
        private val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        private val parser2 = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss")
        private val parser3 = SimpleDateFormat("yyyy-MM-dd' 'hh:mm:ss")
        private val parser6 = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss")

        // Parses track lengths as a time of day; saveRadioSchedule subtracts the parse of
        // DEFAULT_TIME to turn the result into a duration.
        private val parser4 = SimpleDateFormat("hh:mm:ss")
        // Reads RSS pubDate strings; the English locale lets day and month names parse whatever
        // the device language is.
        private val parser5 = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss ZZZ", Locale.ENGLISH)
    }

    /**
     * Video Operatons
     * */

    fun hasVideos(): Boolean {
        // Runs the query once, synchronously on the calling thread. The use block closes the
        // cursor, and a null cursor counts as no videos.
        val selectAllVideos = Video.FACTORY.select_all_videos()
        val videoCursor = brite.getReadableDatabase().rawQuery(
                selectAllVideos.statement, selectAllVideos.args)
        return videoCursor != null && videoCursor.use { it.count > 0 }
    }

    fun getVideos(): Observable<List<Video>> {
        val selectAllVideos = Video.FACTORY.select_all_videos()
        // createQuery runs the statement again and emits a fresh list whenever sqlbrite records a
        // write to the listed tables, such as the inserts in saveVideos.
        return brite.createQuery(selectAllVideos.tables, selectAllVideos.statement, *selectAllVideos.args)
                .mapToList(VideoMapper)
    }

    /**
     * Picture Operations
     * */

    fun hasPictures(): Boolean {
        // Same synchronous row check as hasVideos, run against the picture query.
        val selectAllPictures = Picture.FACTORY.select_all_pictures()
        val pictureCursor = brite.getReadableDatabase().rawQuery(
                selectAllPictures.statement, selectAllPictures.args)
        return pictureCursor != null && pictureCursor.use { it.count > 0 }
    }

    fun getPictures(): Observable<List<Picture>> {
        val selectAllPictures = Picture.FACTORY.select_all_pictures()
        return brite.createQuery(selectAllPictures.tables, selectAllPictures.statement, *selectAllPictures.args)
                .mapToList(PictureMapper)
    }

    /** News Operations
     */

    fun hasNews(): Boolean {
        val selectAllNews = News.FACTORY.select_all_news()
        val newsCursor = brite.getReadableDatabase().rawQuery(
                selectAllNews.statement, selectAllNews.args)
        return newsCursor != null && newsCursor.use { it.count > 0 }
    }

    fun getNews(): Observable<List<News>> {
        val selectAllNews = News.FACTORY.select_all_news()
        return brite.createQuery(selectAllNews.tables, selectAllNews.statement, *selectAllNews.args)
                .mapToList(NewsMapper)
    }

    /**
     * Save Operation
     * */

    fun savePictures(imageResponse: ImageResponse) {
        Log.d("images", "Data fetched " + imageResponse.data.size)
        // The delete and the inserts share one transaction. If any step throws, end runs without
        // markSuccessful and the old rows are kept, and observers are notified once at the end
        // rather than once per row.
        val transaction = brite.newTransaction()
        try {
            var insertPicture = PictureModel.Insert_or_replace_picture(
                    brite.writableDatabase, Picture.FACTORY)
            var deletPictures = PictureModel.Delete_all_pictures(brite.writableDatabase)
            // Clearing first makes the table mirror the latest response exactly, so pictures
            // missing from it disappear.
            brite.executeUpdateDelete(deletPictures.table, deletPictures.program)
            for (image in imageResponse.data) {
                val now = Calendar.getInstance()

                var description = (if (image.name != null) (image.name) else "")

                // with several sources, take the middle entry of the list
                var sources: String
                // The index is size/2 in integer division: 5 sources give index 2, the true
                // middle, and 4 give index 2, the upper of the two middles. An empty images list
                // throws at index 0, which rolls back the whole batch.
                if (image.images.size > 1) {
                    sources = image.images[Math.floor((image.images.size / 2).toDouble()).toInt()].source
                } else {
                    sources = image.images[0].source
                }
                // The same source string is bound to both of the first two columns, and the row
                // date is the save time, not a date taken from the response.
                insertPicture.bind(sources, sources, now, description)
                brite.executeInsert(insertPicture.table, insertPicture.program)
                Log.d("save image save", "Data fetched " + sources)

            }

            transaction.markSuccessful()
        } finally {
            transaction.end()
        }
    }


    fun saveAndGetPictures(imageResponse: ImageResponse): Observable<List<Picture>> {
        savePictures(imageResponse)
        return getPictures()
    }


    fun saveVideos(videoResponse: YoutubeSearchResponse) {
        Log.d("videossstt", "Data fetched " + videoResponse.items.size)
        val transaction = brite.newTransaction()
        try {
            var insertVideo = VideoModel.Insert_or_replace_video(
                    brite.writableDatabase, Video.FACTORY)
            var deletVideos = VideoModel.Delete_all_videos(brite.writableDatabase)
            brite.executeUpdateDelete(deletVideos.table, deletVideos.program)
            for (video in videoResponse.items) {
                // publishedAt must match parser exactly. If the millisecond part is missing, parse
                // throws, the transaction is abandoned and the previous videos stay.
                val date = parser.parse(video.snippet.publishedAt)
                val now = Calendar.getInstance()
                now.time = date
                insertVideo.bind(video.snippet.thumbnails.high.url, video.id.videoId, now, video.snippet.title)
                brite.executeInsert(insertVideo.table, insertVideo.program)
                Log.d("save video save", "Data fetched " + videoResponse.items.size)

            }

            transaction.markSuccessful()
        } finally {
            transaction.end()
        }
    }

    fun saveAndGetVideos(videoResponse: YoutubeSearchResponse): Observable<List<Video>> {
        saveVideos(videoResponse)
        return getVideos()
    }

    /** News Saving
     */
    fun saveNews(rss: RSS) {
        Log.d("News", "Data fetched " + rss.channel.itemList.size)
        val transaction = brite.newTransaction()
        try {
            var insertNews = NewsModel.Insert_or_replace_news(
                    brite.writableDatabase, News.FACTORY)
            var deleteNews = NewsModel.Delete_all_news(brite.writableDatabase)
            brite.executeUpdateDelete(deleteNews.table, deleteNews.program)
            for (news in rss.channel.itemList) {

                // An unparseable pubDate throws here and rolls the whole news batch back.
                val date = parser5.parse(news.pubDate)
                val now = Calendar.getInstance()
                now.time = date
                var description = news.content
                // The lead image comes from the full content, not the description; items without
                // an img element get an empty string.
                var mainImg = getImage(description)

                insertNews.bind(news.link, mainImg, news.guid, now, news.title, news.description, news.content)
                brite.executeInsert(insertNews.table, insertNews.program)

            }

            transaction.markSuccessful()
        } finally {
            transaction.end()
        }
    }

    fun saveAndGetNews(rss: RSS): Observable<List<News>> {
        saveNews(rss)
        return getNews()
    }

    /**
     * Parses the HTML with Jsoup and returns the src of the first img element in document order,
     * or an empty string when there is none.
     */
    private fun getImage(rawContent: String): String {
        val doc = Jsoup.parse(rawContent)
        val imgs = doc.select("img").first()
        return if (imgs != null) imgs.attr("src") else ""
    }

    /**
     * Metadata Operations
     * */


    fun saveRadioSchedule(remoteSchedule: RadioInfo): Observable<Boolean> {
        // Builds the one stored schedule entry. The JSON is written as soon as this is called, not
        // on subscription, and the returned Observable always emits true.
        val schedule = JSONObject()
        if (remoteSchedule.current.type != LIVESTREAM) {

            schedule.put(JSON_ID, remoteSchedule.current.metadata.id)
            // fromHtml turns HTML entities and tags in the track title into text.
            schedule.put(JSON_TITLE, Html.fromHtml(remoteSchedule.current.metadata.track_title))
            schedule.put(JSON_ARTIST, remoteSchedule.current.metadata.artist_name)
            schedule.put(JSON_GENRE, remoteSchedule.current.metadata.genre)
            schedule.put(JSON_ALBUM, remoteSchedule.current.metadata.album_title)
            schedule.put(JSON_TYPE, NORMAL_SCHEDULE)
            // Subtracting the parse of 00:00:00 cancels the date part and the zone offset and
            // leaves only the length: 00:03:30 gives 210,000 ms.
            schedule.put(JSON_DURATION, parser4.parse(remoteSchedule.current.metadata.length).time - parser4.parse(DEFAULT_TIME).time)


        } else {

            // Livestream entries get fixed placeholder metadata; only the duration comes from the
            // response.
            schedule.put(JSON_ID, LIVESTREAM_ID)
            schedule.put(JSON_TITLE, "Live Stream")
            schedule.put(JSON_ARTIST, "")
            schedule.put(JSON_GENRE, "")
            schedule.put(JSON_ALBUM, "")
            schedule.put(JSON_TYPE, LIVESTREAM)
            // The duration is ends minus starts, so times 3 hours apart give 10,800,000 ms. This
            // runs before parser6 is switched to GMT below.
            schedule.put(JSON_DURATION, parser6.parse(remoteSchedule.current.ends).time - parser6.parse(remoteSchedule.current.starts).time)

        }

        schedule.put(JSON_SOURCE, URI)
        schedule.put(JSON_IMAGE, "")
        schedule.put(JSON_TRACK_NUMBER, 1)
        schedule.put(JSON_TOTAL_TRACK_COUNT, 1)


        Log.d("time test", (parser3.parse(remoteSchedule.current.starts).toString()))
        // From here on parser6 reads in GMT, for this call and every later call on any instance.
        // The stored start and end are therefore epoch milliseconds of the strings read as GMT.
        parser6.setTimeZone(TimeZone.getTimeZone("gmt"));
        val end = parser6.parse(remoteSchedule.current.ends).time

        schedule.put(JSON_START_TIME, parser6.parse(remoteSchedule.current.starts).time)
        schedule.put(JSON_END_TIME, end)


        // Replaces any previous entry, so only one schedule item is kept.
        prefManager.saveScheduleList(schedule)

        return Observable.just(true)

    }

    fun getRadioScheduleItem(): MediaMetadataCompat {
        // The !! throws if no schedule was ever saved, so saveRadioSchedule must have run before
        // this is called.
        return buildFromJSON(prefManager.scheduleList!!)
    }


    fun getRadioSchedule(): List<MediaBrowserCompat.MediaItem> {
        val mediaItem = ArrayList<MediaBrowserCompat.MediaItem>()
        // Wraps the single schedule entry as a one-element list of playable browse items.
        val item = MediaBrowserCompat.MediaItem(getRadioScheduleItem().getDescription(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        mediaItem.add(item)
        return mediaItem
    }

    fun validateRadioSchedule(): Boolean {

        var isValid = false

        if (prefManager.scheduleList != null) {
            var endTime = prefManager.scheduleList!!.getLong(JSON_END_TIME)
            var startTime = prefManager.scheduleList!!.getLong(JSON_START_TIME)
            var type = prefManager.scheduleList!!.getString(JSON_TYPE)
            // A livestream expires three hours after its start, whatever end time was stored. With
            // a start of 12:00, now at 14:59 is valid and now at 15:00 is not.
            var liveStreamEndTime = startTime + LIVESTREAM_DURATION_IN_MILLIS
            var now = Calendar.getInstance().timeInMillis
            Log.d("LOCALDATASOURCE", "time log  ... {" + Calendar.getInstance().time + "}")
            when (type) {

                (LIVESTREAM) -> {
                    if (now < liveStreamEndTime) {
                        isValid = true

                    }

                }


                else -> {
                    // Other entries stay valid only strictly before their stored end time. At or
                    // after it, or when nothing is saved, the result is false.
                    if (now < endTime) {
                        isValid = true
                    }

                }
            }

        }
        return isValid

    }

    fun isCurrentPlayLiveStream(): Boolean {
        // No saved schedule counts as not live.
        if (prefManager.scheduleList == null) return false

        val type = prefManager.scheduleList!!.getString(JSON_TYPE)
        if (type == LIVESTREAM) {
            return true
        } else {
            return false
        }
    }


    /**
     * Copies the stored fields into MediaMetadataCompat; getInt and getLong throw JSONException if
     * a key is missing. The end time is not carried over, but the start time goes under the app's
     * own Media.RADIO_ITEM_START_TIME key.
     */
    private fun buildFromJSON(json: JSONObject): MediaMetadataCompat {
        val id = json.getInt(JSON_ID)
        val title = json.getString(JSON_TITLE)
        val album = json.getString(JSON_ALBUM)
        val artist = json.getString(JSON_ARTIST)
        val genre = json.getString(JSON_GENRE)
        val source = json.getString(JSON_SOURCE)
        val iconUrl = json.getString(JSON_IMAGE)
        val trackNumber = json.getInt(JSON_TRACK_NUMBER)
        val totalTrackCount = json.getInt(JSON_TOTAL_TRACK_COUNT)
        val duration = json.getLong(JSON_DURATION)
        val start_time = json.getLong(JSON_START_TIME)
        return MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id.toString())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, source)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, genre)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, iconUrl)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, trackNumber.toLong())
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS,
                        totalTrackCount.toLong())
                .putLong(Media.RADIO_ITEM_START_TIME, start_time)
                .build()
    }

}
