/*
 * Stores a Calendar in the database as epoch milliseconds.
 */
package org.pelvefen.cozaandroid.data.model

import com.squareup.sqldelight.ColumnAdapter

import java.util.Calendar

class CalendarAdapter : ColumnAdapter<Calendar, Long> {

    /**
     * Only the instant survives the round trip: the result uses the default time zone, so 0
     * decodes to the epoch in local time.
     */
    override fun decode(databaseValue: Long): Calendar {
        var calendar = Calendar.getInstance()
        calendar.timeInMillis = databaseValue
        return calendar
    }

    override fun encode(value: Calendar): Long {
        return value.timeInMillis
    }

    companion object {
        /**
         * Created on first access and shared, for example by News.FACTORY.
         */
        val INSTANCE by lazy {
            CalendarAdapter()
        }
    }



}
