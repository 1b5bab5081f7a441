/*
 * Loads a category's new-order pages and its ranking from CategoryApi and keeps them in two lists
 * that the list adapters read directly. Each fetch returns a Single that runs the request on the
 * io scheduler. Then, on the main thread, it records reading progress for each summary and updates
 * the matching list before emitting the server's result flag.
 */
package com.prinevia.flier.activities.category

import android.annotation.SuppressLint
import android.app.Activity
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.CategoryApi
import com.prinevia.flier.models.summary.Summary
import com.prinevia.flier.utils.LoggerHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * カテゴリ詳細の新着順とランキングデータを保存するクラス
 *
 */
class CategorySummaryStore {

    /**
     * Adapters hold this list object itself, and since it is a val it is only ever filled in
     * place, never replaced.
     */
    val newOrderSummaries = ArrayList<Summary>()
    val rankingSummaries = ArrayList<Summary>()
    private var page = 1

    @SuppressLint("CheckResult")
    fun fetchNewOrder(context: Activity, pageNumber: Long, categoryId: Long): Single<Boolean> {

        // Requests 20 summaries per page, with both ids narrowed to Int. singleOrError fails the
        // Single if the Observable completes with no item or emits more than one.
        return CategoryApi().createCategoryService().getCategoryList(categoryId.toInt(), pageNumber.toInt(), 20)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    if (response.result) {
                        LoggerHolder.getLogger().logVerbose("getCategoryNewOrder" + response.summaries)
                        // Reading state is set from list responses only while listLoaded is false.
                        // A percent of 100 marks the book read, 0 to 99 (for example 37) marks it
                        // reading, and any other value such as -1 leaves it untouched.
                        if (!SummaryReadingState.getInstance().listLoaded) {
                            for (summary in response.summaries) {
                                if (summary.percent == 100) {
                                    SummaryReadingState.getInstance().markBookRead(summary.id)
                                } else if (summary.percent in 0..99) {
                                    SummaryReadingState.getInstance().markBookReading(summary.id)
                                }
                            }
                        }
                        // Nothing here clears this list, so each successful page is added after
                        // the earlier ones; a false result leaves the list as it was.
                        newOrderSummaries.addAll(response.summaries)
                    }
                    Single.just(response.result)
                }


    }

    @SuppressLint("CheckResult")
    fun fetchRanking(context: Activity, categoryId: Long): Single<Boolean> {

        return CategoryApi().createCategoryService().getCategoryRanking(categoryId)
                .singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    LoggerHolder.getLogger().logVerbose("getCategoryRanking" + response.summaries)
                    if (response.result) {
                        // Uses the same listLoaded guard and percent rules as fetchNewOrder,
                        // applied to the ranking entries.
                        if (!SummaryReadingState.getInstance().listLoaded) {
                            for (summary in response.summaries) {
                                if (summary.percent == 100) {
                                    SummaryReadingState.getInstance().markBookRead(summary.id)
                                } else if (summary.percent in 0..99) {
                                    SummaryReadingState.getInstance().markBookReading(summary.id)
                                }
                            }
                        }
                        // Every successful call replaces rankingSummaries with the whole
                        // ranking.
                        rankingSummaries.clear()
                        rankingSummaries.addAll(response.summaries)
                    }
                    Single.just(response.result)
                }


    }
}
