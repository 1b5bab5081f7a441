/*
 * An open EditText that, while being constructed, sets its typeface to the Noto Sans light subset
 * font, which it obtains from FontCache by path.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.prinevia.flier.utils.FontCache

open class NormalEditText(
    context: Context,
    attrs: AttributeSet,
) : EditText(context, attrs) {
    init {
        this.initFont(context)
    }

    fun initFont(context: Context?) {
        this.applyLightFont()
    }

    fun applyLightFont() {
        this.typeface = FontCache.loadTypeface("fonts/NotoSansSubset-Light.otf", context)
    }
}
