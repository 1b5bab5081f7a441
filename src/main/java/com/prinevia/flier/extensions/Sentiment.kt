/*
 * Three sentiment categories; the constants carry no behaviour.
 */
package com.prinevia.flier.extensions

enum class Sentiment {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
