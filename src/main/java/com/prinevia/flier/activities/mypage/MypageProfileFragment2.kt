/*
 * Shows a user's profile page. It fetches the profile through MypageRepository, then fills in the
 * introduction, pickup comment, recent comments, category slots, department row and a two-series
 * monthly bar chart. initViews reads flags from Prefs, sets up the chart and click handlers, and
 * starts a fetch only if nothing is cached yet. onResume takes one of three paths: a delayed
 * reload when SummaryReadingState asks for one, a re-render from the repository's cached data when
 * dataLoaded is true, or a fresh fetch. Every update method reads mypageData.profile and needs the
 * fragment's view to exist, because each one calls requireView.
 */
package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.adapter.mypage.RecentCommentListAdapter
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.models.HistoryDataSet
import com.prinevia.flier.models.HistorySet
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.utils.FontCache
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.extensions.DateFormatterHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.LargeValueFormatter
import java.util.ArrayList
import java.util.Calendar

class MypageProfileFragment2 : BaseViewFragment() {
    
    companion object
    
    /**
     * srpActive and userType are read from Prefs once in initViews and reused later by
     * updateDepartment, so a change to those preferences shows up only when the views are set up
     * again.
     */
    private var srpActive = false
    private var userType = 0
    private val mypageData = MypageRepository()
    /**
     * chartOffset is never changed in this class, so it stays 0; finishChartBar uses it as the
     * x-axis minimum and as the start point passed to groupBars.
     */
    private var chartOffset = 0
    /**
     * This is set to true only in fetchData's success callback, before the view check, so a
     * response that arrives after the view is gone still lets the next onResume render from the
     * cache.
     */
    private var dataLoaded = false
    
    lateinit var layoutManager: LinearLayoutManager
    lateinit var mCommentListAdapter: RecentCommentListAdapter

    override fun getLayoutId(): Int = R.layout.mypage_profile

