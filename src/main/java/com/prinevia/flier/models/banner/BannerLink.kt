/*
 * Serializable banner link whose integer target matches a TargetType id; its Builder applies the
 * caller's block over defaults.
 */
package com.prinevia.flier.models.banner

import kotlinx.serialization.Serializable

@Serializable
data class BannerLink(
    var url: String,
    var target: Int   // 0: app, 1: external
) {
    enum class TargetType(val id: Int){
        INTERNAL(0),
        EXTERNAL(1)
    }
    class Builder {
        var url: String = ""
        /**
         * Defaults to 0, the INTERNAL id.
         */
        var target: Int = TargetType.INTERNAL.id

        fun build(init: Builder.() -> Unit): BannerLink {
            this.init()
            return BannerLink(
                url = url,
                target = target
            )
        }
    }
}
