/*
 * Loads asset typefaces through a shared in-memory cache and works out text size offsets for
 * summary text from its type and the summary_style_text preference.
 */
package com.prinevia.flier.utils

import android.content.Context
import android.graphics.Typeface
import com.prinevia.flier.R
import java.util.HashMap

class FontCache {
    companion object {
        /**
         * SUBTITLE and CONTENT get no offset of their own, only the size set by the style
         * preference.
         */
        enum class SummaryTextType {
            TITLE,
            SUBTITLE,
            CONTENT,
            COPYRIGHT
        }

        /**
         * A font that fails to load returns null and is not cached, so each later call tries the
         * asset again.
         */
        fun loadTypeface(fontname: String, context: Context): Typeface? {
            var t = typefaceCache.get(fontname)
            if (t == null) {
                t = try {
                    Typeface.createFromAsset(context.assets, fontname)
                } catch (e: Exception) {
                    return null
                }
                typefaceCache[fontname] = t!!
            }
            return t
        }

        fun getSummaryTextSizeOffset(type: SummaryTextType, context: Context) : Float {
            var res = 0f
            if(type == SummaryTextType.TITLE) {
                res = context.resources.getDimension(R.dimen.summary_text_title_dif)
            } else if (type == SummaryTextType.COPYRIGHT) {
                res = -context.resources.getDimension(R.dimen.summary_text_copyright_dif)
            }

            when(AppPrefs.getInt("summary_style_text", 0)) {
                0 -> res += context.resources.getDimension(R.dimen.summary_text_small)
                1 -> res += context.resources.getDimension(R.dimen.summary_text_normal)
                2 -> res += context.resources.getDimension(R.dimen.summary_text_large)
                3 -> res += context.resources.getDimension(R.dimen.summary_text_xlarge)
            }
            return res
        }

        /**
         * Keyed by the asset path passed to loadTypeface.
         */
        var typefaceCache = HashMap<String, Typeface>()
            private set

        // The name one caller reaches these helpers by.
        val instance: Companion get() = this
    }
}
