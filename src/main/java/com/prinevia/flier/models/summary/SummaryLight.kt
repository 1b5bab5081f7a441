/*
 * Holds one summary entry that can be serialized with kotlinx and also passed through an Android
 * Parcel. writeToParcel and Creator.createFromParcel must handle the fields in the same order,
 * because a Parcel is read back by position. Builder lets a caller set fields inside a lambda and
 * then build an instance.
 */
package com.prinevia.flier.models.summary

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SummaryLight (val rank: Int,val id: Int, val title: String, val subtitle: String, val subpos: Int, val free: Boolean, val ja: Boolean, val en: Boolean, val new: Boolean, val percent: Int, val image: String) : Parcelable {

    /**
     * Writes the fields in constructor order and stores each boolean as 1 or 0, so any change here
     * needs the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rank)
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeInt(subpos)
        parcel.writeInt(if (free) 1 else 0)
        parcel.writeInt(if (ja) 1 else 0)
        parcel.writeInt(if (en) 1 else 0)
        parcel.writeInt(if (new) 1 else 0)
        parcel.writeInt(percent)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SummaryLight> {
        /**
         * Reads back in write order, taking any nonzero int as true, and !! throws if a string
         * comes back null.
         */
        override fun createFromParcel(parcel: Parcel) : SummaryLight = SummaryLight(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<SummaryLight?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        // Static field looked up by the Android Parcelable machinery
        @JvmField
        val CREATOR: Parcelable.Creator<SummaryLight> = Creator()
    }

    class Builder {
        var rank = 0
        var id = 0
        var title: String = ""
        var subtitle: String = ""
        var subpos = 0
        var free = false
        var ja = false
        var en = false
        var new = false
        var percent = 0
        var image: String = ""

        /**
         * Runs init on this Builder, so any field it does not set keeps its default (0, false or
         * an empty string), or a value left from an earlier build on the same Builder.
         */
        fun build(init: Builder.() -> Unit): SummaryLight {
            this.init()
            return SummaryLight(rank, id, title, subtitle, subpos, free, ja, en, new, percent, image)
        }
    }
}
