/*
 * Shows a summary (image, title, subtitle and authors taken from the launching Intent) above a
 * paged list of members, and lets the user pick one member and send them a recommendation with a
 * message. RecommendMemberRepository holds two lists. The recommended list is loaded page by page
 * as the RecyclerView is scrolled to its last item. The searched list is started at page 1 by
 * performSearch and extended by fetchMembers while searchMode is true. page tracks the next page
 * to request, and recommendPage keeps the recommended page while searching so the cancel button
 * can restore it. Picking a member through onMemberClick fills the recipient cell and installs the
 * send listener; removing the recipient swaps in a no-op.
 */
package com.prinevia.flier.activities.summary

import androidx.core.content.ContextCompat
import com.prinevia.flier.R
import android.view.View
import android.widget.TextView

/**
 * Implements OnMemberClickListener so that every adapter it creates can report taps back through
 * onMemberClick.
 */
class SummaryRecommendUserListActivity : com.prinevia.flier.base.BaseActivity(), com.prinevia.flier.listener.OnMemberClickListener {
    /**
     * Created in the init block, so it exists before onCreate builds the first adapter over
     * recommendedMembers.
     */
    var repository: com.prinevia.flier.activities.summary.RecommendMemberRepository
        private set
    /**
     * Next page number to request. It starts at 1 and rises by one after each successful load in
     * either mode. performSearch resets it to 1, and the cancel button sets it back to
     * recommendPage.
     */
    var page: Int
    /**
     * Chooses which repository call fetchMembers makes. It is true from a non-empty search until
     * the cancel button is tapped.
     */
    var searchMode: Boolean
    /**
     * Assigned in onCreate before setupScrollListener, which reads it through
     * findLastVisiblePosition.
     */
    lateinit var layoutManager: androidx.recyclerview.widget.LinearLayoutManager
    /**
     * Replaced whenever the list switches between recommendedMembers and searchedMembers. A new
     * instance has no click listener of its own, so each load sets memberClickListener again.
     */
    private lateinit var memberAdapter: com.prinevia.flier.adapter.list.ListRecommendMemberAdapter
    /**
     * Guards the scroll listener so only one fetch starts per scroll to the end. Every outcome of
     * fetchMembers clears it: success, a false result or an error.
     */
    var loadingMore: Boolean
    private lateinit var scrollListener: androidx.recyclerview.widget.RecyclerView.OnScrollListener
    /**
     * Read from the Intent in readSummaryExtras, which gives 0 when the extra is absent, and sent
     * with each recommendation.
     */
    var summaryId: Int
        private set
    /**
     * Empty means no recipient is chosen. The focus listener on recommendText tests for this, and
     * the remove button resets it.
     */
    var recommendUserId: String = ""
    var recommendUserName: String = ""
        private set
    /**
     * Captured from recommendText when send is tapped, not while the user types.
     */
    var recommendMessage: String = ""
    var summaryTitle: String = ""
        private set
    // Set after a page has been loaded; cleared again to allow fetching the next page
    private var readyToLoad: Boolean
    private var resumed: Boolean
    private var summaryImage: String = ""
    private var summarySubTitle: String = ""
    private var author: String = ""
    /**
     * Drives updateEmptyState: false shows tvNoResult and hides the list, true does the reverse.
     * It starts false.
     */
    private var hasResults: Boolean
    /**
     * Copy of page for the recommended list while searchMode is true, so the cancel button can
     * resume recommended paging where it stopped.
     */
    private var recommendPage: Int = 1

    override fun getHideableView(): android.view.View {
        val resId: Int = com.prinevia.flier.R.id.mBlankView
        return findViewById<View>(resId)
    }

