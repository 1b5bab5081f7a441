/*
 * Shows a member's profile page: loadProfile asks MemberProfileState for the profile of the
 * "srp_id" argument and, on success, fills the introduction, pickup comment, recent comments,
 * categories, department row and a two-series monthly bar chart. fetchingAll turns true after the
 * first successful load, and from then on onResume redraws from the cached MemberProfileState
 * instead of fetching again. When SummaryReadingState's premiumFlag is set, onResume reloads after
 * a delay. A broadcast receiver, registered on the host activity in onResume and unregistered in
 * onPause, updates the reaction icons and counts of on-screen comment rows. Subscriptions live in
 * a CompositeDisposable that onDestroyView clears.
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
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.adapter.memberpage.MemberRecentCommentListAdapter
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.extensions.DateFormatterHolder
import com.prinevia.flier.models.HistoryDataSet
import com.prinevia.flier.models.HistorySet
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.FontCache
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.listener.CommentActionListener
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar

/**
 * Implements CommentActionListener so the recent-comment adapter can report selections back here;
 * onCommentSelected ignores them.
 */
class MemberProfileFragment : BaseViewFragment(), CommentActionListener {
    /**
     * Left edge of the grouped bars and minimum of the x axis. It stays 0, so with two bars of
     * width 1 per month the axis runs from 0 to 2 * 12 = 24.
     */
    private var chartOffset = 0
    /**
     * Both lateinit fields are assigned only in updateRecentComments, and only when at least one
     * recent comment exists. Reading them before that throws UninitializedPropertyAccessException.
     */
    lateinit var layoutManager: LinearLayoutManager
    lateinit var mCommentListAdapter: MemberRecentCommentListAdapter
    /**
     * Set true only in the success callback of loadProfile and never reset here. A failed load
     * leaves it false, so the next onResume tries loadProfile again.
     */
    private var fetchingAll = false
    /**
     * Read from AppPrefs in initViews. updateDepartment shows the department row only when this is
     * true and userType is 5.
     */
    private var srpActive = false
    private var userType = 0
    /**
     * Holds the loaded profile, monthHistory and startMonth. The x-axis label formatter reads
     * startMonth at draw time, so labels follow the latest load.
     */
    private val profileRepository: MemberProfileState = MemberProfileState()
    /**
     * Collects the loadProfile subscriptions so that onDestroyView can dispose them before a late
     * result reaches the view.
     */
    private val requests = CompositeDisposable()

