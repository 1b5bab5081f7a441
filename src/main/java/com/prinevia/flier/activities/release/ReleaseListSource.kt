package com.prinevia.flier.activities.release

import android.annotation.SuppressLint
import com.prinevia.flier.apis.ReleaseApi
import com.prinevia.flier.models.release.ReleaseDetail
import com.prinevia.flier.models.release.ReleaseShort
import com.prinevia.flier.source.ChoiceSource
import h.a.h_2

internal class ReleaseListSource(private val release: ReleaseDetail) : ChoiceSource {
    // Starts an asynchronous reload of the release list and emits the list held at call time.
    @SuppressLint("CheckResult")
    override fun fetchReleases(): h_2<Any> {
        ReleaseApi()
            .releaseInterface
            .getRelease()
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .A {
                // A response with result false keeps the previous list, and releases stays
                // unassigned until one succeeds.
                if (it.result) {
                    releases = it.releases
                }
            }

        return h_2.v(releases)
    }

    private lateinit var releases: List<ReleaseShort>

}
