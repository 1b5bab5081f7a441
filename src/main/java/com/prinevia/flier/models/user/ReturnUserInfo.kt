/*
 * Holds the user record as an immutable data class with snake_case properties, built through a
 * mutable Builder. A caller sets only the Builder properties it needs inside the build lambda.
 * Every other property keeps its default: false, zero, an empty string, or a nested object from
 * that type's own builder.
 */
package com.prinevia.flier.models.user

import com.prinevia.flier.models.profile.PickUp

data class ReturnUserInfo (
        val result: Boolean,
        val user_id: Int,
        val email: String,
        val name: String,
        val srp_id: String,
        val birth: Int,
        val gender: General,
        val pref: General,
        val job: General,
        val role: General,
        val course: General,
        val plan: Plan,
        val favorites: String,
        val font_size: Int,
        val notification: Boolean,
        val pay_type: Int,
        val token: String,
        val biz_group_id: Int,
        val labo_id: Int,
        val is_opening: Boolean,
        val can_search: Boolean,
        val is_confirmed: Boolean,
        val use_srp: Boolean,
        val biz_group_use_srp: Int,
        val is_configured: Boolean,
        val image: String,
        val introduction: String,
        val pickup: PickUp,
        val magazine1: Int,
        val use_school: Boolean,
        val google_play_state: String) {

    /**
     * Values stay on a Builder between calls, so a second build on the same instance starts from
     * whatever the first lambda set.
     */
    class Builder {
        var result: Boolean = false
        var userId: Int = 0
        var email: String = ""
        var name: String = ""
        var srpId: String = ""
        var birth: Int = 0
        /**
         * Each nested default comes from its type's builder run with an empty block, so its
         * contents are that type's own defaults.
         */
        var gender: General = General.Builder().build {}
        var pref: General = General.Builder().build {}
        var job: General = General.Builder().build {}
        var role: General = General.Builder().build {}
        var course: General = General.Builder().build {}
        var plan: Plan = Plan.Builder().build {}
        var favorites: String = ""
        var fontSize: Int = 0
        var notification: Boolean = false
        var payType: Int = 0
        var token: String = ""
        var bizGroupId: Int = 0
        var laboId: Int = 0
        var isOpening: Boolean = false
        var canSearch: Boolean = false
        var isConfirmed: Boolean = false
        var useSrp: Boolean = false
        var bizGroupUseSrp: Int = 0
        var isConfigured: Boolean = false
        var image: String = ""
        var introduction: String = ""
        var pickup: PickUp = PickUp.Builder().build {}
        var magazine1: Int = 0
        var useSchool: Boolean = false
        var googlePlayState: String = ""

        fun build(init: Builder.() -> Unit): ReturnUserInfo {
            // apply runs init with this Builder as receiver, so the lambda's assignments land
            // before the constructor reads them.
            apply(init)
            // Arguments are positional and must follow the constructor's order, because swapping
            // same-typed neighbours such as bizGroupId and laboId would still compile but
            // misassign both values.
            return ReturnUserInfo(result, userId, email, name, srpId, birth, gender, pref, job, role, course,
                    plan, favorites, fontSize, notification, payType, token, bizGroupId, laboId, isOpening, canSearch,
                    isConfirmed, useSrp, bizGroupUseSrp, isConfigured, image, introduction, pickup, magazine1, useSchool,
                    googlePlayState)
        }
    }
}