    @android.annotation.SuppressLint("CheckResult")
    private fun fetchMembers() {
        if (readyToLoad) return
        if (searchMode) {
            // Uses whatever text is in the search field now, which can differ from the text that
            // started this search if it was edited without pressing search.
            repository.searchMembers(findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).getText().toString(), page)
                    .subscribe({ aBoolean: Boolean ->
                        if (aBoolean) {
                            showKeyboard(findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch))
                            hasResults = repository.searchedMembers.size > 0
                            readyToLoad = true
                            // The adapter is rebuilt only when the repository reports it is on its
                            // first page. Later pages keep the existing adapter and rely on
                            // notifyDataSetChanged.
                            if (repository.page == 1) {
                                memberAdapter = com.prinevia.flier.adapter.list.ListRecommendMemberAdapter(this, repository.searchedMembers)
                                findViewById<androidx.recyclerview.widget.RecyclerView>(com.prinevia.flier.R.id.mSearchUser).adapter = memberAdapter
                            }
                            // Set again on every load because the branch above may have just
                            // created a fresh adapter without a listener.
                            memberAdapter.memberClickListener = this
                            memberAdapter.notifyDataSetChanged()
                            updateEmptyState()
                            // Example: after performSearch loads page 1, page is 2. The first
                            // scroll to the end then requests page 2 and leaves page at 3.
                            page = page + 1
                            loadingMore = false
                            dismissLoadingDelayed()
                        } else {
                            // readyToLoad stays false so the next scroll to the end can call this
                            // again for the same page.
                            readyToLoad = false
                            loadingMore = false
                        }
                    }, { _: Throwable? ->
                        dismissLoadingDelayed()
                        updateEmptyState()
                        readyToLoad = false
                        loadingMore = false
                    })
        } else {
            // No adapter is created here. The one over repository.recommendedMembers, built in
            // onCreate or by the cancel button, is reused and only notified.
            repository.fetchRecommendedMembers(page).subscribe({ aBoolean: Boolean ->
                if (aBoolean) {
                    // hasResults comes from the size of the repository's list, not from the size
                    // of this page alone.
                    hasResults = repository.recommendedMembers.size > 0
                    readyToLoad = true
                    memberAdapter.memberClickListener = this
                    memberAdapter.notifyDataSetChanged()
                    updateEmptyState()
                    page = page + 1
                    loadingMore = false
                } else {
                    readyToLoad = false
                    loadingMore = false
                }
            }, { _: Throwable? ->
                readyToLoad = false
                loadingMore = false
                dismissLoadingDelayed()
                updateEmptyState()
            })
        }
    }

    /**
     * Asks for the soft keyboard only when some view in the window has focus; with nothing focused
     * it does nothing. SHOW_IMPLICIT marks the request as not made directly by the user.
     */
    fun showKeyboard(editText: android.widget.EditText) {
        val imm: android.view.inputmethod.InputMethodManager = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        if (currentFocus != null) {
            imm.showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun setupScrollListener() {
        // Checks on scroll-state changes rather than on every scrolled pixel, so the fetch starts
        // when scrolling stops or settles at the end.
        scrollListener = object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // itemCount is null only when the RecyclerView has no layout manager, and then
                // nothing loads. Example: with 20 items, last visible position 19 plus 1 equals
                // 20, so the next page is requested.
                val scroll: Int? = recyclerView.getLayoutManager()?.itemCount
                // Load the next page once the last item has become visible
                if (scroll != null && (findLastVisiblePosition() + 1) == scroll) {
                    // loadingMore stops repeated state changes at the end from starting
                    // overlapping fetches. readyToLoad is cleared so that fetchMembers does not
                    // return early.
                    if (!loadingMore) {
                        loadingMore = true
                        readyToLoad = false
                        fetchMembers()
                    }
                }
            }
        }
        // Attached to the single RecyclerView used for both lists, so it pages whichever list is
        // shown; fetchMembers picks the list from searchMode.
        findViewById<androidx.recyclerview.widget.RecyclerView>(com.prinevia.flier.R.id.mSearchUser).addOnScrollListener(scrollListener)
    }

    /**
     * Positions are zero-based, hence the +1 in the scroll listener's comparison with itemCount.
     */
    private fun findLastVisiblePosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }

    /**
     * Called from onMemberClick each time a member is picked, replacing any earlier send listener.
     */
    fun setupSendButton() {
        findViewById<android.widget.TextView>(com.prinevia.flier.R.id.btnRecommendSend).setOnClickListener { view: android.view.View? ->
            recommendMessage = findViewById<android.widget.EditText>(com.prinevia.flier.R.id.recommendText).getText().toString()
            // The recipient is recommendUserId, set by onMemberClick. The message is
            // whatever is in recommendText when the button is tapped.
            repository.sendRecommend(recommendUserId, summaryId, recommendMessage)
                    .subscribe({ aBoolean: Boolean ->
                        if (aBoolean) {
                            // Builds the confirmation text from recommendUserName and
                            // summaryTitle.
                            val sb = StringBuilder()
                            sb.append(recommendUserName).append("さんに『")
                                    .append(summaryTitle).append("』をおすすめしました")
                            val str = sb.toString()
                            // runOnUiThread runs the Runnable at once when already on the UI
                            // thread and otherwise posts it there. The popup's callback dismisses
                            // the dialog and closes the activity.
                            runOnUiThread(Runnable {
                                com.prinevia.flier.widget.WebDialog.showSimplePopup(this, "送信完了", str,
                                        object : com.prinevia.flier.widget.WebDialog.Callback {
                                            override fun onMessage(dialog: com.prinevia.flier.widget.WebDialog, message: String) {
                                                dialog.dismiss()
                                                finish()
                                            }
                                        })
                            })
                        } else {
                            // A false result and an error both end in the same toast, and the
                            // activity stays open so the user can tap send again.
                            showSendError()
                        }
                    }) { throwable: Throwable? -> showSendError() }
        }
    }

    /**
     * Wrapped in runOnUiThread so either subscribe callback can call it.
     */
    private fun showSendError() {
        runOnUiThread { android.widget.Toast.makeText(this, "送信できませんでした", android.widget.Toast.LENGTH_SHORT).show() }
    }

    /**
     * The !! on image, title and subtitle throws when one of those extras is missing; createIntent
     * always puts all three. author alone falls back to an empty string.
     */
    fun readSummaryExtras() {
        summaryImage = getIntent().getStringExtra(com.prinevia.flier.activities.summary.SummaryRecommendUserListActivity.summaryImageKey)!!
        summaryTitle = getIntent().getStringExtra(com.prinevia.flier.activities.summary.SummaryRecommendUserListActivity.summaryTitleKey)!!
        summarySubTitle = getIntent().getStringExtra(com.prinevia.flier.activities.summary.SummaryRecommendUserListActivity.summarySubTitleKey)!!
        // A missing id extra gives 0.
        summaryId = getIntent().getIntExtra(com.prinevia.flier.activities.summary.SummaryRecommendUserListActivity.summaryIdKey, 0)
        author = getIntent().getStringExtra(authorKey) ?: ""
        // Glide is skipped for an empty image string, leaving the ImageView as the layout defines
        // it.
        if (!android.text.TextUtils.isEmpty(summaryImage)) {
            com.bumptech.glide.Glide.with(this).load(summaryImage).into(findViewById<android.widget.ImageView>(com.prinevia.flier.R.id.mSummaryImage))
        }
        findViewById<com.prinevia.flier.widget.BoldText>(com.prinevia.flier.R.id.mTitle).setText(summaryTitle)
        findViewById<com.prinevia.flier.widget.BoldText>(com.prinevia.flier.R.id.mSubTitle).setText(summarySubTitle)
        findViewById<com.prinevia.flier.widget.NormalText>(com.prinevia.flier.R.id.mAuthor).setText(author)
    }

    /**
     * Registers the view listeners once from onCreate. The send button is not set up here, because
     * its listener needs a chosen member.
     */
    fun setupListeners() {
        // Undoes onMemberClick: hides the recipient cell, greys the send button and clears
        // recommendUserId. It also shows warningText when a message has already been typed.
        findViewById<android.widget.ImageView>(com.prinevia.flier.R.id.btnRecommendUserRemove).setOnClickListener { view: android.view.View? ->
            findViewById<android.widget.LinearLayout>(com.prinevia.flier.R.id.recommendUserCell).setVisibility(android.view.View.GONE)
            findViewById<android.widget.TextView>(com.prinevia.flier.R.id.btnRecommendSend).setBackgroundResource(com.prinevia.flier.R.drawable.shape_review_gray_button)
            recommendUserId = ""
            if (findViewById<android.widget.EditText>(com.prinevia.flier.R.id.recommendText).getText().length > 0) {
                findViewById<android.widget.TextView>(com.prinevia.flier.R.id.warningText).setVisibility(android.view.View.VISIBLE)
            }
            // The send listener becomes a no-op, so tapping send does nothing until
            // onMemberClick installs a real listener again.
            findViewById<android.widget.TextView>(com.prinevia.flier.R.id.btnRecommendSend).setOnClickListener { }
        }
        // Tapping the search field shows the cancel button and gives the field focus, which also
        // triggers the focus listener further down.
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).setOnClickListener { v: android.view.View? ->
            findViewById<com.prinevia.flier.widget.NormalText>(com.prinevia.flier.R.id.btnUserSearchCancel).setVisibility(android.view.View.VISIBLE)
            findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).requestFocus()
            findViewById<com.prinevia.flier.widget.NormalText>(com.prinevia.flier.R.id.btnUserSearchCancel).setVisibility(android.view.View.VISIBLE)
        }
        // Returns to the recommended list. Example: if the recommended paging had reached page 3,
        // a search moves page to 1 and then 2, and cancel sets it back to 3. If the field is not
        // focused, it first gets focus; the clearFocus at the end then fires the focus listener
        // with false, which shows recommendView again.
        findViewById<com.prinevia.flier.widget.NormalText>(com.prinevia.flier.R.id.btnUserSearchCancel).setOnClickListener { view: android.view.View? ->
            if (!findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).isFocused()) {
                findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).requestFocus()
            }
            searchMode = false
            page = recommendPage
            findViewById<com.prinevia.flier.widget.NormalText>(com.prinevia.flier.R.id.btnUserSearchCancel).setVisibility(android.view.View.GONE)
            repository.clearSearchedMembers()
            memberAdapter = com.prinevia.flier.adapter.list.ListRecommendMemberAdapter(this, repository.recommendedMembers)
            findViewById<androidx.recyclerview.widget.RecyclerView>(com.prinevia.flier.R.id.mSearchUser).adapter = memberAdapter
            memberAdapter.memberClickListener = this
            memberAdapter.notifyDataSetChanged()
            findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).clearFocus()
            hasResults = repository.recommendedMembers.size > 0
            updateEmptyState()
            hideKeyboard()
        }
        // Empties the search text without leaving search mode; the TextWatcher then hides this
        // clear button.
        findViewById<android.widget.LinearLayout>(com.prinevia.flier.R.id.btnUserSearchClear).setOnClickListener { view: android.view.View? ->
            findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).setText("")
            findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).requestFocus()
        }
        // Matters only when no recipient is chosen and the message has text: warningText hides
        // while the message is edited and shows again when focus leaves.
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.recommendText).setOnFocusChangeListener { view: android.view.View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (recommendUserId.isEmpty()) {
                    if (findViewById<android.widget.EditText>(com.prinevia.flier.R.id.recommendText).getText().length > 0) {
                        findViewById<android.widget.TextView>(com.prinevia.flier.R.id.warningText).setVisibility(android.view.View.GONE)
                    }
                }
            } else {
                if (recommendUserId.isEmpty()) {
                    if (findViewById<android.widget.EditText>(com.prinevia.flier.R.id.recommendText).getText().length > 0) {
                        findViewById<android.widget.TextView>(com.prinevia.flier.R.id.warningText).setVisibility(android.view.View.VISIBLE)
                    }
                }
            }
        }
        // Tapping the surrounding container ends message editing, which in turn fires the
        // recommendText focus listener above.
        findViewById<android.widget.LinearLayout>(com.prinevia.flier.R.id.recommendContainer).setOnClickListener { view: android.view.View? ->
            findViewById<android.widget.EditText>(com.prinevia.flier.R.id.recommendText).clearFocus()
            hideKeyboard()
        }
        // While the search field has focus, recommendView is hidden; it is shown again when focus
        // leaves.
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).setOnFocusChangeListener { view: android.view.View?, hasFocus: Boolean ->
            updateCancelColor(hasFocus)
            if (hasFocus) {
                findViewById<android.widget.FrameLayout>(com.prinevia.flier.R.id.recommendView).setVisibility(android.view.View.GONE)
                findViewById<com.prinevia.flier.widget.NormalText>(com.prinevia.flier.R.id.btnUserSearchCancel).setVisibility(android.view.View.VISIBLE)
                showKeyboard(
                        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch))
            } else {
                findViewById<android.widget.FrameLayout>(com.prinevia.flier.R.id.recommendView).setVisibility(android.view.View.VISIBLE)
            }
            com.prinevia.flier.utils.LoggerHolder.getLogger().log("focus: " + hasFocus + "  insearchmode: " + searchMode)
        }
        // When the text is empty the clear button becomes INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable) {
                findViewById<android.widget.LinearLayout>(com.prinevia.flier.R.id.btnUserSearchClear).setVisibility(if (!android.text.TextUtils.isEmpty(s)) android.view.View.VISIBLE else android.view.View.INVISIBLE)
            }
        })
        // Only the keyboard's search action starts a search; returning true consumes it, and other
        // actions fall through with false.
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).setOnEditorActionListener(android.widget.TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: android.view.KeyEvent? ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                return@OnEditorActionListener true
            }
            false
        })
    }

    @android.annotation.SuppressLint("CheckResult")
    private fun performSearch() {
        com.prinevia.flier.utils.LoggerHolder.getLogger().log("performSearch")
        if (android.text.TextUtils.isEmpty(findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).getText().toString())) {
            com.prinevia.flier.utils.LoggerHolder.getLogger().log("no keyword given")
            return
        }
        showLoading()
        hideKeyboard()
        // Saved only when coming from the recommended list. In repeated searches page holds a
        // search page, which must not overwrite the saved value.
        if (!searchMode) recommendPage = page
        searchMode = true
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).clearFocus()
        page = 1
        // Reset together with page, so the activity and the repository both start the new search
        // at page 1.
        repository.page = 1
        repository.clearSearchedMembers()
        memberAdapter = com.prinevia.flier.adapter.list.ListRecommendMemberAdapter(this, repository.searchedMembers)
        findViewById<androidx.recyclerview.widget.RecyclerView>(com.prinevia.flier.R.id.mSearchUser).adapter = memberAdapter
        repository.searchMembers(
                findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).getText().toString(),
                page)
                .subscribe({ aBoolean: Boolean ->
                    if (aBoolean) {
                        showKeyboard(findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch))
                        hasResults = repository.searchedMembers.size > 0
                        updateEmptyState()
                        memberAdapter.memberClickListener = this
                        memberAdapter.notifyDataSetChanged()
                        // page becomes 2, the page the scroll listener asks for next.
                        page = page + 1
                        dismissLoadingDelayed()
                    } else {
                        // A false result counts as no results here, whereas in fetchMembers it
                        // only clears the loading flags.
                        dismissLoadingDelayed()
                        hasResults = false
                        updateEmptyState()
                    }
                }
                ) { throwable: Throwable? ->
                    dismissLoadingDelayed()
                    hasResults = false
                    updateEmptyState()
                }
    }

    /**
     * Called from the search field's focus listener with that field's focus state.
     */
    fun updateCancelColor(hasFocus: Boolean) {
        if (hasFocus) {
            val yellowColor: Int = androidx.core.content.ContextCompat.getColor(this, com.prinevia.flier.R.color.darker_gray)
            findViewById<com.prinevia.flier.widget.NormalText>(com.prinevia.flier.R.id.btnUserSearchCancel).setTextColor(yellowColor)
        } else {
            val grayColor: Int = androidx.core.content.ContextCompat.getColor(this, com.prinevia.flier.R.color.darker_gray)
            findViewById<com.prinevia.flier.widget.NormalText>(com.prinevia.flier.R.id.btnUserSearchCancel).setTextColor(grayColor)
        }
    }

    /**
     * Uses the focused view's window token; with no focused view the keyboard is left as it is.
     * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
     */
    fun hideKeyboard() {
        val imm: android.view.inputmethod.InputMethodManager = getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        val currentFocusedView: android.view.View? = currentFocus
        if (currentFocusedView != null) imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Order matters here: layoutManager and memberAdapter must exist before fetchMembers notifies
     * the adapter and before the scroll listener reads the layout manager.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<android.widget.LinearLayout>(com.prinevia.flier.R.id.recommendUserCell).setVisibility(android.view.View.GONE)
        findViewById<android.widget.TextView>(com.prinevia.flier.R.id.warningText).setVisibility(android.view.View.GONE)
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, com.prinevia.flier.R.color.pale_gray))
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).setHintTextColor(androidx.core.content.ContextCompat.getColor(this, com.prinevia.flier.R.color.darker_gray))
        setupToolbar(false, "おすすめ")
        readSummaryExtras()

        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        findViewById<androidx.recyclerview.widget.RecyclerView>(com.prinevia.flier.R.id.mSearchUser).setLayoutManager(layoutManager)
        memberAdapter = com.prinevia.flier.adapter.list.ListRecommendMemberAdapter(this, repository.recommendedMembers)
        findViewById<androidx.recyclerview.widget.RecyclerView>(com.prinevia.flier.R.id.mSearchUser).adapter = memberAdapter
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).clearFocus()
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.editUserSearch).setBackgroundResource(com.prinevia.flier.R.drawable.shape_search_bg_gray)
        setupListeners()
        fetchMembers()
        setupScrollListener()
        val dt: HashMap<String, Any> = HashMap()
        dt.put("target", "categories")
        com.appsflyer.AppsFlyerLib.getInstance().logEvent(this, "view", dt)
    }

    protected override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * Fills the recipient cell from the tapped account and stores srp_id and name for sending. It
     * then switches the send button to its active background and installs the send listener
     * through setupSendButton.
     */
    override fun onMemberClick(userAccount: com.prinevia.flier.models.user.UserAccount) {
        findViewById<android.widget.LinearLayout>(com.prinevia.flier.R.id.recommendUserCell).setVisibility(android.view.View.VISIBLE)
        com.bumptech.glide.Glide.with(this).load(userAccount.image).into(findViewById<de.hdodenhof.circleimageview.CircleImageView>(com.prinevia.flier.R.id.recommendUserImage))
        findViewById<com.prinevia.flier.widget.BoldText>(com.prinevia.flier.R.id.recommendUser).setText(userAccount.name)
        findViewById<com.prinevia.flier.widget.NormalText>(com.prinevia.flier.R.id.recommendUserId).setText("@" + userAccount.srp_id)
        recommendUserId = userAccount.srp_id
        // A null name is stored as empty, so the confirmation text can still be built.
        recommendUserName = userAccount.name ?: ""
        findViewById<android.widget.TextView>(com.prinevia.flier.R.id.btnRecommendSend).setBackgroundResource(com.prinevia.flier.R.drawable.shape_sign_in_btn)
        findViewById<android.widget.TextView>(com.prinevia.flier.R.id.warningText).setVisibility(android.view.View.GONE)
        findViewById<android.widget.EditText>(com.prinevia.flier.R.id.recommendText).clearFocus()
        hideKeyboard()
        setupSendButton()
    }

    override fun getLayoutId(): Int {
        return com.prinevia.flier.R.layout.summary_recommend_activity
    }

    override fun onClick(view: android.view.View?) {}
    /**
     * Shows either tvNoResult or the list, never both, according to hasResults; the message text
     * is set on every call.
     */
    fun updateEmptyState() {
        val resId: Int = com.prinevia.flier.R.id.tvNoResult
        findViewById<com.prinevia.flier.widget.NormalText>(resId).setVisibility(if (hasResults) android.view.View.GONE else android.view.View.VISIBLE)
        findViewById<com.prinevia.flier.widget.NormalText>(com.prinevia.flier.R.id.tvNoResult).setText("相互フォロー中のユーザーがいません")
        findViewById<androidx.recyclerview.widget.RecyclerView>(com.prinevia.flier.R.id.mSearchUser).setVisibility(if (hasResults) android.view.View.VISIBLE else android.view.View.GONE)
    }

    /**
     * Holds the extra keys shared by createIntent and readSummaryExtras; the getters return them
     * for code that builds or reads the Intent.
     */
    companion object {
        private val authorKey: String = "intent_author"
        private var summaryIdKey: String = "intent_summary_id"
        private var summaryImageKey: String = "intent_summary_image"
        private var summaryTitleKey: String = "intent_summary_title"
        private var summarySubTitleKey: String = "intent_summary_subtitle"
        fun getIdKey(): String {
            return summaryIdKey
        }

        fun getImageKey(): String {
            return summaryImageKey
        }

        fun getSubTitleKey(): String {
            return summarySubTitleKey
        }

        fun getTitleKey(): String {
            return summaryTitleKey
        }

        /**
         * Puts every extra that readSummaryExtras reads, so the activity's !! reads succeed when
         * it is started this way. Authors are joined with the Japanese comma: two authors named A
         * and B become "A、B", and an empty list gives an empty string.
         */
        fun createIntent(context: android.content.Context, summaryId: Int, summaryImage: String, summaryTitle: String, summarySubTitle: String, authors: List<com.prinevia.flier.models.author.AuthorShort>): android.content.Intent {
            val i: android.content.Intent = android.content.Intent(context, com.prinevia.flier.activities.summary.SummaryRecommendUserListActivity::class.java)
            i.putExtra(getIdKey(), summaryId)
            i.putExtra(getImageKey(), summaryImage)
            i.putExtra(getTitleKey(), summaryTitle)
            i.putExtra(getSubTitleKey(), summarySubTitle)
            i.putExtra(authorKey, authors.joinToString("、") { it.name })
            return i
        }
    }

    /**
     * Runs at construction, before onCreate, so every flag starts false, page starts at 1 and
     * repository exists when onCreate creates the first adapter.
     */
    init {
        repository = com.prinevia.flier.activities.summary.RecommendMemberRepository()
        page = 1
        searchMode = false
        loadingMore = false
        summaryId = 0
        readyToLoad = false
        resumed = false
        hasResults = false
    }
}
