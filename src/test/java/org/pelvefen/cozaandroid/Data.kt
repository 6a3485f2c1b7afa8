package org.pelvefen.cozaandroid

import com.squareup.sqlbrite2.SqlBrite
import io.reactivex.schedulers.Schedulers
import org.pelvefen.cozaandroid.data.response.Channel
import org.pelvefen.cozaandroid.data.response.RSS
import org.pelvefen.cozaandroid.data.source.local.DbOpenHelper
import org.pelvefen.cozaandroid.data.source.local.LocalDataSource
import org.robolectric.RuntimeEnvironment

/** The local store as DataModule builds it. */
fun localDataSource(): LocalDataSource {
    val app = RuntimeEnvironment.getApplication()
    return LocalDataSource(app, SqlBrite.Builder().build().wrapDatabaseHelper(DbOpenHelper(app), Schedulers.io()))
}

/** An RSS feed as the Simple XML converter reads it. */
fun feed(vararg items: Channel.Item): RSS = RSS().apply { channel = Channel().apply { itemList = items.toList() } }

fun post(title: String, pubDate: String, content: String) = Channel.Item().apply {
    this.title = title
    link = "http://blog.example/$title"
    description = "About $title"
    this.content = content
    guid = "guid-$title"
    this.pubDate = pubDate
}
