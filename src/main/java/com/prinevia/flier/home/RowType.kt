/*
 * Steps a row through DIVIDER, HEADER, ITEM and BOTTOM with next(), starting at NONE; isActive is
 * true only for those four.
 */
package com.prinevia.flier.home

enum class RowType {
    NONE {
        override fun next() = DIVIDER
    },
    DIVIDER {
        override fun next() = HEADER
    },
    HEADER {
        override fun next() = ITEM
    },
    ITEM {
        override fun next() = BOTTOM
    },
    BOTTOM {
        override fun next() = DONE
    },
    /**
     * DONE returns itself, so a caller must stop on DONE to end a loop.
     */
    DONE {
        override fun next() = this
    };

    /**
     * 次の行タイプを返す
     */
    abstract fun next(): RowType

    companion object {
        /**
         * 行タイプがアクティブな場合、trueを返す
         */
        fun RowType.isActive(): Boolean {
            return when (this) {
                DIVIDER, HEADER, ITEM, BOTTOM -> true
                else -> false
            }
        }
    }

}
