/*
 * Describes one business notification by name, body, light summary, user notice id and a nullable
 * referred value.
 */
package com.prinevia.flier.models.notification

import com.prinevia.flier.models.summary.SummaryLight

data class BizNotificationSummary(
    val name: String,
    val body: String,
    val summary: SummaryLight,
    val user_notice_id: Int,
    val referred: String?
)
