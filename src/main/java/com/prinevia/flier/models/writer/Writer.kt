/*
 * Mutable record that @Parcelize makes Parcelable and kotlinx.serialization can encode; its
 * defaults allow a no-argument constructor.
 */
package com.prinevia.flier.models.writer

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Writer (
        var id: Int = 0,
        var name: String = "",
        var description: String = "",
        var image: String = ""
) : Parcelable
