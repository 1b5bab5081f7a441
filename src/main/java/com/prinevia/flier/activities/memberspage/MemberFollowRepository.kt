package com.prinevia.flier.activities.memberspage

import com.prinevia.flier.apis.MemberApi
import com.prinevia.flier.models.member.ReturnMemberList
import com.prinevia.flier.models.user.UserAccount

class MemberFollowRepository {
    val members = ArrayList<UserAccount>()
    var page: Int = 1

    fun fetchFollows(srpId: String, requestPage: Int): h.a.h_2<Boolean> {
        return MemberApi().createMemberService()
            .getMemberFollowList(srpId, requestPage, 20)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p(object :
                h.a.s.e_2<ReturnMemberList,
                        h.a.h_2<Boolean>> {
                override fun a(returnList: ReturnMemberList): h.a.h_2<Boolean> {

                    // Unlike the comment list, any non-empty answer advances page, including a
                    // short last page.
                    if (returnList.members.size > 0) {
                        page++
                    }
                    for (idx in 0..returnList.members.size - 1) {
                        // Members are appended whatever result says; ones already held, by equals,
                        // are skipped.
                        if (!members.contains(returnList.members[idx])) {
                            members.add(returnList.members[idx])
                        }
                    }
                    return h.a.h_2.v(returnList.result)
                }
            })
    }
}
