/*
 * Formats a zoned timestamp as day, short month and year, then 24-hour time, in the default
 * locale.
 */
package com.vallelix.util

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class DateUtil {
    fun formatTimestamp(date: ZonedDateTime): String =
        DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm", Locale.getDefault()).format(date)
}
