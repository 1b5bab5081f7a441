/*
 * Pairs a list of MypageMonth entries with a list of CategoryShort entries for serialization; its
 * Builder starts each list from a default.
 */
package com.prinevia.flier.models.user

import com.prinevia.flier.models.category.CategoryShort
import kotlinx.serialization.Serializable

@Serializable
data class MypageStat(
    val months: List<MypageMonth>,
    val categories: List<CategoryShort>
) {
    class Builder {
        /**
         * Unless overwritten, each list holds exactly one default-built element, so an untouched
         * build yields two lists of size one, not empty lists.
         */
        var months = listOf(MypageMonth.Builder().build { })
        var categories = listOf(CategoryShort.Builder().build { })

        fun build(init: Builder.() -> Unit): MypageStat {
            this.init()
            return MypageStat(months, categories)
        }
    }
}
