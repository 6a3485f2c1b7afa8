/*
 * Wraps one picture record as an immutable value that serves both as a PictureModel and as a Media
 * item. The companion builds FACTORY from a private CREATOR plus CalendarAdapter.INSTANCE, and
 * MAPPER on top of FACTORY, so PictureModel code can turn raw fields into Picture instances.
 * Equality and hashing depend on mainUrl alone.
 */
package org.pelvefen.cozaandroid.data.model

import java.util.Calendar
import org.pelvefen.cozaandroid.PictureModel

data class Picture(val id: Long,
                   val thumbUrl: String,
                   val mainUrl: String,
                   val time: Calendar,
                   val caption: String) : PictureModel, Media {
    override val type: String get() = "PICTURE"

    override fun _id(): Long = id

    override fun thumbUrl(): String = thumbUrl

    override fun mainUrl(): String = mainUrl

    override fun time(): Calendar = time

    override fun caption(): String = caption

    // Pictures are considered equal when they point to the same main URL
    override fun equals(other: Any?): Boolean =
            if (other is Picture) mainUrl == other.mainUrl else false

    /**
     * Matches equals by hashing only mainUrl, so in a HashSet two Pictures sharing a mainUrl but
     * differing in id or caption collapse into one entry.
     */
    override fun hashCode(): Int = mainUrl.hashCode()

    companion object {
        private val CREATOR = object : PictureModel.Creator<Picture> {
            override fun create(id: Long, thumbUrl: String, mainUrl: String, time: Calendar, caption: String): Picture =
                    Picture(id, thumbUrl, mainUrl, time, caption)
        }

        val FACTORY: PictureModel.Factory<Picture> = PictureModel.Factory(CREATOR, CalendarAdapter.INSTANCE)

        val MAPPER: PictureModel.Mapper<Picture> = PictureModel.Mapper(FACTORY)
    }
}
