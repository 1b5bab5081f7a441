/*
 * Hosts the main tabbed screen: a bottom navigation bar drives a view pager of tab fragments, and
 * a drawer holds an expandable menu whose choices go to a NavigationCallbacks.
 * SummaryReadingState.listLoaded, read from prefs at start, is shared state that picks four or
 * five tabs, which drawer groups expand and whether user info is fetched. onCreate wires the
 * views, routes push extras and view links, then loadUserInfo fetches user info over RxJava,
 * caches it in prefs and fields, and runs tutorials or popups. onResume rebuilds tabs and drawer
 * when showPopup is set, and onDestroy undoes the receiver and lifecycle registrations.
 */
package com.prinevia.flier.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager.widget.ViewPager

import com.prinevia.flier.App
import com.prinevia.flier.ApplicationLifecycleOwner
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.account.SubscriptionActivity
import com.prinevia.flier.activities.browser.MultiWebViewActivity
import com.prinevia.flier.activities.feature.FeatureDetailActivity
import com.prinevia.flier.activities.feature.FeatureFragment
import com.prinevia.flier.activities.list.SummaryRankingListFragment
import com.prinevia.flier.activities.mypage.MyPageFragment
import com.prinevia.flier.activities.notification.BizNotificationListActivity
import com.prinevia.flier.activities.notification.NotificationListActivity
import com.prinevia.flier.activities.ranking.SummaryRankingFragment
import com.prinevia.flier.activities.search.SearchTabsFragment
import com.prinevia.flier.activities.top.TopFragment
import com.prinevia.flier.activities.tutorial.TutorialActivity
import com.prinevia.flier.adapter.TabPagerAdapter
import com.prinevia.flier.apis.NotificationApi
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.di.HomeHolder
import com.prinevia.flier.di.SubscriptionHolder
import com.prinevia.flier.di.SummaryListHolder
import com.prinevia.flier.home.EntrySource
import com.prinevia.flier.menu.ExpandableMenuAdapter
import com.prinevia.flier.menu.MenuItem
import com.prinevia.flier.menu.NavigationCallbacks
import com.prinevia.flier.menu.NavigationManager
import com.prinevia.flier.menu.NavigationMenu
import com.prinevia.flier.models.ReturnResultAndToken
import com.prinevia.flier.models.user.ReturnUserCheck
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.utils.AppInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.DateUtil
import com.prinevia.flier.utils.DialogUtils
import com.prinevia.flier.utils.FirebaseAnalyticsHelper
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.PopupDecider
import com.prinevia.flier.utils.PushNotificationSetting
import com.prinevia.flier.utils.ReviewRequester
import com.prinevia.flier.utils.SrpUsage
import com.prinevia.flier.viewpager.BottomNavigationViewPager
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.BottomNavigationShiftHelper
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.SrpReleaseDialog
import com.prinevia.flier.widget.WebDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * Registered with the process lifecycle in onCreate through ApplicationLifecycleOwner, which calls
 * onAppResumed on this activity until onDestroy releases it.
 */
class MainActivity : BaseActivity(), ApplicationLifecycleOwner.LifecycleDispatcher {

    companion object
    /**
     * Session token set from a successful user-info load and replaced after a successful guideline
     * confirmation; it stays empty until then and is passed to SrpReleaseDialog and
     * postUserGuidelineConfirm.
     */
    var token = ""
    /**
     * userName and srpId come from the same user-info response and are read only when building
     * SrpReleaseDialog.
     */
    var userName = ""
    var srpId = ""
    /**
     * Taken from the app container's cacheStore in initContainers; a null store throws there.
     */
    lateinit var topContainer: HomeHolder
    /**
     * Assigned in observeSummaryList's callback rather than directly, so it can be read only after
     * that callback has run; an earlier read throws as an uninitialized lateinit.
     */
    lateinit var summaryListContainer: SummaryListHolder
    /**
     * Set the same way, from observeSubscription's callback.
     */
    lateinit var listContainer: SubscriptionHolder
    private var fromPushNotification = false
    /**
     * Seeded from the cached srp_active pref in onCreate and recomputed by loadUserInfoObservable;
     * when true, updateNotificationBanner shows the item that opens NotificationListActivity.
     */
    private var isSrpActive = false
    /**
     * Cached user_type pref, recomputed together with isSrpActive; values 3, 4 and 5 show the item
     * that opens BizNotificationListActivity when isSrpActive is false.
     */
    private var userType = 0
    /**
     * Unread count from the last successful checkUser call; a value above zero shows the
     * notification dot.
     */
    var notificationCount = 0

    private lateinit var expandableListAdapter: ExpandableMenuAdapter // adapter
    /**
     * Assigned at the start of initNavigationDrawer, before any listener that uses it is
     * installed.
     */
    private lateinit var navigationManager: NavigationCallbacks
    /**
     * Group positions 2 and 3, plus 4 when listLoaded is false, are the expandable groups in
     * initExpandableList; their expanded flag is kept on these items.
     */
    private lateinit var expandableListData: ArrayList<MenuItem> // data
    /**
     * Built by initDrawerToggle and used again by onConfigurationChanged.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    lateinit var viewPager: BottomNavigationViewPager
    private lateinit var pagerAdapter: TabPagerAdapter
    /**
     * Becomes true once a link from the launching intent has started an activity, so later
     * initViewPagerAdapter runs, such as the one in onResume, don't route that link again.
     */
    private var deepLinkHandled = false

    private lateinit var srpReleaseDialog: SrpReleaseDialog // keep the reference of dialog instance
    /**
     * Kept so onDestroy can release its dispatcher and remove it from the process lifecycle.
     */
    private lateinit var applicationLifecycleOwner: ApplicationLifecycleOwner

