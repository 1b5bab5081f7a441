/*
 * Serializable banner usable as top paged content, built by running a caller's block over the
 * Builder's default fields.
 */
package com.prinevia.flier.models.banner

import com.prinevia.flier.models.top.TopPagedModel
import kotlinx.serialization.Serializable

@Serializable
data class Banner (
    var title: String,
    var image: String,
    var link: BannerLink
) : TopPagedModel {
    class Builder {
        var title: String = ""
        var image: String = ""
        /**
         * The default link has an empty url and an internal target.
         */
        var link: BannerLink = BannerLink.Builder().build {}

        fun build(init: Builder.() -> Unit): Banner {
            this.init()
            return Banner(
                title = title,
                image = image,
                link = link
            )
        }
    }
}
