/*
 * Turns drawer menu selections into screen launches, browser intents, app sharing, or a logout
 * that wipes stored user state. A companion-held manager is bound to a MainActivity by obtain(),
 * which sets the activity and fragmentManager fields that every action uses as its launch context.
 * onMenuSelected maps each MenuType to one action method. logout runs resetAppState, which clears
 * the preference holders, the AppUserInitializer state and the reading state before restarting
 * MainActivity.
 */
package com.prinevia.flier.menu

import android.annotation.SuppressLint
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.activities.account.ResignTopActivity
import com.prinevia.flier.activities.account.ResignTopForIrregularCasesActivity
import com.prinevia.flier.activities.account.SubscriptionActivity
import com.prinevia.flier.activities.browser.MultiWebViewActivity
import com.prinevia.flier.activities.document.DocumentDetailActivity
import com.prinevia.flier.activities.inquiry.InquiryFormActivity
import com.prinevia.flier.activities.mypage.MypageEditorActivity
import com.prinevia.flier.activities.review.PreReviewActivity
import com.prinevia.flier.activities.summary.SummaryVoicePlayerSettingActivity
import com.prinevia.flier.activities.tutorial.TutorialActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.di.AppUserInitializer
import com.prinevia.flier.utils.AppInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.FirebaseAnalyticsHelper
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.ShareHelperHolder

/**
 * Single process-wide instance. Every obtain() call rebinds it to the given activity, so
 * navigation always starts from the most recently obtained MainActivity. The instance is
 * dropped when that activity is destroyed.
 */
class NavigationManager : NavigationCallbacks {
    /**
     * Each manager instance owns one AppUserInitializer, so a manager created after the singleton
     * is dropped starts with a new one; releaseState reinitialises it.
     */
    private val state = AppUserInitializer()

