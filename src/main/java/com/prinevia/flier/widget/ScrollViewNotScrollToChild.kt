/*
 * A NestedScrollView that reports each scroll change to one optional listener and does not scroll
 * to bring a focused child on screen. Setting a new listener replaces the old one.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView

class ScrollViewNotScrollToChild : NestedScrollView {
    /**
     * The !! requires a non-null context and throws NullPointerException otherwise.
     */
    constructor(context: Context?, attrs: AttributeSet) : super(context!!, attrs) {
        this.initScroll(context)
    }

    private var scrollListener: OnScrollListener? = null

    interface OnScrollListener {
        fun onScrolled(
            x: Int,
            y: Int,
            oldx: Int,
            oldy: Int,
        )
    }

    fun initScroll(context: Context?) {
        // FOCUS_BEFORE_DESCENDANTS offers focus to this view before any of its children.
        this.descendantFocusability = FOCUS_BEFORE_DESCENDANTS
        // The listener returns false, so touch events still reach the normal scroll handling.
        this.setOnTouchListener(NoOpTouchListener)
    }

    override fun onScrollChanged(
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int,
    ) {
        super.onScrollChanged(x, y, oldx, oldy)
        // Copying the field to a local means the null check and the call use a single read.
        val scrollListener = scrollListener
        scrollListener?.onScrolled(x, y, oldx, oldy)
    }

    fun setOnScrollListener(listenerOn: OnScrollListener) {
        scrollListener = listenerOn
    }

    private object NoOpTouchListener : OnTouchListener {
        override fun onTouch(
            v: View,
            event: MotionEvent,
        ): Boolean {
            return false
        }
    }

    // Returning 0 keeps the view from scrolling to a focused child.
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect): Int {
        return 0
    }
}
