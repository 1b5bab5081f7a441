package com.prinevia.flier.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {

    // formats current timestamp
    val currentTimestamp: String
        get() {
            // Both the default locale and the default time zone apply. The output is 14 digits and
            // can be compared as a number against keys from toCutoffKey.
            val dateFormat =
                SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            return dateFormat.format(Date(System.currentTimeMillis()))
        }

    // formats current year & month
    val currentYearMonth: String
        get() {
            val dateFormat =
                SimpleDateFormat("yyyyMM", Locale.getDefault())
            return dateFormat.format(Date(System.currentTimeMillis()))
        }

    // check if date is newer (after 05:30 AM reset) than the given date
    fun isNewerThan(currentDatetime: Date, strLastUpdatedDatetime: String): Boolean {
        return toCutoffKey(currentDatetime).toLong() > strLastUpdatedDatetime.toLong()
    }

    // convert date object to string pattern (yyyyMMdd)
    private fun formatDate(date: Date): String {
        val dateFormat =
            SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return dateFormat.format(date)
    }

    // if time is before 05:30 AM, returns previous day's date
    private fun toCutoffKey(date: Date): String {
        val time = formatTime(date)

        // if before 05:30 AM, subtract 1 day & use that as the date
        var dateDisplayNow = date
        // The check is numeric: 052959 parses to 52959, which is below 53000, so the previous day
        // is used. At exactly 053000 the current day is kept.
        if (Integer.parseInt(time) < Integer.parseInt("053000")) {
            val c = Calendar.getInstance()
            c.time = date
            c.add(Calendar.DATE, -1)
            dateDisplayNow = c.time
        }

        // append the 05:30:00 cutoff time (yyyyMMdd053000)
        return formatDate(dateDisplayNow) + "053000"
    }

    // convert date object to string time pattern (HHmmss)
    private fun formatTime(date: Date): String {
        val dateFormat =
            SimpleDateFormat("HHmmss", Locale.getDefault())
        return dateFormat.format(date)
    }
}
