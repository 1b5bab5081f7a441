/*
 * An open TextView that, while being constructed, applies the same Noto Sans light subset font
 * through FontCache as NormalEditText. Reading its vertical scrollbar position logs a message
 * before returning the platform value, and setTextIsSelectable passes straight to the superclass.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.prinevia.flier.utils.FontCache
import com.prinevia.flier.utils.LoggerHolder

open class NormalText(
    context: Context,
    attrs: AttributeSet,
) : TextView(context, attrs) {
    init {
        this.initFont(context)
    }

    fun initFont(context: Context?) {
        this.applyLightFont()
    }

    fun applyLightFont() {
        this.typeface = FontCache.loadTypeface("fonts/NotoSansSubset-Light.otf", context)
    }

    override fun getVerticalScrollbarPosition(): Int {
        LoggerHolder.getLogger().log("verticalScroll")
        return super.getVerticalScrollbarPosition()
    }

    override fun setTextIsSelectable(selectable: Boolean) {
        super.setTextIsSelectable(selectable)
    }
}
