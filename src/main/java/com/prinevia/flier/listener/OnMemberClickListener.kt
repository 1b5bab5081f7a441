package com.prinevia.flier.listener

import com.prinevia.flier.models.user.UserAccount

/**
 * Told which member row was tapped.
 */
interface OnMemberClickListener {
    fun onMemberClick(member: UserAccount)
}
