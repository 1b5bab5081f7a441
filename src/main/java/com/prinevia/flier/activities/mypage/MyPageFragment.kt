/*
 * Builds the my-page screen: a header with the user's picture, name, read counts, follow counts
 * and plan badge, above a tab strip driven by a ViewPager. initViews builds three or four child
 * pages with custom tab views, and sets the sort button icon, page-change listener, memo receiver
 * and app bar listener before starting the header load. loadUserInfo subscribes to the
 * repository's header request and, on success, sets dataLoaded and fills the header through
 * updateUserInfoViews and updatePlanBadge. onResume uses that flag to choose between requesting
 * again and only redrawing. Page selection drives the spinner row, the sort button and the
 * broadcasts that tell pages which list type or sort order to show.
 */
package com.prinevia.flier.activities.mypage

import android.os.Build
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.adapter.TabPagerAdapter
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.CategoryDropdownDialog
import com.prinevia.flier.widget.WebDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.Disposable

class MyPageFragment : BaseViewFragment() {
    /**
     * True once a header request has succeeded; onResume then only redraws from cached headerInfo,
     * and the delayed summary reload clears it to force a new request.
     */
    private var dataLoaded = false
    /**
     * Latest header subscription; loadUserInfo disposes the previous one before starting another,
     * and onDestroyView disposes it so no callback reaches a destroyed view.
     */
    private var headerDisposable: Disposable? = null
    /**
     * Holds the delayed reload posted in onResume so onDestroyView can drop it with
     * removeCallbacksAndMessages(null).
     */
    private val reloadHandler = Handler()
    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    lateinit var adapter: TabPagerAdapter
    /**
     * Both are read once in initViews; srpActive together with userType 2, 4 or 5 decides whether
     * the timeline page exists and whether follow counts are shown.
     */
    private var srpActive: Boolean = false
    private var userType: Int = 0