    /**
     * Both lateinit fields are assigned only in setActivity, so any action called on an instance
     * that was never bound throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentManager: FragmentManager
    lateinit var activity: MainActivity

    companion object {
        private var instance: NavigationManager? = null

        /**
         * Creates the instance on the first call and rebinds it on every call, so when activity A
         * and then activity B call obtain, both get the same manager, now pointing at B.
         */
        fun obtain(activity: MainActivity): NavigationManager {
            if (instance == null)
                instance = NavigationManager()

            val manager = instance!!
            manager.setActivity(activity)
            return manager
        }
    }

    /**
     * The public setter of the lateinit activity property compiles to setActivity(MainActivity),
     * so this function needs another JVM name to avoid a signature clash.
     */
    @JvmName("bindActivity")
    private fun setActivity(activity: MainActivity) {
        this.activity = activity
        this.fragmentManager = activity.supportFragmentManager
        // Every bind adds another observer. The identity checks clear the singleton only if it is
        // still this manager and still bound to the activity being destroyed. For example, after A
        // and then B are bound, destroying A keeps the instance, and destroying B clears it.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && instance === this && this.activity === activity)
                instance = null
        })
    }

    /**
     * Runs only from logout, since it is private. Stored preferences and reading state are cleared
     * first, and analytics user properties are then reinitialised with the current activity.
     */
    private fun resetAppState() {
        PrefsHolder.clearAll()
        this.releaseState()
        AppPrefs.accessor.clearPrefs()
        SummaryReadingState.getInstance().clearReadingBooks()
        SummaryReadingState.getInstance().resetShowLaunchCountPopup()
        FirebaseAnalyticsHelper.initUserProperties(activity)
    }

    // Opens the in-app document page with the given document id and title
    private fun openDocument(documentId: Int, title: String) {
        val intent = DocumentDetailActivity.LAUNCHER.createIntent(activity, documentId, title)
        activity.startActivity(intent)
    }

    /**
     * upgrade and changePlan both route to openSubscription, so both record the MENU upgrade
     * source.
     */
    override fun onMenuSelected(type: MenuType) {
        when (type) {
            MenuType.upgrade -> openSubscription()
            MenuType.evaluateApp -> openPreReview()
            MenuType.share -> shareApp()
            MenuType.characteristic -> openCharacteristic()
            MenuType.community -> openCommunity()
            MenuType.corporate -> openCorporateService()

            MenuType.userInformation -> openUserInformation()
            MenuType.voicePlayerSetting -> openVoicePlayerSetting()
            MenuType.logout -> logout()
            MenuType.changePlan -> openSubscription()
            MenuType.cancellation -> openCancellation()
            MenuType.tutorialAgain -> showTutorial()
            MenuType.company -> openCompanyInfo()
            MenuType.termsOfUse -> openTermsOfUse()
            MenuType.privacy -> openPrivacyPolicy()
            MenuType.guideline -> openGuideline()
            MenuType.law -> openLaw()
            MenuType.inquiry -> openInquiry()
            MenuType.faq -> openFaq()
            else -> {}
        }
    }


    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * upgrade_from is already readable when SubscriptionActivity starts.
     */
    override fun openSubscription() {
        val prefs = AppPrefs.accessor.getPreferences()
        val editor = prefs.edit()
        editor.putString(
            "upgrade_from",
            AppPrefs.UpgradeSource.MENU.type
        )
        editor.apply()
        LoggerHolder.logger.log(AppPrefs.UpgradeSource.MENU.type)
        val intent = SubscriptionActivity.launcher.createIntent(activity)
        activity.startActivity(intent)
    }

    @SuppressLint("CheckResult")
    fun logout() {
        // The summary flag is set before the state reset, and the reset does not undo it.
        SummaryReadingState.getInstance().setSummaryFlag(true)
        this.resetAppState()
        // The restart intent is built before finish(), and the finishing activity still serves as
        // the context for startActivity, so a fresh MainActivity replaces the current one.
        val intent = Intent(activity, MainActivity::class.java)
        activity.finish()
        activity.startActivity(intent)
    }

    fun openCancellation() {
        val prefs = AppPrefs.accessor.getPreferences()
        // A null stored value becomes an empty string, so the restrict comparison and the contains
        // check below never see null.
        val withdraw = prefs.getString("withdraw", "") ?: ""
        val laboId = prefs.getInt("labo_id", 0)

        LoggerHolder.logger.log("withdraw : $withdraw , laboId :$laboId")

        // A "restrict" withdraw state offers no cancellation screen
        if (withdraw != "restrict") {
            if (laboId > 0 || withdraw.contains("https://")) {
                val intent = Intent(activity, ResignTopForIrregularCasesActivity::class.java)
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity, ResignTopActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

    fun openCommunity() {
        val intent = AppInfo.buildChromeIntent("https://labo.app.example/about")
        activity.startActivity(intent)
    }

    fun openCompanyInfo() {
        val intent = AppInfo.buildChromeIntent("https://www.app.example/doc/company")
        activity.startActivity(intent)
    }

    fun openCorporateService() {
        val intent = AppInfo.buildBusinessIntent()
        activity.startActivity(intent)
    }

    fun openFaq() {
        // FAQ opens inside the app's multi web view, unlike community and company info, which use
        // AppInfo's browser intent.
        val intent = MultiWebViewActivity.FACTORY.createIntent(activity, "https://helpdesk.app.example/hc/ja")
        activity.startActivity(intent)
    }

    fun openGuideline() {
        val title = activity.getString(R.string.navigation_menu_item_guideline)
        // openDocument passes this documentId and the title from the matching string resource to
        // DocumentDetailActivity. Law, privacy, characteristic and terms use the same path with
        // their own ids.
        openDocument(35, title)
    }


    fun openLaw() {
        val title = activity.getString(R.string.navigation_menu_item_law)
        openDocument(23, title)
    }

    fun openPrivacyPolicy() {
        val title = activity.getString(R.string.navigation_menu_item_policy)
        openDocument(3, title)
    }

    fun openInquiry() {
        val intent = Intent(activity, InquiryFormActivity::class.java)
        activity.startActivity(intent)
    }

    fun openPreReview() {
        val intent = Intent(activity, PreReviewActivity::class.java)
        activity.startActivity(intent)
    }

    fun openCharacteristic() {
        val title = activity.getString(R.string.navigation_menu_item_characteristic)
        openDocument(21, title)
    }

    fun shareApp() {
        // Hands the activity and the shared text from app_share_content to the share helper; no
        // screen of this app is started here.
        ShareHelperHolder.shareHelper.shareContent(
            activity,
            activity.getString(R.string.app_share_content)
        )
    }

    fun openTermsOfUse() {
        val title = activity.getString(R.string.navigation_menu_item_terms)
        openDocument(4, title)
    }

    fun showTutorial() {
        val intent = TutorialActivity.createIntent(activity, TutorialActivity.PageType.PERMANENT_TUTORIAL)
        activity.startActivity(intent)
    }

    fun openUserInformation() {
        val intent = Intent(activity, MypageEditorActivity::class.java)
        activity.startActivity(intent)
    }

    fun openVoicePlayerSetting() {
        val intent = Intent(activity, SummaryVoicePlayerSettingActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Public so state can be reinitialised without a full logout; resetAppState calls it between
     * clearing PrefsHolder and AppPrefs.
     */
    fun releaseState() {
        state.initialize()
    }
}
