/*
 * SummaryDetail holds the full detail record of a summary, which kotlinx.serialization can decode
 * and Android components can pass around as a hand-written Parcelable. writeToParcel puts every
 * field into the parcel in one fixed order, and Creator.createFromParcel reads them back in
 * exactly that order, so any field added, removed or reordered must change in both methods
 * together. Each list is written as an int count followed by its elements. Nested objects write
 * themselves through their own writeToParcel and are rebuilt through their own creators. Booleans
 * travel as ints.
 */
package com.prinevia.flier.models.summary

import android.os.Parcel
import android.os.Parcelable
import com.prinevia.flier.models.author.AuthorShort
import com.prinevia.flier.models.category.CategoryShort
import com.prinevia.flier.models.writer.Writer
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class SummaryDetail(
    val id: Int,
    val title: String,
    val subtitle: String,
    val subpos: Int,
    val authors: ArrayList<AuthorShort>,
    val publisher: Publisher,

    val publisher_link: String,
    val pages: Int,
    val price: Int,
    val release: String,
    val released: String,
    val categories: ArrayList<CategoryShort>,
    val score: Score,
    val review: String,
    val body: ArrayList<String>,
    val body_pages: Int,
    val notation: String,
    val about_author: String,
    val important: ArrayList<String>,

    val shops: ArrayList<Shop>,

    val writer: Writer,

    val free: Boolean,
    val ja: Boolean,
    val en: Boolean,
    val `new`: Boolean,

    val copyright: String,
    val image: String,
    val header_image: String,
    val header_alt: String,
    val pdf: String,
    val voice: String
) : Parcelable {
    /**
     * Returning 0 declares that the parcel contents carry no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeInt(subpos)
        // The count goes before the elements so the reader knows how many to read. An empty list
        // writes just 0 and no elements.
        parcel.writeInt(authors.size)
        authors.forEach {
            // Each nested writer gets flags 0 rather than the caller's flags.
            it.writeToParcel(parcel, 0)
        }
        // publisher, score and writer are written as a single object each, with no count, so the
        // reader rebuilds exactly one of each at the same position.
        publisher.writeToParcel(parcel, 0)
        parcel.writeString(publisher_link)
        parcel.writeInt(pages)
        parcel.writeInt(price)
        parcel.writeString(release)
        parcel.writeString(released)
        parcel.writeInt(categories.size)
        categories.forEach {
            it.writeToParcel(parcel, 0)
        }
        score.writeToParcel(parcel, 0)
        parcel.writeString(review)
        parcel.writeInt(body.size)
        body.forEach {
            parcel.writeString(it)
        }
        parcel.writeInt(body_pages)
        parcel.writeString(notation)
        parcel.writeString(about_author)
        parcel.writeInt(important.size)
        important.forEach {
            parcel.writeString(it)
        }
        parcel.writeInt(shops.size)
        shops.forEach {
            it.writeToParcel(parcel, 0)
        }
        writer.writeToParcel(parcel, 0)
        // Each Boolean takes one int slot, 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (free) 1 else 0)
        parcel.writeInt(if (ja) 1 else 0)
        parcel.writeInt(if (en) 1 else 0)
        // The `new` flag occupies this slot and is read back into the local isNew.
        parcel.writeInt(if (`new`) 1 else 0)
        parcel.writeString(copyright)
        parcel.writeString(image)
        parcel.writeString(header_image)
        parcel.writeString(header_alt)
        parcel.writeString(pdf)
        parcel.writeString(voice)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SummaryDetail> = Creator()
    }

    class Creator : Parcelable.Creator<SummaryDetail> {
        override fun createFromParcel(parcel: Parcel): SummaryDetail {
            val id = parcel.readInt()
            // Every String property is non-null, so writeToParcel never writes a null, and !!
            // holds on a round trip. A parcel built any other way that holds a null here throws
            // NullPointerException.
            val title = parcel.readString()!!
            val subtitle = parcel.readString()!!
            val subpos = parcel.readInt()
            val authorSize = parcel.readInt()
            val authors = arrayListOf<AuthorShort>()
            for (i in 0 until authorSize) {
                // Example: a SummaryDetail with 2 authors wrote 2 and then two AuthorShort
                // records. This loop reads both, so the next read starts exactly at the publisher
                // data.
                authors.add(AuthorShort.CREATOR.createFromParcel(parcel))
            }
            val publisher = Publisher.CREATOR.createFromParcel(parcel)
            val publisher_link = parcel.readString()!!
            val pages = parcel.readInt()
            val price = parcel.readInt()
            val release = parcel.readString()!!
            val released = parcel.readString()!!
            val categorySize = parcel.readInt()
            val categories = arrayListOf<CategoryShort>()
            for (i in 0 until categorySize) {
                categories.add(CategoryShort.CREATOR.createFromParcel(parcel))
            }
            val score = Score.CREATOR.createFromParcel(parcel)
            val review = parcel.readString()!!
            val bodySize = parcel.readInt()
            val body = arrayListOf<String>()
            for (i in 0 until bodySize) {
                // The body strings come back in the order they were written, so the list order is
                // kept.
                body.add(parcel.readString()!!)
            }
            val body_pages = parcel.readInt()
            val notation = parcel.readString()!!
            val about_author = parcel.readString()!!
            val importantSize = parcel.readInt()
            val important = arrayListOf<String>()
            for (i in 0 until importantSize) {
                important.add(parcel.readString()!!)
            }
            val shopSize = parcel.readInt()
            val shops = arrayListOf<Shop>()
            for (i in 0 until shopSize) {
                shops.add(Shop.CREATOR.createFromParcel(parcel))
            }
            // parcelize's parcelableCreator finds Writer's creator at runtime, and it must read
            // the same layout that Writer.writeToParcel produced above.
            val writer = parcelableCreator<Writer>().createFromParcel(parcel)
            val free = parcel.readInt() != 0
            val ja = parcel.readInt() != 0
            val en = parcel.readInt() != 0
            val isNew = parcel.readInt() != 0
            val copyright = parcel.readString()!!
            val image = parcel.readString()!!
            val header_image = parcel.readString()!!
            val header_alt = parcel.readString()!!
            val pdf = parcel.readString()!!
            val voice = parcel.readString()!!
            return SummaryDetail(
                id,
                title,
                subtitle,
                subpos,
                authors,
                publisher,
                publisher_link,
                pages,
                price,
                release,
                released,
                categories,
                score,
                review,
                body,
                body_pages,
                notation,
                about_author,
                important,
                shops,
                writer,
                free,
                ja,
                en,
                isNew,
                copyright,
                image,
                header_image,
                header_alt,
                pdf,
                voice
            )
        }

        /**
         * Android calls newArray when it unparcels an array of SummaryDetail; the returned slots
         * start as null.
         */
        override fun newArray(size: Int): Array<SummaryDetail?> {
            return arrayOfNulls(size)
        }
    }
}
