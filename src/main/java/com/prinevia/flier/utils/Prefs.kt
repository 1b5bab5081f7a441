/*
 * Wraps one SharedPreferences instance in the AppPrefs companion object. The companion holds it in
 * a lateinit property and offers typed read and write helpers, many aliases for the same object
 * and preferences, a settings migration, a reset to defaults and small counters. initPrefs or
 * setPrefs must run before any other call, because every helper reads prefs and an unset lateinit
 * throws. Writes go through apply, so later reads through the same instance see them at once. The
 * enums hold the codes stored for plans, list types and upgrade sources, and the Prefs alias gives
 * the shorter name.
 */
package com.prinevia.flier.utils

import android.content.Context
import android.content.SharedPreferences
import com.prinevia.flier.DisplaySettings

class AppPrefs {

    companion object PrefsAccessor { // 何回呼び出しても同じインスタンス
        /**
         * Assigned only through setPrefs or initPrefs; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        @get:JvmName("prefsProperty")
        lateinit var prefs : SharedPreferences
            private set
        /**
         * The companion refers to itself here, so every accessor-style member below returns this
         * same object.
         */
        private val accessorInstance = PrefsAccessor

        // The names callers reach this accessor and its preferences by.
        @get:JvmName("accessorProperty")
        val accessor: PrefsAccessor get() = accessorInstance
        val store: PrefsAccessor get() = accessorInstance
        val instance: PrefsAccessor get() = accessorInstance
        val protectedPrefs: PrefsAccessor get() = accessorInstance
        fun get(): PrefsAccessor = accessorInstance
        fun settings(): SharedPreferences = prefs
        fun sortSettings(): PrefsAccessor = accessorInstance
        fun getUserInfo(): PrefsAccessor = accessorInstance
        /**
         * getCourseId and planId both return the stored plan_id, read with a default of 0.
         */
        fun getCourseId(): Int = getPlanId()
        @get:JvmName("preferencesProperty")
        val preferences: SharedPreferences get() = prefs
        fun preferences(): SharedPreferences = prefs
        fun getPreferences(): SharedPreferences = prefs
        @get:JvmName("planIdProperty")
        val planId: Int get() = getPlanId()

        /**
         * The unsuffixed and setter-style names delegate to the suffixed or put methods, so each
         * pair behaves the same.
         */
        fun getInt(key: String, default: Int): Int = getInt2(key, default)
        fun putInt(key: String, value: Int) = putInt2(key, value)
        fun getString(key: String, default: String): String = getString2(key, default)
        fun getBoolean(key: String, default: Boolean): Boolean = getBoolean2(key, default)
        fun setString(key: String, value: String) = putString(key, value)
        fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)
        fun put(key: String, value: String) = putString(key, value)
        /**
         * As an operator, this lets callers write a string with the form AppPrefs[key] = value.
         */
        operator fun set(key: String, value: String) = putString(key, value)
        fun clearPrefs() = resetToDefaults()
        /**
         * onPermissionGranted only increments the monthly subscribed book counter.
         */
        fun onPermissionGranted() = incrementSubscribedBookCount()

        fun setPrefs(prefs : SharedPreferences) {
            AppPrefs.prefs = prefs
        }

        fun getPrefs() : SharedPreferences {
            return prefs
        }

        fun getAccessor() : PrefsAccessor {
            return AppPrefs.accessorInstance
        }

        fun putString(key: String, value: String) {
            val editor = getPrefs().edit()
            editor.putString(key, value)
            editor.apply()
        }

        fun getString2(key: String, default: String): String {
            // The Elvis operator turns a null from the platform call into the default, so callers
            // always get a non-null String.
            return getPrefs().getString(key, default) ?: default
        }

