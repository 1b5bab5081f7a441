/*
 * Turns off the shifting behaviour of a BottomNavigationView. It writes false into the menu view's
 * private mShiftingMode field through reflection, then marks each item view as non-shifting and
 * re-applies its checked state.
 */
package com.prinevia.flier.widget

import android.annotation.SuppressLint
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * BottomNavigationView のアイテムのバーが移動する Shift モードを無効化する
 */
class BottomNavigationShiftHelper {

    @SuppressLint("RestrictedApi")
    fun disableShiftMode(view: BottomNavigationView) {

        // Assumes the first child is the menu view; any other child type throws
        // ClassCastException, which the catches below do not handle.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            val shiftingMode =
                menuView::class.java.getDeclaredField("mShiftingMode")
            shiftingMode.setAccessible(true)
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.setAccessible(false)
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShifting(false)
                item.setChecked(item.itemData?.isChecked == true)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
