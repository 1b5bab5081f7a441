/*
 * Sets the Firebase Analytics identity, user properties and screen-view events for the app,
 * getting the FirebaseAnalytics instance anew on each call. initUserProperties sets user id "0"
 * and fixed placeholder properties. setUserIdWithProperties sets a real user id and the properties
 * saved in AppPrefs. setAnonymousUserToken attaches a per-install UUID token that is created once
 * and reused afterwards. logScreenView turns a screen-view event into a logged event with a
 * parameter bundle.
 */
package com.prinevia.flier.utils

import android.content.Context
import android.os.Bundle
import com.prinevia.flier.models.firebase.UserProperty
import com.prinevia.flier.models.trackevent.FirebaseAnalyticsScreenViewEvent
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID

class FirebaseAnalyticsHelper {
    companion object {
        /**
         * Placeholder values are "99" for course_id and pay_type and "0" for biz_group_id and
         * plan_id. They match the fallbacks in getStoredUserProperties, so a user with nothing
         * stored reports the same values.
         */
        private fun getDefaultUserProperties(): List<UserProperty> {
            val userProperties = mutableListOf<UserProperty>()
            userProperties.add(
                UserProperty(
                    "course_id",
                    99.toString()
                )
            )
            userProperties.add(
                UserProperty(
                    "pay_type",
                    99.toString()
                )
            )
            userProperties.add(
                UserProperty(
                    "biz_group_id",
                    0.toString()
                )
            )
            userProperties.add(
                UserProperty(
                    "plan_id",
                    0.toString()
                )
            )
            return userProperties
        }

        /**
         * Each property name is paired with an AppPrefs int key. course_id reads the plan_id pref
         * and plan_id reads promotion_plan_id, while pay_type and biz_group_id read prefs of their
         * own names. Each int is sent as its decimal string.
         */
        private fun getStoredUserProperties(): List<UserProperty> {
            val userProperties = mutableListOf<UserProperty>()

            val prefs = AppPrefs

            userProperties.add(
                UserProperty(
                        "course_id",
                    prefs.getInt(
                        "plan_id",
                        99
                    ).toString()
                )
            )

            userProperties.add(
                UserProperty(
                        "pay_type",
                    prefs.getInt(
                        "pay_type",
                        99
                    ).toString()
                )
            )

            userProperties.add(
                UserProperty(
                        "biz_group_id",
                    prefs.getInt(
                        "biz_group_id",
                        0
                    ).toString()
                )
            )

            userProperties.add(
                UserProperty(
                        "plan_id",
                        prefs.getInt(
                            "promotion_plan_id",
                            0
                        ).toString()
                )
            )
            return userProperties
        }

        /**
         * Resets the user id to "0" and overwrites all four properties with the placeholders.
         */
        fun initUserProperties(context: Context) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.setUserId(0.toString())
            getDefaultUserProperties().forEach {
                firebaseAnalytics.setUserProperty(it.key, it.value)
            }
        }

        /**
         * The token is created only when the stored one is empty. For example, a first call saves
         * a fresh UUID, and later calls send that same saved value.
         */
        fun setAnonymousUserToken(context: Context) {
            val prefs = AppPrefs
            var token = prefs.getString("flier_anonymous_user_token", "")
            if (token.isEmpty()) {
                token = UUID.randomUUID().toString()
                prefs.putString("flier_anonymous_user_token", token)
            }
            FirebaseAnalytics.getInstance(context).setUserProperty("flier_anon_user_token", token)
        }

        /**
         * Whatever ints AppPrefs holds at call time are sent, so the prefs should be written
         * before this is called.
         */
        fun setUserIdWithProperties(context: Context, userId: String) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.setUserId(userId)
            getStoredUserProperties().forEach {
                firebaseAnalytics.setUserProperty(it.key, it.value)
            }
        }

        /**
         * The event name comes from event.event, and the screen name and class come from its
         * screenClass.
         */
        fun logScreenView(context: Context, event: FirebaseAnalyticsScreenViewEvent) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, event.screenClass.screenName)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenClass.className)
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event.itemId)
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, event.itemCategory)
            FirebaseAnalytics.getInstance(context).logEvent(event.event, bundle)
        }
    }
}
