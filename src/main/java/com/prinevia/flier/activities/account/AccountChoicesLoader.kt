package com.prinevia.flier.activities.account

import android.annotation.SuppressLint
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.user.ReturnUserFavorite
import com.prinevia.flier.models.user.ReturnUserGender
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserJob
import com.prinevia.flier.models.user.ReturnUserPref
import com.prinevia.flier.models.user.ReturnUserRole
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.SrpUsage
import com.prinevia.flier.interfaces.ChoiceSource
import e.h.a.s
import e.h.a.x.a.b_2
import h.a.h_2
import h.a.i_2
import h.a.j_2
import h.a.s.d_2
import h.a.s.e_2

/**
 * Builds the account form choices from six UserApi fetches: user info, role, job, gender, pref and
 * favorite.
 */
class AccountChoicesLoader : ChoiceSource {
    override fun loadChoices(): h_2<Any> {
        LoggerHolder.logger.log("getValuesForFormChoices")
        // The six fetches go to h_2.t in this fixed order: user info, role, job, gender, pref,
        // favorite. The result then passes through ChoicesCollector and ChoicesJsonSerializer.
        return h_2.t(fetchUserInfo().p(UserInfoPassthrough),
                     fetchRole().p(RolePassthrough),
                     fetchJob().p(JobPassthrough),
                     fetchGender().p(GenderPassthrough),
                     fetchPref().p(PrefPassthrough),
                     fetchFavorite().p(FavoritePassthrough))
                .p(ChoicesCollector)
                // Repack as JSON
                .p(ChoicesJsonSerializer)
    }

    @SuppressLint("CheckResult")
    private fun fetchUserInfo(): h_2<ReturnUserInfo> {
        // Only this fetch has a side effect. UserInfoSaver writes the result to AppPrefs before
        // passing the same object on.
        return UserApi().createUserInterface().getUserInfo()
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p(UserInfoSaver)
    }

    @SuppressLint("CheckResult")
    private fun fetchRole(): h_2<ReturnUserRole> {
        return UserApi().createUserInterface().getUserRole()
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p(RoleWrapper)
    }

    @SuppressLint("CheckResult")
    private fun fetchJob(): h_2<ReturnUserJob> {
        return UserApi().createUserInterface().getUserJob()
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p(JobWrapper)
    }

    @SuppressLint("CheckResult")
    private fun fetchGender(): h_2<ReturnUserGender> {
        return UserApi().createUserInterface().getUserGender()
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p(GenderWrapper)
    }

    @SuppressLint("CheckResult")
    private fun fetchPref(): h_2<ReturnUserPref> {
        return UserApi().createUserInterface().getUserPref()
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p(PrefWrapper)
    }

    @SuppressLint("CheckResult")
    private fun fetchFavorite(): h_2<ReturnUserFavorite> {
        return UserApi().createUserInterface().getUserFavorite()
                .F(h.a.x.a.b())
                .w(h.a.p.b.a.a())
                .p(FavoriteWrapper)
    }

    /**
     * Saves the user info fields into AppPrefs and returns the received object unchanged.
     */
    private object UserInfoSaver : e_2<ReturnUserInfo, h_2<ReturnUserInfo>> {
        override fun a(it: ReturnUserInfo): h_2<ReturnUserInfo> {
            LoggerHolder.logger.log("getUserInfoPlus ; $it")
            // Every key below goes into this one editor. Nothing is written until the single
            // apply() in the innermost block. If shouldUseSrp or getUserType throws, none of the
            // keys from this response are saved.
            val edit = AppPrefs.accessor.preferences().edit()
            edit.putString("user_name", it.name)
            edit.putString("user_image", it.image)
            edit.putString("course_name", it.course.name)
            edit.putInt("plan_id", it.course.id)
            edit.putInt("restrict_upgrade", it.plan.restrict_upgrade)
            edit.putInt("labo_id", it.labo_id)
            edit.putString("withdraw", it.plan.withdraw)
            edit.putString("srp_id", it.srp_id)
            edit.putBoolean("user_info_is_opening", it.is_opening)
            edit.putInt("promotion_plan_id", it.plan.id)

            // srp関連パラメタ保存
            edit.putInt("biz_group_id", it.biz_group_id)
            edit.putBoolean("is_configured", it.is_configured)
            edit.putBoolean("is_confirmed", it.is_confirmed)

            LoggerHolder.logger.log("is_configured:${it.is_configured}, is_confirmed:${it.is_confirmed}")

            it.run {
                // srp_active and user_type are both derived from the same three inputs: the plan's
                // use_srp, biz_group_id and biz_group_use_srp.
                SrpUsage.shouldUseSrp(
                        plan_use_srp = use_srp,
                        biz_group_id = biz_group_id,
                        biz_group_use_srp = biz_group_use_srp
                ).also { isSrpActive ->
                    LoggerHolder.logger.log("isSrpActive:$isSrpActive")
                    edit.putBoolean("srp_active", isSrpActive)
                    SrpUsage.getUserType(
                            plan_use_srp = use_srp,
                            biz_group_id = biz_group_id,
                            biz_group_use_srp = biz_group_use_srp
                    ).also { userType ->
                        LoggerHolder.logger.log("userType:$userType")
                        edit.putInt("user_type", userType)
                        // apply() makes the new values visible at once through the same
                        // SharedPreferences instance. Writing them to disk happens later, in the
                        // background.
                        edit.apply()
                    }
                }
            }

            return h_2.v(it)
        }

    }

