/*
 * A TextView that, while being constructed, sets its typeface to the Noto Sans medium subset font,
 * which it loads through FontCache by file path.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.prinevia.flier.utils.FontCache

class BoldText(
    context: Context,
    attrs: AttributeSet,
) : TextView(context, attrs) {
    init {
        this.initFont(context)
    }

    fun initFont(context: Context?) {
        this.applyBoldFont()
    }

    fun applyBoldFont() {
        this.typeface = FontCache.loadTypeface("fonts/NotoSansSubset-Medium.otf", context)
    }
}
