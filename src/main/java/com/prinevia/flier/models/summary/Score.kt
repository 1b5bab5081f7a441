/*
 * Carries a summary's four float ratings across a Parcel. writeToParcel writes them in a fixed
 * order, and the nested Creator, reached through the static CREATOR field, reads them back in that
 * same order.
 */
package com.prinevia.flier.models.summary

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A summary's ratings: the total and its three parts.
 */
@Serializable
data class Score(
    val total: Float,
    val clarity: Float,
    val innovation: Float,
    val applicability: Float
) : Parcelable {
    /**
     * The write order is the read order; changing one side alone would swap the ratings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(total)
        parcel.writeFloat(clarity)
        parcel.writeFloat(innovation)
        parcel.writeFloat(applicability)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Score> {
        override fun createFromParcel(parcel: Parcel): Score {
            // Reads in the order writeToParcel writes.
            return Score(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<Score?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Score> = Creator()
    }
}
