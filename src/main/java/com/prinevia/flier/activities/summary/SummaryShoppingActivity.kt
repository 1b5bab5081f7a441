/*
 * Shows the shops for one summary in a four-column grid, built from a SummaryDetail that arrives
 * as a JSON string extra. createIntent writes the JSON under the key from getExtraKey and
 * loadShops reads it back with Gson, so the two must use the same key. A tap on a shop comes back
 * through onShopClick, which opens that shop's URL through ShareHelperHolder. onCreate sets the
 * content view and toolbar before loadShops fills the grid.
 */
package com.prinevia.flier.activities.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.adapter.summary.BookShopAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.summary.Shop
import com.prinevia.flier.models.summary.SummaryDetail
import com.prinevia.flier.utils.ShareHelperHolder
import com.prinevia.flier.listeners.ShopClickListener
import com.google.gson.Gson
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class SummaryShoppingActivity : BaseActivity() ,
        ShopClickListener, BetterLinkMovementMethod.OnLinkClickListener {
    override fun onClick(textView: TextView?, url: String?): Boolean {
        TODO("not implemented")
    }

    private lateinit var summaryDetail: SummaryDetail
    private lateinit var shopAdapter: BookShopAdapter

    override fun getLayoutId(): Int {
        return R.layout.summary_shop_view
    }

    override fun onClick(v: View?) {

    }

    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    companion object {
        /**
         * Both createIntent and loadShops use this key, so a change to it affects the writer and
         * the reader together.
         */
        private var summaryExtraKey = "intent_summary"

        fun getExtraKey(): String {
            return summaryExtraKey
        }
        fun createIntent(context: Context, data: String): Intent {
            val i = Intent(context, SummaryShoppingActivity::class.java)
            i.putExtra(getExtraKey(), data)
            return i
        }
    }

    fun loadShops() {
        val data = intent.getStringExtra(summaryExtraKey)
        // The parsed detail's shops list becomes the adapter's data.
        summaryDetail = Gson().fromJson(data, SummaryDetail::class.java)
        // Span count 4 puts four shops in each row despite the variable's name.
        val linearLayoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.mShopList).run {
            setLayoutManager(linearLayoutManager)
            setItemAnimator(DefaultItemAnimator())
            shopAdapter = BookShopAdapter(this@SummaryShoppingActivity, summaryDetail.shops)
            setAdapter(shopAdapter)
            // Taps on a shop reach onShopClick only through this listener.
            shopAdapter.selectListener = this@SummaryShoppingActivity
            shopAdapter.notifyDataSetChanged()
        }
    }

    override fun onShopClick(keyword: Shop) {
        // The argument is a Shop, and its url is opened with this activity as the context.
        ShareHelperHolder.shareHelper.openUrl(this, keyword.url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.summary_shop_view)
        setupToolbar(false, "\u672c\u306e\u8cfc\u5165")
        findViewById<Toolbar>(R.id.toolbar).run {
            // Inside run the receiver is the Toolbar, so the back button is looked up only among
            // the toolbar's own views.
            findViewById<FrameLayout>(R.id.backButton).setVisibility(View.VISIBLE)
        }
        loadShops()
    }
}
