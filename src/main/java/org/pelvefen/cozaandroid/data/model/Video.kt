/*
 * Wraps one video record as an immutable value that serves as a VideoModel and a Media item, and
 * is also parcelable through Parceler. The companion builds FACTORY from a private CREATOR plus
 * CalendarAdapter.INSTANCE, and MAPPER on top of FACTORY. Equality and hashing depend on mainUrl
 * alone, and a Video never equals a Picture.
 */
package org.pelvefen.cozaandroid.data.model

import java.util.Calendar
import org.pelvefen.cozaandroid.VideoModel
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

/**
 * Parceler rebuilds the object through the annotated constructor, matching each ParcelProperty
 * name to the property of the same name.
 */
@Parcel(Parcel.Serialization.BEAN)
data class Video @ParcelConstructor constructor(@ParcelProperty("id") val id: Long,
                                                @ParcelProperty("thumbUrl") val thumbUrl: String,
                                                @ParcelProperty("mainUrl") val mainUrl: String,
                                                @ParcelProperty("time") val time: Calendar,
                                                @ParcelProperty("caption") val caption: String) : VideoModel, Media {
    override fun _id(): Long = id

    override fun thumbUrl(): String = thumbUrl

    /**
     * VideoModel names this accessor url, but it returns the mainUrl property.
     */
    override fun url(): String = mainUrl

    override fun time(): Calendar = time

    override fun caption(): String = caption

    override val type: String get() = "VIDEO"

    // Videos are considered equal when they point to the same main URL
    override fun equals(other: Any?): Boolean =
            if (other is Video) mainUrl == other.mainUrl else false

    /**
     * Hashes only mainUrl so it agrees with equals, so Videos with equal mainUrl but different ids
     * share one HashMap key.
     */
    override fun hashCode(): Int = mainUrl.hashCode()

    companion object {
        private val CREATOR = object : VideoModel.Creator<Video>{
            override fun create(id: Long,
                                thumbUrl: String,
                                mainUrl: String,
                                time: Calendar, caption: String): Video =
                    Video(id, thumbUrl, mainUrl, time, caption)
        }

        val FACTORY = VideoModel.Factory<Video>(CREATOR, CalendarAdapter.INSTANCE)

        val MAPPER = VideoModel.Mapper<Video>(FACTORY)
    }
}
