/*
 * Maps the stored summary style setting to color and drawable resource ids for the summary
 * screens. Every getter reads the integer "summary_style_background" from Prefs.store on each
 * call, with 0 as the default argument. A changed setting therefore takes effect at the next call,
 * without rebuilding the shared instance from SummaryColorHolder. Value 1 selects the dark
 * variant; 0 and any other value select the light one. Nothing kept in the class changes a result,
 * so the getters may be called in any order.
 */
package com.prinevia.flier.activities.summary

import com.prinevia.flier.R
import com.prinevia.flier.home.ThemeColor
import com.prinevia.flier.utils.Prefs

class SummaryColorTheme {

    private var defaultColorName : String  = ThemeColor.WHITE.name

    /**
     * Style 0, or any value but 1, gives color_white; style 1 gives color_black.
     */
    fun getPrimaryColorRes(): Int {
        var colorRes: Int = R.color.color_black
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.color.color_white
            }
            1 -> {
                R.color.color_black
            }
            else -> {
                R.color.color_white
            }
        }
        return colorRes
    }

    /**
     * Returns exactly what getPrimaryColorRes returns for every style value.
     */
    fun getSecondaryColorRes(): Int {
        var colorRes = R.color.color_white
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.color.color_white
            }
            1 -> {
                R.color.color_black
            }
            else -> {
                R.color.color_white
            }
        }
        return colorRes
    }

    /**
     * The reverse of getPrimaryColorRes: color_black on the light style and color_white on the
     * dark one.
     */
    fun getInverseColorRes(): Int {
        var colorRes = R.color.color_white
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.color.color_black
            }
            1 -> {
                R.color.color_white
            }
            else -> {
                R.color.color_black
            }
        }
        return colorRes
    }

    /**
     * Gives the light label color unless the style is exactly 1.
     */
    fun getLabelColorRes(): Int {
        var colorRes = R.color.text_lable_light
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.color.text_lable_light
            }
            1 -> {
                R.color.text_lable_dark
            }
            else -> {
                R.color.text_lable_light
            }
        }
        return colorRes
    }

    /**
     * SummaryDetailFragment paints contentAllCopyRight with this.
     */
    fun getLargeBackgroundRes(): Int {
        var colorRes = R.color.bg_large_light
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.color.bg_large_light
            }
            1 -> {
                R.color.bg_large_dark
            }
            else -> {
                R.color.bg_large_light
            }
        }
        return colorRes
    }

    /**
     * SummaryDetailFragment paints title1 with this.
     */
    fun getSmallBackgroundRes(): Int {
        var colorRes = R.color.bg_small_light
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.color.bg_small_light
            }
            1 -> {
                R.color.bg_small_dark
            }
            else -> {
                R.color.bg_small_light
            }
        }
        return colorRes
    }

    /**
     * Gives the _white drawable on the light style and the _black drawable on style 1.
     */
    fun getOpenIconRes(): Int {
        var colorRes = R.drawable.icon_shop_open_white
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.drawable.icon_shop_open_white
            }
            1 -> {
                R.drawable.icon_shop_open_black
            }
            else -> {
                R.drawable.icon_shop_open_white
            }
        }
        return colorRes
    }

    /**
     * Uses the same white and black split as getOpenIconRes.
     */
    fun getCloseIconRes(): Int {
        var colorRes = R.drawable.icon_shop_close_white
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.drawable.icon_shop_close_white
            }
            1 -> {
                R.drawable.icon_shop_close_black
            }
            else -> {
                R.drawable.icon_shop_close_white
            }
        }
        return colorRes
    }

    /**
     * Gives the light shape drawable unless the style is 1.
     */
    fun getButtonNoCornerRes(): Int {
        var colorRes = R.drawable.shape_summary_light_button_no_conner
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.drawable.shape_summary_light_button_no_conner
            }
            1 -> {
                R.drawable.shape_summary_dark_button_no_conner
            }
            else -> {
                R.drawable.shape_summary_light_button_no_conner
            }
        }
        return colorRes
    }

    /**
     * Same style split as getButtonNoCornerRes, but for the shape with corners.
     */
    fun getButtonWithCornerRes(): Int {
        var colorRes = R.drawable.shape_summary_light_button_with_conner
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.drawable.shape_summary_light_button_with_conner
            }
            1 -> {
                R.drawable.shape_summary_dark_button_with_conner
            }
            else -> {
                R.drawable.shape_summary_light_button_with_conner
            }
        }
        return colorRes
    }

    /**
     * Gives shop_light for every value but 1, and shop_dark for 1.
     */
    fun getShopBackgroundRes(): Int {
        var colorRes = R.color.shop_light
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.color.shop_light
            }
            1 -> {
                R.color.shop_dark
            }
            else -> {
                R.color.shop_light
            }
        }
        return colorRes
    }

    /**
     * Gives the light subtitle color unless the style is 1.
     */
    fun getSubtitleColorRes(): Int {
        var colorRes = R.color.subtitle_light
        colorRes = when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                R.color.subtitle_light
            }
            1 -> {
                R.color.subtitle_dark
            }
            else -> {
                R.color.subtitle_light
            }
        }
        return colorRes
    }
}
