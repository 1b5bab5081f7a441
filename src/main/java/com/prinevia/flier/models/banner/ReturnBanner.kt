/*
 * Pairs a result flag with a banner list; the Builder defaults to false and one empty banner, then
 * applies the caller's block.
 */
package com.prinevia.flier.models.banner

data class ReturnBanner(
    var result: Boolean,
    var banners: List<Banner>
) {
    class Builder {
        var result: Boolean = false
        var banners: List<Banner> = listOf(Banner.Builder().build {})

        fun build(init: Builder.() -> Unit): ReturnBanner {
            this.init()
            return ReturnBanner(
                result = result,
                banners = banners
            )
        }
    }
}
