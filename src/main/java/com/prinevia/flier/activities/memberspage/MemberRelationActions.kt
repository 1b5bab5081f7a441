/*
 * Wraps the header fetch and the follow, block, mute and report requests for one member. Each
 * method returns an Observable that makes the call on an IO thread and emits the server's result
 * flag on the main thread. A successful call updates state: requesting tracks a pending follow
 * request, and most relationship changes raise the shared SummaryReadingState summaryFlag. A false
 * result leaves state unchanged, and request errors reach the subscriber untouched because no
 * error handler is attached.
 */
package com.prinevia.flier.activities.memberspage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.apis.MemberApi
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.member.ReturnMemberHeaderInfo

class MemberRelationActions {
    /**
     * Written by loadHeaderInfo from is_requesting, by followUser from the response and by
     * cancelFollowRequest, which clears it; each writes it only on success.
     */
    var requesting = false
    /**
     * Assigned only when loadHeaderInfo succeeds; accessing it before then throws.
     */
    lateinit var headerInfo: ReturnMemberHeaderInfo

    fun loadHeaderInfo(srpId: String): Observable<Boolean> {
        return MemberApi()
                .createMemberService()
                .getMemberHeaderInfo(srpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { it ->
                    if (it.result) {
                        this.headerInfo = it
                        // Syncs requesting with the server's view, so later follow or cancel calls
                        // start from the loaded state.
                        requesting = it.is_requesting
                    }
                    Observable.just(it.result)
                }
    }

    fun cancelFollowRequest(srpId: String): Observable<Boolean> {
        return UserApi()
                .createUserInterface()
                .postUserFollowCancel(srpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { result ->
                    if (result.result) {
                        // A successful cancel clears requesting but, unlike follow and unfollow,
                        // does not raise summaryFlag.
                        requesting = false
                    }
                    Observable.just(result.result)
                }
    }

    fun blockUser(srpId: String): Observable<Boolean> {
        return UserApi()
                .createUserInterface()
                .postUserBlock(srpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { result ->
                    if (result.result) {
                        // summaryFlag lives on a shared singleton, so other code can see this
                        // change. The same assignment follows success in unblock, mute, unmute,
                        // follow and unfollow.
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    Observable.just(result.result)
                }
    }
    fun unblockUser(srpId: String): Observable<Boolean> {
        return UserApi()
                .createUserInterface()
                .deleteUserBlock(srpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { result ->
                    if (result.result) {
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    Observable.just(result.result)
                }
    }
    fun muteUser(srpId: String): Observable<Boolean> {
        return UserApi()
                .createUserInterface()
                .postUserMute(srpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { result ->
                    if (result.result) {
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    Observable.just(result.result)
                }
    }
    fun unmuteUser(srpId: String): Observable<Boolean> {
        return UserApi()
                .createUserInterface()
                .deleteUserMute(srpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { result ->
                    if (result.result) {
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    Observable.just(result.result)
                }
    }
    /**
     * Sends reason unchanged to the server; a successful report changes no local or shared state.
     */
    fun reportUser(srpId: String, reason: Int): Observable<Boolean> {
        return UserApi()
                .createUserInterface()
                .postUserReport(srpId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { result ->
                    result.result
                    Observable.just(result.result)
                }
    }

    fun followUser(srpId: String): Observable<Boolean> {
       return UserApi()
                .createUserInterface()
                .postUserFollow(srpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { result ->
                    if (result.result) {
                        // requesting takes the response's requested value rather than a fixed
                        // true, so it can end up false after a successful follow.
                        requesting = result.requested
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    Observable.just(result.result)
                }
    }

    fun unfollowUser(srpId: String): Observable<Boolean> {
        return UserApi()
                .createUserInterface()
                .deleteUserFollow(srpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { result ->
                    if (result.result) {
                        // Leaves requesting as it was.
                        SummaryReadingState.instance.summaryFlag = true
                    }
                    Observable.just(result.result)
                }
    }

}
