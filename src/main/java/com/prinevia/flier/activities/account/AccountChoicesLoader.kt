/*
 * Loads the account form's choice data as a stream of JSON strings. loadChoices wraps six user API
 * fetches in an outer Observable. concatMap subscribes to them one at a time, so each response is
 * emitted and serialized before the next fetch is subscribed. The user info fetch also copies
 * profile, plan and SRP-related fields into AppPrefs before passing the response on. Each fetch
 * subscribes on the io scheduler and delivers on the Android main thread, so the saver and every
 * later stage run there. An error from any fetch ends the whole stream.
 */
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
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class AccountChoicesLoader : ChoiceSource {
    /**
     * Subscribers get one JSON string per fetch and then completion after the sixth. The six fetch
     * methods are all called while this chain is built, but only concatMap's subscription starts
     * each one, in turn. Disposing the result disposes whichever inner source is subscribed at
     * that moment.
     */
    override fun loadChoices(): Observable<Any> {
        LoggerHolder.logger.log("getValuesForFormChoices")
        // The six fetches go to Observable.just in this fixed order: user info, role, job, gender, pref,
        // favorite. The result then passes through ChoicesCollector and ChoicesJsonSerializer.
        return Observable.just(fetchUserInfo().flatMap(UserInfoPassthrough),
                     fetchRole().flatMap(RolePassthrough),
                     fetchJob().flatMap(JobPassthrough),
                     fetchGender().flatMap(GenderPassthrough),
                     fetchPref().flatMap(PrefPassthrough),
                     fetchFavorite().flatMap(FavoritePassthrough))
                .concatMap(ChoicesCollector)
                // Repack as JSON
                .flatMap(ChoicesJsonSerializer)
    }

    /**
     * A new API interface is built on each call. observeOn(mainThread) comes before
     * flatMap(UserInfoSaver), so the preference writes run on the main thread, and the response is
     * re-emitted only after they are queued.
     */
    @SuppressLint("CheckResult")
    private fun fetchUserInfo(): Observable<ReturnUserInfo> {
        return UserApi().createUserInterface().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(UserInfoSaver)
    }

    /**
     * This has the same shape as fetchUserInfo, but RoleWrapper only re-emits the response. The
     * result is the API response delivered on the main thread, and fetchJob, fetchGender,
     * fetchPref and fetchFavorite follow the same pattern.
     */
    @SuppressLint("CheckResult")
    private fun fetchRole(): Observable<ReturnUserRole> {
        return UserApi().createUserInterface().getUserRole()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(RoleWrapper)
    }

    @SuppressLint("CheckResult")
    private fun fetchJob(): Observable<ReturnUserJob> {
        return UserApi().createUserInterface().getUserJob()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(JobWrapper)
    }

    @SuppressLint("CheckResult")
    private fun fetchGender(): Observable<ReturnUserGender> {
        return UserApi().createUserInterface().getUserGender()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(GenderWrapper)
    }

    @SuppressLint("CheckResult")
    private fun fetchPref(): Observable<ReturnUserPref> {
        return UserApi().createUserInterface().getUserPref()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(PrefWrapper)
    }

    @SuppressLint("CheckResult")
    private fun fetchFavorite(): Observable<ReturnUserFavorite> {
        return UserApi().createUserInterface().getUserFavorite()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(FavoriteWrapper)
    }

    /**
     * Writes fields of the user info response into the app's shared preferences and returns the
     * same object. plan_id is taken from course.id, while promotion_plan_id is taken from plan.id.
     */
    private object UserInfoSaver : Function<ReturnUserInfo, Observable<ReturnUserInfo>> {
        override fun apply(it: ReturnUserInfo): Observable<ReturnUserInfo> {
            LoggerHolder.logger.log("getUserInfoPlus ; $it")
            // Every put goes into this one editor, and nothing is stored until edit.apply() in the
            // innermost block. The keys are therefore applied together, and apply writes them to
            // disk asynchronously.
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

            // srp_active and user_type are derived from the same three inputs: the response's
            // use_srp flag, biz_group_id and biz_group_use_srp.
            it.run {
                SrpUsage.shouldUseSrp(
                        isUseSrp = use_srp,
                        bizGroupID = biz_group_id,
                        bizGroupSrpActive = biz_group_use_srp
                ).also { isSrpActive ->
                    LoggerHolder.logger.log("isSrpActive:$isSrpActive")
                    edit.putBoolean("srp_active", isSrpActive)
                    SrpUsage.getUserType(
                            isUseSrp = use_srp,
                            bizGroupID = biz_group_id,
                            bizGroupSrpActive = biz_group_use_srp
                    ).also { userType ->
                        LoggerHolder.logger.log("userType:$userType")
                        // user_type is the last key added before apply, so any change to the
                        // nesting must still leave apply after all puts.
                        edit.putInt("user_type", userType)
                        edit.apply()
                    }
                }
            }

            return Observable.just(it)
        }

    }

    /**
     * The *Passthrough objects are the outer flatMap stage in loadChoices. Each wraps its item in
     * Observable.just, so the item passes through unchanged and in the same position.
     */
    private object UserInfoPassthrough : Function<ReturnUserInfo, Observable<ReturnUserInfo>> {
        override fun apply(it: ReturnUserInfo): Observable<ReturnUserInfo> {
            return Observable.just(it)
        }
    }

    /**
     * The *Wrapper objects do the same inside the fetch methods, after observeOn, so what they
     * emit is the API response object itself.
     */
    private object RoleWrapper : Function<ReturnUserRole, Observable<ReturnUserRole>> {
        override fun apply(it: ReturnUserRole): Observable<ReturnUserRole> {
            return Observable.just(it)
        }
    }

    private object JobWrapper : Function<ReturnUserJob, Observable<ReturnUserJob>> {
        override fun apply(it: ReturnUserJob): Observable<ReturnUserJob> {
            return Observable.just(it)
        }
    }

    private object GenderWrapper : Function<ReturnUserGender, Observable<ReturnUserGender>> {
        override fun apply(it: ReturnUserGender): Observable<ReturnUserGender> {
            return Observable.just(it)
        }
    }

    private object PrefWrapper : Function<ReturnUserPref, Observable<ReturnUserPref>> {
        override fun apply(it: ReturnUserPref): Observable<ReturnUserPref> {
            return Observable.just(it)
        }
    }

    private object FavoriteWrapper : Function<ReturnUserFavorite, Observable<ReturnUserFavorite>> {
        override fun apply(it: ReturnUserFavorite): Observable<ReturnUserFavorite> {
            return Observable.just(it)
        }
    }

    private object RolePassthrough : Function<ReturnUserRole, Observable<ReturnUserRole>> {
        override fun apply(it: ReturnUserRole): Observable<ReturnUserRole> {
            return Observable.just(it)
        }
    }

    private object JobPassthrough : Function<ReturnUserJob, Observable<ReturnUserJob>> {
        override fun apply(it: ReturnUserJob): Observable<ReturnUserJob> {
            return Observable.just(it)
        }
    }

    private object GenderPassthrough : Function<ReturnUserGender, Observable<ReturnUserGender>> {
        override fun apply(it: ReturnUserGender): Observable<ReturnUserGender> {
            return Observable.just(it)
        }
    }

    private object PrefPassthrough : Function<ReturnUserPref, Observable<ReturnUserPref>> {
        override fun apply(it: ReturnUserPref): Observable<ReturnUserPref> {
            return Observable.just(it)
        }
    }

    private object FavoritePassthrough : Function<ReturnUserFavorite, Observable<ReturnUserFavorite>> {
        override fun apply(it: ReturnUserFavorite): Observable<ReturnUserFavorite> {
            return Observable.just(it)
        }
    }

    /**
     * Turns one inner fetch Observable into an Observable<Any> that repeats its events. concatMap
     * calls this for one source at a time and waits for it to complete, so the next fetch is not
     * subscribed before the previous one finishes.
     */
    private object ChoicesCollector : Function<Observable<out Any>, Observable<Any>> {
        override fun apply(it: Observable<out Any>): Observable<Any> {
            return Observable.create(ChoiceObservable(it))
        }

        class ChoiceObservable(private val source: Observable<out Any>) : ObservableOnSubscribe<Any> {
            /**
             * setDisposable links the emitter to the subscription on source, so when downstream
             * disposes, the source subscription is disposed too.
             */
            override fun subscribe(observer: ObservableEmitter<Any>) {
                observer.setDisposable(source.subscribe(
                        ObserverNextForwarder(observer),
                        ObserverErrorForwarder(observer),
                        ObserverCompleteForwarder(observer)))
            }

            /**
             * The three forwarders pass onNext, onError and onComplete straight through. An error
             * therefore ends this inner stream and, through concatMap, the whole loadChoices
             * stream, and the later fetches are never subscribed.
             */
            class ObserverNextForwarder(private val observer: ObservableEmitter<Any>) : Consumer<Any> {
                override fun accept(item: Any) {
                    observer.onNext(item)
                }
            }

            class ObserverErrorForwarder(private val observer: ObservableEmitter<Any>) : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    observer.onError(e)
                }
            }

            class ObserverCompleteForwarder(private val observer: ObservableEmitter<Any>) : Action {
                override fun run() {
                    observer.onComplete()
                }
            }
        }
    }

    /**
     * Serializes each response to a JSON string. Moshi's adapter for Any finds an adapter from the
     * value's runtime class, and KotlinJsonAdapterFactory lets it handle the Kotlin model classes
     * by reflection. A new Moshi instance is built for every item.
     */
    private object ChoicesJsonSerializer : Function<Any, Observable<Any>> {
        override fun apply(it: Any): Observable<Any> {
            return Observable.just(Moshi.Builder().add(KotlinJsonAdapterFactory())
                    .build().adapter(Any::class.java).toJson(it)!!)
        }
    }
}
