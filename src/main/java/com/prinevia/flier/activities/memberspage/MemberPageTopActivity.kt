/*
 * Shows another member's page. loadMemberInfo fetches the header through memberPageRepository,
 * binds the avatar, name and counts, copies the mute, block, follow and opening flags into fields,
 * and then builds the tabs. The follow, unfollow, request-cancel, block and unblock handlers call
 * the repository, update the button row and flags on success, and send a follow_status broadcast
 * with the new state. Mute and report use the same options menu but send no broadcast. The
 * bookshelf tab drives a category spinner and a sort button; both write the shared
 * SummaryReadingState and send action-only broadcasts. A receiver for show_member_memo jumps to
 * the memo tab, and onDestroy unregisters it and disposes the pending header load.
 */
package com.prinevia.flier.activities.memberspage

import android.os.Build
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.document.DocumentDetailActivity
import com.prinevia.flier.adapter.TabPagerAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.CategoryDropdownDialog
import com.prinevia.flier.widget.WebDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Member page with the header counts, the follow and block buttons, an options menu for mute,
 * block and report, and a tab pager whose extra tabs depend on isOpening or isFollowing.
 */
class MemberPageTopActivity: BaseActivity() {

    companion object {
        /**
         * Extra key under which createIntent stores the member id; onCreate reads it back with the
         * same key and uses an empty string when it is missing.
         */
        var INTENT_SRP_ID = "intent_srp_id"

        /**
         * Builds the launch intent for this screen. srpId is the only extra, so every other value
         * shown here comes from the header load.
         */
        fun createIntent(context: Context, srpId: String): Intent{
            val intent = Intent(context, MemberPageTopActivity::class.java)
            intent.putExtra(INTENT_SRP_ID, srpId)
            return intent
        }
    }

    /**
     * One instance per activity. Besides the network calls it holds headerInfo, which the binding
     * and guide-text code read, and the requesting flag, which is read after followUser to tell a
     * direct follow from a pending request.
     */
    val memberPageRepository = MemberRelationActions()

    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    lateinit var adapter: TabPagerAdapter
    /**
     * Becomes true only after a header load reports success, so loadIfNeeded skips a reload once
     * the page is bound; a failed load leaves it false.
     */
    private var loadFlag = false
    private var optionButtonFlag = false
    /**
     * These flags start false and are copied from headerInfo on a successful load, then flipped by
     * the menu and button handlers; isOpening is never changed after the load.
     */
    var isMuting = false
    var isBlocking = false
    var isOpening = false
    var isFollowing = false
    /**
     * isRequesting and isLoadedBlocked feed the is_requesting and is_blocking extras of
     * broadcastFollowStatus; they start false and only the follow, block and unblock handlers
     * change them.
     */
    var isRequesting = false
    var isLoadedBlocked = false
    /**
     * Report category sent with reportUser, set to 1, 2 or 3 by the radio group. The default of 1
     * means a report sent without touching the group uses the spam category.
     */
    var violationReportType:Int = 1

    /**
     * Holds the last dropdown opened by handleSpinnerTouch so that onPause can dismiss it.
     */
    private var dropdownDialog: CategoryDropdownDialog?= null
    /**
     * Latest app-bar offset recorded by setupAppBarListener, passed to
     * CategoryDropdownDialog.newInstance each time the spinner is touched.
     */
    private var verticalOffset = 0
    /**
     * Disposes the header subscription. It is set by loadMemberInfo and called from onDestroy so
     * that a late result does not run the binding code on a destroyed activity; it stays null if
     * no load started.
     */
    private var cancelHeaderLoad: (() -> Unit)? = null

    var srpId = ""

