/*
 * Builds one page of a summary's text as a vertical stack of block views and restyles that page
 * when asked. newInstance packs the summary, a reason code and a 1-based page position into the
 * fragment arguments. onActivityCreated reads them back, renders the page, applies the stored
 * background and text sizes, and registers a broadcast receiver. renderSummary parses the page's
 * HTML into ContentItem values and, on the last page only, adds footer items chosen by reason. It
 * adds one view per item to summaryTextContainer and keeps the recommend and body views in lists,
 * which applyBackgroundStyle later walks, so styling must follow rendering.
 */
package com.prinevia.flier.activities.summary

import android.os.Build
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.account.SubscriptionActivity
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.models.summary.SummaryDetail
import com.prinevia.flier.utils.ContentItem
import com.prinevia.flier.utils.FontCache
import com.prinevia.flier.utils.HtmlContentParser
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.utils.Prefs.UpgradeSource
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.UnderlinedTextView
import com.prinevia.flier.widget.WebDialog
import com.prinevia.flier.widget.summary.blocks.BodyTextView
import com.prinevia.flier.widget.summary.blocks.CopyrightView
import com.prinevia.flier.widget.summary.blocks.FreeUpgradeView
import com.prinevia.flier.widget.summary.blocks.ImageBlockView
import com.prinevia.flier.widget.summary.blocks.RecommendView
import com.prinevia.flier.widget.summary.blocks.SilverUpgradeView
import com.prinevia.flier.widget.summary.blocks.SubscriptionCountView
import com.prinevia.flier.widget.summary.blocks.SummaryTitleView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("ValidFragment")
class SummaryTextFragment : BaseViewFragment() {