    /**
     * Selects tab index 2, the comment list page added third in initViews, on a show_memo
     * broadcast; registered in registerMemoReceiver and unregistered in onDestroyView.
     */
    private var memoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action!!
            if (action.equals("show_memo", ignoreCase = true)) {
                tabLayout.getTabAt(2)?.select()
            }
        }
    }

    /**
     * Kept so onPause can dismiss a dropdown opened by handleSpinnerTouch.
     */
    private var spinnerDialog: CategoryDropdownDialog? = null
    /**
     * Last vertical offset reported by the app bar, 0 when fully expanded and negative while
     * collapsing; passed to CategoryDropdownDialog.newInstance on each spinner touch.
     */
    private var appBarOffset = 0

    private fun setupAppBarListener() {
        // Stores every offset change so the value is current whenever the spinner is touched.
        requireView().findViewById<AppBarLayout>(R.id.mypage_app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            appBarOffset = verticalOffset
        })
    }

    /**
     * Maps the stored switch_list_type to its label; with nothing stored the READ type is used,
     * and an unknown stored value falls back to the bookmark label.
     */
    private val bookshelfListTypeLabel: String
        get() {
            var categoryType = AppPrefs.getString(
                "switch_list_type",
                AppPrefs.SwitchListType.READ.type
            )
            return when (categoryType) {
                AppPrefs.SwitchListType.BOOKMARK.type -> requireActivity().resources.getString(R.string.bookshelf_dropdown_list_bookmark)
                AppPrefs.SwitchListType.READING.type -> requireActivity().resources.getString(R.string.bookshelf_dropdown_list_reading)
                AppPrefs.SwitchListType.READ.type -> requireActivity().resources.getString(R.string.bookshelf_dropdown_list_read)
                AppPrefs.SwitchListType.FAVORITE.type -> requireActivity().resources.getString(R.string.bookshelf_dropdown_list_favorite)
                else -> requireActivity().resources.getString(R.string.bookshelf_dropdown_list_bookmark)
            }
        }

    // Page 1 (bookshelf) and page 2 (memo) show the list type spinner; any other value hides it
    private fun updateSpinner(page: Int) {

        val spinnerHeight: Int
        val visibility: Int

        // Pages 1 and 2 reserve _70sdp above the pager for the visible spinner row; every other
        // page hides the row and shrinks the top margin to _40sdp.
        when (page) {
            1 -> {
                spinnerHeight = R.dimen._70sdp
                visibility = View.VISIBLE
            }
            2 -> {
                spinnerHeight = R.dimen._70sdp
                visibility = View.VISIBLE
            }
            else -> {
                spinnerHeight = R.dimen._40sdp
                visibility = View.GONE
            }
        }

        // Text is rebuilt from the saved preference on each call, so the label matches the current
        // choice whenever the page is shown.
        when (page) {
            1 -> requireView().findViewById<TextView>(R.id.myPageSpinnerTextView).text = String.format(getString(R.string.bookshelf_spinner_text), bookshelfListTypeLabel)
            2 -> requireView().findViewById<TextView>(R.id.myPageSpinnerTextView).text = String.format(getString(R.string.comment_spinner_text), commentListTypeLabel)
        }

        // The listener is replaced on each call and captures the page, so the dropdown opens with
        // category type 1 or 2; for other pages the old listener stays but the row is GONE.
        if (page == 1 || page == 2) {
            requireView().findViewById<RelativeLayout>(R.id.myPageSpinnerRelativeLayout).setOnTouchListener { v, event ->
                when(page) {
                    1 -> handleSpinnerTouch(event, 1)
                    2 -> handleSpinnerTouch(event, 2)
                    else -> false
                }
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.myPageSpinnerRelativeLayout).setVisibility(visibility)

        // Only the top margin is changed; the other three are copied back unchanged.
        val relativeLayoutParams = viewPager.layoutParams as ViewGroup.MarginLayoutParams

        relativeLayoutParams.setMargins(
            relativeLayoutParams.leftMargin,
            requireContext().resources.getDimension(spinnerHeight).toInt(),
            relativeLayoutParams.rightMargin,
            relativeLayoutParams.bottomMargin
        )

        // Assigning layoutParams again makes the pager lay out with the new margin.
        viewPager.layoutParams = relativeLayoutParams
    }

    override fun onPause() {
        super.onPause()
        // Hiding the overlay and closing the dropdown keeps neither showing when the screen
        // returns.
        requireView().findViewById<FrameLayout>(R.id.fab_overlay).visibility = View.GONE
        spinnerDialog?.dismiss()
    }

    /**
     * On first resume, or after a failed load, the header is requested; after a success it is only
     * redrawn from the cached headerInfo.
     */
    override fun onResume() {
        super.onResume()
        if (!dataLoaded) {
            loadUserInfoIfNeeded()
        } else {
            updatePlanBadge()
            updateUserInfoViews()
        }

        // Forces one reload 500 ms later. Clearing the flag makes the reload run once per set.
        if(SummaryReadingState.getInstance().summaryFlag) {
            reloadHandler.postDelayed({
                // Clearing the flag first makes loadUserInfoIfNeeded request again even after an
                // earlier success.
                dataLoaded = false
                loadUserInfoIfNeeded()
                SummaryReadingState.getInstance().summaryFlag = false
            }, 500)
        }

    }

    /**
     * Left empty; header loading starts from initViews and onResume instead.
     */
    override fun loadData() {
    }

    override fun getLayoutId(): Int
        = R.layout.mypage_layout

    override fun setupListeners() {

        // A touch on the overlay hides it after a short delay and shows the sort button again;
        // returning true consumes the touch so it doesn't reach views beneath.
        requireView().findViewById<FrameLayout>(R.id.fab_overlay).setOnTouchListener { v: View?, event: MotionEvent? ->
            hideFabOverlay()
            val button = requireView().findViewById<Button>(R.id.sort_fab)
            button.visibility = View.VISIBLE
            true
        }

        // Each header control opens its own screen through that activity's createIntent helper,
        // started from the host activity.
        requireView().findViewById<ImageView>(R.id.mypage_edit_button).setOnClickListener {
            val intent = MypageEditorActivity.createIntent(baseActivity)
            baseActivity.startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.follow).setOnClickListener {
            val intent = MypageFollowListActivity.createIntent(baseActivity)
            baseActivity.startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.follower).setOnClickListener {
            val intent = MypageFollowerListActivity.createIntent(baseActivity)
            baseActivity.startActivity(intent)
        }
    }

    @SuppressLint("CheckResult")
    override fun initViews() {
        // Starts the repository's user info request with only an error handler; the header itself
        // is filled from loadHeaderInfo in loadUserInfo.
        userInfoHolder.loadUserInfo().subscribeBy(onError = {
            LoggerHolder.logger.error("failed to getUserInfoPlus", it)
        })

        // Read before the pages are built, because the page count depends on them.
        srpActive = AppPrefs.getBoolean("srp_active", false)
        userType = AppPrefs.getInt("user_type", 0)

        viewPager = requireView().findViewById(R.id.mypageViewPager)
        tabLayout = requireView().findViewById(R.id.search_tab_layout)

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        adapter = TabPagerAdapter(childFragmentManager)
        // Pages are added after linking; notifyDataSetChanged below makes the TabLayout rebuild
        // its tabs from the adapter. The add order fixes indices 0 to 3, which onPageSelected,
        // updateSpinner and memoReceiver rely on.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.setAdapter(adapter)
        adapter.addFragment(MypageProfileFragment2(), "\u30d7\u30ed\u30d5\u30a3\u30fc\u30eb")
        adapter.addFragment(BookstandFragment(), "\u672c\u68da")
        adapter.addFragment(MyPageCommentListFragment(), "\u5b66\u3073\u30e1\u30e2")
        // Without srpActive and userType 2, 4 or 5 the pager has three pages and getTabAt(3) below
        // returns null.
        if(srpActive) {
            if (userType == 2
                || userType == 4
                || userType == 5) {
                adapter.addFragment(TimelineFragment(), "\u30bf\u30a4\u30e0\u30e9\u30a4\u30f3")
            }
        }
        adapter.notifyDataSetChanged()

        // getTabAt returns null past the last tab, hence the null checks on each tab.
        val tab0 = tabLayout.getTabAt(0)
        val tab1 = tabLayout.getTabAt(1)
        val tab2 = tabLayout.getTabAt(2)
        val tab3 = tabLayout.getTabAt(3)

        val tab0View = layoutInflater.inflate(R.layout.mypage_profile_tab_layout, null)
        if (tab0 != null) {
            tab0.setCustomView(tab0View)
            // The profile page starts selected, so its label is set black; it is found through the
            // fragment view once setCustomView has put it into the tab strip.
            requireView().findViewById<TextView>(R.id.profile_tab_text).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black) )
        }
        val tab1View = layoutInflater.inflate(R.layout.mypage_bookshelf_tab_layout, null)
        tab1?.setCustomView(tab1View)
        val tab2View = layoutInflater.inflate(R.layout.mypage_memo_tab_layout, null)
        tab2?.setCustomView(tab2View)
        if(srpActive) {
            if (userType == 2
                || userType == 4
                || userType == 5) {
                val tab3View = layoutInflater.inflate(R.layout.mypage_timeline_tab_layout, null)
                tab3?.setCustomView(tab3View)
            }
        }

        // The sort icon mirrors the saved sort_type; a missing value counts as OrderCreated and
        // shows the date icon.
        if (AppPrefs.prefs.getString("sort_type", "OrderCreated") == "OrderCreated") {
            requireView().findViewById<Button>(R.id.sort_fab).setBackgroundResource(R.drawable.bookshelf_sort_date);
        }else{
            requireView().findViewById<Button>(R.id.sort_fab).setBackgroundResource(R.drawable.bookshelf_sort_name);
        }

        requireView().findViewById<FrameLayout>(R.id.fab_overlay).visibility = View.GONE
        setupPageChangeListener()
        // Int.MAX_VALUE matches neither page 1 nor 2, so the spinner row starts hidden for the
        // profile page.
        updateSpinner(Int.MAX_VALUE)
        registerMemoReceiver()

        setupAppBarListener()
        // dataLoaded is false on a new view, so this starts the header request.
        loadUserInfoIfNeeded()
    }

    /**
     * Source of both requests and of headerInfo, which updateUserInfoViews and updatePlanBadge
     * read after a successful load.
     */
    val userInfoHolder = UserRepository()

    fun hideFabOverlay() {
        // The hide runs 30 ms later on a new Handler rather than at once.
        Handler().postDelayed({
            requireView().findViewById<FrameLayout>(R.id.fab_overlay).visibility = View.GONE
        }, 30)
    }

    /**
     * Shared guarded entry for initViews, onResume and the delayed summary reload.
     */
    fun loadUserInfoIfNeeded() {
        if (!dataLoaded) {
            loadUserInfo()
        }
    }

    @SuppressLint("CheckResult")
    fun loadUserInfo() {
        // Disposing first keeps one header request alive, so an older slow response cannot
        // overwrite a newer one.
        headerDisposable?.dispose()
        headerDisposable = userInfoHolder.loadHeaderInfo()
            .subscribe(
                { success ->
                    if (success) {
                        LoggerHolder.logger.debug("success: " + userInfoHolder.headerInfo)
                        dataLoaded = true
                        LoggerHolder.logger.debug("complete")
                        baseActivity.dismissLoadingDelayed()
                        baseActivity.logAndHideView()
                        updateUserInfoViews()
                        updatePlanBadge()
                    }
                }
            ) {
                // The error consumer shows a network error popup on the UI thread; dataLoaded
                // stays false so a later resume retries.
                baseActivity
                    .runOnUiThread {
                        WebDialog
                            .showSimplePopup(
                                baseActivity,
                                "\u901a\u4fe1\u30a8\u30e9\u30fc",
                                getString(R.string.msg_error_network),
                                object : WebDialog.Callback {
                                    // The popup's only action closes it.
                                    override fun onMessage(dialog: WebDialog, message: String) {
                                        dialog.dismiss()
                                    }
                                })
                    }
            }
    }

    fun registerMemoReceiver() {
        val filter = IntentFilter()
        filter.addAction("show_memo")
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // don't reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) baseActivity.registerReceiver(memoReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else baseActivity.registerReceiver(memoReceiver, filter)
    }

    override fun onDestroyView() {
        // Pending work tied to the view is stopped before super: the header subscription, the
        // posted reload and the receiver registered in initViews.
        headerDisposable?.dispose()
        reloadHandler.removeCallbacksAndMessages(null)
        if(memoReceiver!= null) {
            baseActivity.unregisterReceiver(memoReceiver)
        }
        super.onDestroyView()

    }

    // Counts above 9999 are shown in units of 10,000, four-digit counts with a thousands separator
    fun formatCount(num: Int): String? {
        val converted_num: String?
        converted_num = if (num > 9999) {
            String.format("%1$.1f \u4e07", num.toDouble() / 10000)
        } else if (9999 >= num && num > 999) {
            num.formatThousands()
        } else {
            num.toString()
        }
        return converted_num

    }

    /**
     * Maps comment_list_type to its label; SELF is both the default and the fallback for unknown
     * values.
     */
    private val commentListTypeLabel: String
        get() {
            var commentType = AppPrefs
                .getString("comment_list_type", AppPrefs.CommentListType.SELF.type)
            return when (commentType) {
                AppPrefs.CommentListType.SELF.type -> requireActivity().resources.getString(R.string.comment_dropdown_list_self)
                AppPrefs.CommentListType.OTHERS.type -> requireActivity().resources.getString(R.string.comment_dropdown_list_others)
                else -> requireActivity().resources.getString(R.string.comment_dropdown_list_self)
            }
        }

    /**
     * Each ACTION_DOWN builds and shows a new dropdown; returning false leaves the touch
     * unconsumed.
     */
    private fun handleSpinnerTouch(event: MotionEvent, categoryType: Int): Boolean {
        if(event.action == MotionEvent.ACTION_DOWN) {
            spinnerDialog = CategoryDropdownDialog.newInstance(0,categoryType,appBarOffset)
            spinnerDialog?.show(childFragmentManager, CategoryDropdownDialog::class.java.name)
            // Running the pending show at once makes the dialog added before the listener is
            // attached to it.
            childFragmentManager.executePendingTransactions()
            spinnerDialog?.setListener(object : CategoryDropdownDialog.OnCategorySelectedListener {
                override fun onCategorySelected(category: String)
                {
                    // categoryType is the page number: 1 updates the bookshelf text and broadcasts
                    // the switch type, 2 the comment text and type.
                    if (categoryType == 1) {
                        requireView().findViewById<TextView>(R.id.myPageSpinnerTextView).text = String.format(getString(R.string.bookshelf_spinner_text), category)
                        sendSwitchTypeCallback()
                    }else if(categoryType == 2) {
                        requireView().findViewById<TextView>(R.id.myPageSpinnerTextView).text = String.format(getString(R.string.comment_spinner_text), category)
                        sendCommentTypeCallback()
                    }
                }
            })
        }

        return false
    }

    /**
     * This and the two senders below send action-only broadcasts through the host activity, with
     * no extras.
     */
    fun sendCommentTypeCallback() {
        val intent = Intent()
        intent.action = "comment_type_callback"
        baseActivity.sendBroadcast(intent)
    }

    fun sendSortTypeCallback() {
        val intent = Intent()
        intent.action = "sort_type_callback"
        baseActivity.sendBroadcast(intent)
    }

    fun sendSwitchTypeCallback() {
        val intent = Intent()
        intent.action = "switch_type_callback"
        baseActivity.sendBroadcast(intent)
    }

    /**
     * onPageSelected sets the selected tab's label black and the others gray, then sets the
     * spinner row and sort button for that page.
     */
    fun setupPageChangeListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(v: Int, v1: Float, v2: Int) {
            }

            @SuppressLint("RestrictedApi")
            override fun onPageSelected(position: Int) {
                var context = requireContext();
                var text1 = requireView().findViewById<TextView>(R.id.profile_tab_text)
                var text2 = requireView().findViewById<TextView>(R.id.bookshelf_tab_text)
                var text3 = requireView().findViewById<TextView>(R.id.memo_tab_text)
                // text4 is only used under the same srpActive and userType check, since without
                // the timeline tab this lookup may find no view.
                var text4 = requireView().findViewById<TextView>(R.id.timeline_tab_text)
                val btn = requireView().findViewById<Button>(R.id.sort_fab)
                when (position) {
                    0 -> {
                        text1.setTextColor(ContextCompat.getColor(context, R.color.color_black))
                        text2.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                        text3.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                        if(srpActive) {
                            if (userType == 2
                                || userType == 4
                                || userType == 5) {
                                text4.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                            }
                        }
                        updateSpinner(Int.MAX_VALUE)
                        btn.visibility = View.GONE
                    }
                    1 -> {
                        text1.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                        text2.setTextColor(ContextCompat.getColor(context, R.color.color_black))
                        text3.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                        if(srpActive) {
                            if (userType == 2
                                || userType == 4
                                || userType == 5) {
                                text4.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                            }
                        }
                        // On the bookshelf page the spinner shows, the switch type is broadcast,
                        // and the sort button appears with its click listener installed again.
                        updateSpinner(1)
                        sendSwitchTypeCallback()
                        btn.visibility = View.VISIBLE
                        setupSortButton()
                    }
                    2 -> {
                        text1.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                        text2.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                        text3.setTextColor(ContextCompat.getColor(context, R.color.color_black))
                        // On the comment page the spinner and comment type broadcast appear only
                        // with the timeline condition; otherwise the spinner row stays hidden.
                        if (srpActive
                            && (userType == 2
                                || userType == 4
                                || userType == 5)) {
                            text4.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                            updateSpinner(2)
                            sendCommentTypeCallback()
                        } else{
                            updateSpinner(Int.MAX_VALUE)
                        }
                        btn.visibility = View.GONE
                    }
                    // Index 3 exists only when the timeline page was added.
                    3 -> {
                        text1.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                        text2.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                        text3.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                        if(srpActive) {
                            if (userType == 2
                                || userType == 4
                                || userType == 5) {
                                text4.setTextColor(ContextCompat.getColor(context, R.color.color_black))
                            }
                        }
                        updateSpinner(Int.MAX_VALUE)
                        btn.visibility = View.GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(v: Int) {
            }
        })
    }

    /**
     * Reads the cached headerInfo, so it needs a completed successful load first.
     */
    fun updateUserInfoViews() {
        Glide
            .with(requireContext())
            .load(userInfoHolder.headerInfo.image)
            .into(requireView().findViewById<CircleImageView>(R.id.user_image))
        requireView().findViewById<BoldText>(R.id.user_name).text =
            userInfoHolder.headerInfo.name
        requireView().findViewById<TextView>(R.id.user_id).text =
            "@" + userInfoHolder.headerInfo.srp_id
        requireView().findViewById<TextView>(R.id.sum_read_number).text =
            formatCount(userInfoHolder.headerInfo.sum_read)
        requireView().findViewById<TextView>(R.id.monthly_read_number).text =
            formatCount(userInfoHolder.headerInfo.monthly_read)
        // Timeline users see follow and follower counts and return early; all others get follow
        // rows and user id hidden.
        if(srpActive) {
            if (userType == 2
                || userType == 4
                || userType == 5) {
                requireView().findViewById<LinearLayout>(R.id.follow).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.follower).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.follow_number).text = formatCount(userInfoHolder.headerInfo.follow)
                requireView().findViewById<TextView>(R.id.follower_number).text = formatCount(userInfoHolder.headerInfo.follower)
                return

            }
        }
        requireView().findViewById<LinearLayout>(R.id.follow).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.follower).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.user_id).visibility = View.GONE
    }

    /**
     * Label: a nonzero labo_id shows the labo string, otherwise a non-empty saved course_name,
     * otherwise headerInfo.course 1 to 3 with other values giving empty text. Background: labo
     * first, then plan_id 1 to 3; any other plan_id leaves it unchanged. Example: labo_id 0,
     * course_name "", course 2 and plan_id 2 give the second plan name on the silver color.
     */
    fun updatePlanBadge() {
        val prefs = AppPrefs.prefs
        var laboId = prefs.getInt("labo_id", 0)
        var planId = prefs.getInt("plan_id", 0)
        var planName: String? = ""
        if(laboId == 0) {
            planName = prefs.getString("course_name","")
            if(planName != "") {
                requireView().findViewById<TextView>(R.id.mypage_plan_name).text = planName
            } else {
                planName = when (userInfoHolder.headerInfo.course) {
                    1 -> "\u30d5\u30ea\u30fc\u30d7\u30e9\u30f3"
                    2 -> "\u30b7\u30eb\u30d0\u30fc\u30d7\u30e9\u30f3"
                    3 -> "\u30b4\u30fc\u30eb\u30c9\u30d7\u30e9\u30f3"
                    else -> ""
                }
                requireView().findViewById<TextView>(R.id.mypage_plan_name).text = planName
            }
        }else{
            requireView().findViewById<TextView>(R.id.mypage_plan_name).text = getString(R.string.labo_plan_name)
        }
        if(laboId != 0) {
            requireView().findViewById<View>(R.id.mypage_plan_background).setBackgroundResource(R.color.plan_labo)
        }else if(planId == 1) {
            requireView().findViewById<View>(R.id.mypage_plan_background).setBackgroundResource(R.color.plan_free)
        }else if(planId == 2) {
            requireView().findViewById<View>(R.id.mypage_plan_background).setBackgroundResource(R.color.plan_silver)
        }else if(planId == 3) {
            requireView().findViewById<View>(R.id.mypage_plan_background).setBackgroundResource(R.color.plan_gold)
        }
    }

    fun Int.formatThousands(): String? {
        // Inserts default-locale grouping separators, for example 1234 becomes "1,234" where
        // commas are used.
        return String.format("%,d", this)
    }

    /**
     * Called on each bookshelf page selection; setOnClickListener replaces any earlier listener,
     * so one stays installed.
     */
    fun setupSortButton(){
        requireView().findViewById<Button>(R.id.sort_fab).setOnClickListener {

            // A missing value counts as OrderCreated, so the first tap switches to OrderTitle.
            var sortType = AppPrefs.prefs.getString("sort_type", "OrderCreated")
            LoggerHolder.logger.debug("sortType "+sortType)
            var  editor = AppPrefs.prefs.edit()
            if(sortType == "OrderCreated") {
                editor.putString("sort_type", "OrderTitle");
                requireView().findViewById<Button>(R.id.sort_fab).setBackgroundResource(R.drawable.bookshelf_sort_name);
                // apply updates the in-memory preferences at once, so readers after the broadcast
                // below see the new order.
                editor.apply();
            }else {

                editor.putString("sort_type", "OrderCreated");
                requireView().findViewById<Button>(R.id.sort_fab).setBackgroundResource(R.drawable.bookshelf_sort_date);
                editor.apply();
            }
            sendSortTypeCallback()
        }
    }
}
