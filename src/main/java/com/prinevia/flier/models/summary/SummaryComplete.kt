/*
 * Defines a full summary record whose property names keep the snake_case of its fields. A nested
 * Builder pre-fills every field with a default, then runs a configuration block before
 * constructing the record. An extension maps the record down to the smaller Summary type. Only
 * percent and is_complete are var, so only those two can change after construction.
 */
package com.prinevia.flier.models.summary

import com.prinevia.flier.models.author.AuthorShort
import com.prinevia.flier.models.profile.Category

data class SummaryComplete(
    val id: Int,
    val school_summary_id: Int,
    val rank: Int,
    val title: String,
    val subtitle: String,
    val subpos: Int,
    val authors: List<AuthorShort>,
    val publisher: Publisher,
    var percent: Int,
    val release: String?,
    val released: String?,
    val categories: List<Category>,
    val review: String?,
    val free: Boolean,
    val ja: Boolean,
    val en: Boolean,
    val new: Boolean,
    val image: String,
    val back_image: BackImage,
    val voice: String,
    val number: Int,
    var is_complete: Boolean = false
) {

    class Builder {

        var rank: Int = 0
        var id: Int = 0
        var schoolSummaryId: Int = 0
        var title: String = ""
        var subtitle: String = ""
        var subpos: Int = 0
        /**
         * The default is a one-element list holding a default-built AuthorShort, so a record built
         * without setting authors has one entry, not zero.
         */
        var authors: List<AuthorShort> = listOf(AuthorShort.Builder().build {})
        var publisher: Publisher = Publisher.Builder().build {}
        var percent: Int = 0
        var release: String? = null
        var released: String? = null
        /**
         * Categories default the same way: one default-built Category, not an empty list.
         */
        var categories: List<Category> = listOf(Category.Builder().build {})
        var review: String? = null
        var free: Boolean = false
        var ja: Boolean = false
        var en: Boolean = false
        var new: Boolean = false
        var image: String = ""
        var backImage: BackImage = BackImage.Builder().build {}
        var voice: String = ""
        var number: Int = 0
        var isComplete: Boolean = false

        /**
         * init runs on this builder before the constructor call, so anything assigned in the block
         * replaces the defaults above. Values set by an earlier call stay in the fields, so a
         * second build on the same builder starts from them.
         */
        fun build(init: Builder.() -> Unit): SummaryComplete {
            init()
            return SummaryComplete(
                rank = rank,
                id = id,
                school_summary_id = schoolSummaryId,
                title = title,
                subtitle = subtitle,
                subpos = subpos,
                authors = authors,
                publisher = publisher,
                percent = percent,
                release = release,
                released = released,
                categories = categories,
                review = review,
                free = free,
                ja = ja,
                en = en,
                new = new,
                image = image,
                back_image = backImage,
                voice = voice,
                number = number,
                is_complete = isComplete
            )
        }
    }

}


/**
 * A null release or released becomes an empty string. The school_summary_id, categories, review,
 * number and is_complete values are not carried over.
 */
fun SummaryComplete.toSimpleSummary() = Summary(
    rank = rank,
    id = id,
    title = title,
    subtitle = subtitle,
    subpos = subpos,
    authors = authors,
    publisher = publisher,
    release = release ?: "",
    released =  released ?: "",
    free = free,
    ja = ja,
    en = en,
    new = new,
    percent = percent,
    image = image,
    back_image = back_image,
    voice = voice
)
