/*
 * Pairs one business notification summary with a nullable creation time and an elapsed-time
 * string.
 */
package com.prinevia.flier.models.notification

data class BizGroupNotificationDetail(
    val biz_notification: BizNotificationSummary,
    val created: String?,
    val elapsed: String
)
