/*
 * Assembles the navigation drawer's group list on demand. menuItems reads the login state and
 * calls buildMenu. buildMenu copies the fixed child templates, prunes the account and legal copies
 * according to stored preferences and facility state, and passes them to createMenu, which wraps
 * them into top-level groups. The template lists last for the object's lifetime and stay
 * unchanged, because buildMenu edits only fresh ArrayList copies. Pruning relies on indexOfItem,
 * which returns -1 for a missing type, so each removal is skipped rather than failing.
 */
package com.prinevia.flier.menu

import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder

/**
 * Builds the drawer menu from login state, external-facility mode and stored preferences. menuItems builds a
 * new list on every read.
 */
object NavigationMenu {

    /**
     * Child entries of the service group; copied unchanged into every menu.
     */
    private val informationItems = arrayOf(
        NavigationMenuItem(MenuItemType.characteristic),
        NavigationMenuItem(MenuItemType.community),
        NavigationMenuItem(MenuItemType.corporate),
    ).toCollection(arrayListOf())

    /**
     * Full account list for a logged-in user; buildMenu removes entries from a copy of it.
     */
    private val accountItems = arrayOf(
        NavigationMenuItem(MenuItemType.userInformation),
        NavigationMenuItem(MenuItemType.voicePlayerSetting),
        NavigationMenuItem(MenuItemType.logout),
        NavigationMenuItem(MenuItemType.changePlan),
        NavigationMenuItem(MenuItemType.cancellation),
        NavigationMenuItem(MenuItemType.tutorialAgain),
    ).toCollection(arrayListOf())

    /**
     * Only account entry shown when logged out.
     */
    private val tutorialItems =
        arrayOf(NavigationMenuItem(MenuItemType.tutorialAgain)).toCollection(arrayListOf())

    private val legalItems = arrayOf(
        NavigationMenuItem(MenuItemType.company),
        NavigationMenuItem(MenuItemType.termsOfUse),
        NavigationMenuItem(MenuItemType.privacy),
        NavigationMenuItem(MenuItemType.guideline),
        NavigationMenuItem(MenuItemType.law),
    ).toCollection(arrayListOf())

    /**
     * Legal list without guideline, used at an external facility.
     */
    private val limitedLegalItems = arrayOf(
        NavigationMenuItem(MenuItemType.company),
        NavigationMenuItem(MenuItemType.termsOfUse),
        NavigationMenuItem(MenuItemType.privacy),
        NavigationMenuItem(MenuItemType.law),
    ).toCollection(arrayListOf())

    private fun buildMenu(loggedIn: Boolean): ArrayList<NavigationMenuItem> {
        // Copies are shallow: the lists are new, but the NavigationMenuItem entries are the same
        // instances as in the templates.
        val information = ArrayList(informationItems)
        var account = ArrayList(accountItems)
        var legal = ArrayList(legalItems)

        // Login state is read once per build, in the menuItems getter that calls this method.
        if (loggedIn) {

            // At an external facility the account list is emptied and legal loses guideline. createMenu then
            // leaves out the settings group entirely.
            if (SummaryReadingState.getInstance().listLoaded) {
                account = arrayListOf()
                legal = ArrayList(limitedLegalItems)
            } else {
                // Preferences are read fresh on every build, so changes show up the next time
                // menuItems is read.
                val prefs = AppPrefs.accessor.getPreferences()

                // A stored non-zero labo_id drops only changePlan; the upgrade-state and
                // srp_active checks below are skipped.
                if (0 != prefs.getInt("labo_id", 0)) {

                    // ラボ ID がある場合はプラン変更を表示しない
                    val attrPosition = indexOfItem(account, MenuItemType.changePlan)

                    if (attrPosition != -1) {
                        account.removeAt(attrPosition)
                    }
                } else {
                    // user_type 3, 4 or 5 forces upgrade state 1 without reading restrict_upgrade
                    // or withdraw.
                    val userType =
                        prefs.getInt("user_type", 0)
                    var upgradeState =
                        if (userType == 3 || userType == 4 || userType == 5) {
                            1
                        } else {
                            val restrictUpgrade =
                                prefs.getInt(
                                    "restrict_upgrade",
                                    0
                                )

                            // A null stored string is turned into an empty one, so getUpgradeState
                            // always receives a non-null value.
                            val withdraw =
                                prefs.getString(
                                    "withdraw",
                                    ""
                                ) ?: ""

                            getUpgradeState(restrictUpgrade, withdraw)
                        }

                    // Upgrade state picks which plan entries stay: 1 removes changePlan and
                    // cancellation, 2 removes changePlan, 3 removes cancellation, and any other
                    // value keeps both.
                    when (upgradeState) {
                        1 -> {
                            val changePlanPosition = indexOfItem(account, MenuItemType.changePlan)
                            if (changePlanPosition != -1) {
                                account.removeAt(changePlanPosition)
                            }
                            val cancellationPosition =
                            indexOfItem(account, MenuItemType.cancellation)
                            if (cancellationPosition != -1) {
                                account.removeAt(cancellationPosition)
                            }
                        }
                        2 -> {
                            val changePlanPosition = indexOfItem(account, MenuItemType.changePlan)
                            if (changePlanPosition != -1) {
                                account.removeAt(changePlanPosition)
                            }
                        }
                        3 -> {
                            val cancellationPosition =
                                indexOfItem(account, MenuItemType.cancellation)

                            if (cancellationPosition != -1) {
                                account.removeAt(cancellationPosition)
                            }
                        }
                        else -> {
                            when (prefs.getInt(
                                "plan_id",
                                AppPrefs.Plan.FREE.plan
                            )) {
                                AppPrefs.Plan.FREE.plan -> {

                                }
                                AppPrefs.Plan.SILVER.plan -> {

                                }
                                AppPrefs.Plan.GOLD.plan -> {

                                }
                            }
                        }
                    }

                    // When srp_active is false or unset, or user_type is 3, tutorialAgain leaves
                    // the account list and guideline leaves the legal list.
                    if (!prefs.getBoolean(
                            "srp_active",
                            false
                        ) || userType == 3
                    ) {
                        val attrPosition = indexOfItem(account, MenuItemType.tutorialAgain)
                        if (attrPosition != -1) {
                            account.removeAt(attrPosition)
                        }
                        val flierItemPosition =
                            indexOfItem(legal, MenuItemType.guideline)
                        if (flierItemPosition != -1) {
                            legal.removeAt(flierItemPosition)
                        }
                    }
                }
            }
        } else {
            // アカウントはチュートリアルのみ
            account = ArrayList(tutorialItems)
            // Logged-out users get the full legal list, guideline included, whatever the facility
            // state.
            legal = ArrayList(legalItems)
        }

        return createMenu(information, account, legal)
    }

