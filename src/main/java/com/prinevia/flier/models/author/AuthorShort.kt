/*
 * Author id and name, serializable and passable through an Android Parcel, with a lambda-style
 * Builder.
 */
package com.prinevia.flier.models.author

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AuthorShort(
    val id: Int,
    val name: String): Parcelable{

    class Builder {
        var id: Int = 0
        var name: String = ""

        /**
         * Runs init against this builder, so any field it leaves unset stays 0 or empty.
         */
        fun build(init: Builder.() -> Unit): AuthorShort {
            init()
            return AuthorShort(id, name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(name)
        }
    }

    class Creator : Parcelable.Creator<AuthorShort> {
        /**
         * Reads the id and then the name, in the order writeToParcel wrote them; a null name
         * throws.
         */
        override fun createFromParcel(source: Parcel) = AuthorShort(source.readInt(), source.readString()!!)
        override fun newArray(size: Int): Array<AuthorShort?> = arrayOfNulls(size)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthorShort> = Creator()
    }
}
