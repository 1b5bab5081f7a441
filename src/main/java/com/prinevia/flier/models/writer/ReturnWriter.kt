/*
 * Groups one Writer with SummaryLight and Feature lists under a Boolean result flag.
 */
package com.prinevia.flier.models.writer

import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.models.summary.SummaryLight

data class ReturnWriter (
    val result: Boolean,
    val writer: Writer,
    val summaries: List<SummaryLight>,
    val features: List<Feature>
)