    /**
     * Registered in onCreate and unregistered in onDestroy. On show_member_memo it selects tab 2,
     * the memo tab; when only the profile tab exists, getTabAt returns null and nothing happens.
     */
    private var memoReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action!!.equals("show_member_memo", ignoreCase = true)) {
                val tab = tabLayout.getTabAt(2)
                tab?.select()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty id, which is still passed to every repository call.
        srpId = intent.getStringExtra(INTENT_SRP_ID) ?: ""
        setupToolbar(false, "")

        viewPager = findViewById(R.id.memberPageViewPager) as ViewPager
        tabLayout = findViewById(R.id.search_tab_layout) as TabLayout
        adapter = TabPagerAdapter(supportFragmentManager)
        // The TabLayout is attached before the adapter is set. It follows the pager's adapter and
        // its notifyDataSetChanged, so the tabs are created when setupTabs adds fragments later.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = adapter

        // The sort button icon mirrors the shared orderKey: "OrderCreated" shows the date icon and
        // any other value shows the name icon, matching the toggle in setupSortButton.
        if(SummaryReadingState.getInstance().orderKey == "OrderCreated") {
            findViewById<Button>(R.id.sort_fab).setBackgroundResource(R.drawable.bookshelf_sort_date)
        } else {
            findViewById<Button>(R.id.sort_fab).setBackgroundResource(R.drawable.bookshelf_sort_name)
        }

        // Any value other than 1 hides the spinner and uses the smaller top margin, which is the
        // state for the profile tab that opens first.
        applySpinnerState(Int.MAX_VALUE)

        // The overlay starts hidden; onPause hides it again.
        findViewById<FrameLayout>(R.id.fab_overlay).visibility = View.GONE

        val accessor = AppPrefs
        // The options icon appears only when srp_active is true, the shared list is not loaded,
        // and user_type is none of 0, 3 or 5. With the defaults (false, 0) it stays hidden.
        val isSrpActive = accessor.getBoolean2("srp_active", false)
        val userType = accessor.getInt2("user_type", 0)

        if(isSrpActive &&
                !SummaryReadingState.getInstance().listLoaded && userType != 0 &&
                userType != 3 && userType != 5) {
            findViewById<ImageView>(R.id.member_page_options).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.member_page_options).visibility = View.GONE
        }

        // Listeners are attached before loadIfNeeded, so they are in place when the header arrives
        // and setupTabs fills the pager.
        setupPageListener()
        setupClickListeners()
        registerMemoReceiver()
        setupAppBarListener()
        loadIfNeeded()
    }

    override fun onClick(v: View?) {}
    override fun getLayoutId(): Int = R.layout.members_page_layout
    override fun getHideableView(): View = findViewById(R.id.mBlankView)

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in registerMemoReceiver; the pending header load is disposed
        // afterwards.
        memoReceiver?.let { unregisterReceiver(it) }
        cancelHeaderLoad?.invoke()
    }

    override fun onPause() {
        super.onPause()
        // Closes the sort overlay and any open category dropdown so neither is still showing when
        // the user returns.
        findViewById<FrameLayout>(R.id.fab_overlay).visibility = View.GONE
        if (dropdownDialog != null) {
            dropdownDialog!!.dismiss()
        }
    }

    /**
     * type 1 is the bookshelf tab. It sets the spinner label from the current shelf, shows the
     * spinner and pushes the pager down by _70sdp. Every other value hides the spinner and uses
     * _40sdp; callers pass Int.MAX_VALUE as the non-bookshelf value.
     */
    private fun applySpinnerState(type: Int) {
        var spinnerVisibility: Int
        val spinnerTopMargin: Int

        if(type == 1) {
            if(type == 1) {
                findViewById<TextView>(R.id.memberPageSpinnerTextView).text = String.format(getString(R.string.bookshelf_spinner_text),getCurrentShelfLabel())
            }
            spinnerVisibility = View.VISIBLE
            spinnerTopMargin = R.dimen._70sdp

            // The touch listener is attached only in the type 1 branch. When the layout is later
            // hidden, the listener stays attached but gets no touches because the view is GONE.
            findViewById<RelativeLayout>(R.id.memberPageSpinnerRelativeLayout).setOnTouchListener { v, event ->
                if (type != 1) {
                    return@setOnTouchListener false
                }
                handleSpinnerTouch(event, type)
            }
        } else {
            spinnerVisibility = View.GONE
            spinnerTopMargin = R.dimen._40sdp
        }

        findViewById<RelativeLayout>(R.id.memberPageSpinnerRelativeLayout).visibility = spinnerVisibility
        val params = viewPager.layoutParams as ViewGroup.MarginLayoutParams
        // Only the top margin changes. The other margins are copied back from the current params,
        // and assigning layoutParams again makes the pager lay out anew.
        params.setMargins(params.leftMargin, getResources().getDimension(spinnerTopMargin).toInt(), params.rightMargin, params.bottomMargin)
        viewPager!!.layoutParams = params
    }

    /**
     * Maps SummaryReadingState.readType to a label: READ and FAVORITE get their own strings, and
     * any other value falls back to the read label.
     */
    private fun getCurrentShelfLabel(): String {
        val currentType = SummaryReadingState.getInstance().readType
        return when {
            currentType == SummaryReadingState.MarkType.READ.type -> resources.getString(R.string.bookshelf_dropdown_list_read)
            currentType == SummaryReadingState.MarkType.FAVORITE.type -> resources.getString(R.string.bookshelf_dropdown_list_favorite)
            else -> resources.getString(R.string.bookshelf_dropdown_list_read)
        }
    }

    private fun handleSpinnerTouch(event: MotionEvent, type: Int) : Boolean{
        // Each ACTION_DOWN creates and shows a new dropdown, replacing the reference held in
        // dropdownDialog.
        if(event.action == MotionEvent.ACTION_DOWN) {
            dropdownDialog = CategoryDropdownDialog.newInstance(1,type,verticalOffset)
            dropdownDialog?.show(supportFragmentManager, CategoryDropdownDialog::class.java.name)
            // Runs the show transaction at once, so the dialog fragment is added before
            // setListener is called on it.
            supportFragmentManager.executePendingTransactions()
            dropdownDialog?.setListener(object: CategoryDropdownDialog.OnCategorySelectedListener{
                override fun onCategorySelected(label: String) {
                    findViewById<TextView>(R.id.memberPageSpinnerTextView).text = String.format(getString(R.string.bookshelf_spinner_text),label)
                    // After the label text changes, member_switch_type_callback is broadcast with
                    // no extras.
                    sendMemberSwitchBroadcast()
                }
            })}
        // Returning false leaves the touch unconsumed by this listener, so the layout's own touch
        // handling still runs.
        return false
    }

    /**
     * An action-only broadcast, sent from the dropdown listener and each time the bookshelf tab is
     * selected.
     */
    fun sendMemberSwitchBroadcast() {
        val intent = Intent()
        intent.action = "member_switch_type_callback"
        sendBroadcast(intent)
    }

    /**
     * Builds the tabs after the header has loaded. The profile tab is always index 0. Bookshelf
     * (1) and memo (2) exist only when isOpening or isFollowing is true, and onPageSelected and
     * memoReceiver rely on these indexes.
     */
    fun setupTabs() {
        // Tab titles are passed here, but the custom views set below replace how each tab is
        // drawn.
        adapter.addFragment(MemberProfileFragment.newInstance(srpId),"プロフィール")
        if(isOpening || isFollowing) {
            adapter.addFragment(MembersBookstandFragment.newInstance(srpId),"本棚")
            adapter.addFragment(MemberCommentListFragment.newInstance(srpId),"学びメモ")
        }

        // This must come before getTabAt, because TabLayout rebuilds its tabs from the adapter on
        // this call and the tabs do not exist until then.
        adapter.notifyDataSetChanged()
        val layouts = tabLayout!!.getTabAt(0)
        // Inflated without a parent; the view gets its layout only once it becomes the tab's
        // custom view.
        val tabView = layoutInflater.inflate(R.layout.mypage_profile_tab_layout,null)
        if (layouts != null) {
            layouts.customView = tabView
            // This lookup finds the text inside the custom view just attached, so it must follow
            // the customView assignment. The profile tab starts selected, so its text is black.
            findViewById<TextView>(R.id.profile_tab_text).setTextColor(ContextCompat.getColor(this, R.color.color_black))
        }

        // Uses the same condition as the fragment additions above, so indexes 1 and 2 are read
        // only when those tabs exist.
        if(isOpening || isFollowing) {
            val layouts2 = tabLayout!!.getTabAt(1)
            val tabView2 = layoutInflater.inflate(R.layout.mypage_bookshelf_tab_layout,null)
            layouts2?.customView = tabView2

            val layouts3 = tabLayout!!.getTabAt(2)
            val tabView3 = layoutInflater.inflate(R.layout.mypage_memo_tab_layout,null)
            layouts3?.customView = tabView3
        }
    }

    fun setupClickListeners() {
        // The overlay consumes every touch by returning true. It hides itself after a short delay
        // through hideFabOverlay and shows the sort button again.
        findViewById<FrameLayout>(R.id.fab_overlay).setOnTouchListener { view, event ->
            hideFabOverlay()
            findViewById<Button>(R.id.sort_fab).visibility = View.VISIBLE

            true
        }

        findViewById<ImageView>(R.id.member_page_options).setOnClickListener{
            // Before the menu opens, the mute and block entries are relabelled from the current
            // flags, so each entry offers the opposite of the present state.
            if(isMuting) {
                findViewById<TextView>(R.id.selectMute).text = getString(R.string.member_page_mute_cancel)
            } else {
                findViewById<TextView>(R.id.selectMute).text = getString(R.string.member_page_mute)
            }

            if(isBlocking) {
                findViewById<TextView>(R.id.selectBlock).text = getString(R.string.member_page_block_cancel)
            } else {
                findViewById<TextView>(R.id.selectBlock).text = getString(R.string.member_page_block)
            }

            // Opening always starts at the selection list with the three confirmation panels
            // closed, whatever was left open before.
            findViewById<LinearLayout>(R.id.optionView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.selectView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.muteView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.blockView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.reportView).visibility = View.GONE
        }

        // A click on optionView itself closes the whole menu and every panel inside it.
        findViewById<LinearLayout>(R.id.optionView).setOnClickListener{
            findViewById<LinearLayout>(R.id.optionView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.selectView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.muteView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.blockView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.reportView).visibility = View.GONE
        }

        findViewById<TextView>(R.id.selectMute).setOnClickListener {
            // Unmuting runs at once with no confirmation; muting goes through muteView and
            // muteAccept. If the unmute call fails, only a log line is written.
            if(isMuting) {
                memberPageRepository.unmuteUser(srpId!!).subscribe({ result ->
                    if (result) {
                        findViewById<LinearLayout>(R.id.optionView).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.mute_cell).visibility = View.GONE

                        isMuting = false
                    }
                }, {
                    LoggerHolder.getInstance().log("Remove Mute Error")
                })
            } else {
                findViewById<LinearLayout>(R.id.selectView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.muteView).visibility = View.VISIBLE

                // Both texts are the id mark string, the loaded member's srp_id and a suffix
                // string; the id comes from headerInfo, not from srpId.
                val guide1 = getString(R.string.member_page_srp_id_mark) + memberPageRepository.headerInfo.srp_id +
                        getString(R.string.member_page_mute_question)
                val guide2 = getString(R.string.member_page_srp_id_mark) + memberPageRepository.headerInfo.srp_id +
                        getString(R.string.member_page_mute_guide)

                findViewById<TextView>(R.id.muteQuestion).text = guide1
                findViewById<TextView>(R.id.muteGuide).text = guide2
            }
        }

        findViewById<TextView>(R.id.selectBlock).setOnClickListener {

            // Works the same as blockedBtn below: there is no confirmation, summaryFlag is set,
            // and on success the follow button returns and follow_status is broadcast with
            // is_blocking false.
            if(isBlocking) {
                memberPageRepository.unblockUser(srpId!!).subscribe({ result ->
                    SummaryReadingState.getInstance().summaryFlag = true
                    if (result) {
                        findViewById<LinearLayout>(R.id.optionView).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.blockedBtn).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.followBtn).visibility = View.VISIBLE

                        isBlocking = false
                        // isLoadedBlocked is cleared along with isBlocking because
                        // broadcastFollowStatus sends it as is_blocking.
                        isLoadedBlocked = false

                        broadcastFollowStatus()
                    }
                },{
                    LoggerHolder.getInstance().log("Remove Block Error")
                })
            } else {
                // Blocking needs confirmation. This only shows blockView; the request is sent from
                // blockAccept.
                findViewById<LinearLayout>(R.id.selectView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.blockView).visibility = View.VISIBLE

                val guide1 = getString(R.string.member_page_srp_id_mark) +
                        memberPageRepository.headerInfo.srp_id +
                        getString(R.string.member_page_block_question)

                val guide2 = getString(R.string.member_page_srp_id_mark) +
                        memberPageRepository.headerInfo.srp_id +
                        getString(R.string.member_page_block_guide)

                findViewById<TextView>(R.id.blockQuestion).text = guide1
                findViewById<TextView>(R.id.blockGuide).text = guide2
            }
        }

        // Opens reportView. The category is picked in reportRadioGroup and sent by reportButton.
        findViewById<TextView>(R.id.selectReport).setOnClickListener {
            findViewById<LinearLayout>(R.id.selectView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.reportView).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.muteCancel).setOnClickListener {
            findViewById<LinearLayout>(R.id.muteView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.optionView).visibility = View.GONE
        }

        // On success the mute_cell view appears and isMuting flips, so the next menu open offers
        // unmute. On error the network popup is shown.
        findViewById<TextView>(R.id.muteAccept).setOnClickListener {
            memberPageRepository.muteUser(srpId!!).subscribe({result ->
                if(result) {
                    findViewById<LinearLayout>(R.id.muteView).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.optionView).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.mute_cell).visibility = View.VISIBLE

                    isMuting = true
                }
            }, {
                showNetworkErrorPopup()
            })
        }

        findViewById<TextView>(R.id.blockCancel).setOnClickListener {
            findViewById<LinearLayout>(R.id.blockView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.optionView).visibility = View.GONE
        }

        findViewById<TextView>(R.id.blockAccept).setOnClickListener {
            // A block also ends any follow or pending request. All follow buttons are hidden and
            // blockedBtn is shown, and isFollowing, isRequesting and the repository's requesting
            // flag are cleared before follow_status is sent.
            memberPageRepository.blockUser(srpId!!).subscribe({result ->
                if(result) {
                    findViewById<LinearLayout>(R.id.blockView).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.optionView).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.followBtn).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.followedBtn).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.requestedBtn).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.blockedBtn).visibility = View.VISIBLE
                    isBlocking = true

                    isLoadedBlocked = true
                    isFollowing = false
                    isRequesting = false
                    memberPageRepository.requesting = false

                    broadcastFollowStatus()
                }
            }, {})
        }

        // Tapping the blocked button unblocks directly, with the same state changes as the unblock
        // entry in the menu.
        findViewById<FrameLayout>(R.id.blockedBtn).setOnClickListener {
            memberPageRepository.unblockUser(srpId!!).subscribe({
                                                                    result ->
                                                                    SummaryReadingState.getInstance().summaryFlag = true
                                                                    if(result) {
                                                                        findViewById<LinearLayout>(R.id.optionView).visibility = View.GONE
                                                                        findViewById<FrameLayout>(R.id.blockedBtn).visibility = View.GONE
                                                                        findViewById<FrameLayout>(R.id.followBtn).visibility = View.VISIBLE

                                                                        isBlocking = false
                                                                        isLoadedBlocked = false

                                                                        broadcastFollowStatus()
                                                                    }
                                                                    },
                {
                    LoggerHolder.getInstance().log("Remove Block Error")
                })
        }

        findViewById<TextView>(R.id.check_guideline).setOnClickListener {
            // Opens the guidelines document with the fixed arguments shown.
            val intent = DocumentDetailActivity.LAUNCHER.createIntent(this,35, "ガイドライン")
            startActivity(intent)
        }

        // Maps the three radio buttons to report types 1 to 3; any other id throws.
        findViewById<RadioGroup>(R.id.reportRadioGroup).setOnCheckedChangeListener { group, checkedId ->
            when(checkedId) {
                R.id.spam_button -> {
                    violationReportType = 1
                }

                R.id.impersonation_button -> {
                    violationReportType = 2
                }

                R.id.guideline_violation_button -> {
                    violationReportType = 3
                }
                else -> {
                    throw IllegalArgumentException("not supported")
                }
            }
        }

        findViewById<BoldText>(R.id.reportButton).setOnClickListener {
            // On success only optionView is hidden. reportView stays visible inside it, and the
            // next click on the options icon resets the panels.
            memberPageRepository.reportUser(srpId!!,violationReportType).subscribe({result ->
                if(result) {
                    findViewById<LinearLayout>(R.id.optionView).visibility = View.GONE
                }
            }, {
                showNetworkErrorPopup()
            })
        }

        findViewById<LinearLayout>(R.id.followArea).setOnClickListener {
            // The follow and follower areas open their lists for this member's srpId.
            val intent = MemberPageFollowListActivity.createIntent(this, srpId)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.followerArea).setOnClickListener {
            val intent = MemberPageFollowerListActivity.createIntent(this, srpId)
            startActivity(intent)
        }

        findViewById<FrameLayout>(R.id.followBtn).setOnClickListener {
            // After a successful followUser, memberPageRepository.requesting decides the outcome.
            // True means a pending request and shows requestedBtn; false means a direct follow and
            // shows followedBtn. In both cases isLoadedBlocked is cleared and follow_status is
            // sent.
            memberPageRepository.followUser(srpId!!).subscribe({result ->
                if(result) {
                    SummaryReadingState.getInstance().summaryFlag = true
                    if(memberPageRepository.requesting) {
                        isFollowing = false
                        isRequesting = true
                        isLoadedBlocked = false
                        findViewById<FrameLayout>(R.id.followedBtn).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.followBtn).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.requestedBtn).visibility = View.VISIBLE

                        broadcastFollowStatus()
                    } else {
                        isFollowing = true
                        isRequesting = false
                        isLoadedBlocked = false
                        findViewById<FrameLayout>(R.id.followedBtn).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.followBtn).visibility = View.GONE
                        findViewById<FrameLayout>(R.id.requestedBtn).visibility = View.GONE

                        broadcastFollowStatus()
                    }
                }
            },{
                showNetworkErrorPopup()
            })
        }

        findViewById<FrameLayout>(R.id.followedBtn).setOnClickListener {
            // Unfollow shows the follow button again and clears all three follow flags before
            // broadcasting.
            memberPageRepository.unfollowUser(srpId!!).subscribe({result
                ->
                if(result) {
                    isFollowing = false
                    isRequesting = false
                    isLoadedBlocked = false

                    SummaryReadingState.getInstance().summaryFlag = true

                    findViewById<FrameLayout>(R.id.followBtn).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.followedBtn).visibility = View.GONE

                    broadcastFollowStatus()
                }
            },{
                showNetworkErrorPopup()
            })
        }

        findViewById<FrameLayout>(R.id.requestedBtn).setOnClickListener {
            // Withdrawing a pending request also clears memberPageRepository.requesting and resets
            // the row to the plain follow button.
            memberPageRepository.cancelFollowRequest(srpId!!).subscribe({ result
                ->
                if(result) {
                    isFollowing = false
                    isRequesting = false
                    isLoadedBlocked = false

                    SummaryReadingState.getInstance().summaryFlag = true
                    memberPageRepository.requesting = false
                    findViewById<FrameLayout>(R.id.followedBtn).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.followBtn).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.requestedBtn).visibility = View.GONE

                    broadcastFollowStatus()
                }
            },{
                showNetworkErrorPopup()
            })
        }
    }

    fun setupPageListener() {
        // Tab positions match setupTabs: 0 is profile, 1 is bookshelf and 2 is memo. Each case
        // colours the selected tab label black and the other two gray.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            @SuppressLint("RestrictedApi")
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> {
                        findViewById<TextView>(R.id.profile_tab_text).setTextColor(ContextCompat.getColor(this@MemberPageTopActivity, R.color.color_black))
                        findViewById<TextView>(R.id.bookshelf_tab_text).setTextColor(ContextCompat.getColor(this@MemberPageTopActivity, R.color.darker_gray))
                        findViewById<TextView>(R.id.memo_tab_text).setTextColor(ContextCompat.getColor(this@MemberPageTopActivity, R.color.darker_gray))

                        applySpinnerState(Int.MAX_VALUE)
                        findViewById<Button>(R.id.sort_fab).visibility = View.GONE
                    }
                    1 -> {
                        findViewById<TextView>(R.id.profile_tab_text).setTextColor(ContextCompat.getColor(this@MemberPageTopActivity, R.color.darker_gray))
                        findViewById<TextView>(R.id.bookshelf_tab_text).setTextColor(ContextCompat.getColor(this@MemberPageTopActivity, R.color.color_black))
                        findViewById<TextView>(R.id.memo_tab_text).setTextColor(ContextCompat.getColor(this@MemberPageTopActivity, R.color.darker_gray))

                        // Only the bookshelf tab shows the spinner and sort button. Selecting it
                        // also broadcasts member_switch_type_callback and attaches the sort click
                        // listener, which replaces any listener set on an earlier selection.
                        applySpinnerState(1)
                        sendMemberSwitchBroadcast()
                        findViewById<Button>(R.id.sort_fab).visibility = View.VISIBLE

                        setupSortButton()
                    }
                    2 -> {
                        findViewById<TextView>(R.id.profile_tab_text).setTextColor(ContextCompat.getColor(this@MemberPageTopActivity, R.color.darker_gray))
                        findViewById<TextView>(R.id.bookshelf_tab_text).setTextColor(ContextCompat.getColor(this@MemberPageTopActivity, R.color.darker_gray))
                        findViewById<TextView>(R.id.memo_tab_text).setTextColor(ContextCompat.getColor(this@MemberPageTopActivity, R.color.color_black))

                        applySpinnerState(Int.MAX_VALUE)
                        findViewById<Button>(R.id.sort_fab).visibility = View.GONE
                    }
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    fun bindMemberInfo() {
        // Button choice follows the header in order of precedence: blocking over following,
        // following over requesting, and with none of them the plain follow button. Only the
        // blocking branch changes blockedBtn.
        if(memberPageRepository.headerInfo.is_blocking) {
            findViewById<FrameLayout>(R.id.followedBtn).visibility = View.GONE
            findViewById<FrameLayout>(R.id.followBtn).visibility = View.GONE
            findViewById<FrameLayout>(R.id.requestedBtn).visibility = View.GONE
            findViewById<FrameLayout>(R.id.blockedBtn).visibility = View.VISIBLE
        } else if (memberPageRepository.headerInfo.is_following) {
            findViewById<FrameLayout>(R.id.followedBtn).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.followBtn).visibility = View.GONE
            findViewById<FrameLayout>(R.id.requestedBtn).visibility = View.GONE
        } else if(memberPageRepository.headerInfo.is_requesting) {
            findViewById<FrameLayout>(R.id.followedBtn).visibility = View.GONE
            findViewById<FrameLayout>(R.id.followBtn).visibility = View.GONE
            findViewById<FrameLayout>(R.id.requestedBtn).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.followedBtn).visibility = View.GONE
            findViewById<FrameLayout>(R.id.followBtn).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.requestedBtn).visibility = View.GONE
        }

        val userImage  = findViewById<CircleImageView>(R.id.user_image)
        // Glide loads the avatar from headerInfo.image into the round image view. The name is
        // written to both the page header and the toolbar.
        Glide.with(this).load(memberPageRepository.headerInfo.image).into(userImage)

        findViewById<BoldText>(R.id.user_name).text = memberPageRepository.headerInfo.name
        findViewById<BoldText>(R.id.toolbarTitle).text = memberPageRepository.headerInfo.name
        findViewById<TextView>(R.id.user_id).text = "@" + memberPageRepository.headerInfo.srp_id

        if(memberPageRepository.headerInfo.is_muting) {
            LoggerHolder.getInstance().log("MuteSetting")
            findViewById<LinearLayout>(R.id.mute_cell).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.mute_cell).visibility = View.GONE
        }

        // Counts go through formatCount; for example, a reading total of 12345 shows as "1.2 万".
        findViewById<TextView>(R.id.sum_read_number).text = formatCount(memberPageRepository.headerInfo.sum_read)
        findViewById<TextView>(R.id.monthly_read_number).text = formatCount(memberPageRepository.headerInfo.monthly)
        findViewById<TextView>(R.id.follow_number).text = formatCount(memberPageRepository.headerInfo.follow)
        findViewById<TextView>(R.id.follower_number).text = formatCount(memberPageRepository.headerInfo.follower)
    }

    /**
     * Toggles orderKey between "OrderCreated" and "OrderTitle". Any other stored value is treated
     * like "OrderTitle" and switches to "OrderCreated". The icon is updated to match, and
     * member_sort_type_callback is broadcast.
     */
    fun setupSortButton() {
        findViewById<Button>(R.id.sort_fab).setOnClickListener {
            if(SummaryReadingState.getInstance().orderKey == "OrderCreated") {
                SummaryReadingState.getInstance().orderKey = "OrderTitle"
                findViewById<Button>(R.id.sort_fab).setBackgroundResource(R.drawable.bookshelf_sort_name)
            } else {
                SummaryReadingState.getInstance().orderKey = "OrderCreated"
                findViewById<Button>(R.id.sort_fab).setBackgroundResource(R.drawable.bookshelf_sort_date)
            }

            sendSortChangedBroadcast()
        }
    }

    /**
     * Without isOpening or isFollowing, the profile cards are hidden and close_account_view is
     * shown instead.
     */
    fun updateCloseAccountVisibility() {
        // All four views switch on the same condition, so either the profile cards or
        // close_account_view is visible, never both.
        findViewById<LinearLayout>(R.id.pick_up_cell).visibility = if (isOpening || isFollowing) View.VISIBLE else View.GONE
        findViewById<CardView>(R.id.second_card_view).visibility = if (isOpening || isFollowing) View.VISIBLE else View.GONE
        findViewById<CardView>(R.id.third_card_view).visibility = if (isOpening || isFollowing) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.close_account_view).visibility = if (isOpening || isFollowing) View.GONE else View.VISIBLE
    }

    /**
     * There are three ranges. Above 9999 the value is divided by 10000 and printed with one
     * decimal and 万: 12345 becomes 1.2345 and prints "1.2 万", and 10000 prints "1.0 万". From 1000
     * to 9999 it gets grouping separators, so 5000 becomes "5,000". Values of 999 and below,
     * including zero and negatives, print as plain integers.
     */
    fun formatCount(num: Int) = when {
        num > 9999 -> "%1$.1f 万".format(num.toDouble() /10000)
        9999 >= num && num > 999 -> formatThousands(num)
        else-> num.toString()
    }

    @SuppressLint("DefaultLocale")
    fun formatThousands(value: Int) = String.format("%,d", value)

    fun hideFabOverlay() {
        // Handler() binds to the calling thread's looper. The overlay is hidden 30 ms later, while
        // optionButtonFlag is reset at once.
        Handler().postDelayed({
            findViewById<FrameLayout>(R.id.fab_overlay).visibility = View.GONE
        },30)
        optionButtonFlag = false
    }

    fun loadIfNeeded() {
        // loadFlag prevents a second load after a success; after a failure a later call loads
        // again.
        if(!loadFlag) loadMemberInfo()
    }

    /**
     * Order matters here. The flags must be copied from the header before setupTabs and
     * updateCloseAccountVisibility, because both read isOpening and isFollowing. isRequesting and
     * isLoadedBlocked are not taken from the header; they change only through the follow and block
     * handlers.
     */
    @SuppressLint("CheckResult")
    fun loadMemberInfo() {
        // The loading indicator shown here is dismissed on every path of the callback: success,
        // false result and error.
        showLoading()

        val request = memberPageRepository.loadHeaderInfo(srpId!!).subscribe({  result
            -> if(result) {
                dismissLoadingDelayed()

                loadFlag = true
                // bindMemberInfo reads headerInfo directly, so it does not depend on the flag
                // copies made after it.
                bindMemberInfo()

                isMuting = memberPageRepository.headerInfo.is_muting
                isBlocking = memberPageRepository.headerInfo.is_blocking
                isFollowing = memberPageRepository.headerInfo.is_following
                isOpening = memberPageRepository.headerInfo.is_opening

                dismissLoadingDelayed()

                logAndHideView()

                setupTabs()
                updateCloseAccountVisibility()
                } else {
                    dismissLoadingDelayed()
                    showNetworkErrorPopup()
                }
        }, {
            dismissLoadingDelayed()
            // runOnUiThread shows the popup at once when already on the main thread and posts it
            // otherwise.
            runOnUiThread {
            WebDialog.factory.showSimplePopup(this,"通信エラー",getString(R.string.msg_error_network),
                    object : WebDialog.OnButtonClickListener {
                        override fun onButtonClick(dialog: WebDialog, message: String) {
                            dialog.dismiss()
                        }
                    })}
        })
        // The disposable is held only through this lambda, which onDestroy invokes.
        cancelHeaderLoad = { request.dispose() }
    }

    /**
     * Shared error popup for the action handlers; its single button only dismisses the dialog.
     */
    private fun showNetworkErrorPopup() {
        runOnUiThread {
            WebDialog.factory.showSimplePopup(this,"通信エラー",getString(R.string.msg_error_network),
                    object : WebDialog.OnButtonClickListener {
                        override fun onButtonClick(dialog: WebDialog, message: String) {
                            dialog.dismiss()
                        }
                    })
        }
    }

    fun registerMemoReceiver() {
        val filter = IntentFilter()
        filter.addAction("show_member_memo")
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(memoReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(memoReceiver, filter)
    }

    private fun setupAppBarListener() {
        // Keeps only the latest offset; nothing else on this screen reacts to app-bar movement.
        findViewById<AppBarLayout>(R.id.memberPageAppBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            this.verticalOffset = verticalOffset
        })
    }

    /**
     * Sends the member's srp_id from headerInfo, with isFollowing, isRequesting and
     * isLoadedBlocked as is_following, is_requesting and is_blocking. It is called after each
     * successful follow, unfollow, request cancel, block and unblock.
     */
    fun broadcastFollowStatus() {
        LoggerHolder.getInstance().log("sendFollowInfoBroadCast")
        val intent = Intent()
        intent.action = "follow_status"
        intent.putExtra("srp_id", memberPageRepository.headerInfo.srp_id)
        intent.putExtra("is_following",isFollowing)
        intent.putExtra("is_requesting",isRequesting)
        intent.putExtra("is_blocking",isLoadedBlocked)
        sendBroadcast(intent)
    }

    /**
     * An action-only broadcast, sent after each sort toggle.
     */
    fun sendSortChangedBroadcast() {
        val intent = Intent()
        intent.action = "member_sort_type_callback"
        sendBroadcast(intent)
    }
}
