/*
 * Holds one user's profile and relationship flags, serializable with kotlinx.serialization and
 * passable between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order and CREATOR reads them back in that same order, so the two must always change together.
 * Builder offers a lambda-style way to construct an instance with defaults.
 */
package com.prinevia.flier.models.user

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Four flags are var and can be flipped in place; since they are constructor properties, flipping
 * one also changes equals and hashCode.
 */
@Serializable
data class UserAccount(
    val id: Int,
    val name: String?,
    val srp_id: String,
    val image: String,
    val introduction: String?,
    var is_following: Boolean,
    val is_followed: Boolean,
    var is_requesting: Boolean,
    val is_muting: Boolean,
    var is_blocking: Boolean,
    val is_opening: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(srp_id)
        parcel.writeString(image)
        parcel.writeString(introduction)
        // Parcel has no boolean writer used here, so each flag is stored as an int: true becomes
        // 1, false becomes 0.
        parcel.writeInt(if (is_following) 1 else 0)
        parcel.writeInt(if (is_followed) 1 else 0)
        parcel.writeInt(if (is_requesting) 1 else 0)
        parcel.writeInt(if (is_muting) 1 else 0)
        parcel.writeInt(if (is_blocking) 1 else 0)
        parcel.writeInt(if (is_opening) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Builder {
        var id = 0
        var name: String? = null
        var srpId = ""
        var image = ""
        var introduction: String? = null
        var isFollowing = false
        var isFollowed = false
        var isRequesting = false
        var isMuting = false
        var isBlocking = false
        var isOpening = false

        /**
         * Runs init on this builder, so values set in the lambda replace the defaults; anything
         * left unset yields 0, "", null or false.
         */
        fun build(init: Builder.() -> Unit): UserAccount {
            this.init()
            return UserAccount(
                id,
                name,
                srpId,
                image,
                introduction,
                isFollowing,
                isFollowed,
                isRequesting,
                isMuting,
                isBlocking,
                isOpening
            )
        }
    }


    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is the name Android looks for
         * when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserAccount> = object : Parcelable.Creator<UserAccount> {
            // srp_id and image use !!, so a null string in either slot throws
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): UserAccount = UserAccount(
                id = parcel.readInt(),
                name = parcel.readString(),
                srp_id = parcel.readString()!!,
                image = parcel.readString()!!,
                introduction = parcel.readString(),
                is_following = parcel.readInt() != 0,
                is_followed = parcel.readInt() != 0,
                is_requesting = parcel.readInt() != 0,
                is_muting = parcel.readInt() != 0,
                is_blocking = parcel.readInt() != 0,
                is_opening = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<UserAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
