/*
 * Formats a Calendar as weekday, two-digit day, short month and year text in the default locale.
 */
package org.pelvefen.cozaandroid.util

import java.text.SimpleDateFormat
import java.util.Calendar

class DateUtil{
    companion object {
        fun parseTime(time: Calendar): String{
            val sdf = SimpleDateFormat("E, dd MMM yyyy")
            return sdf.format(time.time)
        }
    }
}
