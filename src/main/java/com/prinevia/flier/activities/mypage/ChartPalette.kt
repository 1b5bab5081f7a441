/*
 * Builds a new list of nineteen fully opaque colors, given as red, green and blue values with
 * alpha 255, in the same fixed order on every call.
 */
package com.prinevia.flier.activities.mypage

import android.graphics.Color

object ChartPalette {
    /**
     * A new mutable ArrayList is returned on each call, so a caller may sort or edit its copy
     * without changing later results; reading index 19 or higher throws, so a caller with more
     * series than colors must wrap the index itself.
     */
    fun getColors(): List<Int> {
        return ArrayList<Int>().apply {
            add(Color.argb(255, 78, 128, 185))
            add(Color.argb(255, 99, 192, 219))
            add(Color.argb(255, 230, 201, 64))
            add(Color.argb(255, 248, 133, 76))
            add(Color.argb(255, 148, 233, 101))
            add(Color.argb(255, 66, 195, 99))
            add(Color.argb(255, 240, 86, 104))
            add(Color.argb(255, 82, 112, 146))
            add(Color.argb(255, 177, 159, 73))
            add(Color.argb(255, 192, 116, 79))
            add(Color.argb(255, 114, 174, 81))
            add(Color.argb(255, 65, 141, 84))
            add(Color.argb(255, 187, 65, 80))
            add(Color.argb(255, 197, 197, 197))
            add(Color.argb(255, 240, 48, 240))
            add(Color.argb(255, 240, 144, 192))
            add(Color.argb(255, 96, 0, 192))
            add(Color.argb(255, 96, 96, 192))
            add(Color.argb(255, 48, 240, 192))
        }
    }
}
