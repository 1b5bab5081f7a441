/*
 * Holds a Boolean result flag alongside one SummaryVoice; it has no serialization annotation.
 */
package com.prinevia.flier.models.voice

import com.prinevia.flier.models.summary.SummaryVoice

data class ReturnVoiceNext (
    val result: Boolean,
    val summary: SummaryVoice
)
