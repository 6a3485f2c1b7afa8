/*
 * Wraps News.MAPPER as an RxJava Function, so mapToList turns each cursor row into a News.
 */
package org.pelvefen.cozaandroid.data.source.local

import android.database.Cursor
import io.reactivex.functions.Function
import org.pelvefen.cozaandroid.data.model.News

internal object NewsMapper : Function<Cursor, News> {

    override
    fun apply(cursor: Cursor): News {
        return News.MAPPER.map(cursor)
    }

}
