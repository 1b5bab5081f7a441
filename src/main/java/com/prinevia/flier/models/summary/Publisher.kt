/*
 * Serializable and Parcelable publisher record: writeToParcel writes id then name, and Creator
 * reads them back in that same order, so the two must change together.
 */
package com.prinevia.flier.models.summary

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Publisher(
    val id: Int,
    val name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Publisher> {
        override fun createFromParcel(parcel: Parcel): Publisher {
            // The name is non-null-asserted, so a parcel carrying a null string throws here.
            return Publisher(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Publisher?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the form Android's Parcelable lookup
         * expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Publisher> = Creator()
    }

    class Builder{
        var id = 0
        var name = ""
        fun build(init: Builder.() -> Unit): Publisher {
            init()
            return Publisher(id, name)
        }
    }

}
