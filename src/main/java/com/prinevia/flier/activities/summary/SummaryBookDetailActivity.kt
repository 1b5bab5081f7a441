/*
 * Shows the detail screen for one book. It decodes a SummaryDetail from a JSON string carried in
 * the launching Intent, fills in the cover, titles, publisher, price, release date and author
 * text, and feeds the categories, authors and shops into three RecyclerViews. onCreate applies
 * theme colors, builds the adapters with this activity as each one's listener, and then calls
 * bindSummary, which needs those adapters to exist already. The only mutable UI state is
 * shopListExpanded: the toggle row flips it, and updateShopList redraws from it. Taps on
 * categories, authors, shops and web links in the author text all come back here and open another
 * screen or the browser.
 */
package com.prinevia.flier.activities.summary

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.activities.category.CategoryDetailActivity
import com.prinevia.flier.activities.list.ListSummaryByAuthorActivity
import com.prinevia.flier.adapter.summary.AuthorAdapter
import com.prinevia.flier.adapter.summary.BookShopAdapter
import com.prinevia.flier.adapter.summary.CategoryTypeAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.extensions.DateFormatterHolder
import com.prinevia.flier.listeners.AuthorSelectListener
import com.prinevia.flier.listeners.CategorySelectListener
import com.prinevia.flier.listeners.ShopClickListener
import com.prinevia.flier.models.author.AuthorShort
import com.prinevia.flier.models.category.CategoryShort
import com.prinevia.flier.models.summary.Shop
import com.prinevia.flier.models.summary.SummaryDetail
import com.prinevia.flier.utils.FontCache
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.ShareHelperHolder
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import java.text.DecimalFormat
import kotlinx.serialization.json.Json
import libraries.flowlayoutmanager.FlowLayoutManager
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class SummaryBookDetailActivity : BaseActivity(), CategorySelectListener, AuthorSelectListener,
    ShopClickListener, BetterLinkMovementMethod.OnLinkClickListener {

    override fun getLayoutId(): Int {
        return R.layout.summary_book_activity_layout
    }

    override fun getHideableView(): View {
        return this.findViewCached(R.id.mBlankView) as View
    }

    /**
     * BookShopAdapter calls this because onCreate sets its selectListener to this activity; the
     * shop's url is opened outside the app.
     */
    override fun onShopClick(keyword: Shop) {
        ShareHelperHolder.shareHelper.openUrlInBrowser(this, keyword.url)
    }

    private lateinit var categoryAdapter: CategoryTypeAdapter
    private lateinit var authorAdapter: AuthorAdapter
    private lateinit var bookShopAdapter: BookShopAdapter

    /**
     * Starts false, so the shop grid is hidden until the toggle is tapped. No save logic exists
     * for this private field, so a recreated activity starts collapsed again.
     */
    private var shopListExpanded: Boolean = false

    /**
     * Assigned in onCreate before bindSummary runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var summary: SummaryDetail

    /**
     * Takes both the grid's visibility and the toggle arrow from shopListExpanded, so it must run
     * after every change to that flag. For example, false gives GONE with the open icon, and true
     * gives VISIBLE with the close icon.
     */
    fun updateShopList() {
        val shopList = findViewCached(R.id.mShopList) as RecyclerView
        val expanded = shopListExpanded
        val vis = if (expanded) View.VISIBLE else View.GONE
        shopList.visibility = vis

        val expandArrowDrawableId = SummaryColorHolder.getInstance()
            .let { if (expanded) it.getCloseIconRes() else it.getOpenIconRes() }
        val expandArrowDrawable =
            ContextCompat.getDrawable(this, expandArrowDrawableId)
        val shopToggleText = findViewCached(R.id.mShopToggleText) as NormalText
        shopToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, expandArrowDrawable, null)
    }

    /**
     * Every color and drawable is looked up from SummaryColorHolder's current instance on each
     * call, so calling this again after the holder changes recolors the screen. It ends with
     * updateShopList so the arrow icon follows the same theme.
     */
    fun applyThemeColors() {
        (findViewCached(R.id.mScrollView) as NestedScrollView)
            .setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    SummaryColorHolder.getInstance().getLargeBackgroundRes()
                )
            )
        (findViewCached(R.id.mSubTitle) as NormalText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mTitle) as BoldText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mCategoryLabel) as NormalText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mAuthorLabel) as NormalText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mPublisherLabel) as NormalText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mPublisher) as NormalText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mPriceLabel) as NormalText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mPrice) as NormalText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mReleaseLabel) as NormalText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mRelease) as NormalText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mAboutAuthor) as NormalText)
            .apply {
                setTextColor(ContextCompat.getColor(this@SummaryBookDetailActivity, SummaryColorHolder.getInstance().getInverseColorRes()))
                // COMPLEX_UNIT_PX means the size from FontCache is used as raw pixels, with no
                // further scaling.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, FontCache.instance.getSummaryTextSizeOffset(FontCache.Companion.SummaryTextType.CONTENT, this@SummaryBookDetailActivity))
            }
        (findViewCached(R.id.mGotoPublisher) as BoldText)
            .apply {
            setBackgroundResource(SummaryColorHolder.getInstance().getButtonWithCornerRes())
            setTextColor(ContextCompat.getColor(this@SummaryBookDetailActivity, SummaryColorHolder.getInstance().getLabelColorRes()))
            }
        (findViewCached(R.id.mDivider) as View)
            .setBackgroundColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getSmallBackgroundRes()))
        (findViewCached(R.id.mSectionHeader) as NormalText)
            .setBackgroundColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getSmallBackgroundRes()))

        (findViewCached(R.id.mShopToggleText) as NormalText)
            .setTextColor(ContextCompat.getColor(this, SummaryColorHolder.getInstance().getInverseColorRes()))
        (findViewCached(R.id.mShopToggle) as LinearLayout)
            .setBackgroundColor(ContextCompat.getColor(this@SummaryBookDetailActivity, SummaryColorHolder.getInstance().getShopBackgroundRes()))
        updateShopList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This can run before summary is decoded because it touches only views and the
        // shopListExpanded flag.
        applyThemeColors()
        setupToolbar(false, "書籍情報")

        val bundle = this.intent.extras

        // The !! throws if the launcher did not put a string under intentSummaryKey, and malformed
        // JSON makes decodeFromString throw. Either way the screen fails in onCreate, so build the
        // Intent with createIntent.
        summary = Json.decodeFromString<SummaryDetail>(SummaryDetail.serializer(), this.intent.getStringExtra(intentSummaryKey)!!)

        // region [set up category list]

        val categoryLayoutManager = FlowLayoutManager().removeItemPerLineLimit()
        // Auto-measure lets the list size itself to the chips it holds.
        categoryLayoutManager.setAutoMeasureEnabled(true)
        val categoryList = findViewCached(R.id.mCategoryTypeList) as RecyclerView
        categoryList.layoutManager = categoryLayoutManager
        categoryList.addItemDecoration(CategorySpacingDecoration())
        // The adapter gets summary.categories here; bindSummary only notifies it and never passes
        // a new list.
        categoryAdapter = CategoryTypeAdapter(this, summary.categories)
        categoryList.adapter = categoryAdapter
        categoryAdapter.selectListener = this
        // endregion

        // region [set up author list]


        val authorLayoutManager = FlowLayoutManager().removeItemPerLineLimit()
        authorLayoutManager.setAutoMeasureEnabled(true)
        val authorList = findViewCached(R.id.mCategoryAuthorList) as RecyclerView
        authorList.layoutManager = authorLayoutManager
        authorList.addItemDecoration(AuthorSpacingDecoration())
        authorAdapter = AuthorAdapter(this, summary.authors)
        authorList.adapter = authorAdapter
        authorAdapter.selectListener = this
        // endregion

        val spanCount = 4
        // Shops are laid out four per row.
        val gridLayoutManager =
            GridLayoutManager(this, spanCount)

        val shopList = findViewCached(R.id.mShopList) as RecyclerView
        shopList.layoutManager = gridLayoutManager
        shopList.itemAnimator = DefaultItemAnimator()
        bookShopAdapter = BookShopAdapter(this, summary.shops)
        shopList.adapter = bookShopAdapter
        bookShopAdapter.selectListener = this

        (findViewCached(R.id.mShopToggle) as LinearLayout)
            .setOnClickListener {
                // Flip first, then redraw. Without updateShopList the flag would change but
                // neither the grid nor the arrow would.
                shopListExpanded = !shopListExpanded
                updateShopList()
            }

        // Must come after the three adapters are assigned, because bindSummary calls
        // notifyDataSetChanged on each lateinit adapter.
        bindSummary()
    }

    fun bindSummary() {
        // Glide.with(this) ties the cover load to this activity's lifecycle.
        val requestManager =  Glide.with(this)

        requestManager
            .load(summary.image)
            .into(findViewCached(R.id.mBookImage) as ImageView)

        (findViewCached(R.id.mSubTitle) as NormalText)
            .apply {
                text = summary.subtitle
                // An empty subtitle hides the view instead of leaving a blank line.
                visibility = if (!TextUtils.isEmpty(summary.subtitle)) View.VISIBLE else View.GONE
            }

        (findViewCached(R.id.mTitle) as BoldText)
            .text = summary.title

        categoryAdapter.notifyDataSetChanged()
        authorAdapter.notifyDataSetChanged()

        (findViewCached(R.id.mPublisher) as NormalText)
            .text = summary.publisher.name.toString()

        // An empty publisher_link collapses the button to zero height. Any other value is handed
        // to openUrlInBrowser when the button is tapped.
        if (!summary.publisher_link.equals("")){
            (findViewCached(R.id.mGotoPublisher) as BoldText)
                .setOnClickListener { ShareHelperHolder.shareHelper.openUrlInBrowser(this, summary.publisher_link) }
        }else{
            (findViewCached(R.id.mGotoPublisher) as BoldText)
                .setHeight(0)
        }


        (findViewCached(R.id.mPrice) as NormalText)
            .text = "${formatPrice(summary.price)}円"

        (findViewCached(R.id.mRelease) as NormalText)
            .text = DateFormatterHolder.instance.reformatDate(summary.release.toString(),"yyyy-mm-dd","yyyy年mm月dd日")

        // Line breaks are doubled so the paragraphs are spaced apart
        val aboutAuthor = summary.about_author.trim().replace("<br>","<br>&nbsp;<br>").replace("<br />","<br /><br />")
        // Trimming runs before the replacement. For example, "a<br>b" becomes "a<br>&nbsp;<br>b".
        val aboutAuthorText = findViewCached(R.id.mAboutAuthor) as NormalText
        // Legacy mode separates block-level elements with blank lines.
        aboutAuthorText.text = HtmlCompat.fromHtml(aboutAuthor, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Taps on links in the author text are routed to onClick(textView, url).
        BetterLinkMovementMethod.linkifyHtml(aboutAuthorText).setOnLinkClickListener(this)


        // Only the shop adapter is notified here; the category and author adapters were notified
        // earlier in this method.
        bookShopAdapter.notifyDataSetChanged()
        dismissLoadingDelayed()
        updateShopList()

        logAndHideView()
    }

    /**
     * The "#,###,###" pattern groups by threshes of three digits: 1234567 becomes "1,234,567", and
     * a negative value keeps its minus sign, as in "-1,234".
     */
    fun formatPrice(price: Int): String {
        // Locales that group digits with '.' get ',' instead
        return DecimalFormat("#,###,###").format(price).toString().replace(".", ",")
    }

    override fun onCategorySelected(keyword: CategoryShort) {
        // CategoryDetailActivity must read these extras under the same "_title" and "_id" keys.
        // The name and id are also logged before the screen opens.
        val i = Intent(this@SummaryBookDetailActivity, CategoryDetailActivity::class.java)
        i.putExtra("_title", keyword.name)
        i.putExtra("_id", keyword.id)
        LoggerHolder.logger.log(keyword.name+' '+keyword.id)
        startActivity(i)

    }

    override fun onAuthorSelected(keyword: AuthorShort) {
        // The author's id and name are passed through ListSummaryByAuthorActivity's own
        // createIntent.
        startActivity(ListSummaryByAuthorActivity.createIntent(this, keyword.id, keyword.name))
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    /**
     * Only http and https links are opened in the browser and reported as handled by returning
     * true; any other scheme returns false and is left unhandled here. A null url throws at the
     * !!.
     */
    override fun onClick(textView: TextView?, url: String?): Boolean {
        if(url!!.startsWith("http://") || url.startsWith("https://")) {
            ShareHelperHolder.shareHelper.openUrlInBrowser(this, url)
            return true
        }else{
            return false
        }
    }

    /**
     * Pads each category chip by 5 px on the left and right and 10 px on the top and bottom, so
     * neighbouring chips end up 10 px apart across and 20 px apart down.
     */
    class CategorySpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            outRect.set(5, 10, 5, 10)
        }
    }

    /**
     * Applies the same offsets as CategorySpacingDecoration, to the author list.
     */
    class AuthorSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            outRect.set(5, 10, 5, 10)
        }
    }

    companion object {
        /**
         * createIntent writes the extra and onCreate reads it, both through this one key.
         */
        val intentSummaryKey = "intent_summary"

        /**
         * data must be the JSON form of a SummaryDetail, because onCreate decodes it with
         * SummaryDetail.serializer().
         */
        fun createIntent(context: Context, data: String): Intent {
            return Intent(context, SummaryBookDetailActivity::class.java).apply {
                putExtra(intentSummaryKey, data)
            }
        }
    }

}
