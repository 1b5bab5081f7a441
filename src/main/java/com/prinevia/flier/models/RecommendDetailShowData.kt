/*
 * Carries one recommendation post and the member who posted it through an Android Parcel.
 * writeToParcel writes the nine fields in declaration order, and CREATOR hands the Parcel to the
 * private constructor, which reads them back in that same order.
 */
package com.prinevia.flier.models

import android.os.Parcel
import android.os.Parcelable

data class RecommendDetailShowData(
    /** タイトル */
    val recommendSummaryTitle: String,
    /** 推薦投稿のID */
    val recommendSummaryId: Int,
    /** この投稿のイメージURL */
    val recommendSummaryImage: String,
    /** 推薦コメント */
    val recommendSummaryComment: String,
    /** この投稿をしたユーザのID */
    val memberId: Int,
    /** ユーザ名 */
    val memberName: String?,
    /** ユーザのsrp_id */
    val memberSrpId: String,
    /** ユーザ画像のURL */
    val memberImage: String,
    /** 何分前か等の表示 */
    val elapsed: String
): Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel keeps no field names, so this write order must match the read order in the private
     * constructor exactly; memberName may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recommendSummaryTitle)
        parcel.writeInt(recommendSummaryId)
        parcel.writeString(recommendSummaryImage)
        parcel.writeString(recommendSummaryComment)
        parcel.writeInt(memberId)
        parcel.writeString(memberName)
        parcel.writeString(memberSrpId)
        parcel.writeString(memberImage)
        parcel.writeString(elapsed)
    }

    companion object CREATOR : Parcelable.Creator<RecommendDetailShowData> {
        override fun createFromParcel(parcel: Parcel): RecommendDetailShowData {
            return RecommendDetailShowData(parcel)
        }

        override fun newArray(size: Int): Array<RecommendDetailShowData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Every string except memberName is asserted non-null, so a Parcel holding null in any of
     * those slots throws NullPointerException here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )
}
