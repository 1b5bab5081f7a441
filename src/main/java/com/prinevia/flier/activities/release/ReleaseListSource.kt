/*
 * Supplies choices for the release detail form by fetching the release list. loadChoices wraps a
 * getRelease call in an Observable that fetches on the io scheduler and reports on the main
 * thread. Each successful response replaces the cached releases, and whatever list is cached at
 * that point is emitted before completion.
 */
package com.prinevia.flier.activities.release

import android.annotation.SuppressLint
import com.prinevia.flier.apis.ReleaseApi
import com.prinevia.flier.models.release.ReleaseDetail
import com.prinevia.flier.models.release.ReleaseShort
import com.prinevia.flier.source.ChoiceSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class ReleaseListSource(private val release: ReleaseDetail) : ChoiceSource {
    // Starts an asynchronous reload of the release list and emits the list once the reload ends.
    @SuppressLint("CheckResult")
    override fun loadChoices(): Observable<Any> {
        return Observable.create<Any> { emitter ->
            ReleaseApi()
                .releaseInterface
                .getRelease()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // When result is false, a list cached by an earlier call is still emitted.
                    if (it.result) {
                        releases = it.releases
                    }
                    // The check is needed because reading a lateinit property before it is
                    // assigned throws. With no list ever loaded, the Observable completes without
                    // emitting anything.
                    if (::releases.isInitialized) {
                        emitter.onNext(releases)
                    }
                    emitter.onComplete()
                }
        }
    }

    private lateinit var releases: List<ReleaseShort>

}