        /**
         * Steps run by version: 1, which is also the default when the key is absent, is upgraded
         * to 3. Because settingVersion is then updated in memory, the same call goes on to the
         * step for 3 and ends at 4. Any other stored value leaves the keys unchanged.
         */
        fun migrateSettings() {
            var settingVersion = getInt2("setting_version", 1)
            Logger.logVerbose("settingVersion:$settingVersion")

            if (settingVersion == 1) {
                val guidelineNotShow = getBoolean2("guideline_not_show", false)
                // Inverts the old hide flag into the new show flag; e.g. guideline_not_show true
                // becomes is_show_srp_tutorial false.
                putBoolean("is_show_srp_tutorial", !guidelineNotShow)
                val isShowSrpTutorial = getBoolean2("is_show_srp_tutorial", true)
                Logger.logVerbose("guidelineNotShow:$guidelineNotShow, isShowSrpTutorial:$isShowSrpTutorial")

                val srpWaitUntilLogin = getBoolean2("srp_wait_until_login", false)
                putBoolean("is_tutorial_confirmed", srpWaitUntilLogin)
                val isTutorialConfirmed = getBoolean2("is_tutorial_confirmed", false)
                Logger.logVerbose("srpWaitUntilLogin:$srpWaitUntilLogin, isTutorialConfirmed:$isTutorialConfirmed")

                // The old keys are removed only after their values have been copied to the new
                // keys above.
                val editor = getPrefs().edit()
                editor.remove("guideline_not_show")
                editor.remove("srp_wait_until_login")
                editor.remove("tutorial_continue")
                editor.apply()
                Logger.logVerbose("removed key")

                // Writing the version before the next step lets a later launch skip this step even
                // if the app stops before reaching 4.
                putInt2("setting_version", 3)
                settingVersion = 3
            }

            if (settingVersion == 3) {
                val editor = getPrefs().edit()
                editor.remove("consentPolicy")
                editor.apply()
                Logger.logVerbose("removed key, consentPolicy")

                putInt2("setting_version", 4)
            }

        }

        /**
         * Uses a preferences file named after the app's package, in private mode.
         */
        fun initPrefs(ct: Context) {
            setPrefs(ct.getSharedPreferences(ct.packageName, Context.MODE_PRIVATE))
        }

        fun getInt2(key: String, default: Int): Int {
            return getPrefs().getInt(key, default)
        }

        fun putInt2(key: String, value: Int) {
            getPrefs().edit().putInt(key, value).apply()
        }

        fun getBoolean2(key: String, default: Boolean) : Boolean {
            return getPrefs().getBoolean(key, default)
        }

        fun putBoolean(key: String, value: Boolean) {
            val editor = getPrefs().edit()
            editor.putBoolean(key, value)
            editor.apply()
        }

        fun setDefaultSort() {
            val editor = getPrefs().edit()
            editor.putString("grid_type", DisplaySettings.GridType.LIST.name)
            editor.putString("sort_type", "OrderTitle")
            editor.apply()
        }

        fun setShowSrpTutorial(isShowSrpTutorial : Boolean) {
            putBoolean("is_show_srp_tutorial", isShowSrpTutorial)
            Logger.logVerbose("isShowSrpTutorial=" + isShowSrpTutorial)
        }

        /**
         * Writes values for a fixed set of keys rather than clearing the file, so unlisted keys
         * such as setting_version, tutorial_done and the confirmation flags keep their values.
         */
        fun resetToDefaults() {
            val editor = prefs.edit()
            // system
            editor.putInt("plan_id", Plan.FREE.plan)
            editor.putString("default_api_key", "")
            editor.putString("default_api_secret", "")
            editor.putString("current_api_key", "")
            editor.putString("current_api_secret", "")
            editor.putString("external_api_key", "")
            editor.putString("external_api_secret", "")
            editor.putString("external_api_secret", "")
            editor.putString("device_token", "")

            // user
            editor.putBoolean("srp_active", true)
            editor.putInt("user_type", 0)

            editor.putString("srp_id", "")
            editor.putBoolean("user_info_is_opening", false)
            editor.putString("user_name", "")
            editor.putString("user_image", "")

            // app
            editor.putBoolean("is_show_srp_tutorial", false) // Not show SRP tutorial
            editor.putInt("launch_count", 0)
            editor.putString("grid_type", DisplaySettings.GridType.LIST.name)
            editor.putString("sort_type", "OrderCreated")
            editor.putInt("subscribed_book_count_this_month", 0)
            editor.putString("subscribed_book_count_update_last_month", "0")

            editor.putString("switch_list_type", SwitchListType.READ.type)
            editor.putString("comment_list_type", CommentListType.SELF.type)

            editor.putInt("promotion_plan_id", 0)
            editor.putInt("biz_group_id", 0)

            editor.apply()
        }