    /**
     * Handles "comment_status" broadcasts by locating the shown comment row whose text equals the
     * "comment" extra and applying the nice and clip state and counts carried in the extras.
     */
    private var commentStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LoggerHolder.logger.log("receiveCommentInfo")
            try {
                when {
                    // A null action makes the !! throw. The catch below logs it, as it does for a
                    // missing view or row child.
                    intent.action!!.equals("comment_status", ignoreCase = true) -> {
                        val commentText = intent.getStringExtra("comment")
                        val isNiced = intent.getBooleanExtra("is_niced", false)
                        val isClipped = intent.getBooleanExtra("is_clipped", false)
                        val niceNum = intent.getIntExtra("nice_num", 0)
                        val clipNum = intent.getIntExtra("clip_num", 0)
                        //set comment status
                        val last = view!!.findViewById<RecyclerView>(R.id.mRecycleView).childCount - 1
                        if (last >= 0) {
                            for (i in 0..last) {
                                val vh = view!!.findViewById<RecyclerView>(R.id.mRecycleView).getChildAt(i)
                                val commentView = vh.findViewById<NormalText>(R.id.comment)
                                // Rows are matched by comment text, so every visible row with the
                                // same text receives the same state.
                                if (commentText == commentView!!.text) {
                                    LoggerHolder.logger.log(
                                        "position:" + i + ", isNiced" + isNiced + ", niceNum" + niceNum + ", isClipped:" +
                                                isClipped + ", clipNum:" + clipNum
                                    )
                                    val nicePic = vh.findViewById<ImageView>(R.id.reactionNiceIcon)
                                    val clipPic = vh.findViewById<ImageView>(R.id.reactionClipIcon)
                                    val niceText = vh.findViewById<NormalText>(R.id.reactionNiceNumber)
                                    val clipText = vh.findViewById<NormalText>(R.id.reactionClipNumber)

                                    // The extras' defaults are false and 0, so a broadcast without
                                    // them shows the "off" icons and zero counts.
                                    if (isNiced) {
                                        nicePic.setImageResource(R.drawable.memo_nice_on)
                                    } else {
                                        nicePic.setImageResource(R.drawable.memo_nice)
                                    }
                                    if (isClipped) {
                                        clipPic.setImageResource(R.drawable.memo_clip_on)
                                    } else {
                                        clipPic.setImageResource(R.drawable.memo_clip)
                                    }
                                    niceText.text = niceNum.toString()
                                    clipText.text = clipNum.toString()
                                }
                                if (i != last) continue
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LoggerHolder.logger.log(e.toString())
            }

        }
    }

    override fun onCommentSelected(comment: CommentInfo) {}

    companion object {
        /**
         * Stores srpId under "srp_id", the key loadProfile reads. If the key is absent,
         * loadProfile falls back to an empty id.
         */
        fun newInstance(srpId: String): MemberProfileFragment {
            val f = MemberProfileFragment()
            val args = Bundle()
            args.putString("srp_id", srpId)
            f.arguments = args
            return f
        }
    }

    /**
     * Registers the receiver on every resume; onPause undoes it. With premiumFlag set, the profile
     * loads after 500 ms and the flag is flipped, so a true flag becomes false and the next resume
     * takes the else branch.
     */
    override fun onResume() {
        super.onResume()
        registerCommentReceiver()
        if (SummaryReadingState.getInstance().premiumFlag) {
            Handler().postDelayed({
                loadProfile()
                SummaryReadingState.getInstance().premiumFlag = !SummaryReadingState.getInstance().premiumFlag
            }, 500)
        } else {
            // Data is already cached, so the sections are redrawn from getProfileRepository()
            // without a network call.
            if (fetchingAll) {
                LoggerHolder.logger.log("fetchingAll = true")
                setChartData(getProfileRepository().monthHistory)
                updateIntroduction()
                updatePickup()
                updateRecentComments()
                updateCategories()
            } else {
                loadProfile()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mypage_profile
    }

    override fun initViews() {
        // These prefs must be read before the profile arrives, because updateDepartment depends on
        // them.
        srpActive = AppPrefs.accessor.getBoolean2("srp_active", false)
        userType = AppPrefs.accessor.getInt2("user_type", 0)

        // The department row starts hidden. updateDepartment shows it only after a successful
        // load.
        view!!.findViewById<FrameLayout>(R.id.close_account_view).visibility = GONE
        view!!.findViewById<LinearLayout>(R.id.department).visibility = GONE

        // fetchingAll becomes true only on success, so on first display this call and the one in
        // onResume can each start a load.
        loadProfileIfNeeded()
        setupChart()

        view!!.findViewById<BoldText>(R.id.moreHistory).visibility = GONE
        setupMemoClickListener()
    }

    override fun setupListeners() {}

    override fun loadData() {}

    fun loadProfileIfNeeded() {
        if (!fetchingAll) {
            loadProfile()
        }
    }
    /**
     * The Disposable is added to requests, which is why the unused-result lint warning is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    fun loadProfile() {
        // A missing arguments Bundle makes the !! throw. A missing "srp_id" key yields "".
        val srpId = arguments!!.getString("srp_id", "")
        // Success sets fetchingAll before filling the views, then dismisses the loading indicator
        // and draws the chart. Errors are only logged.
        requests.add(profileRepository.loadProfile(srpId).subscribe({
            LoggerHolder.logger.log("profile success: $it")
            fetchingAll = true
            updateIntroduction()
            updatePickup()
            updateRecentComments()
            updateCategories()
            baseActivity.dismissLoadingDelayed()
            updateDepartment()
            val monthHistory = profileRepository.monthHistory
            setChartData(monthHistory)
        }, {
            LoggerHolder.logger.log("error: $it")
        }))
    }
    fun getProfileRepository(): MemberProfileState {
        return profileRepository
    }

    /**
     * Configures the chart once. The data comes later from setChartData, and the formatters set
     * here are evaluated at draw time.
     */
    fun setupChart() {
        view!!.findViewById<BarChart>(R.id.mChart).setPinchZoom(false)
        view!!.findViewById<BarChart>(R.id.mChart).isHighlightPerTapEnabled = false
        view!!.findViewById<BarChart>(R.id.mChart).setHighlightFullBarEnabled(false)
        view!!.findViewById<BarChart>(R.id.mChart).isHighlightPerDragEnabled = false
        view!!.findViewById<BarChart>(R.id.mChart).setDrawBarShadow(false)
        view!!.findViewById<BarChart>(R.id.mChart).setDrawValueAboveBar(true)

        val l: Legend = view!!.findViewById<BarChart>(R.id.mChart).getLegend()
        l.setEnabled(true)
        view!!.findViewById<BarChart>(R.id.mChart).getDescription().setEnabled(false)
        view!!.findViewById<BarChart>(R.id.mChart).setNoDataText(getString(R.string.text_chart_no_dataset))
        view!!.findViewById<BarChart>(R.id.mChart).setNoDataTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.review_gray_btn
            )
        )
        val font = FontCache.loadTypeface("fonts/NotoSansSubset-Light.otf", context!!)
        view!!.findViewById<BarChart>(R.id.mChart).setNoDataTextTypeface(font)
        view!!.findViewById<BarChart>(R.id.mChart).setMaxVisibleValueCount(60)
        view!!.findViewById<BarChart>(R.id.mChart).setPinchZoom(false)
        view!!.findViewById<BarChart>(R.id.mChart).setDrawGridBackground(false)

        val xAxis: XAxis = view!!.findViewById<BarChart>(R.id.mChart).getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(true)
        xAxis.setGranularity(1F)
        // Forces 13 evenly spaced labels. With centered labels they fall between the grid lines
        // that bound the 12 month groups.
        xAxis.setLabelCount(13, true)
        xAxis.setCenterAxisLabels(true)
        xAxis.setAvoidFirstLastClipping(true)
        // The year is taken from the device clock when the chart is set up, not from startMonth.
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val lastYear = currentYear - 1
        LoggerHolder.logger.log(lastYear.toString())
        xAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // Label example: for startMonth "2023-05", startMonth is 5. For axis value 6,
                // value/2 is 3, so 5 + 3 - 1 = 7 is passed to formatYearMonth, and its "yyyy-MM"
                // result is cut down to "MM".
                val startMonth = Integer.parseInt(
                    DateFormatterHolder.instance.reformatDate(
                        getProfileRepository().startMonth,
                        "yyyy-MM",
                        "MM"
                    )
                )
                // Each month group is two bars wide, so value / 2 turns an axis position into a
                // month index.
                val dateBeforeNum = (startMonth + (value.toInt() / 2) - 1 ).toString()

                val monthBefore = DateFormatterHolder.instance.reformatDate(
                    DateFormatterHolder.instance.formatYearMonth(
                        dateBeforeNum.toInt()
                    ), "yyyy-MM", "MM"
                )
                // A "01" label gets the current year on a second line. The label at axis value 0
                // gets the previous year. All other labels show only the month.
                return if (monthBefore == "01") {
                    monthBefore + "\n" + currentYear
                } else if (value.toInt() == 0) { monthBefore + "\n" + lastYear } else { monthBefore }
            }
        })