    /**
     * Looked up by id on every read; nothing is cached.
     */
    val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)

    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onClick(view: View?) {
    }

    /**
     * Order matters here: listLoaded is read before any view is set up, because the tab count, My
     * Page visibility and drawer content depend on it, and pagerAdapter must exist before
     * initViewPagerAdapter clears it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // True only when the atExternalFacilities pref is set; the false default gives the
        // five-tab layout and loads user info.
        SummaryReadingState.instance.listLoaded =
            AppPrefs.accessor.prefs.getBoolean("atExternalFacilities", false)

        LoggerHolder.logger.logVerbose("atExternalFacilities:${SummaryReadingState.instance.listLoaded}")

        // On API 26 and above, pushes posted to this channel id need the channel to exist, so it
        // is set up on each launch.
        createNotificationChannel2()

        /** for broadcast */
        sendUserSearchBroadcast2()

        /** 3 top containers */
        initContainers()

        // Records only that the launch came from a notification; the routing below reads the extra
        // again.
        if (intent.extras != null && intent.extras!!.getBoolean("push_notification", false)) {
            fromPushNotification = true
        }

        // Maps each bottom item to its page index, which must match the addFragment order in
        // initViewPagerAdapter: home 0, ranking 1, search 2, feature 3, my page 4. Returning false
        // stops the view from checking the item itself; the page change listener below sets the
        // checked item instead.
        val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> {
                    viewPager.setCurrentItem(0, false)
                    return@OnNavigationItemSelectedListener false
                }
                R.id.navigation_ranking -> {
                    viewPager.setCurrentItem(1, false)
                    return@OnNavigationItemSelectedListener false
                }

                R.id.navigation_feature -> {
                    viewPager.setCurrentItem(3, false)
                    return@OnNavigationItemSelectedListener false
                }

                R.id.navigation_search -> {
                    viewPager.setCurrentItem(2, false)
                    return@OnNavigationItemSelectedListener false
                }
                R.id.navigation_my_page -> {
                    viewPager.setCurrentItem(4, false)
                    return@OnNavigationItemSelectedListener false
                }
            }
            return@OnNavigationItemSelectedListener false
        }

        // Assigned after the listener above is built; the lambda reads viewPager only when an item
        // is tapped.
        viewPager = findViewById<View>(R.id.main_viewpager) as BottomNavigationViewPager

        /** init bottom navigation */
        val navigation = findViewById<View>(R.id.bottom_navigation) as BottomNavigationView
        val bottomNavigationShiftHelper = BottomNavigationShiftHelper()
        bottomNavigationShiftHelper.disableShiftMode(navigation)

        // With listLoaded the adapter holds only four pages, so the My Page item is hidden to
        // match.
        if (SummaryReadingState.instance.listLoaded) {
            navigation.menu.run {
                findItem(R.id.navigation_my_page).isVisible = false
            }
        }

        /** init Viewpager */
        pagerAdapter = TabPagerAdapter(supportFragmentManager)

        initViewPagerAdapter()
        viewPager.adapter = pagerAdapter

        // Fires on swipes and on setCurrentItem calls alike, so the bar follows every page change.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {

                // When the ranking page comes up, the first attached SummaryRankingFragment
                // logs the view of its selected ranking tab. Nothing happens if none is attached yet.
                if (position == EntrySource.RANKING.ordinal) {
                    LoggerHolder.logger.logVerbose("selected ranking, position: $position")

                    val queryFragments = supportFragmentManager.fragments.filter { it is SummaryRankingFragment }
                    if (queryFragments.isNotEmpty()) {
                        (queryFragments[0] as SummaryRankingFragment).run {
                            trackRankingView(getSelectedTabIndex())
                        }
                    }
                }

                // change bottom navigation according to the fragment
                val menuItem = findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(0)
                    .setChecked(false)
                if (menuItem != null) {
                    menuItem.isChecked = false
                } else {
                    findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(0)
                        .setChecked(false)
                }
                findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(position)
                    .setChecked(true)
                findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.getItem(position)
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }
        })

        // Navigation Drawer
        initNavigationDrawer()

        // Navigation Bottom
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnNavigationItemSelectedListener(
            mOnNavigationItemSelectedListener
        )

        // Makes the layout's toolbar the action bar that initDrawerToggle later attaches to.
        setSupportActionBar(findViewById(R.id.toolbar))

        // Both values come from the last user-info load and are used until loadUserInfoObservable
        // refreshes them.
        isSrpActive = AppPrefs.accessor.getBoolean2(
            "srp_active", false
        )
        userType = AppPrefs.accessor.getInt2(
            "user_type", 0
        )

        // The dispatcher is set before the observer is added, so the first resume event already
        // reaches onAppResumed.
        applicationLifecycleOwner = ApplicationLifecycleOwner().apply {
            setDispatcher(this@MainActivity)
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationLifecycleOwner)

        // move to summary
        val intent = intent
        // Catches failures while parsing the url extra, such as an index out of range or a
        // non-numeric id in toInt, and logs them instead of crashing.
        try {
            val isPushNotification = intent.extras?.getBoolean("push_notification")

            LoggerHolder.logger.logVerbose("isPushNotification: $isPushNotification")
            if (isPushNotification == true) {
                // A logged-out user gets the login popup, and onCreate returns here, skipping link
                // handling and loadUserInfo.
                if (!PrefsHolder.isLoggedIn) {
                    showLoginRequired()
                    LoggerHolder.logger.logVerbose("no login, return lambda")
                    LoggerHolder.logger.logVerbose("return onCreate!")
                    return
                }

                val destinationUrl = intent.extras?.getString("url")
                LoggerHolder.logger.logVerbose("destinationUrl: $destinationUrl")
                // Splitting on slashes puts the path segments at indexes 3 and 4: a url of scheme,
                // host, then summary/12 splits into the scheme, an empty string, the host, summary
                // and 12, giving type summary and id 12.
                val type = destinationUrl?.split("/")?.get(3) ?: ""
                val id = destinationUrl?.split("/")?.get(4) ?: ""
                LoggerHolder.logger.logVerbose("type:$type, id:$id")
                // Any other type is ignored and startup carries on normally.
                when (type) {
                    "summary" -> {
                        openSummary(id.toInt())
                    }
                    "column", "pickup", "interview" -> {
                        /** go to feature detail page */
                        val title = intent.extras?.getString("title") ?: ""
                        // These three types share the feature detail screen; the title extra
                        // defaults to empty.
                        startActivity(
                            FeatureDetailActivity.createIntent(
                                this,
                                type,
                                id.toInt(),
                                title
                            )
                        )
                    }
                }

            }
        } catch (e: Exception) {
            LoggerHolder.logger.logError("No intent extras link", e)
        }

        /** redirect to login page if no login here */
        val appLinkAction = intent.action // url link
        // Links opened with ACTION_VIEW need login, but for the mailed resetpwd link, which
        // handleDeepLink routes at once. A logged-in user's link is routed by handleDeepLink
        // through initViewPagerAdapter.
        if (Intent.ACTION_VIEW == appLinkAction) {
            if (!PrefsHolder.isLoggedIn) {
                handleDeepLink(intent)
                return
            }
        }

        // External-facility users skip the user-info load, and with it the banner, tutorials and
        // popups.
        if (SummaryReadingState.instance.listLoaded.not()) {
            loadUserInfo()
        }

        // Only a hint to the runtime; a collection may not happen.
        System.gc()
    }

    /**
     * The activity's intent property is not replaced here, so initViewPagerAdapter keeps reading
     * the launching intent while this new one is routed directly.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        LoggerHolder.logger.logVerbose("intent: $intent")

        // delegate to handle deep links here
        handleDeepLink(intent)

        LoggerHolder.logger.logVerbose("intent action: ${intent.action}")
        // The finish action closes the activity only after the link step above has run.
        when (intent.action) {
            "com.prinevia.flieraction_finish_app" -> {
                finish()
            }
        }
    }

    /**
     * Runs when returning from another activity, not on first start; the notification count is
     * refreshed only if showNotificationItem has made its item visible.
     */
    override fun onRestart() {
        super.onRestart()

        updateSubscribedBookCount()

        /** update notification count */
        val visibility = findViewById<FrameLayout>(R.id.itemNotification).visibility
        if (visibility == View.VISIBLE)
            refreshNotificationIcon()
    }


    /**
     * update viewPager
     */
    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()

        // The flag is cleared before rebuilding, so only the first resume after it was set
        // rebuilds the tabs; onDestroy sets it again.
        if (SummaryReadingState.instance.showPopup) {
            SummaryReadingState.instance.showPopup = false
            showLoading()

            /** update fragments */
            initViewPagerAdapter()
            // Reassigning the adapter makes the pager drop its pages and recreate them from the
            // refilled adapter.
            viewPager.adapter = pagerAdapter

            // After one second the drawer is rebuilt and the loading view hidden; Handler() binds
            // to this thread's looper.
            Handler().postDelayed({
                initNavigationDrawer()
                dismissLoadingDelayed()
            }, 1000)

        }

        System.gc()
    }

    override fun onDestroy() {

        App.appUserContainer.summaryListListener = null
        App.appUserContainer.subscriptionListener = null
        // Set back to true so the next instance's onResume rebuilds tabs and drawer; the sort
        // setting also returns to its default.
        SummaryReadingState.instance.showPopup = true
        AppPrefs.accessor.sortSettings().setDefaultSort()
        // unregisterReceiver throws IllegalArgumentException, a RuntimeException, when the
        // receiver isn't registered, and that case is caught and logged.
        try {
            unregisterReceiver(userSearchReceiver)
            LoggerHolder.logger.logVerbose("unregister $userSearchReceiver")
        } catch (e: RuntimeException) {
            LoggerHolder.logger.logVerbose("no Receiver")
        }

        // The dispatcher is released before the observer is removed, so no resume callback reaches
        // this instance afterwards.
        applicationLifecycleOwner.releaseDispatcher()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(applicationLifecycleOwner)

        super.onDestroy()
    }


    /**
     * Switches to the ranking page and, through a listener added each time this runs, sets the
     * first SummaryRankingFragment's inner pager to the tapped ranking type's ordinal. The
     * listener stays registered and fires on any later page selection, not only on the ranking
     * page.
     */
    private val rankingCallback: (ranking: SummaryRankingListFragment.RankingType) -> Unit = { rankingType ->
        LoggerHolder.logger.logVerbose("callback, ranking type: $rankingType")

        with(viewPager) {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    LoggerHolder.logger.logVerbose("slide viewPager, position: $position")

                    val list = supportFragmentManager.fragments.filter { it is SummaryRankingFragment }
                    if (!list.isEmpty()) {
                        (list.first() as SummaryRankingFragment).viewPager.currentItem = rankingType.ordinal
                    }
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                override fun onPageScrollStateChanged(p0: Int) {
                }

            })

            // The listener is added before this switch so that the switch itself fires it;
            // ViewPager reports a selection only when the page actually changes.
            setCurrentItem(EntrySource.RANKING.ordinal)
        }

    }

    // 検索
    private val searchCallback: () -> Unit = {
        LoggerHolder.logger.logVerbose("callback, go to the bottom search tab.")
        with(viewPager) {
            // Jumps to the search page; the page change listener then updates the bottom bar.
            currentItem = EntrySource.SEARCH.ordinal
        }
    }

    /**
     * Rebuilds the tab list from scratch, then tries the launching intent's deep link unless one
     * was already routed.
     */
    private fun initViewPagerAdapter() {

        // When logged out the adapter keeps whatever it held, so at start the pager stays empty.
        if (PrefsHolder.isLoggedIn.not()) return

        LoggerHolder.logger.logVerbose("initViewpagerAdapter")
        // Clearing and notifying first makes the pager drop its old pages before new ones are
        // added.
        pagerAdapter.clear()
        pagerAdapter.notifyDataSetChanged()

        // Taps on the top page reach rankingCallback and searchCallback, which move the pager.
        val topFragment = TopFragment().apply {
            setOnSummaryTapped(this@MainActivity.rankingCallback)
            setOnSearchGenreTapped(this@MainActivity.searchCallback)
        }

        // Both lists share the same first four pages, so the bottom bar's indexes stay valid; only
        // the non-external list adds My Page at index 4.
        if (SummaryReadingState.instance.listLoaded) {

            with(pagerAdapter) {
                addFragment(topFragment, "TOP")
                addFragment(SummaryRankingFragment(), "ランキング")
                addFragment(SearchTabsFragment(), "探す")
                addFragment(FeatureFragment(), "特集")
            }
        } else {
            with(pagerAdapter) {
                addFragment(topFragment, "TOP")
                addFragment(SummaryRankingFragment(), "ランキング")
                addFragment(SearchTabsFragment(), "探す")
                addFragment(FeatureFragment(), "特集")
                addFragment(MyPageFragment(), "マイページ")
            }
        }

        pagerAdapter.notifyDataSetChanged()
        val count = pagerAdapter.count

        val titleList : ArrayList<Any?> = ArrayList()
        for (i in 0 until count) {
            titleList.add(pagerAdapter.getPageTitle(i))
        }

        // Runs once the pages exist; a link that failed to resolve leaves the flag false, so it is
        // tried again on the next rebuild.
        if (!deepLinkHandled) {
            handleDeepLink(intent)
        }
    }

    private fun startTutorial(page: TutorialActivity.PageType) {
        val activity: Activity = this
        startActivity(TutorialActivity.createIntent(activity, page))
    }

    /**
     * When logged out, every intent except one whose host is resetpwd shows the login popup,
     * including intents with no data. When logged in, a data URI is resolved through
     * AppInfo.resolveIntent and then either started or answered with an error popup.
     */
    private fun handleDeepLink(intent: Intent) {

        // if we are not logged in, only the mailed resetpwd link goes on
        if (!PrefsHolder.isLoggedIn && intent.data?.host != "resetpwd") {
            showLoginRequired()
            return
        }

        if (intent.data != null) {
            val url = intent.data.toString()
            LoggerHolder.logger.logVerbose("url: $url")

            // The one root address compared here is dropped without opening anything.
            if (url == "https://www.bookapp.example/") return

            val newIntent = AppInfo.resolveIntent(this, url, "")
            // An intent with neither a component nor data is treated as unresolvable, and the
            // error popup is shown instead of starting it.
            if (newIntent.component == null && newIntent.data == null) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        WebDialog.factory.showSimplePopup(
                            this@MainActivity,
                            getString(R.string.error_popup_title),
                            getString(R.string.error_popup_description),
                            DismissCallback()
                        )
                    }
                })
            } else {
                startActivity(newIntent)
                // Set only here, after a successful start.
                deepLinkHandled = true
            }
        }
    }

    /**
     * Also rerun from onResume, so each step has to tolerate running again.
     */
    private fun initNavigationDrawer() {

        // if we are not logged in
        if (!PrefsHolder.isLoggedIn) return

        LoggerHolder.logger.logVerbose("initNavigationDrawer")
        navigationManager =
            NavigationManager.obtain(this)

        val inflater = layoutInflater
        val menuHeader = inflater.inflate(R.layout.menu_header, null, false)

        // header
        val headerViewsCount = findViewById<ExpandableListView>(R.id.mExpandableListView).headerViewsCount
        // The header is added only when none exists, so reruns don't stack headers.
        if (headerViewsCount == 0) findViewById<ExpandableListView>(R.id.mExpandableListView).addHeaderView(menuHeader)

        // plan button
        with(findViewById<BoldText>(R.id.btnPlan)) {
            setOnClickListener {
                val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
                drawer.closeDrawer(Gravity.START)

                // The subscription screen opens 200 ms after the drawer begins to close.
                Handler().postDelayed({
                    navigationManager.openSubscription()
                }, 200)
            }
        }

        // listLoaded true hides the plan banner; otherwise the banner shows, and restrict_upgrade
        // and plan_id decide its content.
        SummaryReadingState.instance.run {
            when (this.listLoaded) {
                false -> {
                    findViewById<LinearLayout>(R.id.lnUpdatePlan).run {
                        visibility = View.VISIBLE
                    }

                    val prefs = AppPrefs.accessor.prefs
                    val currentPlanId = prefs.getInt("plan_id", 0)
                    val restrictUpgrade = prefs.getInt("restrict_upgrade", 0)

                    // Any nonzero restrict_upgrade hides both the button and the status line,
                    // whatever the plan.
                    if (restrictUpgrade != 0) {// アップグレード拒否
                        findViewById<BoldText>(R.id.btnPlan).run {
                            visibility = View.GONE
                        }
                        findViewById<NormalText>(R.id.txtStatusPlan).run {
                            visibility = View.GONE
                        }
                    } else {
                        // plan_id 2 gets its own upsell line, 3 hides both views, and any other
                        // value, including the default 0, gets the general line.
                        when (currentPlanId) {
                            2 -> {
                                findViewById<NormalText>(R.id.txtStatusPlan).text =
                                    "ゴールドプランにすると全ての要約が読み放題！"
                            }
                            3 -> {
                                findViewById<BoldText>(R.id.btnPlan).run {
                                    visibility = View.GONE
                                }
                                findViewById<NormalText>(R.id.txtStatusPlan).run {
                                    visibility = View.GONE
                                }
                            }
                            else -> {
                                findViewById<NormalText>(R.id.txtStatusPlan).text =
                                    "アップグレードすれば全ての要約が読める！"
                            }
                        }
                    }
                }
                true -> {
                    findViewById<LinearLayout>(R.id.lnUpdatePlan).run {
                        visibility = View.GONE
                    }
                }
            }
        }

        // The data is set before initExpandableList builds the adapter from it, and the toggle is
        // wired last.
        expandableListData = NavigationMenu.menuItems
        initExpandableList()

        initDrawerToggle()

    }

    /**
     * Tapping the popup dismisses it and opens the tutorial at its login-selection page.
     */
    private fun showLoginRequired() {
        WebDialog.factory.showSimplePopup(this, "", getString(R.string.need_login_description), object : WebDialog.Callback {
            override fun onMessage(dialog: WebDialog, message: String) {
                dialog.dismiss()
                startTutorial(TutorialActivity.PageType.SELECT_LOGIN)
            }
        })
    }

    /**
     * Type 10 also fetches the Firebase token, which registers the device, before showing the
     * secondary popup; 11 and 12 show the upgrade and survey dialogs; any other value shows
     * nothing.
     */
    private fun showPopups() {
        when (PopupDecider.getPopupType()) {

            10 -> { // show new released popup
                fetchFirebaseToken()
                showSecondaryPopup()
            }
            11 -> {
                showUpgradeDialog()
            }
            12 -> {
                showSurveyDialog()
            }
            else -> {
                LoggerHolder.logger.logVerbose("not show any popups")
            }
        }
    }

    /**
     * Uses the same 11 and 12 mapping as showPopups, but reads PopupDecider.getLaunchPopupType
     * instead.
     */
    private fun showSecondaryPopup() {
        when (PopupDecider.getLaunchPopupType()) {
            11 -> {
                showUpgradeDialog()
            }
            12 -> {
                showSurveyDialog()
            }
            else -> {
                LoggerHolder.logger.logVerbose("not show any popups.")
            }
        }
    }

    // srp release popup
    private fun showReleaseDialog(context: Context, postRelease: Int) {

        // Cleared before either branch, so it stays false even when the confirmation below fails.
        SummaryReadingState.instance.showLaunchCountPopup = false

        // postRelease 2 first posts the guideline confirmation and shows the dialog only if the
        // server returns true. The dialog then gets the token that sendGuidelineConfirm replaced,
        // because its flatMap runs before this consumer.
        if (postRelease == 2) {
            sendGuidelineConfirm()
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(result: Boolean) {
                        if (result) {
                            srpReleaseDialog =
                                SrpReleaseDialog(
                                    context,
                                    token,
                                    userName,
                                    srpId,
                                    postRelease
                                )
                            srpReleaseDialog.show()
                        }
                    }
                }, SendConfirmErrorHandler)
        } else {
            // Any other value shows the dialog at once with the current token.
            srpReleaseDialog =
                SrpReleaseDialog(
                    context,
                    token,
                    userName,
                    srpId,
                    postRelease
                )
            srpReleaseDialog.show()
        }
    }

    private fun showTutorialsAndPopups() {
        // -1 falls through to showPopups, 0 opens the first tutorial, 1 shows the release dialog
        // when getTutorialPopupType returns something other than -1, and any other value shows
        // nothing.
        val position = PopupDecider.getSrpTutorialType()
        when (position) {
            -1 -> {
                showPopups()
            }
            0 -> {
                startActivity(
                    TutorialActivity.createIntent(
                        this,
                        TutorialActivity.PageType.FIRST_TUTORIAL
                    )
                )
            }
            1 -> {
                val srpReleasePopup = PopupDecider.getTutorialPopupType()
                // -1 here means no release dialog, so the ordinary popups run instead.
                if (srpReleasePopup == -1)
                    showPopups()
                else
                    showReleaseDialog(this, srpReleasePopup)
            }
            else -> {
                LoggerHolder.logger.logInfo("not show any tutorials and popups")
            }
        }
    }

    /**
     * Because observeOn comes before flatMap, the token field and the is_confirmed pref are
     * written on the main thread; a false result changes nothing and is emitted as false.
     */
    private fun sendGuidelineConfirm(): Observable<Boolean> {
        val apiInterface = UserApi().createService()
        return apiInterface
            .postUserGuidelineConfirm(token, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(object :
                Function<ReturnResultAndToken, Observable<Boolean>> {
                override fun apply(result: ReturnResultAndToken): Observable<Boolean> {// 「ガイドラインに目を通した」
                    LoggerHolder.logger.logVerbose("result:$result")
                    if (result.result) {
                        this@MainActivity.token = result.token
                        AppPrefs.accessor.putBoolean("is_confirmed", true)
                    }
                    return Observable.just(result.result)
                }

            })
    }

    @SuppressLint("CheckResult")
    private fun refreshNotificationIcon() {

        // The dot shows only when the check succeeds with a count above zero; a failed check hides
        // it, and an error leaves it as it was.
        checkUser()
            .subscribe(object : Consumer<Boolean> {
                override fun accept(result: Boolean) {
                    LoggerHolder.logger.logVerbose("new notification count: $notificationCount")
                    if (result) {
                        if (notificationCount > 0) {
                            findViewById<ImageView>(R.id.itemNotificationOn).run {
                                visibility = View.VISIBLE
                            }
                        } else {
                            findViewById<ImageView>(R.id.itemNotificationOn).run {
                                visibility = View.GONE
                            }
                        }
                    } else {
                        findViewById<ImageView>(R.id.itemNotificationOn).run {
                            visibility = View.GONE
                        }
                    }
                }
            }, NotificationCountErrorHandler)
    }

    @SuppressLint("CheckResult")
    private fun updateSubscribedBookCount() {
        if (PrefsHolder.isLoggedIn.not()) return

        // 現在プラン2の場合は、最後の更新から月が変わってたらgetUserMyPageStatをアップデートする
        val prefs = AppPrefs.accessor
        val currentPlanId = prefs.getInt2("plan_id", 0)
        // Only a plan_id equal to the SILVER plan value refreshes. Both year-month strings are
        // compared as integers, so the stored default 0 lets any positive current value start the
        // fetch, after which MypageStatMapper stores the new mark; a non-numeric stored value
        // throws in toInt.
        if (currentPlanId == AppPrefs.Plan.SILVER.plan) {
            val lastUpdate: String = prefs.getString2("subscribed_book_count_update_last_month", "0")
            val currentYearMonth: String? = DateUtil.currentYearMonth
            if (currentYearMonth != null && currentYearMonth.toInt() > lastUpdate.toInt()) {
                LoggerHolder.logger.logVerbose("planId:2, getBookCount")
                // NotificationCountSuccessHandler ignores the resulting flag; the useful effect is
                // the prefs written by MypageStatMapper.
                getMypageStatObservable()
                    .subscribe(NotificationCountSuccessHandler, BookCountErrorHandler)
            }
        }
    }

    /**
     * After user info (and, for course 2, my-page stats) loads, the banner is updated, then
     * tutorials and popups run. Without login it opens the tutorial at
     * PopupDecider.getTutorialStartScreen().
     */
    @SuppressLint("CheckResult")
    private fun loadUserInfo() {
        if (PrefsHolder.isLoggedIn) {
            loadUserInfoObservable()
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean) {
                        // The Boolean is ignored, so the banner and popups run even when the
                        // server's result flag is false; only an error skips them.
                        updateNotificationBanner()
                        showTutorialsAndPopups()
                    }
                }, UserInfoErrorHandler)
        } else {
            startTutorial(PopupDecider.getTutorialStartScreen())
        }
    }

    /**
     * notificationCount changes only on a successful result; the emitted flag tells callers
     * whether the count is fresh.
     */
    private fun checkUser(): Observable<Boolean> {
        val apiInterface = UserApi().createService()
        return apiInterface
            .getUserCheck()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(object :
                Function<ReturnUserCheck, Observable<Boolean>> {
                override fun apply(result: ReturnUserCheck): Observable<Boolean> {

                    if (result.result) {
                        notificationCount = result.notification
                    }

                    return Observable.just(result.result)
                }
            })
    }

    private fun initContainers() {
        App.appUserContainer.run {
            // homeHolder is built from the container's own stores; topContainer comes from
            // cacheStore, and its !! throws when that store is null.
            homeHolder = HomeHolder(searchLoader, feedStore, searchIndex, favoriteStore, bookmarkStore)
            topContainer = cacheStore!!
            // These containers arrive through callbacks, so each lateinit field is set only once
            // its callback runs.
            observeSummaryList { container ->
                summaryListContainer = container
            }
            observeSubscription { container ->
                listContainer = container
            }
        }
    }

    private fun initDrawerToggle() {
        drawerToggle =
            object : ActionBarDrawerToggle(
                this,
                findViewById<DrawerLayout>(R.id.drawer_layout),
                findViewById<Toolbar>(R.id.toolbar),
                R.string.drawer_open,
                R.string.drawer_close
            ) { }

        // The built-in hamburger is turned off; the custom navigationIcon view opens the drawer
        // instead.
        drawerToggle.isDrawerIndicatorEnabled = false
        // Each call adds the toggle as one more drawer listener, and initNavigationDrawer also
        // runs from onResume.
        findViewById<DrawerLayout>(R.id.drawer_layout)
            .addDrawerListener(drawerToggle)
        findViewById<FrameLayout>(R.id.navigationIcon).run {
            visibility = View.VISIBLE
        }
        findViewById<FrameLayout>(R.id.navigationIcon).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<DrawerLayout>(R.id.drawer_layout)
                    .openDrawer(Gravity.LEFT)
            }
        })
        // syncState runs last so the toggle matches the drawer's current open or closed state.
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards the change so the toggle can refresh its configuration-dependent state.
        drawerToggle.onConfigurationChanged(newConfig)

    }

    private fun initExpandableList() {

        expandableListAdapter = ExpandableMenuAdapter(this, expandableListData)
        findViewById<ExpandableListView>(R.id.mExpandableListView)
            .setAdapter(expandableListAdapter)

        findViewById<ExpandableListView>(R.id.mExpandableListView).setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {
            override fun onGroupExpand(groupPosition: Int) {
                // Only groups 2 and 3, plus 4 when listLoaded is false, record their expanded
                // flag, and the adapter is refreshed so it redraws them.
                when (SummaryReadingState.instance.listLoaded) {
                    true -> {
                        if (groupPosition == 2 || groupPosition == 3) {
                            expandableListData[groupPosition].expanded = true
                            expandableListAdapter.notifyDataSetChanged()
                        }
                    }
                    false -> {
                        if (groupPosition == 2 || groupPosition == 3 || groupPosition == 4) {
                            expandableListData[groupPosition].expanded = true
                            expandableListAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })

        findViewById<ExpandableListView>(R.id.mExpandableListView).setOnGroupCollapseListener(object : ExpandableListView.OnGroupCollapseListener {
            // Mirrors the expand listener and clears the same flag.
            override fun onGroupCollapse(groupPosition: Int) {
                when (SummaryReadingState.instance.listLoaded) {
                    true -> {
                        if (groupPosition == 2 || groupPosition == 3) {
                            expandableListData[groupPosition].expanded = false
                            expandableListAdapter.notifyDataSetChanged()
                        }
                    }
                    false -> {
                        if (groupPosition == 2 || groupPosition == 3 || groupPosition == 4) {
                            expandableListData[groupPosition].expanded = false
                            expandableListAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })

        findViewById<ExpandableListView>(R.id.mExpandableListView).setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                id: Long
            ): Boolean {
                LoggerHolder.logger.logVerbose("[Menu] OnGroupClickListener")

                // For the expandable groups, returning false lets the list expand or collapse
                // them. Any other group closes the drawer, calls onMenuSelected with its type 300
                // ms later and returns true, so the list doesn't handle the click. With listLoaded
                // true, group 4 is a plain item; with false, it expands.
                when (SummaryReadingState.instance.listLoaded) {
                    true -> {
                        if (groupPosition == 2 || groupPosition == 3) {
                            return false
                        } else {
                            Handler().postDelayed({
                                navigationManager.onMenuSelected(expandableListData[groupPosition].type)
                            }, 300)
                            val drawer =
                                findViewById<DrawerLayout>(R.id.drawer_layout)
                            drawer.closeDrawer(Gravity.START)
                        }
                    }
                    false -> {
                        if (groupPosition == 2 || groupPosition == 3 || groupPosition == 4) {
                            return false
                        } else {
                            Handler().postDelayed({
                                navigationManager.onMenuSelected(expandableListData[groupPosition].type)
                            }, 300)
                            val drawer =
                                findViewById<DrawerLayout>(R.id.drawer_layout)
                            drawer.closeDrawer(Gravity.START)
                        }
                    }
                }
                return true
            }
        })

        findViewById<ExpandableListView>(R.id.mExpandableListView).setOnChildClickListener(object :
            ExpandableListView.OnChildClickListener {
            override fun onChildClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                childPosition: Int,
                id: Long
            ): Boolean {
                LoggerHolder.logger.logVerbose("[Menu] OnChildClickListener")

                val drawer =
                    findViewById<DrawerLayout>(R.id.drawer_layout)
                drawer.closeDrawer(Gravity.START)
                // The drawer starts closing now and the child's type is sent 300 ms later; a group
                // without children sends nothing, and children under groups that don't expand are
                // ignored.
                Handler().postDelayed({
                    when (SummaryReadingState.instance.listLoaded) {
                        true -> {
                            if (groupPosition == 2 || groupPosition == 3) {
                                if (expandableListData[groupPosition].children != null)
                                    navigationManager.onMenuSelected(expandableListData[groupPosition].children!![childPosition].type)
                            }
                        }
                        false -> {
                            if (groupPosition == 2 || groupPosition == 3 || groupPosition == 4) {
                                if (expandableListData[groupPosition].children != null)
                                    navigationManager.onMenuSelected(expandableListData[groupPosition].children!![childPosition].type)
                            }
                        }
                    }
                }, 300)
                return true
            }
        })

    }

    /**
     * On user_search it moves to the search page, marks the search bottom item and rebroadcasts
     * user_search_fragment for listening fragments. Setting selectedItemId also runs the bottom
     * listener, which selects page 2 again.
     */
    private val userSearchReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action!!.equals("user_search", ignoreCase = true)) {
                    viewPager.setCurrentItem(2, false)
                    findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId =
                        R.id.navigation_search
                    sendUserSearchBroadcast()
                }
            }
        }

    /**
     * Registers userSearchReceiver for the user_search action; onCreate calls it, and onDestroy
     * unregisters the receiver.
     */
    fun sendUserSearchBroadcast2() {
        val filter = IntentFilter()
        filter.addAction("user_search")
        // From API 33 the receiver is registered as not exported; the app's own broadcasts still
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(userSearchReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(userSearchReceiver, filter)
        }
        LoggerHolder.logger.logVerbose("registerBroadcast: done $userSearchReceiver")
    }

    /**
     * Sent with no target package or component, so any receiver registered for this action can get
     * it.
     */
    fun sendUserSearchBroadcast() {
        val i = Intent()
        i.action = "user_search_fragment"
        sendBroadcast(i)
    }

    private fun createNotificationChannel2() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.push_notification_default_channel_name)
            val id = getString(R.string.push_notification_default_channel_id)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(id, name, importance)
            /** register the channel with the system; you can't change the importance  */
            // or other notification behaviors after this
            val description =
                getString(R.string.push_notification_default_channel_description)
            mChannel.description = description
            mChannel.enableVibration(true)
            val notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            // Creating a channel whose id already exists doesn't change its importance, so running
            // this on every launch keeps the user's own settings.
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Needs login and a non-external user. isSrpActive shows the item that opens
     * NotificationListActivity; otherwise user types 3, 4 and 5 show it opening
     * BizNotificationListActivity, and all other types leave it untouched.
     */
    private fun updateNotificationBanner() {

        if (!PrefsHolder.isLoggedIn) {
            return
        }
        if (SummaryReadingState.instance.listLoaded) // 外部発行の場合は何もしない
            return
        if (
            isSrpActive
        )
            showNotificationItem(true)
        else if (
            userType == 3 ||
            userType == 4 ||
            userType == 5
        )
            showNotificationItem(false)
    }

    /**
     * The local token shadows the session token field; only a successful task with a non-empty
     * token reaches registerDeviceToken.
     */
    private fun fetchFirebaseToken() {
        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.instanceId
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    LoggerHolder.logger.logInfo("getInstanceId failed: " + task.exception)
                    return@addOnCompleteListener
                }

                val token = task.result?.token ?: ""

                LoggerHolder.logger.logVerbose("Firebase Instance ID token: $token")
                if (token.isNotEmpty()) {
                    registerDeviceToken(token)
                }
            }
    }

    /**
     * Shows the item, refreshes its dot and sets its click target: true opens
     * NotificationListActivity and false opens BizNotificationListActivity. A click hides the dot
     * right away.
     */
    private fun showNotificationItem(isBusinessUser: Boolean) {
        findViewById<FrameLayout>(R.id.itemNotification).run {
            visibility = View.VISIBLE
        }
        refreshNotificationIcon()
        findViewById<FrameLayout>(R.id.itemNotification).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<ImageView>(R.id.itemNotificationOn).visibility = View.GONE
                    startActivity(
                        when (isBusinessUser) {
                            true -> NotificationListActivity.createIntent(this@MainActivity)
                            false -> BizNotificationListActivity.createIntent(this@MainActivity)
                        }
                    )
                }
            })
    }

    /**
     * On a true result it caches the user fields, writes all prefs in a single apply, recomputes
     * isSrpActive and userType, and sets the analytics user id. A false result writes nothing and
     * emits false.
     */
    fun loadUserInfoObservable(): Observable<Boolean> {
        return UserApi()
            .createService()
            .getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(
                object : Function<ReturnUserInfo, Observable<Boolean>> {
                    override fun apply(result: ReturnUserInfo): Observable<Boolean> {
                        if (result.result) {
                            token = result.token
                            userName = result.name
                            srpId = result.srp_id

                            val editor = AppPrefs.accessor.prefs.edit()
                            editor.putInt("plan_id", result.course.id)
                            editor.putInt("pay_type", result.pay_type)
                            editor.putString("user_name", result.name)
                            editor.putString("user_image", result.image)
                            editor.putString("course_name", result.course.name)
                            editor.putInt("restrict_upgrade", result.plan.restrict_upgrade)
                            editor.putInt("labo_id", result.labo_id)
                            editor.putString("withdraw", result.plan.withdraw)
                            editor.putString("srp_id", result.srp_id)
                            editor.putBoolean("user_info_is_opening", result.is_opening)
                            editor.putInt("promotion_plan_id", result.plan.id)
                            editor.putInt("biz_group_id", result.biz_group_id)
                            editor.putBoolean("is_configured", result.is_configured)
                            editor.putBoolean("is_confirmed", result.is_confirmed)

                            LoggerHolder.logger.logVerbose(
                                "is_configured:${result.is_configured}, is_confirmed:${result.is_confirmed}"
                            )

                            // isSrpActive and userType are computed from the same three values and
                            // saved so onCreate can read them at the next launch.
                            isSrpActive = SrpUsage.shouldUseSrp(
                                result.use_srp,
                                result.biz_group_id,
                                result.biz_group_use_srp
                            )
                            LoggerHolder.logger.logVerbose("isSrpActive:$isSrpActive")
                            editor.putBoolean("srp_active", isSrpActive)

                            userType = SrpUsage.getUserType(
                                result.use_srp,
                                result.biz_group_id,
                                result.biz_group_use_srp
                            )
                            LoggerHolder.logger.logVerbose("userType:$userType")
                            editor.putInt("user_type", userType)

                            editor.apply()

                            /** Analytics */
                            FirebaseAnalyticsHelper
                                .setUserIdWithProperties(
                                    this@MainActivity,
                                    result.user_id.toString()
                                )

                            // For course id 2 the stream goes on into the my-page stats request,
                            // so subscribers get that request's flag instead of this one.
                            if (result.course.id == 2) {
                                LoggerHolder.logger.logVerbose("planId:2, getBookCount")
                                return getMypageStatObservable()
                            }
                        }
                        return Observable.just(result.result)
                    }
                }
            )
    }

    /**
     * MypageStatMapper stores this month's counts before the flag is emitted.
     */
    private fun getMypageStatObservable(): Observable<Boolean> {

        return UserApi()
            .createService()
            .getUserMypageStat()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(MypageStatMapper)
    }

    /**
     * The summary id comes from INTENT_SUMMARY_ID_AFTER_LOGIN on the launching intent, and is 0
     * when the extra is missing.
     */
    fun openSubscription() {
        val editor = AppPrefs.accessor.prefs.edit()
        editor.putString("upgrade_from", "upgrade_popup")
        editor.apply()
        LoggerHolder.logger.logVerbose("upgrade_summary")
        val summaryId = intent.getIntExtra("INTENT_SUMMARY_ID_AFTER_LOGIN", 0)
        startActivity(SubscriptionActivity.createIntent(this, summaryId))
    }

    /**
     * Only a positive id opens a summary; the default 0 opens nothing.
     */
    fun openSummaryFromLogin() {
        val summaryToOpenAfterLogin =
            intent.getIntExtra("INTENT_SUMMARY_ID_AFTER_LOGIN", 0)
        if (summaryToOpenAfterLogin > 0) {
            openSummary(summaryToOpenAfterLogin)
        }
    }

    /**
     * Called through the dispatcher whenever the app comes back to the foreground, so push
     * settings are synced each time.
     */
    override fun onAppResumed() {
        PushNotificationSetting.syncNotificationSetting(this)
    }

    /**
     * The token is kept in prefs only after the server accepts it (DeviceTokenSaver). The
     * push-setting sync and DialogUtils.showNotificationConfirm run whatever the request outcome.
     */
    @SuppressLint("CheckResult")
    fun registerDeviceToken(deviceToken: String) {
        val context = this
        val androidId = AppInfo.getAndroidId(context)
        val osVer = AppInfo.osVersion
        val deviceModel = AppInfo.getDeviceModel()
        var token: String? = deviceToken
        // An empty token falls back to FirebaseInstanceId.getInstance().token; if that is null,
        // token!! throws inside the try, the empty catch swallows it, and no request goes out.
        if (token == "") { // if not set the device token, one-time token update
            val instanceId = FirebaseInstanceId.getInstance()
            token = instanceId.token
        }
        val version = AppInfo.getVersionCode().toString()
        try {
            val apiInterface = NotificationApi().createService()
            apiInterface
                .postNotificationRegist(
                    "Android", osVer, deviceModel, androidId, version, token!!
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DeviceTokenSaver(token),
                    DeviceTokenErrorHandler
                )
        } catch (e: Exception) {
        }
        PushNotificationSetting.syncNotificationSetting(context)
        DialogUtils.showNotificationConfirm(this)
    }

    fun showSurveyDialog() {

        SummaryReadingState.instance.showLaunchCountPopup = false

        // The Ref holder lets listeners built now dismiss the dialog assigned later; the first
        // Dialog(this) is replaced before show.
        val dialog = Ref.ObjectRef<Dialog>()
        dialog.element = Dialog(this)
        // OK opens the review dialog; cancel closes this one and opens the survey form in
        // MultiWebViewActivity.
        val onClickOk =
            View.OnClickListener { v: View? ->
                showReviewDialog()
                dialog.element.dismiss()
            }
        val onClickCancel =
            View.OnClickListener { v: View? ->
                dialog.element.dismiss()
                val context = applicationContext
                val intent =
                    MultiWebViewActivity.createIntent(
                        context,
                        "https://forms.example/survey"
                    )
                startActivity(intent)
            }
        dialog.element = DialogUtils.createPreReviewDialog(
            this, onClickOk,
            onClickCancel, SurveyDismissListener(dialog)
        )
        dialog.element.show()
    }

    fun showReviewDialog() {
        val dialog = Ref.ObjectRef<Dialog>()
        dialog.element = Dialog(this)
        // review_requested is written before ReviewRequester is asked, so the mark is set whatever
        // the request's outcome.
        val onClickOk = View.OnClickListener {
            /** Rate App   */
            val editor = AppPrefs.accessor.prefs.edit()
            editor.putBoolean("review_requested", true)
            editor.apply()
            ReviewRequester.request(this)
            dialog.element.dismiss()
        }

        dialog.element = DialogUtils.createReviewDialog(
            this, onClickOk,
            ReviewDismissListener(dialog)
        )
        dialog.element.show()
    }

    fun showUpgradeDialog() {

        // Cleared in the same way as in the other launch popups.
        SummaryReadingState.instance.showLaunchCountPopup = false

        val dialog = Ref.ObjectRef<Dialog>()
        dialog.element = Dialog(this)
        // OK writes the upgrade popup source and opens the subscription screen, which then writes
        // its own upgrade_from value; cancel opens the post-login summary, if there is one.
        val onClickOk =
            View.OnClickListener { v: View? ->
                val editor = AppPrefs.accessor.prefs.edit()
                editor.putString(
                    "upgrade_from",
                    AppPrefs.UpgradeSource.UPGRADE_POPUP.type
                )
                editor.apply()
                LoggerHolder.logger.logVerbose(AppPrefs.UpgradeSource.UPGRADE_POPUP.type)
                dialog.element.dismiss()
                openSubscription()
            }
        val onClickCancel =
            View.OnClickListener { v: View? ->
                dialog.element.dismiss()
                openSummaryFromLogin()
            }
        dialog.element = DialogUtils.createUpgradeDialog(
            this, onClickOk,
            onClickCancel
        )
        dialog.element.show()
    }

}
