/*
 * Wraps Video.MAPPER as an RxJava Function, so mapToList turns each cursor row into a Video.
 */
package org.pelvefen.cozaandroid.data.source.local

import android.database.Cursor
import io.reactivex.functions.Function
import org.pelvefen.cozaandroid.data.model.Video

internal object VideoMapper : Function<Cursor, Video> {

    override
    fun apply(cursor: Cursor): Video {
        return Video.MAPPER.map(cursor)
    }
}
