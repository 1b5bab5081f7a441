package com.prinevia.flier.activities.notification

import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.notification.BizNotification
import com.prinevia.flier.models.notification.FollowRequestSummary
import com.prinevia.flier.models.notification.Notification
import com.prinevia.flier.models.notification.ReturnNotification
import h.a.h_2
import h.a.s.e_2

class NotificationPager {
    val notifications = ArrayList<Notification>()
    var page = 1
    lateinit var followRequestSummary: FollowRequestSummary
    var followRequestFound = false
    var bizNotification: BizNotification? = null

    /**
     * Always requests the current page, in Japanese. A failed result leaves every field untouched.
     */
    fun fetchNotifications(): h_2<Boolean> {
        return UserApi().createUserInterface().getNotifications("ja", page)
            .F(h.a.x.a.b())
            .w(h.a.p.b.a.a())
            .p(object : e_2<ReturnNotification, h_2<Boolean>> {
                override fun a(t: ReturnNotification): h_2<Boolean> {
                    if (t.result) {
                        val iterator = 0..(t.notification.size - 1)

                        for (i in iterator) {
                            if (!notifications.contains(t.notification[i])) {
                                notifications.add(t.notification[i])
                            }
                        }

                        // The page advances only when 20 or more items arrived; 19 or fewer marks
                        // the last page. The next call then refetches that same page, and the
                        // contains check above keeps the list free of repeats.
                        if (t.notification.size > 19) {
                            page++
                        }

                        // followRequestSummary is lateinit, so read it only when
                        // followRequestFound is true. An exception here clears the flag but keeps
                        // any earlier summary. An empty name leaves both as they were.
                        try {
                            if (t.follow_request.name != "") {
                                followRequestSummary = t.follow_request
                                followRequestFound = true
                            }
                        } catch (e: Exception) {
                            followRequestFound = false
                        }

                        // Overwritten on every successful fetch, and may become null.
                        bizNotification = t.biz_notification
                    }

                    return h_2.v(t.result)
                }
            })
    }
}
