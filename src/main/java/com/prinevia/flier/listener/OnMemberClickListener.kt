package com.prinevia.flier.listener

import com.prinevia.flier.models.user.UserAccount

/**
 * Told which member the user tapped in a member list.
 */
interface OnMemberClickListener {
    fun onMemberClick(member: UserAccount)
}