    /**
     * Maps the two stored values to a state. restrict_upgrade 0 with withdraw "restrict" gives 3,
     * 1 with "restrict" gives 1, 1 with any other withdraw gives 2, and every other pair gives 4.
     * For example, restrict_upgrade 2 with "restrict" falls through to 4, so both plan entries
     * stay.
     */
    private fun getUpgradeState(restrictUpgrade: Int, withdraw: String): Int {
        var upgradeState = 1

        if (restrictUpgrade == 0 && withdraw == "restrict") {
            upgradeState = 3
        } else if (restrictUpgrade == 1 && withdraw == "restrict") {
            // upgradeState は 1 のまま
        } else if (restrictUpgrade == 1 && withdraw != "restrict") {
            upgradeState = 2
        } else {
            upgradeState = 4
        }

        return upgradeState
    }

    /**
     * Finds the first entry whose type is the same instance as item by counting entries until one
     * matches. If none matches, the count reaches list.size and -1 is returned. For example,
     * searching cancellation in [userInformation, logout, cancellation] stops at 2, while
     * searching changePlan in that list reaches 3 and gives -1.
     */
    private fun indexOfItem(
        list: ArrayList<NavigationMenuItem>,
        item: MenuItemType
    ): Int {
        var n = 0
        for (i in list) {
            if (i.type === item) {
                break
            }
            n++
        }
        return if (list.size > n) n else -1
    }

    /**
     * At an external facility the settings group is omitted, so account is not used. The group order is
     * otherwise fixed, with version always last.
     */
    private fun createMenu(
        information: ArrayList<NavigationMenuItem>,
        account: ArrayList<NavigationMenuItem>,
        legal: ArrayList<NavigationMenuItem>
    ): ArrayList<NavigationMenuItem> {
        LoggerHolder.logger.log("")
        // listLoaded is read again here rather than passed in, so the settings group is dropped
        // whenever it is true at this moment.
        return if (SummaryReadingState.getInstance()
                .listLoaded
        ) {
            // Seven groups here and eight below; the only difference is the missing setting group.
            arrayOf(
                NavigationMenuItem(MenuItemType.evaluateApp, R.drawable.menu_heart_icon),
                NavigationMenuItem(MenuItemType.share, R.drawable.menu_share_icon),
                NavigationMenuItem(
                    MenuItemType.service,
                    R.drawable.menu_service_icon,
                    information,
                    false
                ),
                NavigationMenuItem(MenuItemType.flier, R.drawable.menu_flier_icon, legal, false),
                NavigationMenuItem(MenuItemType.inquiry, R.drawable.menu_inquiry_icon),
                NavigationMenuItem(MenuItemType.faq, R.drawable.menu_question_icon),
                NavigationMenuItem(MenuItemType.version)
            )
        } else {
            arrayOf(
                NavigationMenuItem(MenuItemType.evaluateApp, R.drawable.menu_heart_icon),
                NavigationMenuItem(MenuItemType.share, R.drawable.menu_share_icon),
                NavigationMenuItem(
                    MenuItemType.service,
                    R.drawable.menu_service_icon,
                    information,
                    false
                ),
                NavigationMenuItem(
                    MenuItemType.setting,
                    R.drawable.menu_setting_icon,
                    account,
                    false
                ),
                NavigationMenuItem(MenuItemType.flier, R.drawable.menu_flier_icon, legal, false),
                NavigationMenuItem(MenuItemType.inquiry, R.drawable.menu_inquiry_icon),
                NavigationMenuItem(MenuItemType.faq, R.drawable.menu_question_icon),
                NavigationMenuItem(MenuItemType.version)
            )
        }.toCollection(arrayListOf())
    }

    /**
     * Builds the menu items for the current login state.
     */
    val menuItems: ArrayList<NavigationMenuItem>
        get() = buildMenu(
            PrefsHolder.isLoggedIn()
        )
}
