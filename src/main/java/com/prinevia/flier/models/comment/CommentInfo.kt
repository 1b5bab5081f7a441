/*
 * Holds one comment on a summary, with its author, timestamps, and nice and clip state, and lets
 * it be sent through an Android Parcel or assembled with a Builder. writeToParcel writes the
 * fields in a fixed order, and Creator.createFromParcel reads them back in exactly that order. The
 * nested summary and user are handled by their own writeToParcel and CREATOR, so the two sides
 * must always be changed together.
 */
package com.prinevia.flier.models.comment

import android.os.Parcel
import android.os.Parcelable
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.models.user.UserAccount
import kotlinx.serialization.Serializable

@Serializable
data class CommentInfo(
    val id: Int,
    val summary: SummaryLight,
    var comment: String,
    val created: String,
    val updated: String,
    val create_elapsed: String,
    val elapsed: String,
    val user: UserAccount,
    val is_opening: Boolean,
    var is_niced: Boolean,
    var nice_count: Int,
    var is_clipped: Boolean,
    var clip_count: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentInfo> = Creator()
    }

    class Creator : Parcelable.Creator<CommentInfo> {
        override fun createFromParcel(parcel: Parcel): CommentInfo {
            // Each read must match the write order in writeToParcel; readString()!! throws if a
            // string comes back null.
            return CommentInfo(
                parcel.readInt(),
                SummaryLight.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                UserAccount.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CommentInfo?> {
            return arrayOfNulls(size)
        }
    }

    class Builder() {
        var id: Int = 0
        /**
         * The default summary and user come from their own builders with empty init blocks.
         */
        var summary: SummaryLight = SummaryLight.Builder().build {}
        var comment: String = ""
        var created: String = ""
        var updated: String = ""
        var createElapsed: String = ""
        var elapsed: String = ""
        var user: UserAccount = UserAccount.Builder().build {}
        var isOpening: Boolean = false
        var isNiced: Boolean = false
        var niceCount: Int = 0
        var isClipped: Boolean = false
        var clipCount: Int = 0

        /**
         * init runs against this builder before construction, so build { id = 5 } gives id 5 and
         * leaves every other field at its default.
         */
        fun build(init: Builder.() -> Unit): CommentInfo {
            this.init()
            return CommentInfo(
                this.id,
                this.summary,
                this.comment,
                this.created,
                this.updated,
                this.createElapsed,
                this.elapsed,
                this.user,
                this.isOpening,
                this.isNiced,
                this.niceCount,
                this.isClipped,
                this.clipCount
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        // Nested objects are written inline with flags 0, so the reader parses them straight from
        // the same parcel position.
        this.summary.writeToParcel(parcel, 0)
        parcel.writeString(this.comment)
        parcel.writeString(this.created)
        parcel.writeString(this.updated)
        parcel.writeString(this.create_elapsed)
        parcel.writeString(this.elapsed)
        this.user.writeToParcel(parcel, 0)
        // Booleans travel as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (this.is_opening) 1 else 0)
        parcel.writeInt(if (this.is_niced) 1 else 0)
        parcel.writeInt(this.nice_count)
        parcel.writeInt(if (this.is_clipped) 1 else 0)
        parcel.writeInt(this.clip_count)
    }
}