    /**
     * Set in onActivityCreated from the arguments; the permission request and openSubscription
     * read it, so they can only run after that.
     */
    private lateinit var summary: SummaryDetail
    /**
     * Recommend headings added by renderSummary, kept so applyBackgroundStyle can recolor and
     * resize their tvTitleRecommend text.
     */
    private val recommendViews = ArrayList<RecommendView>()
    /**
     * Body blocks plus the trailing blank block; each one gets touchListener and is restyled by
     * applyBackgroundStyle.
     */
    private val bodyViews = ArrayList<BodyTextView>()
    /**
     * Initialized only when the parsed page contains a TitleItem, and applyBackgroundStyle does
     * nothing until then; if a page had several titles, the last one would be kept here.
     */
    lateinit var title: SummaryTitleView
    /**
     * Shared by touchListener across all body views, so a down time recorded on one view is
     * compared with the next up event on any view.
     */
    var touchUpTime: Long = 0
    var touchDownTime: Long = 0
    // A short tap disables the touched text view for 300 ms
    private val touchListener = object : View.OnTouchListener {
        // Example: down at 1000 ms and up at 1150 ms give 150, which is not over 200, so the view
        // is disabled; up at 1250 ms gives 250 and only the timestamps are reset. Each branch
        // returns false, so the view's own touch handling still receives the event.
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchDownTime = System.currentTimeMillis()
            } else if (event.action == MotionEvent.ACTION_UP) {
                v!!.isEnabled = true
                touchUpTime = System.currentTimeMillis()
                // A press longer than 200 ms is not treated as a tap: both timestamps are cleared
                // and the view stays enabled.
                if (touchUpTime - touchDownTime > 200) {
                    touchDownTime = 0
                    touchUpTime = 0
                    return false;
                }
                v!!.isEnabled = false
                // Handler() binds to the looper of the thread delivering touch events, the main
                // thread, so the re-enable also runs on the UI thread.
                Handler().postDelayed({ v?.isEnabled = true }, 300)

                return false
            }
            return false

        }

    }
    /**
     * Handles broadcasts admitted by the filter built in registerCallbackReceiver; an action equal
     * to summary_call_back, ignoring case, reapplies colors and sizes from Prefs.
     */
    private val callbackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LoggerHolder.logger.logVerbose("BroadcastReceiver")
            val action = intent.action!!
            if (action.equals("summary_call_back", true)) {
                applyBackgroundStyle()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestSummaryPermission() {
        baseActivity.showLoading()
        LoggerHolder.logger.logVerbose("btnActionButtonRequestPermission")
        SummaryApi().getService().getSummaryPermission(summary.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A false result is a failed call, handled apart from a successful call that
                    // refuses permission.
                    if (it.result) {
                        LoggerHolder.logger.logVerbose("response success")
                        if (it.permission) {
                            // The state for summary.id is updated before openSummary is called.
                            SummaryReadingState.instance.markBookReading(summary.id)
                            Prefs.store.onPermissionGranted()
                            SummaryReadingState.instance.setPageSize(summary.id)

                            baseActivity.openSummary(summary.id)
                        } else {
                            baseActivity.dismissLoadingDelayed()
                            //not ok
                            WebDialog.factory.showSimplePopup(baseActivity, "", "要約の閲覧申請が完了しませんでした。", object : WebDialog.Callback {
                                override fun onMessage(dialog: WebDialog, message: String) {
                                    dialog.dismiss()
                                }
                            })
                        }
                    } else {
                        LoggerHolder.logger.logVerbose("response error")
                        baseActivity.dismissLoadingDelayed()
                        //not ok
                        WebDialog.factory.showSimplePopup(baseActivity, "", "エラーが発生しました。", object : WebDialog.Callback {
                            override fun onMessage(dialog: WebDialog, message: String) {
                                dialog.dismiss()
                            }
                        })
                    }
                }, {
                    // Error path for a request that fails outright: loading is dismissed and a
                    // network error popup is shown, posted through runOnUiThread.
                    baseActivity.dismissLoadingDelayed()
                    baseActivity.runOnUiThread {
                        WebDialog.factory.showSimplePopup(baseActivity, "通信エラー", getString(R.string.msg_error_network), object : WebDialog.Callback {
                            override fun onMessage(dialog: WebDialog, message: String) {
                                dialog.dismiss()
                            }
                        })
                    }
                })
    }

    companion object {

        /**
         * The three keys written here are the ones onActivityCreated reads back; position is
         * 1-based, matching renderSummary.
         */
        fun newInstance(summaryDetail: SummaryDetail, reason: Int, position: Int): SummaryTextFragment {
            val fragment = SummaryTextFragment()
            val bundle = Bundle()
            bundle.putParcelable("args_summary_detail", summaryDetail)
            bundle.putInt("args_reason", reason)
            bundle.putInt("args_position", position)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A fragment created without newInstance has no summary argument and throws here because
        // of the non-null assertion.
        summary = requireArguments().getParcelable("args_summary_detail")!!
        LoggerHolder.logger.logVerbose("summary:$summary")

        val reason = requireArguments().getInt("args_reason")
        val position = requireArguments().getInt("args_position")
        LoggerHolder.logger.logVerbose("reason:" + reason + ", position:" + position)
        // Order matters: rendering fills title and the view lists that applyBackgroundStyle reads,
        // and the receiver is registered only after the views exist.
        renderSummary(reason, position)
        applyBackgroundStyle()
        registerCallbackReceiver()
    }

    /**
     * Left empty because all setup happens in onActivityCreated, from the arguments.
     */
    override fun initViews() {

    }

    override fun setupListeners() {
    }

    override fun loadData() {
    }

    override fun getLayoutId(): Int {
        LoggerHolder.logger.logVerbose("getFrameContainer")
        // Supplies the layout holding summaryTextContainer, which renderSummary fills with every
        // block.
        return R.layout.summary_text_view
    }

    /**
     * Position counts from 1, so position 1 parses summary.body[0]. A position outside
     * 1..body.size throws inside the try and is reported like a parse failure.
     */
    fun renderSummary(reason: Int, position: Int) {
        val contentItems = ArrayList<ContentItem>()

        try {
            contentItems.addAll(HtmlContentParser().parseHtml(summary.body[position - 1]))
        } catch (throwable: Throwable) {
            LoggerHolder.logger.logError("Parse error", throwable)
            // After any parse failure the page stays empty, and closing the popup finishes the
            // whole activity.
            WebDialog.factory.showSimplePopup(requireContext(), getString(R.string.msg_error_summary_parse_title), getString(R.string.msg_error_summary_parse), object : WebDialog.Callback {
                override fun onMessage(dialog: WebDialog, message: String) {
                    dialog.dismiss()
                    baseActivity.finish()
                }
            })

            // Returning skips the footer and the bottom blank block; onActivityCreated still
            // applies styles and registers the receiver.
            return
        }

        if (position == summary.body.size) {
            when (reason) {
                1 -> {
                    contentItems.add(ContentItem.CopyrightItem(summary.copyright))
                    contentItems.add(ContentItem.EmptyItem())
                }

                2 -> {
                    contentItems.add(ContentItem.CopyrightItem(summary.copyright))
                    val lastMonthRead = Prefs.store.getInt("subscribed_book_count_this_month", 0)
                    // Example: a stored count of 5 yields DividerItem, drawn as SilverUpgradeView;
                    // a count of 4 yields SpacerItem, drawn as SubscriptionCountView with a
                    // permission button.
                    if (lastMonthRead >= 5) {
                        contentItems.add(ContentItem.DividerItem())
                    } else {
                        contentItems.add(ContentItem.SpacerItem())
                    }
                }
            }
        }
        // Each item kind becomes one block view, appended in list order. SpacerItem, DividerItem
        // and EmptyItem become the subscription count, silver upgrade and free upgrade blocks.
        for (item in contentItems) {
            when (item) {
                is ContentItem.TitleItem -> {
                    title = SummaryTitleView(context)
                    title.setData(item.title)
                    requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).addView(title)
                }

                is ContentItem.SmallTitleBodyItem -> {
                    val recommendView = RecommendView(context)
                    recommendView.setData(item.smallTitle)
                    requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).addView(recommendView)
                    recommendViews.add(recommendView)
                }

                is ContentItem.ImageCopyItem -> {
                    val imageBlockView = ImageBlockView(context)
                    imageBlockView.setData(item.imageData, item.copy)
                    requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).addView(imageBlockView)
                }

                is ContentItem.BodyItem -> {
                    val bodyTextView = BodyTextView(context)
                    bodyTextView.setData(item.body)
                    requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).addView(bodyTextView)
                    bodyViews.add(bodyTextView)
                }

                is ContentItem.CopyrightItem -> {
                    val copyrightView = CopyrightView(context)
                    copyrightView.setData(item.copyright)
                    requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).addView(copyrightView)
                }

                is ContentItem.SpacerItem -> {
                    val subscriptionCountView = SubscriptionCountView(context)
                    requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).addView(subscriptionCountView)
                    subscriptionCountView.setData(Prefs.store.getInt("subscribed_book_count_this_month", 0))
                    // The button is looked up through the fragment's whole view after the block is
                    // added, so the first view in the hierarchy with that id gets the listener.
                    requireView().findViewById<NormalText>(R.id.btnRequestPermission).setOnClickListener {
                        requestSummaryPermission()
                    }
                }

                is ContentItem.DividerItem -> {
                    // A nonzero restrict_upgrade swaps in the restricted title and subtitle texts
                    // and hides the upgrade button, and in that case no click listener is
                    // attached.
                    val restrictUpgrade = Prefs.store.getPreferences().getInt("restrict_upgrade", 0)
                    val silverUpgradeView = SilverUpgradeView(context)
                    val silverTitle = silverUpgradeView.findViewById<TextView>(R.id.summary_text_auth_silver_title)
                    val silverSubtitle = silverUpgradeView.findViewById<TextView>(R.id.summary_text_auth_silver_subtitle)
                    val silverUpgradeButton = silverUpgradeView.findViewById<TextView>(R.id.btnSilverUpgrade)
                    if (restrictUpgrade != 0) {
                        silverTitle.text = getString(R.string.summary_text_auth_silver_title_restrict_upgrade)
                        silverSubtitle.text = getString(R.string.summary_text_auth_silver_subtitle_restrict_upgrade)
                        silverUpgradeButton.visibility = View.GONE
                    }
                    requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).addView(silverUpgradeView)
                    if (restrictUpgrade == 0) {
                        requireView().findViewById<NormalText>(R.id.btnSilverUpgrade).setOnClickListener {
                            openSubscription()
                        }
                    }
                }

                is ContentItem.EmptyItem -> {
                    // Follows the same restrict_upgrade rule as the silver block: a nonzero value
                    // hides the free upgrade button and leaves it without a listener.
                    val restrictUpgrade = Prefs.store.getPreferences().getInt("restrict_upgrade", 0)
                    val freeUpgradeView = FreeUpgradeView(context)
                    val freeUpgradeButton = freeUpgradeView.findViewById<TextView>(R.id.btnFreeUpgrade)
                    LoggerHolder.logger.logVerbose("AuthNeededForFreePlan, restrictUpgrade:" + restrictUpgrade)
                    if (restrictUpgrade != 0) {
                        freeUpgradeButton.visibility = View.GONE
                    }
                    requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).addView(freeUpgradeView)
                    if (restrictUpgrade == 0) {
                        requireView().findViewById<BoldText>(R.id.btnFreeUpgrade).setOnClickListener {
                            openSubscription()
                        }
                    }
                }
            }
        }
        // Blank space below the last text block
        val bottomSpaceView = BodyTextView(context)
        // Three newlines give the blank block its height; it is added to bodyViews, so it also
        // receives the text size and color styling.
        bottomSpaceView.setData("\n\n\n")
        requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).addView(bottomSpaceView)
        bodyViews.add(bottomSpaceView)
        // touchListener is attached here, once every body view, including the blank block, has
        // been created.
        for (view in bodyViews) {
            view.findViewById<NormalText>(R.id.tvBody).setOnTouchListener(touchListener)
        }
    }

    /**
     * Stores SUMMARY as the upgrade source in preferences, then starts the subscription screen for
     * this summary.
     */
    private fun openSubscription() {
        Prefs.store.getPreferences().edit().putString("upgrade_from", UpgradeSource.SUMMARY.type).apply()
        LoggerHolder.logger.logVerbose(UpgradeSource.SUMMARY.type)
        val intent = SubscriptionActivity.createIntent(baseActivity, summary.id)
        baseActivity.startActivity(intent)
    }

    fun registerCallbackReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("summary_call_back")
        // Registered as not exported from API 33, as SummaryDoneFragment does: only the app's own
        // broadcasts reach it, and API 34 targets require the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            baseActivity.registerReceiver(callbackReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            baseActivity.registerReceiver(callbackReceiver, intentFilter)
        }
    }

    /**
     * Reads summary_style_background: 0 gives a white background with black text, and 1 gives a
     * black background with white text. Any other value leaves the colors alone but still updates
     * text sizes. Nothing happens at all when no title was rendered.
     */
    fun applyBackgroundStyle() {
        if (this::title.isInitialized) {
            val style = Prefs.store.getInt("summary_style_background", 0)
            when (style) {
                0 -> {
                    requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).setBackgroundColor(Color.WHITE)
                    title.setColors(R.color.color_black, ContextCompat.getColor(requireContext(), R.color.line_below_text_yellow))

                    requireView().findViewById<NormalText>(R.id.tvCopyright)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                    for (view in recommendViews) {
                        view.findViewById<BoldText>(R.id.tvTitleRecommend).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_light_blue))

                    }
                    for (view in bodyViews) {
                        view.findViewById<NormalText>(R.id.tvBody).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))

                    }
                }

                1 -> {
                    requireView().findViewById<LinearLayout>(R.id.summaryTextContainer).setBackgroundColor(Color.BLACK)
                    title.setColors(R.color.color_white, ContextCompat.getColor(requireContext(), R.color.line_below_text_blue))

                    requireView().findViewById<NormalText>(R.id.tvCopyright)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                    for (view in recommendViews) {
                        view.findViewById<BoldText>(R.id.tvTitleRecommend).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_lable_dark))

                    }
                    for (view in bodyViews) {
                        view.findViewById<NormalText>(R.id.tvBody).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))

                    }
                }

            }

            // FontCache supplies sizes in pixels, and COMPLEX_UNIT_PX applies them without further
            // density scaling.
            val titleSize = FontCache.getSummaryTextSizeOffset(FontCache.Companion.SummaryTextType.TITLE, requireContext())
            requireView().findViewById<UnderlinedTextView>(R.id.tvSummaryTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            val copyrightSize = FontCache.getSummaryTextSizeOffset(FontCache.Companion.SummaryTextType.COPYRIGHT, requireContext())
            requireView().findViewById<NormalText>(R.id.tvCopyright)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, copyrightSize)
            val subtitleSize = FontCache.getSummaryTextSizeOffset(FontCache.Companion.SummaryTextType.SUBTITLE, requireContext())
            for (view in recommendViews) {
                view.findViewById<BoldText>(R.id.tvTitleRecommend).setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize)
            }
            val bodySize = FontCache.getSummaryTextSizeOffset(FontCache.Companion.SummaryTextType.CONTENT, requireContext())
            for (view in bodyViews) {
                view.findViewById<NormalText>(R.id.tvBody).setTextSize(TypedValue.COMPLEX_UNIT_PX, bodySize)
            }
        }

    }

    /**
     * Unregisters the receiver registered in onActivityCreated; an IllegalArgumentException,
     * thrown when the receiver is not registered, is logged instead of crashing.
     */
    override fun onDestroyView() {
        if (callbackReceiver != null) {
            try {
                baseActivity.unregisterReceiver(callbackReceiver)
            } catch (ex: IllegalArgumentException) {
                LoggerHolder.logger.logError("error at unregisterReceiver", ex)
            }
        }
        super.onDestroyView()
    }

}
