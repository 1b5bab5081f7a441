package com.prinevia.flier.activities.memberspage

import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.MemberApi
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.member.ReturnMemberHeaderInfo

/**
 * Each call asks the server and changes local state only when the reply's result flag is true,
 * then emits that flag whether it is true or false.
 */
class MemberRelationActions {
    /**
     * True while a follow request is pending. It is set from the header load and from a follow,
     * and cleared by a successful cancel.
     */
    var requesting = false
    /**
     * Reading this before a successful loadHeaderInfo throws UninitializedPropertyAccessException.
     */
    lateinit var headerInfo: ReturnMemberHeaderInfo

    fun loadHeaderInfo(srpId: String): h.a.h_2<Boolean> {
        return MemberApi()
                .createMemberService()
                .getMemberHeaderInfo(srpId)
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p { it ->
                    if (it.result) {
                        // A failed load keeps the earlier header and requesting value.
                        this.headerInfo = it
                        requesting = it.is_requesting
                    }
                    h.a.h_2.v(it.result)
                }
    }

    fun cancelFollowRequest(srpId: String): h.a.h_2<Boolean> {
        return UserApi()
                .createUserInterface()
                .postUserFollowCancel(srpId)
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p { result ->
                    if (result.result) {
                        // Only the pending flag changes here, and summaryFlag is left untouched.
                        requesting = false
                    }
                    h.a.h_2.v(result.result)
                }
    }

    fun blockUser(srpId: String): h.a.h_2<Boolean> {
        return UserApi()
                .createUserInterface()
                .postUserBlock(srpId)
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p { result ->
                    if (result.result) {
                        // Set after every successful block, unblock, mute, unmute, follow or
                        // unfollow. Reporting and cancelling a request never set it.
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    h.a.h_2.v(result.result)
                }
    }
    fun unblockUser(srpId: String): h.a.h_2<Boolean> {
        return UserApi()
                .createUserInterface()
                .deleteUserBlock(srpId)
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p { result ->
                    if (result.result) {
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    h.a.h_2.v(result.result)
                }
    }
    fun muteUser(srpId: String): h.a.h_2<Boolean> {
        return UserApi()
                .createUserInterface()
                .postUserMute(srpId)
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p { result ->
                    if (result.result) {
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    h.a.h_2.v(result.result)
                }
    }
    fun unmuteUser(srpId: String): h.a.h_2<Boolean> {
        return UserApi()
                .createUserInterface()
                .deleteUserMute(srpId)
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p { result ->
                    if (result.result) {
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    h.a.h_2.v(result.result)
                }
    }
    fun reportUser(srpId: String, reason: Int): h.a.h_2<Boolean> {
        return UserApi()
                .createUserInterface()
                .postUserReport(srpId, reason)
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p { result ->
                    result.result
                    h.a.h_2.v(result.result)
                }
    }

    fun followUser(srpId: String): h.a.h_2<Boolean> {
       return UserApi()
                .createUserInterface()
                .postUserFollow(srpId)
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p { result ->
                    if (result.result) {
                        // The reply's requested field decides whether the follow is still pending,
                        // so it is copied rather than set to true.
                        requesting = result.requested
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    h.a.h_2.v(result.result)
                }
    }

    fun unfollowUser(srpId: String): h.a.h_2<Boolean> {
        return UserApi()
                .createUserInterface()
                .deleteUserFollow(srpId)
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p { result ->
                    if (result.result) {
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    h.a.h_2.v(result.result)
                }
    }

}
