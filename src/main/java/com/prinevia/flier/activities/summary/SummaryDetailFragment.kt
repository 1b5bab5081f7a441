package com.prinevia.flier.activities.summary

import android.os.Build
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.listeners.ShopClickListener
import com.prinevia.flier.models.summary.Shop
import com.prinevia.flier.models.summary.SummaryDetail
import com.prinevia.flier.utils.FontCache
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.utils.ShareHelperHolder
import com.prinevia.flier.widget.NormalText

@SuppressLint("ValidFragment")
class SummaryDetailFragment : BaseViewFragment(), ShopClickListener {

    companion object Factory {
        /**
         * Stores the detail under "args_summary_detail", the key onViewCreated requires, so create
         * the fragment through this.
         */
        fun newInstance(summaryDetail: SummaryDetail) : SummaryDetailFragment {
            val fragment = SummaryDetailFragment()
            val args = Bundle()
            args.putParcelable("args_summary_detail", summaryDetail)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onViewCreated; bindSummary reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var summary : SummaryDetail
    
    override fun getLayoutId(): Int {
        return R.layout.summary_appendix
    }

    override fun initViews() {}

    /**
     * Needs summary assigned and the view created, otherwise the cached lookups come back null and
     * the text assignments fail.
     */
    fun bindSummary() {
        LoggerHolder.getLogger().logVerbose("createView")

        val redundantHtml: String = summary.notation
        // Doubles every literal "<br />" so each break shows as a blank line, e.g. "a<br />b"
        // becomes "a<br /><br />b"; "<br>" and "<br/>" are left as they are.
        val improvedHtml = redundantHtml.replace("<br />".toRegex(), "<br /><br />")
        val formatted = HtmlCompat.fromHtml(improvedHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)

        findCachedView<NormalText>(R.id.textNotation).text = formatted
        findCachedView<NormalText>(R.id.textCopyRight).text = summary.copyright
    }

    override fun setupListeners() {}
    override fun loadData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the argument set by newInstance; the !! throws if it is absent. The summary is
        // shown into the view, so this runs once the view exists.
        summary = requireArguments().getParcelable<SummaryDetail>("args_summary_detail")!!
        LoggerHolder.getLogger().logVerbose("summary:$summary")

        // Bind summary
        bindSummary()
        applyStyle()
        // Registered last, after the views are bound and styled; each broadcast restyles them
        // through the same view cache.
        registerReceiver2()
    }

    /**
     * RegisterReceiver if some color change during screen
     */
    fun registerReceiver2() {
        //give a filter to our broadcast receiver
        val intentFilter = IntentFilter()
        intentFilter.addAction("summary_call_back")
        // Registered on the host activity, so onDestroyView unregisters it from that same
        // activity.
        // Registered as not exported from API 33, as SummaryDoneFragment does: only the app's own
        // broadcasts reach it, and API 34 targets require the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            baseActivity.registerReceiver(summaryReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            baseActivity.registerReceiver(summaryReceiver, intentFilter)
        }
    }

    fun applyStyle() {
        // Only 0 and 1 set these backgrounds and text colors. Any other value leaves them as the
        // layout defines them, while the lines after this block still apply SummaryColorTheme,
        // which treats such values as light.
        when (Prefs.store.getInt("summary_style_background", 0)) {
            0 -> {
                findCachedView<LinearLayout>(R.id.topLayout).setBackgroundColor(Color.WHITE)
                findCachedView<LinearLayout>(R.id.middleLayout).setBackgroundColor(Color.WHITE)
                findCachedView<NormalText>(R.id.textNotation).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                findCachedView<NormalText>(R.id.textCopyRight).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
            }
            1 -> {
                findCachedView<LinearLayout>(R.id.topLayout).setBackgroundColor(Color.BLACK)
                findCachedView<LinearLayout>(R.id.middleLayout).setBackgroundColor(Color.BLACK)
                findCachedView<NormalText>(R.id.textNotation).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                findCachedView<NormalText>(R.id.textCopyRight).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_white))
            }
        }
        // These two backgrounds come from the shared theme, so they follow the same setting as the
        // block above.
        findCachedView<View>(R.id.title1).setBackgroundColor(ContextCompat.getColor(requireContext(), SummaryColorHolder.getInstance().getSmallBackgroundRes()))
        findCachedView<NormalText>(R.id.contentAllCopyRight).setBackgroundColor(ContextCompat.getColor(requireContext(), SummaryColorHolder.getInstance().getLargeBackgroundRes()))
        findCachedView<NormalText>(R.id.textNotation).setTextSize(TypedValue.COMPLEX_UNIT_PX, FontCache.getSummaryTextSizeOffset(FontCache.Companion.SummaryTextType.CONTENT, requireContext()))
        findCachedView<NormalText>(R.id.textCopyRight).setTextSize(TypedValue.COMPLEX_UNIT_PX, FontCache.getSummaryTextSizeOffset(FontCache.Companion.SummaryTextType.COPYRIGHT, requireContext()))
    }

    /**
     * Intercept to color change
     */
    private val summaryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            // Compared ignoring case; since the filter holds only this action, delivered intents
            // carry it.
            if (action!!.equals("summary_call_back", true)) {
                // Runs on the main thread, the default when registerReceiver gets no handler, so
                // it may touch views. The view exists while the receiver is registered, from
                // onViewCreated to onDestroyView.
                applyStyle()
            }
        }
    }

    /**
     * Emptying the cache makes the next lookups search the current view afresh.
     */
    fun clearViewCache() {
        if(viewCache != null)
            viewCache?.clear();
    }

    /**
     * Opens the clicked Shop's url on baseActivity through the shared share helper.
     */
    override fun onShopClick(keyword: Shop) {
        ShareHelperHolder.getShareHelper().openUrl(baseActivity, keyword.url)
    }

    /**
     * Maps view ids to views already found in the current view; created on the first lookup.
     */
    private var viewCache : HashMap<Int, View?>? = null

    /**
     * Returns the cached view for the id, otherwise searches the fragment's view and caches a hit.
     * A miss (no view yet, or no such id) is not cached and returns null cast to T, which fails
     * once a non-null result is used.
     */
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        return (viewCache!!.get(id) ?: view?.findViewById<View>(id)?.also { viewCache!!.put(id, it) }) as T
    }

    /**
     * Unregisters from baseActivity, where registerReceiver2 registered it. An
     * IllegalArgumentException, thrown for a receiver that is not registered, is logged rather
     * than rethrown. The cache is cleared after super.onDestroyView.
     */
    override fun onDestroyView() {
        if (summaryReceiver != null) {
            try {
                baseActivity.unregisterReceiver(summaryReceiver)
            } catch (e: IllegalArgumentException) {
                LoggerHolder.getLogger().logError("error at unregisterReceiver", e)
            }
        }
        super.onDestroyView()
        clearViewCache()
    }
}
