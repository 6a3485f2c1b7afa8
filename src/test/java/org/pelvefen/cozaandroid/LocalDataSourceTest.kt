/*
 * Checks how the local data source turns feed, video, picture and radio responses into stored
 * items and reads them back. Each test saves through a save method and then reads the first
 * emission of the matching getter with blockingFirst. For the radio, it instead asks whether the
 * stored schedule is still valid and reads the item as media metadata. The second argument of
 * liveInfo sets how long ago the item began and the third sets its duration, as the start-time and
 * duration checks show.
 */
package org.pelvefen.cozaandroid

import java.text.ParseException
import android.support.v4.media.MediaMetadataCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvefen.cozaandroid.data.model.Media
import org.pelvefen.cozaandroid.data.response.Image
import org.pelvefen.cozaandroid.data.response.ImagePaging
import org.pelvefen.cozaandroid.data.response.ImageResponse
import org.pelvefen.cozaandroid.data.response.ImageSource
import org.pelvefen.cozaandroid.data.response.PagingCursors
import org.pelvefen.cozaandroid.data.response.YoutubeResponseItem
import org.pelvefen.cozaandroid.data.response.YoutubeResponseItemId
import org.pelvefen.cozaandroid.data.response.YoutubeResponsePageInfo
import org.pelvefen.cozaandroid.data.response.YoutubeResponseSnippet
import org.pelvefen.cozaandroid.data.response.YoutubeSearchResponse
import org.pelvefen.cozaandroid.data.response.YoutubeVideoThumbnailItem
import org.pelvefen.cozaandroid.data.response.YoutubeVideoThumbnails
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalDataSourceTest {

    private val local = localDataSource()

    @Test
    fun postsAreStoredWithTheirRssDateAndTheFirstImageOfTheirContent() {
        local.saveNews(feed(
                post("Two images", "Mon, 04 Jun 2018 09:00:00 +0000", "<p>x</p><img src=\"http://img/a.png\"><img src=\"http://img/b.png\">"),
                post("No image", "Sat, 02 Jun 2018 18:30:00 +0100", "<p>text only</p>")))

        val news = local.getNews().blockingFirst()
        assertEquals(listOf("Two images", "No image"), news.map { it.title })
        // Times are epoch milliseconds of the RSS date with its offset applied. 18:30 at +0100 is
        // 17:30 UTC on 2 June, which is 39.5 hours before 09:00 UTC on 4 June, so 1528102800000
        // minus 142200000 gives the second value.
        assertEquals(listOf(1528102800000, 1527960600000), news.map { it.time.timeInMillis })
        // A post whose content has no img tag gets an empty thumbnail, and with two images only
        // the first src is kept.
        assertEquals(listOf("http://img/a.png", ""), news.map { it.thumbUrl })
        assertEquals(listOf("http://blog.example/Two images", "guid-Two images", "About Two images"),
                listOf(news[0].url, news[0].guid, news[0].excerpt))
        assertEquals("<p>text only</p>", news[1].content)
    }

    @Test
    fun aPostWithABadDateRollsTheWholeSaveBack() {
        // This earlier save must survive: the failing save neither adds the good post that
        // precedes the bad date nor drops what was already stored.
        local.saveNews(feed(post("Kept", "Mon, 04 Jun 2018 09:00:00 +0000", "")))
        try {
            local.saveNews(feed(post("Good", "Mon, 04 Jun 2018 09:00:00 +0000", ""), post("Bad", "4 June 2018", "")))
            fail("a bad date must fail the save")
        } catch (e: ParseException) {
        }
        assertEquals(listOf("Kept"), local.getNews().blockingFirst().map { it.title })
    }

    @Test
    fun videosAreStoredWithTheirPublishedDateThumbnailAndId() {
        fun video(id: String, publishedAt: String) = YoutubeResponseItem("youtube#searchResult", "", YoutubeResponseItemId("youtube#video", id),
                YoutubeResponseSnippet(publishedAt, "", "Video $id", "", YoutubeVideoThumbnails(YoutubeVideoThumbnailItem("d"),
                        YoutubeVideoThumbnailItem("m"), YoutubeVideoThumbnailItem("http://img/$id.png")), "", "none"))
        local.saveVideos(YoutubeSearchResponse("", "", "", YoutubeResponsePageInfo(2, 2),
                listOf(video("v1", "2018-05-29T12:15:00.000Z"), video("v2", "2018-05-28T13:30:00.000Z"))))

        val videos = local.getVideos().blockingFirst()
        assertEquals(listOf("v1", "v2"), videos.map { it.mainUrl })
        assertEquals(listOf("http://img/v1.png", "http://img/v2.png"), videos.map { it.thumbUrl })
        assertEquals(listOf("Video v1", "Video v2"), videos.map { it.caption })
        // the UTC times, the noon hour included
        assertEquals(listOf(1527596100000, 1527514200000), videos.map { it.time.timeInMillis })
    }

    @Test
    fun eachPictureIsStoredWithTheMiddleOfItsSources() {
        fun image(name: String, vararg sources: String) = Image(name, "", "", "", "", "", name, sources.map { ImageSource("", "", it) })
        local.savePictures(ImageResponse(listOf(image("one", "a"), image("three", "a", "b", "c"), image("four", "a", "b", "c", "d")),
                ImagePaging("", "", PagingCursors("", ""))))

        val pictures = local.getPictures().blockingFirst()
        assertEquals(listOf("one", "three", "four"), pictures.map { it.caption })
        // The kept source is the one at index size / 2. One source gives index 0 (a), three give
        // index 1 (b) and four give index 2 (c), and that source serves as both the main and the
        // thumbnail URL.
        assertEquals(listOf("a", "b", "c"), pictures.map { it.mainUrl })
        assertEquals(listOf("a", "b", "c"), pictures.map { it.thumbUrl })
    }

    @Test
    fun aTrackIsStoredWithItsMetadataAndIsLiveUntilItEnds() {
        local.saveRadioSchedule(liveInfo("track", 60000, 240000))
        assertTrue(local.validateRadioSchedule())
        assertFalse(local.isCurrentPlayLiveStream())
        val item = local.getRadioScheduleItem()
        assertEquals("Hymn & Praise", item.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals("Choir", item.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        assertEquals(240000L, item.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        // The two-second delta absorbs the time the test spends between building the schedule and
        // reading its start time back.
        assertEquals((System.currentTimeMillis() - 60000).toDouble(), item.getLong(Media.RADIO_ITEM_START_TIME).toDouble(), 2000.0)
        assertEquals("7", item.description.mediaId)

        // This track started 300000 ms ago and runs 240000 ms, so it ended 60000 ms ago and the
        // schedule is invalid. The first track, started 60000 ms ago, still had 180000 ms to run.
        local.saveRadioSchedule(liveInfo("track", 300000, 240000))
        assertFalse(local.validateRadioSchedule())
    }

    @Test
    fun aLiveStreamIsLiveForThreeHoursFromItsStartWhateverItsEnd() {
        // The stored length is one hour and the stream started two hours ago, so by its end it has
        // expired. It still validates because a live stream counts for three hours from its start.
        local.saveRadioSchedule(liveInfo("livestream", 2 * 3600000, 3600000))
        assertTrue(local.validateRadioSchedule())
        assertTrue(local.isCurrentPlayLiveStream())
        val item = local.getRadioScheduleItem()
        assertEquals("Live Stream", item.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals(3600000L, item.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))

        // Started three hours and one minute ago, this stream has expired even though its six-hour
        // length has not run out.
        local.saveRadioSchedule(liveInfo("livestream", 3 * 3600000 + 60000, 6 * 3600000))
        assertFalse(local.validateRadioSchedule())
    }
}
