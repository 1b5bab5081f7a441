package com.prinevia.flier.models.category

import com.prinevia.flier.models.summary.Summary

/**
 * ReturnCategoryList Data Class
 *
 * @param result Response result
 * @property id Category id
 * @property total 총 개수
 * @property page 현재 페이지
 * @property limit 페이지 당 제한 개수
 * @property name 카테고리 이름
 * @property eng 영어 이름
 * @property description 카테고리 설명
 * @property summaries Summary 데이터의 리스트
 */
data class ReturnCategoryList(
    val result: Boolean,
    val id: Int,
    val total: Int,
    val page: Int,
    val limit: Int,
    val name: String,
    val eng: String,
    val description: String,
    val summaries: List<Summary>
) {
    class Builder {
        /**
         * Runs block on this builder first. Fields it leaves unset keep the defaults below: false,
         * 0 or "".
         */
        fun build(block: Builder.() -> Unit): ReturnCategoryList {
            block()
            return ReturnCategoryList(
                result,
                id,
                total,
                page,
                limit,
                name,
                eng,
                description,
                summaries
            )
        }

        var result: Boolean = false
        var id: Int = 0
        var total: Int = 0
        var page: Int = 0
        var limit: Int = 0
        var name: String = ""
        var eng: String = ""
        var description: String = ""
        /**
         * The default is a one-element list holding a default Summary, not an empty list. An unset
         * builder yields summaries of size 1.
         */
        var summaries: List<Summary> =
            listOf(Summary.Builder().build {})
    }
}