    /**
     * Like every Wrapper and Passthrough object in this class, this returns its input untouched.
     */
    private object UserInfoPassthrough : e_2<ReturnUserInfo, h_2<ReturnUserInfo>> {
        override fun a(it: ReturnUserInfo): h_2<ReturnUserInfo> {
            return h_2.v(it)
        }
    }

    private object RoleWrapper : e_2<ReturnUserRole, h_2<ReturnUserRole>> {
        override fun a(it: ReturnUserRole): h_2<ReturnUserRole> {
            return h_2.v(it)
        }
    }

    private object JobWrapper : e_2<ReturnUserJob, h_2<ReturnUserJob>> {
        override fun a(it: ReturnUserJob): h_2<ReturnUserJob> {
            return h_2.v(it)
        }
    }

    private object GenderWrapper : e_2<ReturnUserGender, h_2<ReturnUserGender>> {
        override fun a(it: ReturnUserGender): h_2<ReturnUserGender> {
            return h_2.v(it)
        }
    }

    private object PrefWrapper : e_2<ReturnUserPref, h_2<ReturnUserPref>> {
        override fun a(it: ReturnUserPref): h_2<ReturnUserPref> {
            return h_2.v(it)
        }
    }

    private object FavoriteWrapper : e_2<ReturnUserFavorite, h_2<ReturnUserFavorite>> {
        override fun a(it: ReturnUserFavorite): h_2<ReturnUserFavorite> {
            return h_2.v(it)
        }
    }

    private object RolePassthrough : e_2<ReturnUserRole, h_2<ReturnUserRole>> {
        override fun a(it: ReturnUserRole): h_2<ReturnUserRole> {
            return h_2.v(it)
        }
    }

    private object JobPassthrough : e_2<ReturnUserJob, h_2<ReturnUserJob>> {
        override fun a(it: ReturnUserJob): h_2<ReturnUserJob> {
            return h_2.v(it)
        }
    }

    private object GenderPassthrough : e_2<ReturnUserGender, h_2<ReturnUserGender>> {
        override fun a(it: ReturnUserGender): h_2<ReturnUserGender> {
            return h_2.v(it)
        }
    }

    private object PrefPassthrough : e_2<ReturnUserPref, h_2<ReturnUserPref>> {
        override fun a(it: ReturnUserPref): h_2<ReturnUserPref> {
            return h_2.v(it)
        }
    }

    private object FavoritePassthrough : e_2<ReturnUserFavorite, h_2<ReturnUserFavorite>> {
        override fun a(it: ReturnUserFavorite): h_2<ReturnUserFavorite> {
            return h_2.v(it)
        }
    }

    /**
     * Re-emits whatever the source delivers, typed as Any. No item is dropped or changed.
     */
    private object ChoicesCollector : e_2<h_2<out Any>, h_2<Any>> {
        override fun a(it: h_2<out Any>): h_2<Any> {
            return h_2.j(ChoiceObservable(it))
        }

        class ChoiceObservable(private val source: h_2<out Any>) : j_2<Any> {
            override fun a(observer: i_2<Any>) {
                // The forwarders are given in the order item, error, completion. Each one calls
                // the matching method on observer with its argument as is.
                source.C(
                        ObserverNextForwarder(observer),
                        ObserverErrorForwarder(observer),
                        ObserverCompleteForwarder(observer))
            }

            class ObserverNextForwarder(private val observer: i_2<Any>) : d_2<Any> {
                override fun a(item: Any) {
                    observer.d(item)
                }
            }

            class ObserverErrorForwarder(private val observer: i_2<Any>) : d_2<Throwable> {
                override fun a(e: Throwable) {
                    observer.a(e)
                }
            }

            class ObserverCompleteForwarder(private val observer: i_2<Any>) : h.a.s.a {
                override fun run() {
                    observer.b()
                }
            }
        }
    }

    private object ChoicesJsonSerializer : e_2<Any, h_2<Any>> {
        override fun a(it: Any): h_2<Any> {
            // The !! turns a null result of the conversion into a NullPointerException instead of
            // emitting null.
            return h_2.v(s.a().a(b_2())
                    .b().c(Any::class.java).e(it)!!)
        }
    }
}
