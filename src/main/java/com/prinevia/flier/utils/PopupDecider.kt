/*
 * Decides which popup or tutorial screen to show by reading flags and counters from Prefs and the
 * login state from PrefsHolder.accessor. The results are integer codes or a
 * TutorialActivity.PageType. getPopupType checks login first, then the notification confirmation
 * flag, and then falls through to getLaunchPopupType, which decides by launch count, plan and
 * review state. getTutorialPopupType writes is_show_srp_tutorial as false on each of its -1 paths,
 * and getSrpTutorialType reads that key later.
 */
package com.prinevia.flier.utils

import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.tutorial.TutorialActivity
import com.prinevia.flier.credentials.PrefsHolder

object PopupDecider {
    /**
     * Returns 10 until confirm_notification is set; after that, the launch-count rules decide.
     */
    private fun getConfirmedNotificationCode(): Int {
        val notificationConfirmed = Prefs.getBoolean2("confirm_notification", false)
        Logger.logVerbose("notificationConfirmed:$notificationConfirmed")

        return if (notificationConfirmed) {
            getLaunchPopupType()
        } else {
            10
        }
    }

    fun getPopupType(): Int {
        val hasLoggedIn = PrefsHolder.accessor.isLoggedIn()
        Logger.logVerbose("hasLoggedIn:$hasLoggedIn")

        // A user who is not logged in always gets -2, whatever the other flags hold.
        return if (hasLoggedIn) {
            getConfirmedNotificationCode()
        } else {
            -2
        }
    }

    /**
     * Only exact launch counts produce a code. A count of 2 or 5 gives 11 when plan_id is not GOLD
     * (a missing plan_id reads as 0, which also qualifies) and restrict_upgrade is 0. A count of
     * 6, 30 or 100 gives 12 while review_requested is false. Every other case gives -2.
     */
    fun getLaunchPopupType(): Int {
        val launchCount = Prefs.getInt2("launch_count", 0)
        Logger.logVerbose("launchCount:$launchCount")

        val isShowPopupDependenceLaunchCount: Boolean
        isShowPopupDependenceLaunchCount = SummaryReadingState.instance.getShowLaunchCountPopup()
        Logger.logVerbose("isShowPopupDependenceLaunchCount:$isShowPopupDependenceLaunchCount")

        // This SummaryReadingState switch overrides every launch-count rule below.
        if (!isShowPopupDependenceLaunchCount) {
            return -2
        }

        if ((launchCount == 2 || launchCount == 5) && Prefs.getInt2(
                "plan_id",
                0
            ) != AppPrefs.Plan.GOLD.plan
        ) {
            val restrictUpgrade = Prefs.getInt2("restrict_upgrade", 0)
            Logger.logVerbose("restrictUpgrade:$restrictUpgrade")
            if (restrictUpgrade == 0) { // not restrict
                return 11
            }
        }

        val reviewRequested = Prefs.getBoolean2("review_requested", false)
        Logger.logVerbose("reviewRequested:$reviewRequested")
        if (!reviewRequested && (launchCount == 6 || launchCount == 30 || launchCount == 100)) {
            return 12
        }

        return -2
    }

    /**
     * Returns 0 when neither confirmation flag is set. Returns 2 when only the tutorial is
     * confirmed and a logged-in user has is_configured false. Every other combination returns -1
     * after storing is_show_srp_tutorial as false.
     */
    fun getTutorialPopupType(): Int {
        val isTutorialConfirmed = Prefs.getBoolean2("is_tutorial_confirmed", false)
        val isSrpConfirmed = Prefs.getBoolean2("is_confirmed", false)
        Logger.logVerbose("isTutorialConfirmed:$isTutorialConfirmed, isSrpConfirmed:$isSrpConfirmed")

        if (!isTutorialConfirmed && !isSrpConfirmed) {
            Logger.logVerbose("not confirmed any guidelines, show srp tutorial top")
            return 0
        } else if (isTutorialConfirmed && !isSrpConfirmed) { // tutorial confirmed
            Logger.logVerbose("confirmed only tutorial guideline")

            val hasLoggedIn = PrefsHolder.accessor.isLoggedIn()
            if (hasLoggedIn) {
                val isConfigured = Prefs.getBoolean2("is_configured", false)
                Logger.logVerbose("logged in, isConfigured:$isConfigured")
                if (!isConfigured) {
                    return 2
                } else {
                    Prefs.setShowSrpTutorial(false)
                    return -1
                }
            } else {
                Logger.logVerbose("not logged in, not show srp tutorial")
                Prefs.setShowSrpTutorial(false)
                return -1
            }
        } else if (isSrpConfirmed) {
            Logger.logVerbose("confirmed srp guideline, not show srp tutorial")
            Prefs.setShowSrpTutorial(false)
            return -1
        } else {
            Logger.logInfo("other, illegal case, not show srp tutorial")
            Prefs.setShowSrpTutorial(false)
            return -1
        }
    }

    /**
     * Once tutorial_done is set, the tutorial starts at the login selection page instead of the
     * first tutorial page.
     */
    fun getTutorialStartScreen(): TutorialActivity.PageType {
        val tutorialDone = Prefs.getBoolean2("tutorial_done", false)
        Logger.logVerbose("tutorialDone:$tutorialDone")
        if (tutorialDone) {
            return TutorialActivity.PageType.SELECT_LOGIN
        } else {
            return TutorialActivity.PageType.FIRST_TUTORIAL
        }
    }

    /**
     * Returns 0 until tutorial_done is set. After that, it returns 1 only when srp_active is true,
     * user_type is 0, 2, 4 or 5, and is_show_srp_tutorial is true; otherwise it returns -1.
     */
    fun getSrpTutorialType(): Int {
        val tutorialDone = Prefs.getBoolean2("tutorial_done", false) // tutorial executed
        Logger.logVerbose("tutorialDone:$tutorialDone")
        if (!tutorialDone) { // show tutorial activity
            return 0 // start tutorial activity
        } else { // not show tutorial activity
            val isSRPActive = Prefs.getBoolean2("srp_active", true)
            val userType = Prefs.getInt2("user_type", 0)

            // guideline popup is active only for these user type.
            if (isSRPActive && (userType == 0 || userType == 2 || userType == 4 || userType == 5)) {
                // This defaults to true when the key is absent, but resetToDefaults and the -1
                // paths of getTutorialPopupType store false.
                val isShowSrpTutorial = Prefs.getBoolean2("is_show_srp_tutorial", true)
                Logger.logVerbose("isShowSrpTutorial:$isShowSrpTutorial")
                if (isShowSrpTutorial) {
                    return 1 // show srp tutorial
                }
            }
            return -1 // not show srp tutorial
        }
    }

}
