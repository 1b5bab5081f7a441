/*
 * Each entry's type string matches its own name, WHITE or BLACK.
 */
package com.prinevia.flier.home

enum class ThemeColor(val type: String) {
    WHITE("WHITE"),
    BLACK("BLACK")
}
