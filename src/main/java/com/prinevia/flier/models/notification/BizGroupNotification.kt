/*
 * Groups business notification entries under a success flag and a total count.
 */
package com.prinevia.flier.models.notification

data class BizGroupNotification(
    val result: Boolean,
    val total: Int,
    val notification: ArrayList<BizGroupNotificationDetail>
)
