/*
 * Shows a fixed grid of categories, a row of recommended keywords, and a keyword search whose hits
 * are split into title, author and body lists. loadData gives each adapter a list owned by
 * searchRepository. After a successful fetch the fragment only calls notifyDataSetChanged, so
 * results appear only if the store fills those same list objects. Focus on the search box drives
 * the dimming overlay (mAlphaView), the cancel button and the keyboard. Every network subscription
 * goes into requests, which is cleared when the view is destroyed.
 */
package com.prinevia.flier.activities.category

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.R
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.activities.list.ListFreeActivity
import com.prinevia.flier.activities.list.ListMasterPieceActivity
import com.prinevia.flier.adapter.category.GridCategoryAdapter
import com.prinevia.flier.adapter.category.KeywordCategoryAdapter
import com.prinevia.flier.adapter.category.SearchCategoryAdapter
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.listener.CategoryClickListener
import com.prinevia.flier.listener.CategoryItemListener
import com.prinevia.flier.models.category.CategoryListData
import com.prinevia.flier.widget.WebDialog
import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_findbook.*

import libraries.flowlayoutmanager.FlowLayoutManager

class CategoryFragment :
    BaseViewFragment(),
    CategoryClickListener,
    CategoryItemListener {

    /**
     * These are assigned in loadData. onResume reads keywordCategoryAdapter without a check, so
     * loadData must have run before the first onResume, or the lateinit access throws.
     */
    private lateinit var gridCategoryAdapter: GridCategoryAdapter
    private lateinit var keywordCategoryAdapter: KeywordCategoryAdapter
    private lateinit var searchTitleAdapter: SearchCategoryAdapter
    private lateinit var searchAuthorAdapter: SearchCategoryAdapter
    private lateinit var searchBodyAdapter: SearchCategoryAdapter

    /**
     * Holds the fetched recommended words and the three summary lists, which the adapters display
     * directly.
     */
    val searchRepository = SummarySearchStore()

    /**
     * Set only after a successful keyword fetch, so a failed or unsuccessful fetch lets the next
     * loadCategories call try again.
     */
    private var categoriesLoaded = false
    /**
     * Stays false through the first onResume, so the search adapters are refreshed only on later
     * resumes.
     */
    private var initialized = false
    private var hasResult = false
    private var searching = false
    /**
     * clear() disposes the held subscriptions but leaves the container usable, so a recreated view
     * can add new requests to it.
     */
    private val requests = CompositeDisposable()

    companion object {}

    override fun getLayoutId() = R.layout.fragment_findbook

    /**
     * Both callbacks dismiss the popup on any message and ignore its text.
     */
    class LoadErrorDismissCallback : WebDialog.Callback {
        override fun onMessage(dialog: WebDialog, message: String) {
            dialog.dismiss()
        }
    }

    class SearchErrorDismissCallback : WebDialog.Callback {
        override fun onMessage(dialog: WebDialog, message: String) {
            dialog.dismiss()
        }
    }

    @SuppressLint("CheckResult")
    private fun loadCategories() {
        // Once the keywords have loaded, repeated calls do no network work.
        if (categoriesLoaded) return
        requests.add(searchRepository.fetchRecommendWords()
            .subscribe({ success ->
                if (success) {
                    categoriesLoaded = true
                    // Builds a new adapter over the store's recommended words, replacing the one
                    // set in loadData, and wires clicks back to this fragment.
                    keywordCategoryAdapter =
                        KeywordCategoryAdapter(baseActivity, searchRepository.recommendWords)
                    mKeywordList.adapter = keywordCategoryAdapter
                    keywordCategoryAdapter.clickListener = this
                    keywordCategoryAdapter.notifyDataSetChanged()
                } else {
                    categoriesLoaded = false
                }
            }, {
                // On error the flag is reset, the loading indicator is dismissed, and the popup is
                // shown through runOnUiThread, because the thread of this callback is not fixed
                // here.
                categoriesLoaded = false
                baseActivity.dismissLoadingDelayed()
                baseActivity.runOnUiThread {
                    WebDialog.showSimplePopup(
                        baseActivity,
                        "通信エラー",
                        getString(R.string.msg_error_network),
                        LoadErrorDismissCallback()
                    )
                }
            }))
    }

    @SuppressLint("CheckResult")
    private fun performSearch() {
        // Blank input returns before any loading indicator or view change.
        if (TextUtils.isEmpty(edtSearch.text.toString())) {
            return
        }

        // The result panel is shown before the fetch starts, with the query in quotes, for example
        // cat becomes "cat".
        baseActivity.showLoading()
        hideKeyboard()
        searching = true

        mAlphaView.visibility = GONE
        mResultView.visibility = VISIBLE
        tvKeyword.text = "\"" + edtSearch.text + "\""
        edtSearch.clearFocus()

        requests.add(searchRepository.fetchSummarySearch(edtSearch.text.toString())
            .subscribe({ success ->
                if (success) {
                    hideKeyboard()
                    // True when any of the three lists has entries, for example 0 titles, 2
                    // authors and 0 bodies gives true.
                    hasResult = searchRepository.authorSummaries.size > 0 ||
                            searchRepository.titleSummaries.size > 0 ||
                            searchRepository.bodySummaries.size > 0
                    updateResultVisibility()
                    mScrollView.scrollTo(0, 0)
                    searchTitleAdapter.notifyDataSetChanged()
                    searchAuthorAdapter.notifyDataSetChanged()
                    searchBodyAdapter.notifyDataSetChanged()
                    // Each section header is shown only when its own list is non-empty.
                    headerTitle.visibility =
                        if (searchRepository.titleSummaries.size > 0) VISIBLE else GONE
                    headerAuthor.visibility =
                        if (searchRepository.authorSummaries.size > 0) VISIBLE else GONE
                    headerBody.visibility =
                        if (searchRepository.bodySummaries.size > 0) VISIBLE else GONE
                    baseActivity.dismissLoadingDelayed()
                } else {
                    // An unsuccessful result sets hasResult to false, but updateResultVisibility
                    // is not called on this path.
                    baseActivity.dismissLoadingDelayed()
                    hasResult = false
                }
            }, {
                // The error path shows a network popup and leaves hasResult unchanged.
                baseActivity.dismissLoadingDelayed()
                baseActivity.runOnUiThread {
                    WebDialog.showSimplePopup(
                        baseActivity,
                        "通信エラー",
                        getString(R.string.msg_error_network),
                        SearchErrorDismissCallback()
                    )
                }
            }))
    }

    /**
     * Both tiles open their list screens through the activities' createIntent factories.
     */
    private fun setupFreeSearchClick() {
        (findViewInRoot(R.id.searchFreeItemIcon) as LinearLayout).setOnClickListener {
            val intent = ListFreeActivity.createIntent(requireActivity())
            requireActivity().startActivity(intent)
        }
    }

    private fun setupMasterPieceClick() {
        (findViewInRoot(R.id.searchMasterPieceItemIcon) as LinearLayout).setOnClickListener {
            val intent = ListMasterPieceActivity.createIntent(requireActivity())
            requireActivity().startActivity(intent)
        }
    }

    private fun updateCancelColor(isFocus: Boolean) {
        // The cancel text is white while the search box has focus and the main blue otherwise.
        val tintColor = if (isFocus) {
            requireActivity().getColor(R.color.color_white)
        } else {
            requireActivity().getColor(R.color.new_main_blue)
        }
        btnCancel.setTextColor(tintColor)
    }


    override fun onResume() {
        super.onResume()
        keywordCategoryAdapter.notifyDataSetChanged()
        if (initialized) {
            searchTitleAdapter.notifyDataSetChanged()
            searchAuthorAdapter.notifyDataSetChanged()
            searchBodyAdapter.notifyDataSetChanged()
        }
        initialized = true
        (baseActivity as MainActivity).toolbar.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Subscriptions are dropped before super tears the view down, so late callbacks cannot
        // touch destroyed views.
        requests.clear()
        super.onDestroyView()
    }

    override fun handleBackPressed(): Boolean {
        // The back press counts as handled only when it removes focus from the search box;
        // otherwise false passes it on.
        if (edtSearch.isFocused) {
            edtSearch.clearFocus()
            return true
        }
        return false
    }

    override fun setupListeners() {
        // Gaining focus enters search mode with overlay, cancel button and keyboard. Losing focus
        // makes the overlay INVISIBLE, not GONE, and leaves the cancel button showing.
        edtSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            updateCancelColor(hasFocus)
            if (hasFocus) {
                // 検索modeに入る
                mAlphaView.visibility = View.VISIBLE
                btnCancel.visibility = View.VISIBLE
                showKeyboard(edtSearch)
            } else {
                // 検索mode終了
                mAlphaView.visibility = View.INVISIBLE
            }

            (baseActivity is MainActivity)
        }

        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(changedTextEditable: Editable) { // Clear text
                // The clear button shows only while the box holds text.
                btnClear.visibility =
                    if (TextUtils.isEmpty(changedTextEditable)) INVISIBLE else View.VISIBLE
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }
        })

        // Only the keyboard's search action runs a search; returning true consumes that action.
        edtSearch.setOnEditorActionListener { _, actionId: Int, _ ->
            val handled: Boolean = if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                true
            } else {
                false
            }
            handled
        }
    }

    override fun initViews() {
        // The scroll view takes focus ahead of its children, so the search box does not grab focus
        // and open the keyboard when the screen appears.
        mScrollView.isFocusableInTouchMode = true;
        mScrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS;

        setupFreeSearchClick()
        setupMasterPieceClick()
        // Category tiles are laid out in three columns.
        val mLayoutManagerGrid = GridLayoutManager(context, 3)
        gridview.layoutManager = mLayoutManagerGrid
        gridview.itemAnimator = DefaultItemAnimator()

        edtSearch.clearFocus()

        // Keywords wrap like text, with at most four per line.
        val layoutManager = FlowLayoutManager().maxItemsPerLine(4)
        layoutManager.setAutoMeasureEnabled(true);
        mKeywordList.layoutManager = layoutManager
        mKeywordList.addItemDecoration(SpacingItemDecoration())

        mSearchTitle.layoutManager = LinearLayoutManager(baseActivity)
        mSearchTitle.itemAnimator = DefaultItemAnimator()

        mSearchAuthor.layoutManager = LinearLayoutManager(baseActivity)
        mSearchAuthor.itemAnimator = DefaultItemAnimator()

        mSearchBody.layoutManager = LinearLayoutManager(baseActivity)
        mSearchBody.itemAnimator = DefaultItemAnimator()

        tvKeyword.text = ""
    }

    override fun loadData() {
        // loadCategories runs first. The keyword adapter set below still reads the store's
        // recommendWords list either way.
        loadCategories()
        gridCategoryAdapter = GridCategoryAdapter(baseActivity, getCategoryList())
        gridview.adapter = gridCategoryAdapter
        gridCategoryAdapter.clickListener = this

        searchTitleAdapter =
            SearchCategoryAdapter(baseActivity, searchRepository.titleSummaries)
        mSearchTitle.adapter = searchTitleAdapter

        searchAuthorAdapter =
            SearchCategoryAdapter(baseActivity, searchRepository.authorSummaries)
        mSearchAuthor.adapter = searchAuthorAdapter

        searchBodyAdapter =
            SearchCategoryAdapter(baseActivity, searchRepository.bodySummaries)
        mSearchBody.adapter = searchBodyAdapter

        keywordCategoryAdapter =
            KeywordCategoryAdapter(baseActivity, searchRepository.recommendWords)
        mKeywordList.adapter = keywordCategoryAdapter
        keywordCategoryAdapter.clickListener = this

        // Logs a "view" event to AppsFlyer with target "categories".
        val eventValues = HashMap<String, Any>()
        eventValues["target"] = "categories"
        AppsFlyerLib.getInstance().logEvent(
            context,
            "view",
            eventValues
        )
    }

    @SuppressLint("Recycle")
    fun getCategoryList(): List<CategoryListData> {
        // Builds 17 entries from indices 0 to 16 of three parallel resource arrays, with ids 1 to
        // 17. Each string array needs at least 17 items. An entry with no image gets drawable id
        // -1.
        val typedArray = resources.obtainTypedArray(R.array.catagory_images)
        val stringFirstArray = resources.getStringArray(R.array.catagory_string_first)
        val stringSecondArray = resources.getStringArray(R.array.catagory_string_second)
        val ds = ArrayList<CategoryListData>()
        for (i in 0..16) {
            val drawableId = typedArray.getResourceId(i, -1)
            val stringFirst = stringFirstArray[i]
            val stringSecond = stringSecondArray[i]
            val d = CategoryListData(i + 1, drawableId, stringFirst, stringSecond)
            ds.add(d)
        }
        // The TypedArray is recycled once all ids are read.
        typedArray.recycle()
        return ds
    }

    @OnClick
    fun onAlphaViewClick() {
        // Tapping the overlay leaves search mode without clearing the typed text.
        btnCancel.visibility = GONE
        mAlphaView.visibility = GONE
        searching = false
        edtSearch.clearFocus()
        hideKeyboard()
    }

    @OnClick
    fun onClearText() {
        // Requesting focus fires the focus listener, which shows the overlay and the keyboard
        // again.
        edtSearch.setText("")
        edtSearch.requestFocus()
    }

    // Shows either the "no result" text or the result list, hiding the main view when results exist
    fun updateResultVisibility() {
        tvNoResult.visibility =
            if (hasResult) GONE else VISIBLE
        mHasResultView.visibility =
            if (hasResult) VISIBLE else GONE
        mMainView.visibility =
            if (hasResult) GONE else VISIBLE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Either hardware keyboard state drops focus from the search box.
        // HARDKEYBOARDHIDDEN_UNDEFINED matches neither branch and is ignored.
        when (newConfig.hardKeyboardHidden) {
            Configuration.HARDKEYBOARDHIDDEN_NO -> {
                edtSearch.clearFocus()
            }
            Configuration.HARDKEYBOARDHIDDEN_YES -> {
                edtSearch.clearFocus()
            }
        }
    }

    @OnClick
    fun onCancelClick() {
        // The first tap on cancel while the box is unfocused only focuses it. A tap while focused
        // leaves search mode and restores the main view.
        if (!edtSearch.isFocused) {
            edtSearch.requestFocus()
            return
        }

        searching = false
        btnCancel.visibility = GONE
        mAlphaView.visibility = GONE
        mResultView.visibility = GONE
        mMainView.visibility = VISIBLE
        edtSearch.clearFocus()
        hideKeyboard()
    }

    @OnClick
    fun onTextSearchClick() {
        // This only reveals the cancel button; focus comes from the tap itself.
        btnCancel.visibility = VISIBLE
    }

    @OnClick
    fun onViewSearchClick() {
        btnCancel.visibility = VISIBLE
        edtSearch.requestFocus()
    }

    override fun onCategoryClick(category: CategoryListData) {
        searching = false
        edtSearch.clearFocus()
        val intent = Intent(baseActivity, CategoryDetailActivity::class.java)
        // The detail screen gets both title parts joined with no separator, plus the category id.
        intent.putExtra("_title", category.title1.toString() + category.title2.toString())
        intent.putExtra("_id", category.id)
        startActivity(intent)
    }

    override fun onKeywordClick(keyword: String) {
        // Fills the box with the keyword and resets its layout to wrap content at the start edge
        // before searching. performSearch still skips an empty keyword.
        edtSearch.setText(keyword)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.START
        edtSearch.layoutParams = params
        mScrollView.scrollTo(0, 0)
        mMainView.visibility = View.GONE
        edtSearch.clearFocus()
        performSearch()
    }


    /**
     * The indexed assignment calls Rect.set(15, 10, 15, 10), which gives each keyword 15 px left
     * and right and 10 px top and bottom. This overrides whatever super set.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect[15, 10, 15] = 10
        }
    }
}
