/*
 * Shows a writer's image, name and HTML description, plus lists of their summaries and features,
 * for the writer id passed in the launching intent. onCreate reads the id and builds both
 * RecyclerView adapters over writerData.summaries and writerData.features. It then starts
 * loadWriter, whose success branch fills the views and tells both adapters their data changed.
 * Failures and errors dismiss the loading indicator, and errors also show a network error popup.
 * The subscription is kept as cancelLoad and disposed in onDestroy.
 */
package com.prinevia.flier.activities.summary

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.adapter.summary.WriterArticleAdapter
import com.prinevia.flier.adapter.summary.WriterSummaryAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.FontCache
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog

class SummaryWriterActivity : BaseActivity() {

    companion object {
        /**
         * The value under this key is a Long, so readers must use getLong.
         */
        val writerIdKey = "intent_writer_id"

        fun createIntent(context: Context, writerId: Int): Intent {
            val intent = Intent(context, SummaryWriterActivity::class.java)
            // Widens the Int id to Long; onCreate reads it with getLong, and a getInt read would
            // get the default instead.
            intent.putExtra(writerIdKey, writerId.toLong())
            return intent
        }
    }

    /**
     * Holds the writer, summaries and features that loadWriter uses. Being a plain field, it
     * starts empty again whenever the activity is recreated.
     */
    val writerData = WriterViewModel()

    private var writerId: Long = 0

    lateinit var mWriterSummaryAdapter: WriterSummaryAdapter

    lateinit var mWriterArticleAdapter: WriterArticleAdapter

    /**
     * Stays false until the first onResume, which follows onCreate, so later resumes count as
     * returns to this screen.
     */
    private var resumed: Boolean = false

    /**
     * Set by loadWriter to dispose its subscription; onDestroy calls it and clears it.
     */
    private var cancelLoad: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.summary_writer_activity
    }

    override fun getHideableView(): View
        = findViewCached(R.id.mBlankView)

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    @SuppressLint("CheckResult")
    private fun loadWriter() {
        // Every outcome below, whether success, false or error, ends with dismissLoadingDelayed.
        showLoading()

        LoggerHolder.getLogger().logVerbose("writer_id: $writerId")

        val subscription = writerData.loadWriter(writerId)
                .subscribe({
                    success ->
                           if (success) {

                               // Reads writerData.writer, which the load must have filled before
                               // reporting success; Glide ties the request to this activity.
                               Glide.with(this).load(writerData.writer.image).into(findViewCached<ImageView>(R.id.writer_icon))
                               findViewCached<NormalText>(R.id.writerName).text = writerData.writer.name

                               var descriptionString : String = writerData.writer.description
                               descriptionString = descriptionString.trim()
                               // Every "<br>" becomes two breaks with a non-breaking space between
                               // them, leaving a visible blank line. For example, "a<br>b" becomes
                               // "a<br>&nbsp;<br>b".
                               descriptionString = descriptionString.replace("<br>", "<br>&nbsp;<br>")
                               // Self-closing breaks are doubled instead, e.g. "a<br />b" becomes
                               // "a<br /><br />b". The replacement above leaves them alone, since
                               // "<br>" is not a substring of "<br />".
                               descriptionString = descriptionString.replace("<br />", "<br /><br />")

                               findViewCached<NormalText>(R.id.freeText).text = HtmlCompat.fromHtml(descriptionString, HtmlCompat.FROM_HTML_MODE_LEGACY)
                               findViewCached<NormalText>(R.id.freeText).setTextSize(TypedValue.COMPLEX_UNIT_PX, FontCache.getSummaryTextSizeOffset(FontCache.Companion.SummaryTextType.CONTENT, this))
                               // Both adapters hold the view model's lists, so they are notified
                               // rather than replaced.
                               mWriterSummaryAdapter.notifyDataSetChanged()
                               mWriterArticleAdapter.notifyDataSetChanged()

                               // Each list title shows only when its list has at least one item
                               // after the load.
                               findViewCached<BoldText>(R.id.mSummaryTitle).visibility = if (writerData.summaries.size > 0) View.VISIBLE else View.GONE
                               findViewCached<BoldText>(R.id.mArticleTitle).visibility = if (writerData.features.size > 0) View.VISIBLE else View.GONE
                               dismissLoadingDelayed()
                           } else {
                               dismissLoadingDelayed()
                           }
                        },
                        { throwable -> dismissLoadingDelayed()
                            // runOnUiThread posts the popup to the main thread, or runs it at once
                            // when already on it.
                            runOnUiThread(object : Runnable {
                                override fun run() {
                                    WebDialog.factory.showSimplePopup(this@SummaryWriterActivity, "通信エラー", getString(R.string.msg_error_network), object : WebDialog.Callback {
                                        override fun onMessage(dialog: WebDialog, message: String) {
                                            dialog.dismiss()
                                        }
                                    })
                                }
                            })
                        })
        // Stored after subscribe returns; onDestroy disposes it so callbacks stop touching a
        // destroyed activity's views.
        cancelLoad = { subscription.dispose() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(false, "ライターの詳細")

        val bundle = intent.extras
        // Throws if the intent has no extras at all; extras without the key give 0 from getLong.
        writerId = bundle?.getLong(writerIdKey)!!

        val layoutManager1 = LinearLayoutManager(this) as RecyclerView.LayoutManager
        findViewCached<RecyclerView>(R.id.mListSummary).setLayoutManager(layoutManager1)
        findViewCached<RecyclerView>(R.id.mListSummary).setItemAnimator(DefaultItemAnimator())
        // Built over the view model's list objects, so loadWriter's notifyDataSetChanged calls
        // redraw them.
        mWriterSummaryAdapter = WriterSummaryAdapter(this, writerData.summaries)
        findViewCached<RecyclerView>(R.id.mListSummary).setAdapter(mWriterSummaryAdapter)


        val layoutManager2 = LinearLayoutManager(this) as RecyclerView.LayoutManager
        findViewCached<RecyclerView>(R.id.mListArticle).setLayoutManager(layoutManager2)
        findViewCached<RecyclerView>(R.id.mListArticle).setItemAnimator(DefaultItemAnimator())
        mWriterArticleAdapter = WriterArticleAdapter(this, writerData.features, false)
        findViewCached<RecyclerView>(R.id.mListArticle).setAdapter(mWriterArticleAdapter)

        // Started only after both adapters exist, because the success branch notifies them and
        // lateinit would throw before assignment.
        loadWriter()

        // Lets the scroll view take focus ahead of its children.
        findViewCached<NestedScrollView>(R.id.nestedView).setFocusableInTouchMode(true)
        findViewCached<NestedScrollView>(R.id.nestedView).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
    }

    override fun onResume() {
        super.onResume()
        // Skips the first resume after onCreate; later resumes redraw only the summary list, not
        // the article list.
        if(resumed) {
            mWriterSummaryAdapter.notifyDataSetChanged()
        }
        resumed = true
    }

    override fun onDestroy() {
        // Disposes a pending load so its callbacks do not run after destroy.
        cancelLoad?.invoke()
        cancelLoad = null
        super.onDestroy()
    }

}
