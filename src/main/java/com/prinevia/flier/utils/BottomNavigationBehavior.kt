/*
 * Moves the attached view down out of sight and back by following vertical nested scrolls in a
 * CoordinatorLayout, without consuming any of the scroll.
 */
package com.prinevia.flier.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class BottomNavigationBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only a purely vertical scroll is tracked; a combined axes value is rejected.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // translationY is clamped to 0..height. With height 56, translation 20 and dy 50 it
        // becomes 56, fully hidden, and dy -30 from 20 gives 0.
        child.translationY = Math.max(0f, Math.min(child.height.toFloat(), child.translationY+dy))
    }
}
