/*
 * Gathers profile page data: a nullable department, position, introduction, one pickup, and lists
 * of recent comments, months and categories.
 */
package com.prinevia.flier.models.profile

import com.prinevia.flier.models.user.MypageMonth

data class Profile(
    val department: String?,
    val position : String,
    val introduction: String,
    val pickup: PickUp,
    val recent_comments: List<RecentComment>,
    val months: List<MypageMonth>,
    val categories: List<Category>
)
