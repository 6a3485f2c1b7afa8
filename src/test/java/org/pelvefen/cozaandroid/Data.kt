/*
 * Builders shared by the Robolectric tests. They make a LocalDataSource over the app's own
 * database helper, RSS feeds and posts with every field filled, and a radio live-info answer timed
 * relative to the current clock.
 */
package org.pelvefen.cozaandroid

import com.squareup.sqlbrite2.SqlBrite
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.pelvefen.cozaandroid.data.response.Channel
import org.pelvefen.cozaandroid.data.response.PlaylistItem
import org.pelvefen.cozaandroid.data.response.PlaylistItemMeta
import org.pelvefen.cozaandroid.data.response.RadioInfo
import org.pelvefen.cozaandroid.data.response.RSS
import org.pelvefen.cozaandroid.data.source.local.DbOpenHelper
import org.pelvefen.cozaandroid.data.source.local.LocalDataSource
import org.robolectric.RuntimeEnvironment

/** The local store as DataModule builds it. */
fun localDataSource(): LocalDataSource {
    val app = RuntimeEnvironment.getApplication()
    // SqlBrite delivers query results on Schedulers.io(), so callers block or wait for them.
    return LocalDataSource(app, SqlBrite.Builder().build().wrapDatabaseHelper(DbOpenHelper(app), Schedulers.io()))
}

/** An RSS feed as the Simple XML converter reads it. */
fun feed(vararg items: Channel.Item): RSS = RSS().apply { channel = Channel().apply { itemList = items.toList() } }

fun post(title: String, pubDate: String, content: String) = Channel.Item().apply {
    this.title = title
    // Link, description and guid derive from the title, so posts with distinct titles get distinct
    // guids: title "X" gives guid "guid-X".
    link = "http://blog.example/$title"
    description = "About $title"
    this.content = content
    guid = "guid-$title"
    this.pubDate = pubDate
}

/** A live-info answer whose current item started [startedAgo] ms ago and lasts [length] ms. */
fun liveInfo(type: String, startedAgo: Long, length: Long): RadioInfo {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT") }
    val start = System.currentTimeMillis() - startedAgo
    // Splits length into hours, minutes and seconds: 5400000 ms gives 01:30:00.
    val duration = String.format("%02d:%02d:%02d", length / 3600000, length / 60000 % 60, length / 1000 % 60)
    val item = PlaylistItem(format.format(Date(start)), format.format(Date(start + length)), type, "Choir - Hymn",
            PlaylistItemMeta(7, "Hymn", "/hymn.mp3", "Hymn &amp; Praise", "Choir", "Gospel", "Live", duration))
    // The same item fills all three playlist slots; every timestamp is formatted in GMT, so
    // results do not depend on the host's time zone.
    return RadioInfo(format.format(Date()), item, item, item)
}
