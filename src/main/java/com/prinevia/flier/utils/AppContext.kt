/*
 * Keeps an application Context in companion fields so other code can read the screen size in
 * pixels without passing one around; init must run before any size getter, because the getters
 * read the lateinit ctx.
 */
package com.prinevia.flier.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

class AppContext {
    companion object {
        lateinit var instance: AppContext
        lateinit var ctx: Context

        fun init(ct: Context) {
            ctx = ct
            instance = AppContext()
        }

        val screenWidth: Int
        get() = displayMetrics.widthPixels

        val screenHeight: Int
        get() = displayMetrics.heightPixels

        val displayMetrics: DisplayMetrics
        get() {
            val windowManager = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            // New metrics are filled on each read, so the values follow the current display; a
            // null default display throws IllegalArgumentException.
            windowManager.defaultDisplay?.getMetrics(displayMetrics)
                    ?: throw IllegalArgumentException("Default display must not be null!")
            return displayMetrics
        }
    }
}
