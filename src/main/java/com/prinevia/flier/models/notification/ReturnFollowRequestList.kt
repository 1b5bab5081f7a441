/*
 * Bundles a result flag, a follow-request list and a total; unlike the other two models, it has no
 * @Serializable annotation.
 */
package com.prinevia.flier.models.notification

import java.util.ArrayList

data class ReturnFollowRequestList(
    val result: Boolean,
    val requests: ArrayList<FollowRequest>,
    val total: Int
)
