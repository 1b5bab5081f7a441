/*
 * Produces date strings in Locale.JAPAN from SimpleDateFormat patterns and from a
 * GregorianCalendar set to the current date. The month helpers use the calendar's lenient mode, so
 * out-of-range month values roll into neighbouring years instead of failing.
 */
package com.prinevia.flier.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class DateFormatter {

    /**
     * Parses dateString with oldFormat and re-emits it with newFormat, returning an empty string
     * when parsing throws ParseException.
     */
    fun reformatDate(dateString: String, oldFormat: String, newFormat: String): String {
        val sdf = SimpleDateFormat(oldFormat, Locale.JAPAN)
        val sdfAfter = SimpleDateFormat(newFormat, Locale.JAPAN)

        val date = Date()
        try {
            val date1 = sdf.parse(dateString)
            println(dateString)
            return sdfAfter.format(date1).toString()

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Formats today as "yyyy" and parses it back to get the year as an Int.
     */
    fun currentYear(): Int {
        val formatDateString: String = SimpleDateFormat("yyyy", Locale.JAPAN).format(Date())
        return formatDateString.toInt()
    }


    /**
     * month is a zero-based Calendar.MONTH value in the current year. For example, 1 gives
     * "<year>-02", and 12 rolls over to January of the next year.
     */
    fun formatYearMonth(month: Int): String {

        var cal = GregorianCalendar()
        cal.set(Calendar.MONTH, month)
        // Moving to day 1 keeps the chosen month, since on the 31st a shorter month would
        // otherwise overflow into the next one.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        var date: Date = cal.time
        val formatDateString: String = SimpleDateFormat("yyyy-MM", Locale.JAPAN).format(date)
        return formatDateString
    }

    /**
     * The year argument selects the month: a nonzero n sets MONTH to n-12, which resolves to month
     * index n of the previous year, and 0 selects January this year. The last day is found by
     * going to day 1, adding a month and stepping back one day. For example, year=0 gives "0131",
     * prefixed with month's digits.
     */
    fun formatMonthEndCode(month: Int, year: Int): String {
        var cal = GregorianCalendar()
        if (year != 0) {
            cal.set(Calendar.MONTH, -(12 - year))
        } else {
            cal.set(Calendar.MONTH, year)
        }
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.add(Calendar.MONTH, 1)
        cal.add(Calendar.DAY_OF_MONTH, -1)
        var date: Date = cal.time
        val formatDateString: String = SimpleDateFormat("MMdd", Locale.JAPAN).format(date)
        return month.toString() + formatDateString
    }

    /**
     * Same month selection as formatMonthEndCode, but returns day 1, e.g. year=0 gives month
     * followed by "0101".
     */
    fun formatMonthStartCode(month: Int, year: Int): String {

        var cal = GregorianCalendar()
        if (year != 0) {
            cal.set(Calendar.MONTH, -(12 - year))
        } else {
            cal.set(Calendar.MONTH, year)
        }
        cal.set(Calendar.DAY_OF_MONTH, 1)
        var date: Date = cal.time
        val formatDateString: String = SimpleDateFormat("MMdd", Locale.JAPAN).format(date)
        return month.toString() + formatDateString
    }
}
