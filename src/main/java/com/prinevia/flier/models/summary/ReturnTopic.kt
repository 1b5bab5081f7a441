/*
 * Wraps a single Summary together with a result flag.
 */
package com.prinevia.flier.models.summary

data class ReturnTopic(
    val result: Boolean,

    val summary: Summary
)
