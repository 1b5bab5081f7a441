/*
 * Holds one serializable summary record plus a builder that gives every field a default, so
 * callers set only the fields they need in a lambda before the record is constructed.
 */
package com.prinevia.flier.models.summary

import com.prinevia.flier.models.author.AuthorShort
import kotlinx.serialization.Serializable

@Serializable
data class Summary(
    val rank: Int,
    val id: Int,
    val title: String,
    val subtitle: String,
    val subpos: Int,
    val authors: List<AuthorShort>,
    val publisher: Publisher,
    val release: String,
    val released: String,
    val free: Boolean,
    val ja: Boolean,
    val en: Boolean,
    val new: Boolean,
    var percent: Int,
    val image: String,
    val back_image: BackImage,
    val voice: String?
) {
    class Builder {
        var rank: Int = 0
        var id: Int = 0
        var title: String = ""
        var subtitle: String = ""
        var subpos: Int = 0
        /**
         * The default list holds one author built with no settings, so it is not empty unless the
         * block replaces it.
         */
        var authors: List<AuthorShort> = listOf(AuthorShort.Builder().build {})
        var publisher: Publisher = Publisher.Builder().build {}
        var release: String = ""
        var released: String = ""
        var free: Boolean = false
        var ja: Boolean = false
        var en: Boolean = false
        var new: Boolean = false
        var percent: Int = 0
        var image: String = ""
        var backImage: BackImage = BackImage.Builder().build {}
        var voice: String? = null

        fun build(block: Builder.() -> Unit): Summary {
            // Runs the block with this builder as receiver, so its assignments override the
            // defaults above.
            this.block()
            // Arguments are positional, so this order must match the constructor's parameters;
            // backImage fills back_image.
            return Summary(
                rank, id, title, subtitle, subpos, authors, publisher, release, released, free, ja,
                en, new, percent, image, backImage, voice
            )
        }

    }
}
