/*
 * Immutable news item that implements NewsModel by returning its constructor properties, and is
 * marked for Parceler bean serialization with named properties. Equality and hashing use only
 * guid. The companion builds a factory from a creator and CalendarAdapter, plus a mapper on that
 * factory, so rows come back as News.
 */
package org.pelvefen.cozaandroid.data.model

import java.util.Calendar

import org.pelvefen.cozaandroid.NewsModel
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class News @ParcelConstructor constructor(
        @ParcelProperty("id") val id: Long,
        @ParcelProperty("url") val url: String,
        @ParcelProperty("thumbUrl") val thumbUrl: String,
        @ParcelProperty("guid") val guid: String,
        @ParcelProperty("time") val time: Calendar,
        @ParcelProperty("title") val title: String,
        @ParcelProperty("excerpt") val excerpt: String,
        @ParcelProperty("content") val content: String
) : NewsModel {

    override fun guid(): String {
        return guid
    }

    override fun title(): String {
        return title
    }

    override fun _id(): Long {
        return id
    }

    override fun thumbUrl(): String {
        return thumbUrl
    }

    override fun url(): String {
        return url
    }

    override fun time(): Calendar {
        return time
    }

    override fun content(): String {
        return content
    }

    override fun excerpt(): String {
        return excerpt
    }

    /**
     * Replaces data-class equality: two items with the same guid are equal even if id or content
     * differ, and hashCode below uses guid too so hashed collections stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is News && guid == other.guid
    }

    override fun hashCode(): Int {
        return guid.hashCode()
    }

    /**
     * Placeholder with id 0, the current time and every text field empty.
     */
    constructor():this(0L,"","", "", Calendar.getInstance(), "","","")

    companion object {

        private val CREATOR: NewsModel.Creator<News> = NewsModel.Creator<News> { id, thumbUrl, mainUrl, guid, time, title, excerpt, content ->
            News(id, thumbUrl, mainUrl, guid, time, title, excerpt, content)
        }

        // CalendarAdapter.INSTANCE converts the time column between Long and Calendar.
        val FACTORY = NewsModel.Factory(CREATOR, CalendarAdapter.INSTANCE)
        val MAPPER = NewsModel.Mapper(FACTORY)
    }
}
