/*
 * Holds one summary record whose percent value is a MutableLiveData that observers can watch,
 * while every other field is fixed at construction. The nested Builder starts each field at a
 * default, runs a caller lambda to override any of them, then passes all fields to the
 * constructor.
 */
package com.prinevia.flier.models.summary

import androidx.lifecycle.MutableLiveData
import com.prinevia.flier.models.author.AuthorShort

/**
 * Because this is a data class, copy() keeps the same percent object, so a change to it shows in
 * both copies.
 */
data class SummaryLiveData constructor(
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
    val percent: MutableLiveData<Int>,
    val image: String,
    val back_image: BackImage,
    val voice: String?
) {
    class Builder {
        var rank = 0
        var id = 0
        var title = ""
        var subtitle = ""
        var subpos = 0
        /**
         * The default authors list holds one builder-made AuthorShort, so it is never empty.
         */
        var authors = listOf(AuthorShort.Builder().build { })
        var publisher = Publisher.Builder().build { }
        var release = ""
        var released = ""
        var free = false
        var ja = false
        var en = false
        var new = false
        /**
         * This holder starts with no value set, so observers get nothing until a value is posted.
         */
        var percent = MutableLiveData<Int>()
        var image = ""
        var backImage = BackImage.Builder().build { }
        var voice: String? = null

        /**
         * init runs against this builder, so calling build twice on one builder yields objects
         * that share one percent holder.
         */
        fun build(init: Builder.() -> Unit): SummaryLiveData {
            init()
            return SummaryLiveData(
                rank,
                id,
                title,
                subtitle,
                subpos,
                authors,
                publisher,
                release,
                released,
                free,
                ja,
                en,
                new,
                percent,
                image,
                backImage,
                voice
            )
        }
    }
}
