/*
 * Parcelable wrapper that moves a News through an Android Parcel with Parceler's
 * IdentityCollection, so an instance already written in the same pass is sent as just its integer
 * key. The field order in write and read must match exactly. writeToParcel and CREATOR each start
 * a fresh IdentityCollection, so sharing only happens within one top-level write or read.
 */
package org.pelvefen.cozaandroid.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `News$$Parcelable`(news:News): Parcelable, ParcelWrapper<News> {

    override fun getParcel() = news

    private var news: News? = news
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(news!!, parcel, flags, IdentityCollection())
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`News$$Parcelable`> = object : Parcelable.Creator<`News$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `News$$Parcelable` {
                return `News$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`News$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(news: News, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A key of -1 means this instance has not been written in this pass.
            val identity = identityMap.getKey(news)
            if (identity != -1) {
                // A repeat occurrence writes only its key; read resolves it from its own map.
                parcel.writeInt(identity)
            } else {
                // First occurrence: the new key goes first, then the fields in the order read
                // expects: long id, url, thumbUrl, guid, serialized time, title, excerpt, content.
                parcel.writeInt(identityMap.put(news!!))

                parcel.writeLong(news!!.id)
                parcel.writeString(news!!.url)
                parcel.writeString(news!!.thumbUrl)
                parcel.writeString(news!!.guid)
                parcel.writeSerializable(news!!.time)
                parcel.writeString(news!!.title)
                parcel.writeString(news!!.excerpt)
                parcel.writeString(news!!.content)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): News {
            // This is the key written by write, not the News id.
            val id = parcel.readInt()
            val news: News
            if (identityMap.containsKey(id)) {
                // A key that is still reserved belongs to an object whose fields are still being
                // read, so it cannot be returned yet.
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    news = identityMap.get(id)
                }
            } else {
                // The reservation is held until the finished News is stored below.
                val reservation = identityMap.reserve()

                val news_id = parcel.readLong()
                val news_url = parcel.readString()
                val news_thumbUrl = parcel.readString()
                val news_guid = parcel.readString()
                // The cast matches the Calendar written with writeSerializable; any other type
                // throws ClassCastException.
                val news_time = parcel.readSerializable() as Calendar
                val news_title = parcel.readString()
                val news_excerpt = parcel.readString()
                val news_content = parcel.readString()

                news = News(news_id,
                        news_url,
                        news_thumbUrl,
                        news_guid,
                        news_time,
                        news_title,
                        news_excerpt,
                        news_content)

                // Storing under both the reservation and the parcel key lets a later occurrence of
                // key k in the same read return this object without reading fields again.
                identityMap.put(reservation, news)
                identityMap.put(id, news)
            }
            return news
        }
    }
}