        /**
         * IDs are kept in one comma-joined string, and brackets are stripped before splitting. The
         * match ignores case, so a repeat in a different case is not added. Starting from an empty
         * list, registering "a" stores ",a", whose split gives an empty first element.
         */
        fun registerUserId(uuid: String) {
            var pushResisterdUUIDs = getString2("user_id_list", "")
            var pushUUIDs = pushResisterdUUIDs.replace("[", "").replace("]", "").split(",")

            if (pushUUIDs.none {  it.equals(uuid, true) } == true) {
                pushResisterdUUIDs = pushResisterdUUIDs + "," + uuid
            }

            Logger.logVerbose("set push: " + pushResisterdUUIDs)
            putString("user_id_list", pushResisterdUUIDs)
        }

        /**
         * Uses the same split and case-insensitive match as registerUserId; the check for "social"
         * only feeds the log line.
         */
        fun hasUserId(uuid: String): Boolean {
            Logger.logVerbose("here")
            var pushResisterdUUIDs = getString2("user_id_list", "")

            Logger.logVerbose("set push: " + pushResisterdUUIDs + "   " + pushResisterdUUIDs.split(",").any { it.equals(uuid, true) || it == "social" })
            var ids = pushResisterdUUIDs.replace("[", "").replace("]", "").split(",")

            return ids.any { it.equals(uuid, true) }
        }

        fun getPlanId(): Int {
            return getPrefs().getInt("plan_id", 0)
        }

        /**
         * launch_count starts at 0, so the first call stores 1; PopupDecider compares the stored
         * value with exact counts.
         */
        fun incrementLaunchCount() {
            val editor = getPrefs().edit()
            val launchCount = getPrefs().getInt("launch_count", 0) + 1
            editor.putInt("launch_count", launchCount)
            editor.apply()

            Logger.logVerbose("launchCount:$launchCount")
        }

        /**
         * resetToDefaults sets this counter back to 0.
         */
        fun incrementSubscribedBookCount() {
            val editor = getPrefs().edit()
            val subscribedBookCount = getPrefs().getInt(
                "subscribed_book_count_this_month", 0) + 1
            editor.putInt("subscribed_book_count_this_month", subscribedBookCount)
            editor.apply()
        }
    }

    /**
     * Each constant carries a string code in its type field.
     */
    enum class UpgradeSource(val type: String) {
        MENU("upgrade_menu"),
        SUMMARY("upgrade_summary"),
        APP_TOP("upgrade_apptop"),
        UPGRADE_POPUP("upgrade_popup"),
        TRIAL_BANNER("upgrade_trial_banner"),
        TRIAL_POPUP("upgrade_trial_popup"),
        TUTORIAL_TRIAL("upgrade_tutorial_trial")
    }

    enum class CommentListType(val type: String) {
        NON(""),
        SELF("self"),
        OTHERS("others");
    }

    enum class SwitchListType(val type: String) {
        NON(""),
        BOOKMARK("bookmark"),
        READING("reading"),
        READ("read"),
        FAVORITE("favorite");
    }

    /**
     * plan holds the integer stored under plan_id; a stored 0, the getPlanId default, matches none
     * of these constants.
     */
    enum class Plan(val plan: Int) {
        FREE(1),
        SILVER(2),
        GOLD(3)
    }

    enum class BizGroupUseSrp(val type: Int) {
        BIZ_GROUP_USE_SRP_OFF(0),
        BIZ_GROUP_USE_SRP_OPEN(1),
        BIZ_GROUP_USE_SRP_CLOSE(2),
    }

    enum class BizGroup(val id: Int) {
        NO_BIZ_GROUP(0),
    }
}

// The same settings, under the name some callers use.
typealias Prefs = AppPrefs
