package com.prinevia.flier

/**
 * How the bookshelf lists are laid out; the settings store the name of the grid type.
 */
object DisplaySettings {
    enum class GridType {
        LIST
    }
}
