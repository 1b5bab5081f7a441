/*
 * Fetches a writer's profile along with their summaries and features, subscribing on the io
 * scheduler and observing on the main thread. A true result stores the writer and appends the
 * lists to public fields, and the result flag is the single value emitted.
 */
package com.prinevia.flier.activities.summary

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import com.prinevia.flier.apis.WriterApi
import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.models.writer.Writer
import com.prinevia.flier.utils.LoggerHolder.logger

class WriterViewModel {
    /**
     * Assigned only when loadWriter gets a true result; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var writer: Writer

    /**
     * loadWriter appends to these lists without clearing them, so each successful call adds its
     * entries after any already present.
     */
    val summaries = arrayListOf<SummaryLight>()
    val features = arrayListOf<Feature>()

    @SuppressLint("CheckResult")
    fun loadWriter(writerId: Long) = WriterApi().createWriterInterface().getWriter(writerId.toInt()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap {
        if (it.result) {
            logger.logVerbose(it.writer.toString())
            logger.logVerbose("getWriter :$it")

            // A null list in the response is skipped, leaving the existing entries unchanged.
            if (it.summaries != null) summaries.addAll(it.summaries)
            if (it.features != null) features.addAll(it.features)
            writer = it.writer
        }
        Observable.just(it.result)
    }
}
