/*
 * Groups one notification response: a result flag, new and total counts, the notification list,
 * and follow-request and business summaries.
 */
package com.prinevia.flier.models.notification

import java.util.ArrayList

data class ReturnNotification(
        val result : Boolean,
        val new : Int,
        val notification : ArrayList<Notification>,
        val follow_request : FollowRequestSummary,
        val biz_notification : BizNotification,
        val total : Int
)
