/*
 * Loads the user's header data and profile from the user API, keeping each successful response in
 * a lateinit property. loadUserInfo also copies profile fields into app preferences, including two
 * values computed by SrpUsage, for other code to read. Both methods emit the server's result flag
 * on the main thread.
 */
package com.prinevia.flier.activities.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.user.ReturnUserHeaderInfo
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.SrpUsage

class UserRepository {

    /**
     * Set only when a header load succeeds; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headerInfo: ReturnUserHeaderInfo

    /**
     * Same rule as headerInfo; set only by a successful loadUserInfo.
     */
    lateinit var userInfo: ReturnUserInfo

    fun loadHeaderInfo(): Observable<Boolean> {
        return UserApi().createUserInterface().getUserHeaderInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Function<ReturnUserHeaderInfo, Observable<Boolean>> {
                    if (it.result) {
                        headerInfo = it
                    }
                    Observable.just(it.result)
                })
    }

    fun loadUserInfo(): Observable<Boolean>{
        LoggerHolder.getLogger().log("getUserInfo")

        return UserApi().createUserInterface().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Function<ReturnUserInfo, Observable<Boolean>> {
                    LoggerHolder.getLogger().log("getUserInfo - ${it.result}")

                    if (it.result) {
                        userInfo = it

                        // Every key goes through one editor and one apply, so all are committed
                        // together, with the disk write done asynchronously.
                        val editor = AppPrefs.accessor.getPreferences().edit()
                        editor.putString("user_name", it.name)
                        editor.putString("user_image", it.image)
                        editor.putString("course_name", it.course.name)
                        // plan_id holds the course id, while the plan's own id is stored under
                        // promotion_plan_id.
                        editor.putInt(       "plan_id", it.course.id)
                        editor.putInt("restrict_upgrade", it.plan.restrict_upgrade)
                        editor.putInt("labo_id", it.labo_id)
                        editor.putString("withdraw", it.plan.withdraw)
                        editor.putString("srp_id", it.srp_id)

                        editor.putBoolean("user_info_is_opening", it.is_opening)

                        editor.putInt("promotion_plan_id", it.plan.id)

                        editor.putInt("biz_group_id", it.biz_group_id)
                        editor.putBoolean("is_configured", it.is_configured)
                        editor.putBoolean("is_confirmed", it.is_confirmed)

                        LoggerHolder.getLogger().log("is_configured:${it.is_configured}, is_confirmed:${it.is_confirmed}")

                        // srp_active and user_type are both derived from the same three inputs:
                        // the user's use_srp, the biz group id and the group's use_srp flag.
                        val isSrpActive = SrpUsage.shouldUseSrp(it.use_srp, it.biz_group_id, it.biz_group_use_srp)
                        LoggerHolder.getLogger().log("isSrpActive:${isSrpActive}")
                        editor.putBoolean("srp_active", isSrpActive)

                        val userType = SrpUsage.getUserType(it.use_srp, it.biz_group_id, it.biz_group_use_srp)
                        LoggerHolder.getLogger().log("userType:${userType}")
                        editor.putInt("user_type", userType)
                        editor.apply()

                    }
                    // On failure nothing is stored, and the preferences keep their previous
                    // values.
                    Observable.just(it.result)
                })
    }
}
