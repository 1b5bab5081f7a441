package com.prinevia.flier.models.summary

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A shop that sells the summarised book: its name and the page to buy it.
 */
@Serializable
data class Shop(
    val name: String,
    val url: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Shop> {
        override fun createFromParcel(parcel: Parcel): Shop {
            // Reads in the order writeToParcel writes: name, then url.
            return Shop(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Shop?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Shop> = Creator()
    }
}
