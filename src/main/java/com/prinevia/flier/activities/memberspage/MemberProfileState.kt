/*
 * Holds a member's profile and turns its per-month read and reading counts into lists covering the
 * twelve months up to the current one. loadProfile fetches on an IO thread, then on the main
 * thread overwrites profile and categories and rebuilds all three history lists together. Callers
 * should read them only after its Observable emits true.
 */
package com.prinevia.flier.activities.memberspage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.prinevia.flier.apis.MemberApi
import com.prinevia.flier.extensions.DateFormatterHolder
import com.prinevia.flier.models.HistoryDataSet
import com.prinevia.flier.models.HistorySet
import com.prinevia.flier.models.profile.Category
import com.prinevia.flier.models.profile.Profile
import com.prinevia.flier.utils.LoggerHolder

import java.text.SimpleDateFormat
import java.util.GregorianCalendar


class MemberProfileState {
  /**
   * Set only by a successful loadProfile; since it is lateinit, reading it earlier throws.
   */
  lateinit var profile:Profile
    val monthHistory = ArrayList<HistorySet>()
    val readHistory = ArrayList<HistorySet>()
    val readingHistory = ArrayList<HistorySet>()
    private val categories = ArrayList<Category>()

    /**
     * Returns the same list object, so it reflects later reloads without being fetched again.
     */
    val categories2: ArrayList<Category>
        get() = categories

    /**
     * Zero-based current month, recomputed on each access; March formats as "03" and yields 2.
     */
    val currentMonthIndex: Int
        get() {
            val calendar = GregorianCalendar.getInstance()
            val dateFormat = SimpleDateFormat("MM")
            val month = dateFormat.format(calendar.time)
            return Integer.parseInt(month) - 1
        }
    /**
     * Computed once at construction from currentMonthIndex minus 11, so the index passed is
     * negative in every month but December.
     */
    val startMonth =
            DateFormatterHolder.instance.formatYearMonth(currentMonthIndex - 11)

    // Zeroed entries for the last twelve months, newest first
    fun createEmptyMonthHistory(): ArrayList<HistorySet> {
        val monthHistories = ArrayList<HistorySet>()
        var month = currentMonthIndex
        // With index 2 the loop runs 2, 1, 0, -1 down to -9, giving twelve entries;
        // formatYearMonth turns each index into its label.
        val oldestMonth = currentMonthIndex - 11
        while (month >= oldestMonth) {
            monthHistories.add(HistorySet(DateFormatterHolder.instance.formatYearMonth(month), HistoryDataSet(0, 0)))
            month--
        }
        return monthHistories
    }

    fun loadProfile(srpId: String): Observable<Boolean> {
        return MemberApi()
                .createMemberService()
                .getMemberProfile(srpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { it ->
                    if (it.result) {
                        LoggerHolder.instance.log("it.profile ${it.profile}")
                        this.profile = it.profile
                        val emptyMonthHistory = createEmptyMonthHistory()
                        // Clearing first makes a repeated load replace the data instead of
                        // appending to it.
                        this.categories.clear()
                        this.categories.addAll(it.profile.categories)
                        LoggerHolder.instance.log("myPage categories${it.profile.categories}")
                        monthHistory.clear()
                        readingHistory.clear()
                        readHistory.clear()
                        val mypageMonthLength = it.profile.months.size
                        for (i in 0 until mypageMonthLength) {
                            val mypageMonth = it.profile.months[i]
                            for (history: HistorySet in emptyMonthHistory) {
                                // Only profile months whose string equals a window label are used
                                // and the rest are dropped; a month listed twice would add two
                                // read and two reading entries.
                                if (history.target.equals(mypageMonth.month)) {
                                    // Read 3 free and 2 paid gives status1 5; status2 sums reading
                                    // the same way.
                                    history.data.status1 = mypageMonth.read.free + mypageMonth.read.paid
                                    history.data.status2 = mypageMonth.reading.free + mypageMonth.reading.paid
                                    val readSet = HistorySet(mypageMonth.month, HistoryDataSet(mypageMonth.read.free, mypageMonth.read.paid))
                                    this.readHistory.add(readSet)
                                    val readingSet = HistorySet(mypageMonth.month, HistoryDataSet(mypageMonth.reading.free, mypageMonth.reading.paid))
                                    this.readingHistory.add(readingSet)
                                }
                            }
                        }
                        this@MemberProfileState.monthHistory.addAll(emptyMonthHistory)
                        // The window was built newest first, so this reversal leaves monthHistory
                        // oldest first; the read and reading lists are reversed from the order of
                        // profile.months instead.
                        this@MemberProfileState.monthHistory.reverse()
                        this@MemberProfileState.readingHistory.reverse()
                        this@MemberProfileState.readHistory.reverse()
                    }
                    // Emits the server's result flag; on false none of the state above changes.
                    Observable.just(it.result)
                }
    }
}
