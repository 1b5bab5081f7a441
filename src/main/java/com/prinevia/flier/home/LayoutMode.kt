package com.prinevia.flier.home

/**
 * ポートレートの画面
 */
enum class LayoutMode {
    /**
     * リスト表示
     */
    LIST,

    /**
     * グリッド表示
     */
    GRID
}
