/*
 * Loads either the profile or the mypage stats from the user API and reshapes their monthly counts
 * into history lists covering the last twelve months. Both fetch methods move to the main thread
 * before flatMap, store the response, refill their own category list, and clear and refill the
 * same three history lists, so whichever response is handled last owns them. histories always gets
 * twelve entries, with zero counts for months the response lacks, while readHistories and
 * readingHistories get only the months the response contains. Each Observable emits the response's
 * result flag, and the lists change only when that flag is true.
 */
package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.extensions.DateFormatterHolder
import com.prinevia.flier.models.HistoryDataSet
import com.prinevia.flier.models.HistorySet
import com.prinevia.flier.models.category.CategoryShort
import com.prinevia.flier.models.profile.Category
import com.prinevia.flier.models.profile.Profile
import com.prinevia.flier.models.user.MypageStat
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.GregorianCalendar

class MypageRepository {

    /**
     * lateinit: reading profile or mypageStat before a successful fetch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    lateinit var mypageStat: MypageStat
    val histories = ArrayList<HistorySet>()
    val readHistories = ArrayList<HistorySet>()
    val readingHistories = ArrayList<HistorySet>()
    val categories = ArrayList<Category>()
    val categoryShorts = ArrayList<CategoryShort>()

    /**
     * Computed once, when the repository is built, so it does not move if the object outlives a
     * change of month. It names the same month as the oldest entry buildMonthlyHistory creates.
     */
    val startMonth = DateFormatterHolder.instance.formatYearMonth(getCurrentMonthIndex() - 11)
    /**
     * Gives a zero-based month. For example, "03" becomes 3 - 1 = 2 for March.
     */
    fun getCurrentMonthIndex(): Int {
        val calendar = GregorianCalendar.getInstance()
        val sdf = SimpleDateFormat("MM")
        val month = sdf.format(calendar.time)
        return month.toInt().minus(1)
    }

    /**
     * Twelve zeroed entries, newest first. In March the indexes run 2, 1, 0, -1 … -9, so
     * formatYearMonth receives negative indexes for months of the previous year.
     */
    fun buildMonthlyHistory(): ArrayList<HistorySet> {
        val monthlyHistory = ArrayList<HistorySet>()
        for (i in getCurrentMonthIndex() downTo getCurrentMonthIndex() - 11) {
            monthlyHistory.add(HistorySet(DateFormatterHolder.instance.formatYearMonth(i), HistoryDataSet(0, 0)))
        }

        return monthlyHistory
    }

    /**
     * The request starts only on subscription. Because observeOn comes before flatMap, the shared
     * lists are changed on the main thread.
     */
    fun fetchProfile(): Observable<Boolean> {
        val single = UserApi().createUserInterface().getProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.result) {
                    profile = it.profile
                    val monthlyHistory = buildMonthlyHistory()
                    // Cleared first, so it holds only this response.
                    categories.clear()
                    categories.addAll(it.profile.categories)
                    histories.clear()
                    readingHistories.clear()
                    readHistories.clear()
                    // Months are matched by string equality with the formatYearMonth labels. A
                    // month outside the window, or formatted differently, reaches none of the
                    // three lists, and a duplicate month adds duplicate read and reading entries
                    // while overwriting the totals. For example, read 2 free + 3 paid and reading
                    // 1 free + 0 paid give status1 5 and status2 1.
                    for (i in 0 until it.profile.months.size) {
                        val month = it.profile.months[i]
                        for (target in monthlyHistory) {
                            if (target.target == month.month) {
                                target.data.status1 = month.read.free + month.read.paid // Read
                                target.data.status2 = month.reading.free + month.reading.paid // Reading

                                val readHistorySet = HistorySet(
                                    month.month,
                                    HistoryDataSet(month.read.free, month.read.paid)
                                )
                                readHistories.add(readHistorySet)

                                val readingHistorySet = HistorySet(
                                    month.month,
                                    HistoryDataSet(month.reading.free, month.reading.paid)
                                )
                                readingHistories.add(readingHistorySet)
                            }
                        }
                    }
                    // monthlyHistory is built newest first, so reversing it puts histories oldest
                    // first. The reversed read and reading lists come out oldest first only if the
                    // response lists its months newest first.
                    histories.addAll(monthlyHistory)
                    histories.reverse()
                    readingHistories.reverse()
                    readHistories.reverse()
                }
                Observable.just(it.result)
            }
        return single
    }

    /**
     * Follows the same steps as fetchProfile with the stats response. It fills categoryShorts
     * instead of categories but overwrites the same three history lists.
     */
    fun fetchMypageStat(): Observable<Boolean> {
        val single = UserApi().createUserInterface().getUserMypageStat()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.result) {
                    mypageStat = it.mypage
                    val monthlyHistory = buildMonthlyHistory()
                    // Cleared first, like the history lists, so it holds only this response.
                    categoryShorts.clear()
                    categoryShorts.addAll(it.mypage.categories)
                    histories.clear()
                    readingHistories.clear()
                    readHistories.clear()
                    for (i in 0 until it.mypage.months.size) {
                        val month = it.mypage.months[i]
                        for (target in monthlyHistory) {
                            if (target.target == month.month) {
                                target.data.status1 = month.read.free + month.read.paid // Read
                                target.data.status2 = month.reading.free + month.reading.paid // Reading

                                val readHistorySet = HistorySet(
                                    month.month,
                                    HistoryDataSet(month.read.free, month.read.paid)
                                )
                                readHistories.add(readHistorySet)

                                val readingHistorySet = HistorySet(
                                    month.month,
                                    HistoryDataSet(month.reading.free, month.reading.paid)
                                )
                                readingHistories.add(readingHistorySet)
                            }
                        }
                    }
                    histories.addAll(monthlyHistory)
                    histories.reverse()
                    readingHistories.reverse()
                    readHistories.reverse()
                }
                Observable.just(it.result)
            }
        return single
    }

}
