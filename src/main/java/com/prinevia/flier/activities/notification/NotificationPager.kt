/*
 * Loads the current page of notifications, appends new ones to notifications, and records the
 * follow request summary and business notification sent with the page. The fields are updated on
 * the main thread inside flatMap. The returned Observable emits only the server's result flag, so
 * callers read the fields after it emits.
 */
package com.prinevia.flier.activities.notification

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.notification.BizNotification
import com.prinevia.flier.models.notification.FollowRequestSummary
import com.prinevia.flier.models.notification.Notification
import com.prinevia.flier.models.notification.ReturnNotification
import io.reactivex.Observable
import io.reactivex.functions.Function

class NotificationPager {
    val notifications = ArrayList<Notification>()
    var page = 1
    /**
     * This is set only when a non-empty follow request name arrives. Check followRequestFound
     * first, since reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var followRequestSummary: FollowRequestSummary
    var followRequestFound = false
    var bizNotification: BizNotification? = null

    fun fetchNotifications(): Observable<Boolean> {
        return UserApi().createUserInterface().getUserNotificationList("ja", page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(object : Function<ReturnNotification, Observable<Boolean>> {
                override fun apply(t: ReturnNotification): Observable<Boolean> {
                    if (t.result) {
                        val iterator = 0..(t.notification.size - 1)

                        for (i in iterator) {
                            if (!notifications.contains(t.notification[i])) {
                                notifications.add(t.notification[i])
                            }
                        }

                        // The shown page counts as read, so the bell's unread mark clears on the next check.
                        if (t.notification.isNotEmpty()) {
                            // Both subscribe callbacks are empty, so the outcome of this post
                            // never reaches the returned Observable.
                            UserApi().createUserInterface().postUserNotificationList(ArrayList(t.notification.map { it.notification_id }))
                                .subscribeOn(Schedulers.io()).subscribe({}, {})
                        }

                        // A page of 20 or more items advances page. A shorter one, e.g. 12 items,
                        // keeps it, so the next call fetches the same page again and the contains
                        // check drops repeats.
                        if (t.notification.size > 19) {
                            page++
                        }

                        // If reading follow_request throws, the flag is cleared. An empty name
                        // leaves both the flag and any summary from an earlier page as they were.
                        try {
                            if (t.follow_request.name != "") {
                                followRequestSummary = t.follow_request
                                followRequestFound = true
                            }
                        } catch (e: Exception) {
                            followRequestFound = false
                        }

                        // This is replaced on every successful response.
                        bizNotification = t.biz_notification
                    }

                    return Observable.just(t.result)
                }
            })
    }
}