    override fun initViews() {
        srpActive = Prefs.getBoolean("srp_active", false)
        userType = Prefs.getInt("user_type", 0)
        // The two conditions mirror each other, so exactly one of the SRP card and the spacer is
        // visible: the card appears only when SRP is active and the user type is 2, 4 or 5.
        requireView().findViewById<CardView>(R.id.srp_cell).visibility =
            if (srpActive && (userType == 2 || userType == 4 || userType == 5)) View.VISIBLE else View.GONE
        requireView().findViewById<FrameLayout>(R.id.srp_off_space).visibility =
            if (srpActive && (userType == 2 || userType == 4 || userType == 5)) View.GONE else View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.close_account_view).visibility = View.GONE
        // The department row starts hidden; updateDepartment decides whether to reveal it once
        // profile data exists.
        requireView().findViewById<LinearLayout>(R.id.department).visibility = View.GONE
        fetchDataIfNotLoaded()
        setupChart()
        setupStatClick()
        setupCommentClick()
    }

    override fun setupListeners() {
    }

    override fun loadData() {
    }

    private fun updateDepartment() {
        // The department is shown only for user type 5 with SRP active and a non-empty department;
        // every other combination hides the row, including a null department.
        if (srpActive && userType==5) {
            if(mypageData.profile.department.isNullOrEmpty()){
                requireView().findViewById<LinearLayout>(R.id.department).visibility = View.GONE
            }else{
                requireView().findViewById<LinearLayout>(R.id.department).visibility = View.VISIBLE
                requireView().findViewById<NormalText>(R.id.department_text).text =
                    mypageData.profile.department
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.department).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    
    override fun onResume() {
        super.onResume()
        
        // A pending reload takes priority over cached data. The fetch runs 500 ms later on the
        // main looper, and the flag is then set to false.
        if (SummaryReadingState.getInstance().isReloadRequired()) {
            android.os.Handler().postDelayed({
                    fetchData()

                    SummaryReadingState.getInstance().setReloadRequired(false)
            }, 500)
        } else if (dataLoaded) {

            // This cached path re-renders every section from the repository without a network
            // call, which keeps the screen current after the view is recreated.
            setChartData(mypageData.histories)
            updateIntroduction()
            updatePickup()
            updateRecentComments()
            updateCategories()
            updateDepartment()
        } else {
            fetchData()
        }
    }
    
    fun clearViewCache() {
        // No specific cached views to clear
    }
    
    fun fetchDataIfNotLoaded() {
        if (!dataLoaded) {
            fetchData()
        }
    }
    
    @SuppressLint("CheckResult")
    fun fetchData() {
        // Errors are only logged. dismissLoadingDelayed is reached only on success, so a failed
        // fetch leaves the sections as they were.
        mypageData.fetchProfile()
            .subscribe(
                {
                    dataLoaded = true
                    // The callback can run after onDestroyView. Returning early here avoids
                    // requireView, which would throw when there is no view.
                    if (view == null) return@subscribe
                    updateIntroduction()
                    updatePickup()
                    updateRecentComments()
                    updateCategories()
                    updateDepartment()
                    setChartData(mypageData.histories)
                    baseActivity.dismissLoadingDelayed()
                },
                { error -> LoggerHolder.getInstance().log("error: $error") }
            )
    }
    
    /**
     * Returns the same repository instance the fragment renders from, so changes made through it
     * affect what onResume's cached path displays.
     */
    fun getMypageData(): MypageRepository {
        return mypageData
    }
    
    fun setupChart() {
        val chartView = requireView().findViewById<BarChart>(R.id.mChart)
        
        chartView.setPinchZoom(false)
        chartView.setHighlightPerTapEnabled(false)
        chartView.setHighlightFullBarEnabled(false)
        chartView.setHighlightPerDragEnabled(false)
        chartView.setDrawBarShadow(false)
        chartView.setDrawValueAboveBar(true)
        
        chartView.getLegend().setEnabled(true)
        chartView.getDescription().setEnabled(false)
        

        chartView.setNoDataText(getString(R.string.text_chart_no_dataset))

        chartView.setNoDataTextColor(ContextCompat.getColor(requireContext(),R.color.review_gray_btn))

        val fontFamily = FontCache.loadTypeface("fonts/NotoSansSubset-Light.otf",requireContext())
        chartView.setNoDataTextTypeface(fontFamily)



        // Values are never drawn on the bars (setChartData turns them off for both sets), so this
        // cap has no visible effect at present.
        chartView.setMaxVisibleValueCount(60)
        chartView.setPinchZoom(false)
        chartView.setDrawGridBackground(false)
        
        val xAxis = chartView.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(true)
        xAxis.setGranularity(1f)
        // finishChartBar spans the axis over 24 units (12 groups of width 2). Forcing 13 evenly
        // spaced labels puts one at each group boundary 0, 2, ..., 24, and centering shifts each
        // label into its month's group.
        xAxis.setLabelCount(13, true)
        xAxis.setCenterAxisLabels(true)
        xAxis.setAvoidFirstLastClipping(true)
        
        // The years on the labels come from the device clock when setupChart runs, not from the
        // year in startMonth.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val lastYear = currentYear - 1
        LoggerHolder.getInstance().log(lastYear.toString())
        
        xAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // startMonth is read each time a label is drawn, so the labels follow whatever the
                // latest fetch stored, even though the formatter was installed before any data
                // arrived.
                val selectedMonth =
                    Integer.parseInt(
                        DateFormatterHolder.getInstance().reformatDate(
                            mypageData.startMonth, "yyyy-MM", "MM"
                        )
                    )
                // Two bars per month, so every second x value moves one month forward
                val monthOffset: Int = value.toInt() / 2
                // The label is the "MM" part of formatYearMonth(selectedMonth + monthOffset - 1).
                // For example, with value 5, monthOffset is 5 / 2 = 2. The January check comes
                // first, so a January label gets the current year appended even when it sits at
                // value 0. Any other value-0 label gets last year, and all remaining labels show
                // the month alone.
                return if (DateFormatterHolder.getInstance().reformatDate(
                        DateFormatterHolder.getInstance().formatYearMonth(
                            selectedMonth + monthOffset - 1
                        ), "yyyy-MM", "MM") == "01"
                ) {
                    DateFormatterHolder.getInstance().reformatDate(
                        DateFormatterHolder.getInstance().formatYearMonth(
                            selectedMonth + monthOffset - 1
                        ), "yyyy-MM", "MM"
                    ) + "\n" + currentYear
                } else if (value.toInt() == 0) {
                    DateFormatterHolder.getInstance().reformatDate(
                        DateFormatterHolder.getInstance().formatYearMonth(
                            selectedMonth + monthOffset - 1
                        ), "yyyy-MM", "MM"
                    ) + "\n" + lastYear
                } else {
                    DateFormatterHolder.getInstance().reformatDate(
                        DateFormatterHolder.getInstance().formatYearMonth(
                            selectedMonth + monthOffset - 1
                        ), "yyyy-MM", "MM"
                    )
                }
            }
        })
        
        val leftAxis = chartView.getAxisLeft()
        leftAxis.setGranularity(1f)
        leftAxis.setValueFormatter(LargeValueFormatter())
        leftAxis.setDrawGridLines(true)
        // With a minimum of 0 and granularity 1, the y axis steps in whole units starting from
        // zero.
        leftAxis.setAxisMinimum(0f)
        // This replaces the LargeValueFormatter set a few lines above, because the last formatter set is
        // the one used.
        leftAxis.setValueFormatter(IntegerAxisFormatter)
        
        val rightAxis = chartView.getAxisRight()
        // Only the left axis shows values; the right one is switched off.
        rightAxis.setEnabled(false)
    }
    
    fun setupStatClick() {
        // The stats screen receives startMonth as a string. If startMonth is null at click time,
        // toString yields "null".
        requireView().findViewById<BoldText>(R.id.countRead).setOnClickListener {
            val intent = MypageStatViewActivity.createIntent(
                baseActivity, mypageData.startMonth.toString()
            )
            baseActivity.startActivity(intent)
        }
    }
    
    fun sendShowMemoBroadcast() {
        // The broadcast carries only the "show_memo" action and no extras. Whatever registers a
        // receiver for that action handles the switch.
        val showMemo = Intent()
        showMemo.action = "show_memo"
        baseActivity.sendBroadcast(showMemo)
    }
    
    fun setupCommentClick() {
        requireView().findViewById<View>(R.id.buttonFromMemoToComment)
            .setOnClickListener { sendShowMemoBroadcast() }
    }
    
    /**
     * Truncates toward zero, so a tick at 2.9 is labelled "2". This keeps the count axis free of
     * fractions.
     */
    private object IntegerAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return value.toInt().toString()
        }
    }
    
    fun setCategoryView(number: Int, ctgId: Int, ctgName: String) {
        // Views are found by names built at runtime: category_image_N, category_name_N and
        // categoryN, plus the drawable ctg<id>. The layout must contain ids for every number
        // passed in, since the name view is cast to TextView without a null check.
        val imageview: ImageView? = requireView().findViewById(
            resources.getIdentifier(
                "category_image_$number", "id",
                baseActivity.packageName
            )
        )
        val categoryImage =
            resources.getIdentifier("ctg$ctgId", "drawable", baseActivity.packageName)

        imageview?.setImageResource(categoryImage)

        (requireView()
            .findViewById<View?>(
                resources.getIdentifier(
                    "category_name_$number", "id",
                    baseActivity.packageName
                )
            ) as TextView).text = ctgName

        val relativeLayout =  requireView().findViewById<View>(
            resources.getIdentifier(
                "category$number", "id",
                baseActivity.packageName
            )
        )
        relativeLayout?.setVisibility(View.VISIBLE)
    }
    
    fun updateCategories() {
        val categoryCount = mypageData.profile.categories.size
        if(categoryCount==0){
            val textView = requireView().findViewById<NormalText>(R.id.no_category)
            textView.visibility = View.VISIBLE
            val categoryView = requireView().findViewById<View>(R.id.mypage_category)
            categoryView.setVisibility(View.GONE)
        }else{
            val textView = requireView().findViewById<NormalText>(R.id.no_category)
            textView.visibility = View.GONE
            val categoryView = requireView().findViewById<View>(R.id.mypage_category)
            categoryView.setVisibility(View.VISIBLE)

            // All three slots are hidden first, so a shorter list after a refresh leaves no stale
            // entries; the loop then reveals one slot per category. With three slot ids, the list
            // can hold at most three entries.
            requireView().findViewById<LinearLayout>(R.id.category1).setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id.category2).setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id.category3).setVisibility(View.GONE)
                for (i in 0..(mypageData.profile.categories.size - 1)) {
                    setCategoryView(i+1, mypageData.profile.categories.get(i).id, mypageData.profile.categories.get(i).name)
                }
            }
        }
    
    /**
     * Each HistorySet becomes one x index. status2 goes into the first, green dataset and status1
     * into the second, blue one. For example, a list of 12 sets yields indices 0 to 11 in each
     * series.
     */
    fun setChartData(mapDataset: ArrayList<HistorySet>) {
        LoggerHolder.getInstance().log("setDataToChartBar")
        LoggerHolder.getInstance().log("model.history " + mypageData.histories)
        
        val chartYVals = ArrayList<BarEntry>()
        val chartYVals2 = ArrayList<BarEntry>()
        
        val historyDataList = ArrayList<HistoryDataSet>()
        for (set in mapDataset) {
            historyDataList.add(set.data)
        }
        
        for (index in historyDataList.indices) {
            val model = historyDataList[index]
            chartYVals.add(BarEntry(index.toFloat(), model.status2.toFloat()))
            chartYVals2.add(BarEntry(index.toFloat(), model.status1.toFloat()))
        }
        
        val chartView = requireView().findViewById<BarChart>(R.id.mChart)
        
        // When the chart already holds data, the new values are swapped into the existing datasets
        // and the chart is notified; otherwise new datasets are built. This branch expects two
        // datasets at indices 0 and 1. Both branches end in finishChartBar.
        if (chartView.getData() != null && (chartView.getData() as BarData).getDataSetCount() > 0) {
            val set1 = (chartView.getData() as BarData).getDataSetByIndex(0) as BarDataSet
            val set2 = (chartView.getData() as BarData).getDataSetByIndex(1) as BarDataSet
            
            set1.setValues(chartYVals)
            set2.setValues(chartYVals2)
            
            (chartView.getData() as BarData).notifyDataChanged()
            chartView.notifyDataSetChanged()
            
            set1.setDrawValues(false)
            set2.setDrawValues(false)
            
            finishChartBar(R.id.mChart)
        } else {
            val set1 = BarDataSet(chartYVals, "読書中の要約")
            set1.setColor(ContextCompat.getColor(requireContext(), R.color.chart_green))
            
            val set2 = BarDataSet(chartYVals2, "読了した要約")
            set2.setColor(ContextCompat.getColor(requireContext(), R.color.new_main_blue))
            
            val data = BarData(set1, set2)
            
            // The formatter is set even though drawing values is turned off for both sets just
            // below.
            data.setValueFormatter(LargeValueFormatter())
            
            chartView.data = data
            
            set1.setDrawValues(false)
            set2.setDrawValues(false)
            
            finishChartBar(R.id.mChart)
        }
    }
    
    private fun finishChartBar(chartId: Int) {
        val chartView = requireView().findViewById<BarChart>(chartId)
        // The bar width must be set before getGroupWidth is read. With two datasets, a bar width
        // of 1 and zero spacing, the group width is 2 × (1 + 0) + 0 = 2. The axis therefore runs
        // from chartOffset to chartOffset + 24, and entries past index 11 fall beyond the maximum.
        val barWidth = 1.0f
        
        val barData = chartView.getBarData()
        barData.setBarWidth(barWidth)
        
        requireView().findViewById<BarChart>(chartId).getXAxis().setAxisMinimum(chartOffset.toFloat())
        requireView().findViewById<BarChart>(chartId).getXAxis()
            .setAxisMaximum(chartOffset.toFloat() + chartView.getBarData().getGroupWidth(0f, 0f) * 12)
        // groupBars moves each pair of bars so that group i fills [offset + 2i, offset + 2i + 2].
        // This needs the BarData to hold at least two datasets.
        requireView().findViewById<BarChart>(chartId).groupBars(
            chartOffset.toFloat(),
            0f, 0f
        )
        
        requireView().findViewById<BarChart>(chartId).invalidate()
    }
    
    fun updateIntroduction() {
        // A null or empty introduction shows the placeholder string instead of a blank field.
        if (mypageData.profile.introduction.isNullOrEmpty()){
            requireView().findViewById<NormalText>(R.id.selfIntroduction).text = getString(R.string.no_introduction_text)
        }else{
            requireView().findViewById<NormalText>(R.id.selfIntroduction).text =
                mypageData.profile.introduction
        }
    }
    
    fun updatePickup() {
        // Any exception while reading the nested pickup fields falls back to the "no pickup"
        // state, the same as a pickup with a comment id of 0 or less.
        try {
            if (mypageData.profile.pickup.comment_info.id > 0) {
                requireView().findViewById<View>(R.id.pick_up).findViewById<ImageView>(R.id.thumbnailImage)
                    .let {
                        Glide.with(requireContext())
                            .load(
                                mypageData.profile.pickup.image
                            ).into(it)
                    }
                requireView().findViewById<View>(R.id.pick_up).findViewById<NormalText>(R.id.comment)
                    .setText(mypageData.profile.pickup.comment_info.comment)
                requireView().findViewById<View>(R.id.pick_up).visibility = View.VISIBLE
                requireView().findViewById<NormalText>(R.id.no_pick_up).visibility = View.GONE
                
                // The click listener reads the summary id when it is tapped, so it uses whatever
                // profile the repository holds at that moment.
                requireView().findViewById<LinearLayout>(R.id.layoutPickup).setOnClickListener {
                    val intent =
                        MypageCommentDetailActivity.createIntent(
                            baseActivity,
                            mypageData.profile.pickup.comment_info.summary.id, false
                        )
                    baseActivity.startActivity(intent)
                }
            } else {
                requireView().findViewById<View>(R.id.pick_up).visibility = View.GONE
                requireView().findViewById<NormalText>(R.id.no_pick_up).visibility = View.VISIBLE
            }
        } catch (exception: Exception) {
            requireView().findViewById<View>(R.id.pick_up).visibility = View.GONE
            requireView().findViewById<NormalText>(R.id.no_pick_up).visibility = View.VISIBLE
        }
    }
    
    fun updateRecentComments() {
        // Each call builds a new layout manager and adapter from the current comments, replacing
        // the previous ones, so repeated renders don't stack items.
        if (mypageData.profile.recent_comments.size > 0) {
            val comments = ArrayList<CommentInfo>()
            for (i in 0..(mypageData.profile.recent_comments.size - 1)) {
                comments.add(mypageData.profile.recent_comments.get(i).comment)
            }
            
            layoutManager = LinearLayoutManager(baseActivity)
            requireView().findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = layoutManager
            
            mCommentListAdapter = RecentCommentListAdapter(
                baseActivity, "self", comments
            )
            requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = mCommentListAdapter
            
            // The memo-to-comment button is shown only when there is at least one recent comment.
            // It is found with a safe call, so a missing view skips the visibility change.
            val view = this.view?.findViewById<View>(R.id.buttonFromMemoToComment)
            view?.setVisibility(View.VISIBLE)
            requireView().findViewById<NormalText>(R.id.no_comment).visibility =
                View.GONE
        } else {
            val view = this.view?.findViewById<View>(R.id.buttonFromMemoToComment)
            view?.setVisibility(View.GONE)
            requireView().findViewById<NormalText>(R.id.no_comment).visibility =
                View.VISIBLE
        }
    }
}
