/*
 * Holds a category's id, name and count, and can be serialized with kotlinx or passed through an
 * Android Parcel. writeToParcel and Creator must keep the same field order: id, name, count.
 */
package com.prinevia.flier.models.category

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * CategoryShort Data Class
 *
 * @param id Category Id
 * @param name Text
 * @param count Count
 */
@Serializable
data class CategoryShort(
    val id: Int,
    val name: String,
    val count: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(count)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()

    }

    class Builder {
        var id: Int = 0
        var name: String = ""
        var count: Int = 0

        /**
         * Runs the block on this builder, then copies its current fields, so any field left unset
         * stays 0 or empty.
         */
        fun build(block: Builder.() -> Unit): CategoryShort {
            block()
            return CategoryShort(
                id, name, count
            )
        }
    }

    class Creator : Parcelable.Creator<CategoryShort> {
        override fun createFromParcel(parcel: Parcel): CategoryShort {
            // Reads back in the order written; a null name makes !! throw.
            return CategoryShort(parcel.readInt(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<CategoryShort?> {
            return arrayOfNulls(size)
        }
    }
}
