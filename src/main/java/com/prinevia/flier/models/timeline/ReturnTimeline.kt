/*
 * Pairs a success flag with the list of timeline entries it returns.
 */
package com.prinevia.flier.models.timeline

data class ReturnTimeline(val result: Boolean,
        val timeline: List<Timeline>)
