/*
 * Read-only user header response: identity, name, image, course, plan, group and labo ids, read
 * totals, follow and follower integers.
 */
package com.prinevia.flier.models.user

data class ReturnUserHeaderInfo(
        val result: Boolean,
        val user_id: Int,
        val name: String,
        val srp_id: String,
        val course: Int,
        val image: String,
        val plan: Int,
        val biz_group_id: Int,
        val labo_id: Int,
        val monthly_read: Int,
        val sum_read: Int,
        val follow: Int,
        val follower: Int
)
