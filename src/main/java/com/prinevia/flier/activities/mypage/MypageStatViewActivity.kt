/*
 * Shows reading statistics: a pie chart with a list of category shares, two history lists with
 * free and paid totals, and a grouped bar chart with two values per month. onCreate configures the
 * bar chart, binds the six total labels to filtered-list screens, then subscribes to the
 * repository's stat fetch. The success callback only derives category percentages into slices and
 * pieSlices. The completion callback hides loading, builds the lists and totals from the
 * repository's histories, draws the pie and refreshes the chart list. The subscription is disposed
 * through disposeStat in onDestroy.
 */
package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prinevia.flier.R
import com.prinevia.flier.adapter.mypage.MypageChartListAdapter
import com.prinevia.flier.adapter.mypage.MypageListCellAdapter
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.ReadStatus
import com.prinevia.flier.SummaryFilter
import com.prinevia.flier.extensions.DateFormatterHolder
import com.prinevia.flier.models.HistoryDataSet
import com.prinevia.flier.models.HistorySet
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.NormalText
import im.dacer.androidcharts.PieHelper as PieSlice
import im.dacer.androidcharts.PieView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Collections

class MypageStatViewActivity : BaseActivity() {
    /**
     * Keyed by category name, so a repeated name overwrites the earlier count instead of adding to
     * it.
     */
    val categoryCounts: HashMap<String, Double> = HashMap()
    /**
     * Built up from every category count in loadData's success callback.
     */
    var totalCount: Int = 0
    companion object {
        /**
         * The key under which createIntent stores the month; getMonthKey exposes it so other code
         * can use the same key.
         */
        private var monthKey = "intent_month_value"
        fun getMonthKey(): String {
            return monthKey
        }

        /**
         * Builds an explicit intent for this activity, with the month string as an extra.
         */
        fun createIntent(context: Context, month: String): Intent {
            val intent = Intent(context, MypageStatViewActivity::class.java)

            intent.putExtra(getMonthKey(), month)

            return intent
        }
    }
    /**
     * Truncates toward zero, so 2.9 is labelled "2" and -0.5 is labelled "0"; setupChart uses it
     * for the left axis.
     */
    object IntegerValueFormatter : IAxisValueFormatter {

        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return value.toInt().toString()
        }
    }
    /**
     * One row of the chart list: a category title, its share as a percentage from 0 to 100, and a
     * color int.
     */
    class StatSlice(private val title: String, private val percent: Double, private val color: Int) {

        fun getTitle(): String {
            return title
        }

        fun getPercent(): Double {
            return percent
        }

        fun getColor(): Int {
            return color
        }
    }
    /**
     * Filled in step with pieSlices, in the same order and from the same palette index, so list
     * row i and pie segment i get the same color.
     */
    val slices = ArrayList<StatSlice>()
    val pieSlices = ArrayList<PieSlice>()

    val historyStore = MypageRepository()
    /**
     * Null until loadData subscribes; afterwards it disposes that subscription.
     */
    private var disposeStat: (() -> Unit)? = null

    /**
     * Disposing first stops any pending callback from touching this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        disposeStat?.invoke()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setupChart runs before loadData, so the axis options and formatter are in place before
        // the completion callback fills the bar chart.
        setupChart()
        bindSummaryClicks()
        loadData()
    }

    /**
     * Sorts by value in descending order by swapping the arguments: (A,3.0) and (B,5.0) sort as B,
     * then A.
     */
    class CategoryValueComparator : Comparator<Pair<String, Double>> {
        override fun compare(left: Pair<String, Double>, right: Pair<String, Double>): Int {
            return compareValues(right.second, left.second)
        }
    }
    /**
     * The lint warning is suppressed because the returned subscription is kept in disposeStat.
     */
    @SuppressLint("CheckResult")
    private fun loadData() {
        LoggerHolder.getInstance().log("fetchData")
        // The error and completion callbacks both call dismissLoadingDelayed, so either outcome
        // hides the loading view.
        showLoading()
        val subscription = historyStore.fetchMypageStat()
                .subscribe(
                        {
                            val df = DecimalFormat("#.#")
                            for (item in historyStore.categoryShorts) {
                                totalCount = totalCount.plus(item.count)
                            }
                            for (item in historyStore.categoryShorts) {
                                // Each value is the raw count. Only the ratio of each value to
                                // the sum below matters for the slices.
                                categoryCounts[item.name] = item.count.toDouble()
                                LoggerHolder.getInstance().log("item.counts.toDouble()" + item.count.toDouble().toString())
                                LoggerHolder.getInstance().log("totalCount.toDouble()" + totalCount.toDouble().toString())
                                LoggerHolder.getInstance().log("categoryCount.get(item.name).toString()" + categoryCounts[item.name].toString())
                            }

                            // Sums the stored counts. When there are no categories or every count
                            // is zero, the sum becomes 1.0, so each share comes out as 0% instead
                            // of NaN.
                            var sum = 0.0
                            for (value in categoryCounts.values) {
                                sum += value
                            }
                            if (sum == 0.0) sum = 1.0

                            // toMap on the sorted pairs keeps their order, so the loop below sees
                            // the largest count first.
                            val sortedCategoryList = categoryCounts.toList().sortedWith(CategoryValueComparator()).toMap()
                            val sortedCategoryCount = sortedCategoryList.entries
                            slices.clear()
                            LoggerHolder.getInstance().log(sortedCategoryList.size.toString())
                            var index = 0
                            // Example: counts A=3 and B=1 give a sum of 4, so A gets 75.0 with
                            // palette color 0 and B gets 25.0 with color 1. The modulo makes the
                            // colors wrap when there are more categories than colors.
                            for ((key, value) in sortedCategoryCount) {
                                // The "#.#" pattern keeps at most one decimal, so 33.333 becomes
                                // "33.3"; the string is only logged.
                                val strFloat:String = (df.format((value / sum) * 100)).toString()

                                LoggerHolder.getInstance().log("item.value" + value.toString())
                                LoggerHolder.getInstance().log((strFloat).toString())
                                slices.add(StatSlice(key, (value / sum) * 100, ChartPalette.getColors()[index % ChartPalette.getColors().size].toInt()))
                                pieSlices.add(PieSlice(((value / sum) * 100).toFloat(),ChartPalette.getColors()[index % ChartPalette.getColors().size].toInt()    ))
                                index++
                            }
                        },
                        {
                            dismissLoadingDelayed()
                        },
                        {
                            // setupLists must run before chartAdapter.notifyDataSetChanged,
                            // because chartAdapter is only assigned inside setupLists.
                            dismissLoadingDelayed()
                            setupLists()
                            drawPieChart(pieSlices)
                            chartAdapter.notifyDataSetChanged()
                        }
                )
        disposeStat = { subscription.dispose() }
    }
    /**
     * Passes the slices to the pie view and hides the view's own percent labels, since the chart
     * list shows each category's percentage.
     */
    private fun drawPieChart(pieHelperArrayList: ArrayList<PieSlice>) {
        findViewById<PieView>(R.id.mPieView).setDate(pieHelperArrayList)
        findViewById<PieView>(R.id.mPieView).showPercentLabel(false)
    }


    /**
     * Six labels form a grid: rows for Reading and Read, and columns for free, paid and all. Each
     * label opens the list for its filter and status pair.
     */
    private fun bindSummaryClicks() {
        findViewById<NormalText>(R.id.mReadingFree).setOnClickListener {
            openFilteredList(SummaryFilter.SummaryFree, ReadStatus.Reading)
        }
        findViewById<NormalText>(R.id.mReadingPay).setOnClickListener {
            openFilteredList(SummaryFilter.SummaryPaid, ReadStatus.Reading)
        }
        findViewById<NormalText>(R.id.mReadingTotal).setOnClickListener {
            openFilteredList(SummaryFilter.SummaryAll, ReadStatus.Reading)
        }
        findViewById<NormalText>(R.id.mReadFree).setOnClickListener {
            openFilteredList(SummaryFilter.SummaryFree, ReadStatus.Read)
        }
        findViewById<NormalText>(R.id.mReadPay).setOnClickListener {
            openFilteredList(SummaryFilter.SummaryPaid, ReadStatus.Read)
        }
        findViewById<NormalText>(R.id.mReadTotal).setOnClickListener {
            openFilteredList(SummaryFilter.SummaryAll, ReadStatus.Read)
        }
    }

    override fun getHideableView(): View
        = findViewById(R.id.mBlankView)

    override fun getLayoutId(): Int
        = R.layout.mypage_start_view_activity

    /**
     * Declared lateinit and assigned in setupLists; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chartAdapter: MypageChartListAdapter


    lateinit var readingAdapter: MypageListCellAdapter
    lateinit var readAdapter: MypageListCellAdapter
    /**
     * Reads repository data that is only complete after the fetch finishes, which is why the
     * completion callback calls it.
     */
    fun setupLists() {
        chartAdapter = MypageChartListAdapter(this, slices)
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mChartList).layoutManager = layoutManager
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mChartList).adapter = chartAdapter


        // 読書中リスト
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mReadingList).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)

        // Sorts the repository's list in place before handing it to the adapter, so the adapter
        // shows the sorted order.
        Collections.sort(historyStore.readingHistories, HistoryTargetComparator())
        readingAdapter = MypageListCellAdapter(this, historyStore.readingHistories)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mReadingList).adapter = readingAdapter
        readingAdapter.setMode(ReadStatus.Reading)

        // 読書済リスト
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mReadList).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        Collections.sort(historyStore.readHistories, HistoryTargetComparator())
        readAdapter = MypageListCellAdapter(this, historyStore.readHistories)

        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mReadList).adapter = readAdapter
        readAdapter.setMode(ReadStatus.Read)

        setupToolbar(false, "読書データ")
        // The status1 sum goes to the free label and the status2 sum to the pay label. Items (2,1)
        // and (0,3) give 2 free, 4 paid and 6 total. Items where both values are 0 or below are
        // skipped.
        var readingTotal = 0
        var readingPaid = 0
        for (item in historyStore.readingHistories) {
            if (item.data.status1 > 0 || item.data.status2 > 0) {
                readingTotal = readingTotal.plus(item.data.status1)
                readingPaid = readingPaid.plus(item.data.status2)
            }
        }

        findViewById<TextView>(R.id.mReadingFree).text = readingTotal.toString()
        findViewById<TextView>(R.id.mReadingPay).text = readingPaid.toString()
        findViewById<TextView>(R.id.mReadingTotal).text = (readingTotal + readingPaid).toString()

        // Same summing as above, for the read histories and their three labels.
        var readTotal = 0
        var readPaid = 0
        for (item in historyStore.readHistories) {
            if (item.data.status1 > 0 || item.data.status2 > 0) {
                readTotal = readTotal.plus(item.data.status1)
                readPaid = readPaid.plus(item.data.status2)
            }
        }

        findViewById<TextView>(R.id.mReadFree).text = readTotal.toString()
        findViewById<TextView>(R.id.mReadPay).text = readPaid.toString()
        findViewById<TextView>(R.id.mReadTotal).text = (readTotal + readPaid).toString()

        // Each history entry becomes one month group on the bar chart.
        updateBarChart(historyStore.histories)
    }



    override fun onClick(view: View?) {
        TODO("not implemented")
    }

    /**
     * The number of month groups that the x-axis range spans in updateBarChart.
     */
    private val visibleMonths: Int = 12


    /**
     * Turns off highlighting on tap or drag and turns off pinch zoom, so the bar chart is
     * display-only. Value text is hidden once more than 60 entries are shown.
     */
    fun setupChart() {
        with(findViewById<BarChart>(R.id.mChartDetail)) {

            setPinchZoom(false)
            setHighlightPerTapEnabled(false)
            setHighlightFullBarEnabled(false)
            setHighlightPerDragEnabled(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)

            with(legend) {
                isEnabled = true
            }
            // チャートタイトル
            val chartDescription = description

            chartDescription.isEnabled = false
            // チャートを表示しないデータセットがある場合に表示されるテキスト
            setNoDataText(getString(R.string.text_chart_no_dataset))
            setNoDataTextColor(ContextCompat.getColor(this@MypageStatViewActivity, R.color.color_black))
            // if more than 60 entries are displayed in the chart, no values will be
            // drawn
            setMaxVisibleValueCount(60)
            setPinchZoom(false)
            setDrawGridBackground(false)

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(true)
                granularity = 1f
                // グラフ上限値に達する前に表示する数
                setLabelCount(13, true)
                setCenterAxisLabels(true)
                setAvoidFirstLastClipping(true)
            }

            val year = Calendar.getInstance()

            // The year comes from the device clock, not from startMonth.
            val yearThis = year.get(Calendar.YEAR)
            // 昨年の値
            val yearLast = yearThis - 1


            // Two bars per month; the first label and January labels also show the year
            xAxis.valueFormatter = object : IAxisValueFormatter {

                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    // The month number of the repository's start month; for example, "2023-04"
                    // gives 4.
                    val start = DateFormatterHolder.getInstance().reformatDate(historyStore.startMonth, "yyyy-MM", "MM").toInt()

                    // Integer division maps two x units to one month, because each group is two
                    // bars wide. With start 4, x values 0 and 1 both give 3, and x values 2 and 3
                    // both give 4. The index then goes through formatYearMonth and is reformatted
                    // to a two-digit month.
                    val currentIndex = start + (value.toInt() / 2) - 1
                    val monthName = (currentIndex).toString()

                    // The January case is checked first, so a January label at x 0 gets this year
                    // and not last year.
                    return when {
                        DateFormatterHolder.getInstance().reformatDate(DateFormatterHolder.getInstance().formatYearMonth(monthName.toInt()), "yyyy-MM", "MM") == "01" -> DateFormatterHolder.getInstance().reformatDate(DateFormatterHolder.getInstance().formatYearMonth(monthName.toInt()), "yyyy-MM", "MM") + "\n" + yearThis
                        value.toInt() == 0 -> DateFormatterHolder.getInstance().reformatDate(DateFormatterHolder.getInstance().formatYearMonth(monthName.toInt()), "yyyy-MM", "MM") + "\n" + yearLast
                        else -> DateFormatterHolder.getInstance().reformatDate(DateFormatterHolder.getInstance().formatYearMonth(monthName.toInt()), "yyyy-MM", "MM")
                    }

                }
            }


            // 縦軸(左)
            with(axisLeft) {
                granularity = 1f
                valueFormatter = com.github.mikephil.charting.formatter.LargeValueFormatter()
                setDrawGridLines(true)
                axisMinimum = 0f
                // This assignment replaces the LargeValueFormatter set above, so the left axis
                // shows truncated integers.
                valueFormatter = IntegerValueFormatter
            }
            // 縦軸(右)
            with(axisRight) {
                isEnabled = false
            }
        }
       }

    /**
     * The x position where grouping starts; nothing in this class changes it from 0.
     */
    private var axisMin = 0

    fun openFilteredList(summaryType: SummaryFilter, readType: ReadStatus) {
        startActivity(MypageFilteredListActivity.createIntent(this, summaryType, readType, "-1", ""))
    }
    /**
     * History index i becomes x position i for both entries: set1 takes status2 and set2 takes
     * status1.
     */
    fun updateBarChart(mapdata: ArrayList<HistorySet>) {

        var tmpDataSet: HistoryDataSet
        val tempArr = ArrayList<HistoryDataSet>()

        var currentEntries1 = ArrayList<BarEntry>()
        var currentEntries2 = ArrayList<BarEntry>()

        for (data in mapdata) {
            tempArr.add(data.data)
        }

        for (i in 0 until tempArr.size) {
            tmpDataSet = tempArr[i]

            val val1Paid = tmpDataSet.status2.toFloat()

            currentEntries1.add(BarEntry(i.toFloat(), val1Paid))

            val val1Free = tmpDataSet.status1.toFloat()
            currentEntries2.add(BarEntry(i.toFloat(), val1Free))


        }

        var set1: BarDataSet
        var set2: BarDataSet

        with(findViewById<BarChart>(R.id.mChartDetail)) {

            // On later calls the existing data sets are reused, and only their entries are
            // replaced. The casts rely on index 0 and index 1 being the two BarDataSets created in
            // the else branch.
            if (data != null && data.dataSetCount > 0) {
                set1 = data.getDataSetByIndex(0) as BarDataSet
                set2 = data.getDataSetByIndex(1) as BarDataSet

                set1.values = currentEntries1
                set2.values = currentEntries2

                data.notifyDataChanged()
                notifyDataSetChanged()
            } else {

                // 下グラフ 要約読書
                set1 = BarDataSet(currentEntries1, "読書中の要約")
                set1.setColor(ContextCompat.getColor(this@MypageStatViewActivity, R.color.chart_green))

                // 上グラフ 要約読了
                set2 = BarDataSet(currentEntries2, "読了した要約")
                set2.setColor(ContextCompat.getColor(this@MypageStatViewActivity, R.color.chart_blue))

                // The argument order fixes set1 at index 0 and set2 at index 1, which is what the
                // reuse branch reads back.
                val data = BarData(set1, set2)
                data.setValueFormatter(com.github.mikephil.charting.formatter.LargeValueFormatter())
                setData(data)
            }
            set1.setDrawValues(false)
            set2.setDrawValues(false)
        }

        with(findViewById<BarChart>(R.id.mChartDetail)) {
            // With a bar width of 1 and no spacing, each group is 2 units wide (2 sets × 1). The
            // axis then spans 0 to 24 for 12 months, which matches the label formatter's division
            // by 2.
            barData.barWidth = 1f

            xAxis.apply {
                axisMinimum = axisMin.toFloat()
                axisMaximum = axisMin.toFloat() + barData.getGroupWidth(0f, 0f) * visibleMonths
            }

            // Moves the entries so that group i starts at x = 2i; the two bars sit side by side
            // instead of overlapping.
            groupBars(axisMin.toFloat(), 0f, 0f)


            // Forces a redraw with the new data and axis range.
            invalidate()
        }

    }
}
