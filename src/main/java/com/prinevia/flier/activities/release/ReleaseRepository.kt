package com.prinevia.flier.activities.release

import android.annotation.SuppressLint
import android.app.Activity
import com.prinevia.flier.apis.ReleaseApi
import com.prinevia.flier.models.release.ReleaseDetail
import com.prinevia.flier.models.release.ReleaseShort
import com.prinevia.flier.models.release.ReturnRelease
import h.a.h_2

class ReleaseRepository {
    @SuppressLint("CheckResult")
    fun getReleaseDetail2(
        context: Activity,
        id: Int
    ): h_2<ReleaseDetail> {
        return ReleaseApi()
            .releaseInterface
            .getReleaseDetail(id)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p {
                h_2.v(it.release)
            }
    }

    /**
     * This grows with each successful fetchPage and is never cleared here, so it holds every page
     * loaded so far.
     */
    val releases: MutableList<ReleaseShort> = mutableListOf()

    @SuppressLint("CheckResult")
    fun getReleaseDetailOf(
        context: Activity,
        item: ReleaseShort
    ): h_2<ReleaseDetail> {
        return ReleaseApi()
            .releaseInterface
            .getReleaseDetail(item.id)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p {
                h_2.v(it.release)
            }
    }

    @SuppressLint("CheckResult")
    fun fetchPage(page: Long): h_2<Boolean> {
        return ReleaseApi()
            .releaseInterface
            .getRelease(page.toInt(), 10)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p { release: ReturnRelease ->
                if (release.result) {
                    // Items are appended, not replaced, so fetching the same page twice lists its
                    // items twice.
                    releases.addAll(release.releases)
                }

                h_2.v(release.result)
            }
    }
}
