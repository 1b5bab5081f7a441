/*
 * Network access for releases. Each call builds a ReleaseApi request that runs on the io scheduler
 * and delivers on the main thread. fetchPage appends each successful page to the shared releases
 * list and emits the API result flag. The two detail methods both fetch by id and emit the release
 * from the response.
 */
package com.prinevia.flier.activities.release

import android.annotation.SuppressLint
import android.app.Activity
import com.prinevia.flier.apis.ReleaseApi
import com.prinevia.flier.models.release.ReleaseDetail
import com.prinevia.flier.models.release.ReleaseShort
import com.prinevia.flier.models.release.ReturnRelease
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReleaseRepository {
    @SuppressLint("CheckResult")
    fun getReleaseDetail2(
        context: Activity,
        id: Int
    ): Observable<ReleaseDetail> {
        return ReleaseApi()
            .releaseInterface
            .getReleaseDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // flatMap unwraps the response so subscribers receive only the ReleaseDetail.
                Observable.just(it.release)
            }
    }

    /**
     * Grows across fetchPage calls and is never cleared here, so fetching the same page twice adds
     * its items twice.
     */
    val releases: MutableList<ReleaseShort> = mutableListOf()

    @SuppressLint("CheckResult")
    fun getReleaseDetailOf(
        context: Activity,
        item: ReleaseShort
    ): Observable<ReleaseDetail> {
        return ReleaseApi()
            .releaseInterface
            .getReleaseDetail(item.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                Observable.just(it.release)
            }
    }

    @SuppressLint("CheckResult")
    fun fetchPage(page: Long): Observable<Boolean> {
        return ReleaseApi()
            .releaseInterface
            .getRelease(page.toInt(), 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { release: ReturnRelease ->
                if (release.result) {
                    // Items are appended only when result is true. A false result leaves the list
                    // unchanged but is still emitted, which lets the caller skip advancing its
                    // page.
                    releases.addAll(release.releases)
                }

                Observable.just(release.result)
            }
    }
}
