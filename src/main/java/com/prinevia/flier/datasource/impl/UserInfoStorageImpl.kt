/*
 * Writes a user's profile, plan, group settings and API credentials into the app's shared
 * preferences in one edit block, then increments the launch count. The SRP flag and the user type
 * are both derived by SrpUsage from the same three user fields (use_srp, biz_group_id,
 * biz_group_use_srp) before being stored.
 */
package com.prinevia.flier.datasource.impl

import androidx.core.content.edit
import com.prinevia.flier.auth.ApiCredentials
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.SrpUsage

class UserInfoStorageImpl : UserInfoStorage {
    override fun saveUserInfo(
        credential: ApiCredentials,
        userInfo: ReturnUserInfo,
        subscribedBookCount: Int?,
    ) {
        // The androidx edit extension collects every put in this block and applies them together
        // when the block ends, using asynchronous apply by default.
        AppPrefs.accessor.preferences.edit {
            // plan_id is taken from the course id, while promotion_plan_id further down comes from
            // plan.id.
            putInt("plan_id", userInfo.course.id)
            putInt("pay_type", userInfo.pay_type)
            putString("user_name", userInfo.name)
            putString("user_image", userInfo.image)
            putString("course_name", userInfo.course.name)
            putInt("restrict_upgrade", userInfo.plan.restrict_upgrade)
            putInt("labo_id", userInfo.labo_id)
            putString("withdraw", userInfo.plan.withdraw)
            putString("srp_id", userInfo.srp_id)
            putBoolean("user_info_is_opening", userInfo.is_opening)
            // Set to true on every save, whatever userInfo contains.
            putBoolean("is_show_srp_tutorial", true)
            putBoolean("is_configured", userInfo.is_configured)
            putBoolean("is_confirmed", userInfo.is_confirmed)
            putInt("promotion_plan_id", userInfo.plan.id)
            putInt("biz_group_id", userInfo.biz_group_id)

            val isSrpActive = SrpUsage.shouldUseSrp(
                userInfo.use_srp,
                userInfo.biz_group_id,
                userInfo.biz_group_use_srp
            )
            LoggerHolder.logger.logVerbose("isSrpActive: $isSrpActive")
            putBoolean("srp_active", isSrpActive)

            val userType =
                SrpUsage.getUserType(userInfo.use_srp, userInfo.biz_group_id, userInfo.biz_group_use_srp)
            LoggerHolder.logger.logVerbose("userType: $userType")
            putInt("user_type", userType)
            // A null count writes nothing, so any value stored by an earlier save remains.
            subscribedBookCount?.let {
                putInt("subscribed_book_count_this_month", it)
            }
            putString("default_api_key", credential.key)
            putString("default_api_secret", credential.secret)

        }
        // Runs after the edit block, so each saveUserInfo call raises the launch count by one.
        AppPrefs.accessor.incrementLaunchCount()
    }

}
