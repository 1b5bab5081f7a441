package com.prinevia.flier.usecase.release

import com.prinevia.flier.models.release.ReturnRelease
import com.prinevia.flier.models.release.ReturnReleaseDetail
import com.prinevia.flier.network2.Result

/**
 * Both calls return a Result the caller must unpack.
 */
interface ReleaseUseCase {
    //플리에 대한 출시 정보
    suspend fun getReleases(): Result<ReturnRelease>
    //플리에 대한 출시 상세정보
    suspend fun getReleaseDetail(id: Int): Result<ReturnReleaseDetail>
}
