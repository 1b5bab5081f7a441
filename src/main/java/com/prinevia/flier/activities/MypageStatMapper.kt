/*
 * Maps a my-page stat response to its result flag. On success it first stores this month's paid
 * count and the current year-month mark, which updateSubscribedBookCount compares to decide
 * whether a later refresh is due. A false result writes nothing.
 */
package com.prinevia.flier.activities

import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.DateUtil
import com.prinevia.flier.utils.LoggerHolder

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MypageStatMapper : Function<ReturnUserMypageStat, Observable<Boolean>> {
    override fun apply(result: ReturnUserMypageStat): Observable<Boolean> {
        if (result.result) {
            val mypage = result.mypage
            // The last month in the list is taken as the current one; an empty list throws
            // NoSuchElementException.
            val mypageThisMonth = mypage.months.last()
            // Paid summaries read and paid summaries in progress add up, so 3 read and 2 reading
            // store 5.
            val thisMonthPaid = mypageThisMonth.read.paid + mypageThisMonth.reading.paid
            LoggerHolder.logger.logVerbose("thisMonthPaid: $thisMonthPaid")
            val prefs = AppPrefs.accessor
            prefs.putInt2(
                "subscribed_book_count_this_month",
                thisMonthPaid
            )
            val currentYearMonth = DateUtil.currentYearMonth
            prefs.putString(
                "subscribed_book_count_update_last_month",
                currentYearMonth ?: "0"
            )
        }
        return Observable.just(result.result)

    }
}
