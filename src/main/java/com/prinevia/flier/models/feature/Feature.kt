/*
 * Serializable feature record that also implements TopPagedModel, with a mutable builder for
 * assembling one.
 */
package com.prinevia.flier.models.feature

import com.prinevia.flier.models.top.TopPagedModel
import kotlinx.serialization.Serializable

/**
 * Every property lacks a default, so decoding needs all nine fields present.
 */
@Serializable
data class Feature(
    val id: Int,
    val type: String,
    val address: String,
    val corner: String,
    val title: String,
    val subtitle: String,
    val released: String,
    val image: String,
    val url: String
) : TopPagedModel {

    /**
     * Unset fields stay at zero or empty string.
     */
    class Builder {
        var id: Int = 0
        var type: String = ""
        var address: String = ""
        var corner: String = ""
        var title: String = ""
        var subtitle: String = ""
        var released: String = ""
        var image: String = ""
        var url: String = ""

        /**
         * Runs init against this builder, then copies its current fields; values set earlier on
         * the same builder carry over into later builds.
         */
        fun build(init: Builder.() -> Unit): Feature {
            init()
            return Feature(id, type, address, corner, title, subtitle, released, image, url)
        }
    }
}
