/*
 * Wraps Picture.MAPPER as an RxJava Function, so mapToList turns each cursor row into a Picture.
 */
package org.pelvefen.cozaandroid.data.source.local

import android.database.Cursor
import io.reactivex.functions.Function
import org.pelvefen.cozaandroid.data.model.Picture

internal object PictureMapper : Function<Cursor, Picture> {

    override
    fun apply(cursor: Cursor): Picture {
        return Picture.MAPPER.map(cursor)
    }
}
