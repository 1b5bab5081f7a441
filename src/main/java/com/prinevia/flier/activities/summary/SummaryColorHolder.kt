/*
 * Hands every caller the same SummaryColorTheme, created once with the companion object.
 */
package com.prinevia.flier.activities.summary

class SummaryColorHolder {

    companion object {
        private val INSTANCE: SummaryColorTheme = SummaryColorTheme()
        fun getInstance() : SummaryColorTheme {
            return INSTANCE;
        }
    }
}