        val leftAxis: AxisBase = view!!.findViewById<BarChart>(R.id.mChart).getAxisLeft()
        leftAxis.setGranularity(1F)
        leftAxis.setValueFormatter(LargeValueFormatter())
        leftAxis.setDrawGridLines(true)
        leftAxis.setAxisMinimum(0F)
        // This replaces the LargeValueFormatter set above, so tick values are truncated to
        // integers: 2.7 shows as "2".
        leftAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return value.toInt().toString()
            }
        })

        view!!.findViewById<BarChart>(R.id.mChart).getAxisRight().setEnabled(false)
    }

    /**
     * Registered on the host activity rather than the fragment's context. onResume registers it
     * and onPause unregisters it.
     */
    fun registerCommentReceiver() {
        val filter = IntentFilter()
        filter.addAction("comment_status")
        // On API 33 and above, RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent by this
        // app. Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= 33) baseActivity.registerReceiver(commentStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else baseActivity.registerReceiver(commentStatusReceiver, filter)
    }

    /**
     * Sent when moreComments is tapped. Handling of "show_member_memo" happens elsewhere in the
     * app.
     */
    fun sendShowMemoBroadcast() {
        val intent = Intent()
        intent.action = "show_member_memo"
        baseActivity.sendBroadcast(intent)
    }

    /**
     * Resolves the 1-based slot's views by resource name. For example, position 2 with ctgId 7
     * uses category_image_2, drawable ctg7, category_name_2 and layout category2. The image is set
     * only if its view is found, while the name view must exist as a TextView, because the
     * non-null cast throws otherwise.
     */
    fun setCategoryView(position: Int, ctgId: Int, ctgName: String) {
        val categoryImageViewId = resources.getIdentifier(
            "category_image_$position",
            "id",
            baseActivity.packageName
        )
        val imageView = findViewInRoot(categoryImageViewId) as ImageView?
        val drawableId = resources.getIdentifier("ctg$ctgId", "drawable", baseActivity.packageName)
        imageView?.setImageResource(drawableId)
        val categoryNameViewId = resources.getIdentifier(
            "category_name_$position",
            "id",
            baseActivity.packageName
        )
        val categoryNameText = findViewInRoot(categoryNameViewId) as TextView
        categoryNameText.text = ctgName
        val categoryLayoutViewId =
            resources.getIdentifier("category$position", "id", baseActivity.packageName)
        findViewInRoot(categoryLayoutViewId)?.visibility = View.VISIBLE
    }

    /**
     * The three slots are hidden first so that a reload with fewer categories does not leave
     * earlier slots visible. Slot i + 1 is then filled for each category index i.
     */
    fun updateCategories() {
        if (getProfileRepository().profile.categories.size == 0) {
            view!!.findViewById<NormalText>(R.id.no_category).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.mypage_category).visibility = View.GONE
        } else {
            view!!.findViewById<NormalText>(R.id.no_category).visibility = View.GONE
            view!!.findViewById<View>(R.id.mypage_category).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.category1).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.category2).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.category3).visibility = View.GONE

            var catSize = getProfileRepository().profile.categories.size
            val last = catSize - 1
            if (last >= 0) {
                for (i in 0..last) {
                    val ctgId = getProfileRepository().profile.categories[i].id
                    val ctgName = getProfileRepository().profile.categories[i].name

                    setCategoryView(i + 1, ctgId, ctgName)
                    if (i == last) break
                }
            }
        }
    }


    /**
     * History index i becomes x = i. set1 takes status2 and set2 takes status1. For example, a
     * month with status1 3 and status2 5 gives a bar of 5 in set1 and 3 in set2 at the same index.
     */
    fun setChartData(mapDataset: ArrayList<HistorySet>) {
        LoggerHolder.logger.log("setDataToChartBar")
        val historyDataset: ArrayList<HistoryDataSet> = arrayListOf()
        val yVals1 = ArrayList<BarEntry>()
        val yVals2 = ArrayList<BarEntry>()

        for (j in mapDataset.iterator()) {
            historyDataset.add(j.data)
        }

        val size = historyDataset.size
        for (i in 0 until size) {
            val monthHistory = historyDataset[i]

            yVals1.add(BarEntry(i.toFloat(), monthHistory.status2.toFloat()))
            yVals2.add(BarEntry(i.toFloat(), monthHistory.status1.toFloat()))
        }

        val set1: BarDataSet
        val set2: BarDataSet
        // After the first call the chart already holds two data sets, created together in the else
        // branch, so indexes 0 and 1 exist and are refilled in place. The notify calls make the
        // chart recompute its bounds.
        if (view!!.findViewById<BarChart>(R.id.mChart).data != null &&
            view!!.findViewById<BarChart>(R.id.mChart)!!.data.getDataSetCount() > 0) {
            set1 = view!!.findViewById<BarChart>(R.id.mChart)!!.data.getDataSetByIndex(0) as BarDataSet
            set2 = view!!.findViewById<BarChart>(R.id.mChart)!!.data.getDataSetByIndex(1) as BarDataSet
            set1.setValues(yVals1)
            set2.setValues(yVals2)
            view!!.findViewById<BarChart>(R.id.mChart)!!.data.notifyDataChanged()
            view!!.findViewById<BarChart>(R.id.mChart)!!.notifyDataSetChanged()
        } else {
            // The first call creates both sets with their colours and labels. The legend shows
            // these labels.
            set1 = BarDataSet(yVals1, "読書中の要約")
            set1.setColor(ContextCompat.getColor(context!!, R.color.chart_green))
            set2 = BarDataSet(yVals2, "読了した要約")
            set2.setColor(ContextCompat.getColor(context!!, R.color.chart_blue))

            val data: BarData = BarData(set1, set2)
            data.setValueFormatter(LargeValueFormatter())
            view!!.findViewById<BarChart>(R.id.mChart)!!.setData(data)
        }

        set1.setDrawValues(false)
        set2.setDrawValues(false)

        // The bar width must be set before getGroupWidth and groupBars: width 1 with zero spacing
        // gives a group width of 2 * 1 = 2.
        view!!.findViewById<BarChart>(R.id.mChart)!!.barData.setBarWidth(1f)

        view!!.findViewById<BarChart>(R.id.mChart)!!.getXAxis().setAxisMinimum(chartOffset.toFloat())
        view!!.findViewById<BarChart>(R.id.mChart)!!.getXAxis().setAxisMaximum(
            chartOffset.toFloat() + view!!.findViewById<BarChart>(R.id.mChart)!!.barData.getGroupWidth(
                0f,
                0f
            ) * 12
        )
        // groupBars moves the bars side by side from chartOffset. Month i spans [2i, 2i + 2], with
        // the set1 bar centered at 2i + 0.5 and the set2 bar at 2i + 1.5.
        view!!.findViewById<BarChart>(R.id.mChart)!!.groupBars(chartOffset.toFloat(), 0f, 0f)
        view!!.findViewById<BarChart>(R.id.mChart)!!.invalidate()
    }

    /**
     * Shows the department only when srpActive is true, userType is 5 and the department is
     * non-empty. Every other case hides the row.
     */
    fun updateDepartment() {
        if (srpActive && userType == 5) {
            if (getProfileRepository().profile.department.isNullOrEmpty()) {
                view!!.findViewById<LinearLayout>(R.id.department).visibility = GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.department).visibility = VISIBLE
                view!!.findViewById<NormalText>(R.id.department_text).text = getProfileRepository().profile.department
            }
        } else {
            view!!.findViewById<LinearLayout>(R.id.department).visibility = GONE
        }
    }

    /**
     * A null or empty introduction shows the no_introduction_text string instead.
     */
    fun updateIntroduction() {
        if (getProfileRepository().profile.introduction.isNullOrEmpty()) {
            view!!.findViewById<NormalText>(R.id.selfIntroduction).text = getString(R.string.no_introduction_text)
        } else {
            view!!.findViewById<NormalText>(R.id.selfIntroduction).text = getProfileRepository().profile.introduction
        }
    }

    fun setupMemoClickListener() {
        view!!.findViewById<View>(R.id.moreComments).setOnClickListener { sendShowMemoBroadcast() }
    }

    /**
     * A comment_info id above 0 means a pickup exists. Any exception, such as a missing pickup,
     * falls back to the "no pickup" state, the same as an id of 0 or below.
     */
    fun updatePickup() {
        try {
            if (getProfileRepository().profile.pickup.comment_info.id > 0) {
                val pickUp = view!!.findViewById<View>(R.id.pick_up)
                val pickUpImage = pickUp.findViewById<ImageView>(R.id.thumbnailImage)
                Glide.with(requireContext())
                    .load(getProfileRepository().profile.pickup.image)
                    .into(pickUpImage)
                val pickUpComment = pickUp.findViewById<NormalText>(R.id.comment)
                pickUpComment.text = getProfileRepository().profile.pickup.comment_info.comment
                pickUp.visibility = VISIBLE

                view!!.findViewById<NormalText>(R.id.no_pick_up).visibility = GONE

                // The click handler reads the repository when tapped, serialises comment_info to
                // JSON with Gson and passes it under the key the detail activity defines.
                view!!.findViewById<LinearLayout>(R.id.pickUpLayout).setOnClickListener {
                    val gson = Gson()
                    val commentInfoData = gson.toJson(getProfileRepository().profile.pickup.comment_info)
                    val i = Intent(baseActivity, MemberPageCommentDetailActivity::class.java)
                    val commentExtraKey = MemberPageCommentDetailActivity.getCommentInfoKey()
                    i.putExtra(commentExtraKey, commentInfoData)
                    baseActivity.startActivity(i)
                }
            } else {
                view!!.findViewById<View>(R.id.pick_up).visibility = GONE
                view!!.findViewById<NormalText>(R.id.no_pick_up).visibility = VISIBLE
            }
        } catch (e: Exception) {
            view!!.findViewById<View>(R.id.pick_up).visibility = GONE
            view!!.findViewById<NormalText>(R.id.no_pick_up).visibility = VISIBLE
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, replacing the previous ones. The
     * "show more" link appears only when there is at least one comment.
     */
    fun updateRecentComments() {
        if (getProfileRepository().profile.recent_comments.size > 0) {
            val recentComments = ArrayList<CommentInfo>()
            val last = getProfileRepository().profile.recent_comments.size - 1
            if (last >= 0) {
                for (i in 0..last) {
                    recentComments.add(getProfileRepository().profile.recent_comments[i].comment)
                    if (i == last) break
                }
            }
            // The adapter is given this fragment as its CommentActionListener, which routes
            // selections to the empty onCommentSelected.
            this.layoutManager = LinearLayoutManager(this.baseActivity)
            view!!.findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = this.layoutManager
            this.mCommentListAdapter = MemberRecentCommentListAdapter(this.baseActivity, "self", recentComments)
            this.mCommentListAdapter.setCommentActionListener(this)
            view!!.findViewById<RecyclerView>(R.id.mRecycleView).adapter = this.mCommentListAdapter

            view!!.findViewById<View>(R.id.moreComments)?.visibility = VISIBLE
            view!!.findViewById<NormalText>(R.id.no_comment).visibility = GONE
        } else {
            view!!.findViewById<View>(R.id.moreComments)?.visibility = GONE
            view!!.findViewById<NormalText>(R.id.no_comment).visibility = VISIBLE
        }
    }

    /**
     * Pairs with registerCommentReceiver in onResume. Android throws IllegalArgumentException for
     * a receiver that is not registered, and that case is ignored.
     */
    override fun onPause() {
        super.onPause()
        if (commentStatusReceiver != null) {
            try {
                baseActivity.unregisterReceiver(commentStatusReceiver)
            } catch (ex: IllegalArgumentException) {
                // the receiver may already be unregistered
            }

        }
    }

    /**
     * clear() disposes pending loads but keeps the CompositeDisposable usable, so requests made
     * after the view is recreated can still be added.
     */
    override fun onDestroyView() {
        requests.clear()
        super.onDestroyView()
    }

}
