/*
 * Shows the end-of-summary screen: up to four recommended summaries, a pickup list of comments,
 * the user's own comment, and the nice and clip reaction toolbar, all restyled for a light or dark
 * background preference. onCreateView builds the binding and a fresh view model. onViewCreated
 * then reads the three arguments written by newInstance, builds the adapters, applies the style,
 * registers three broadcast receivers on the host activity, posts a 100 percent read mark, wires
 * the clicks and observes the nice and clip LiveData. Broadcasts later update pickup rows in
 * place, update or reload the comment, or reapply the style. onDestroyView unregisters the
 * receivers.
 */
package com.prinevia.flier.activities.summary

import androidx.core.content.ContextCompat
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.comment.CommentFormActivity
import com.prinevia.flier.activities.mypage.MypageCommentDetailActivity
import com.prinevia.flier.activities.mypage.MypageTopActivity
import com.prinevia.flier.adapter.summary.ListMemoAdapter
import com.prinevia.flier.adapter.summary.ListSummaryRecommendAdapter
import com.prinevia.flier.apis.SummaryApi
import com.prinevia.flier.base.BaseFocusFragment
import com.prinevia.flier.binding.AbstractSummaryBinding
import com.prinevia.flier.binding.ReactionBinding
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.models.summary.SummaryDetail
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.ReadPercentBroadcaster
import com.prinevia.flier.widget.CommentSettingDialog
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog
import org.json.JSONObject

@SuppressLint("ValidFragment")
class SummaryDoneFragment : BaseFocusFragment(), CommentSettingDialog.Listener, CommentSummaryViewModel.SummaryDoneNavigator {
  /**
   * Assigned in onViewCreated before any receiver is registered or listener wired, because those
   * handlers and sendReadPercent read summary.id.
   */
  private lateinit var summary: SummaryDetail
  private lateinit var recommends: List<SummaryLight>
  /**
   * Elements are changed in place by commentStatusReceiver, indexed by adapter position, so the
   * list order must match the pickup adapter's rows.
   */
  private lateinit var comments: List<CommentInfo>
  private lateinit var recommendAdapter: ListSummaryRecommendAdapter
  private lateinit var pickUpMemoAdapter: ListMemoAdapter
  private lateinit var binding: AbstractSummaryBinding
  private lateinit var bindingSrpReaction: ReactionBinding

  private var cache: HashMap<Any, Any>? = null
  /**
   * This first instance is released and replaced in onCreateView, so only the replacement is used
   * once the view exists.
   */
  private var viewModel = CommentSummaryViewModel()

  /**
   * Holds the colour for an active nice or clip; loadStyleColors and applyStyle set it from the
   * background style preference.
   */
  var highlightColor: Int = Color.BLUE
    private set
  /**
   * Holds the colour for an inactive reaction, but only loadStyleColors updates it; applyStyle
   * uses literal black or white instead.
   */
  var textColor: Int = Color.BLACK
    private set

  /**
   * Reapplies the whole style when a "summary_call_back" broadcast arrives, so a background change
   * made elsewhere is reflected without rebuilding the view.
   */
  private var summaryCallbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val action = intent.action!!
      if (action.equals("summary_call_back", ignoreCase = true)) {
        applyStyle()
      }
    }
  }
  /**
   * For an edit, passes the new text and opening flag to the view model; for a delete, reloads the
   * summary's comment data. A null intent, or an edit without the "comment_changed" extra, does
   * nothing.
   */
  private val commentEditReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      LoggerHolder.logger().verbose("onReceive, intent:$intent")
      intent ?: return

      if (intent.action.equals("action_comment_edited", ignoreCase = true)) {
        val changedComment = intent.getStringExtra("comment_changed")
        val changedIsOpening = intent.getBooleanExtra("comment_opening", false)
        changedComment?.let {
          viewModel.updateComment(commentEdited = it, opening = changedIsOpening, summaryId = summary.id)
        }
      } else if (intent.action.equals("action_comment_deleted", ignoreCase = true)) {
        LoggerHolder.logger().verbose("deleted my comment at MypageCommentDetail. init ViewModel.")
        viewModel.loadSummary(summaryId = summary.id)
      }
    }
  }

  @SuppressLint("CheckResult")
  private fun setupViews() {
    val appPrefs = AppPrefs
    // The pickup cell and reaction toolbar stay visible only when srp_active is true, the list is
    // not loaded and user_type is neither 0 nor 3. For example, user_type 3 with srp_active hides
    // both, but keeps the my-comment cell because 3 is not 0.
    val hasSrpInfo = appPrefs.getBoolean2("srp_active", false)
    val userType = appPrefs.getInt2("user_type", 0)
    if (hasSrpInfo && !SummaryReadingState.instance.listLoaded &&
        userType != 0 && userType != 3) {
      // SRP 利用中はピックアップ欄とリアクションを表示したままにする
    } else {
      binding.pickupCell.visibility = View.GONE
      bindingSrpReaction.root.visibility = View.GONE
      if (userType == 0 || SummaryReadingState.instance.listLoaded) {
        binding.myCommentCell.visibility = View.GONE
      }
    }

    val context = baseActivity

    // Caps the recommend list at four with subList. Seven recommends show indices 0 to 3; two
    // recommends give subList(0, 2). An empty list gives an empty view, so no bound check is
    // needed.
    recommendAdapter = ListSummaryRecommendAdapter(context, recommends.subList(0, Math.min(recommends.size, 4)))
    // Empty shows the no-recommend message and hides the more button. One to three hides both.
    // Four or more leaves both views as the layout sets them.
    if (recommends.isEmpty()) {
      binding.noRecommendSummary.visibility = View.VISIBLE
      binding.btnRecommendBookMore.visibility = View.GONE
    } else if (recommends.size < 4) {
      binding.noRecommendSummary.visibility = View.GONE
      binding.btnRecommendBookMore.visibility = View.GONE
    }
    binding.mRecycleView.layoutManager = LinearLayoutManager(context)
    binding.mRecycleView.itemAnimator = DefaultItemAnimator()
    binding.mRecycleView.adapter = recommendAdapter

    // The pickup list is not capped. The more button is hidden for fewer than three comments, and
    // the empty message is shown only when there are none.
    pickUpMemoAdapter = ListMemoAdapter(context, comments)
    binding.mRecycleViewMemo.layoutManager = LinearLayoutManager(context)
    binding.mRecycleViewMemo.itemAnimator = DefaultItemAnimator()
    binding.mRecycleViewMemo.adapter = pickUpMemoAdapter
    if (comments.isEmpty()) {
      binding.noPickupMemo.visibility = View.VISIBLE
      binding.btnPickupMemoMore.visibility = View.GONE
    } else if (comments.size < 3) {
      binding.noPickupMemo.visibility = View.GONE
      binding.btnPickupMemoMore.visibility = View.GONE
    }

    val iconUri = appPrefs.getString2("user_image", "")
    // An empty preference skips Glide, so the avatar keeps the layout's image.
    if (iconUri.isNotEmpty()) {
      Glide.with(this).load(iconUri).into(binding.avatarImage)
    }

    // Starts loading the comment data for this summary into the view model; commentEditReceiver
    // repeats the same call after a delete.
    viewModel.loadSummary(summaryId = summary.id)
  }

  /**
   * Style 0 gives blue on black text and style 1 gives the dark highlight on white text. Any other
   * value leaves both colours as they were, so the previous style's colours persist.
   */
  private fun loadStyleColors() {
    val pref = AppPrefs
    val backgroundStyle = pref.getInt2("summary_style_background", 0)
    when (backgroundStyle) {
      0 -> {
        highlightColor = Color.BLUE
        textColor = Color.BLACK
      }

      1 -> {
        highlightColor = ContextCompat.getColor(baseActivity, R.color.nice_and_clip_background_dark)
        textColor = Color.WHITE
      }
    }
  }

  private fun setupClickListeners() {
    // Assumes the host is SummaryTopViewActivity; any other host makes this cast throw
    // ClassCastException on click.
    binding.doneIcon.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        (activity as SummaryTopViewActivity).onBackPressed()
      }
    })

    binding.btnRecommendBookMore.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        val intent = SummaryRecommendListActivity.createIntent(baseActivity)
        baseActivity.startActivity(intent)
      }
    })

    binding.btnPickupMemoMore.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        val intent = SummaryMemoListActivity.createIntent(baseActivity, summary.id)
        baseActivity.startActivity(intent)
      }
    })

    // Passes the current comment text and opening flag, falling back to "" and false before the
    // view model has posted values. onPrimaryAction builds the same intent.
    binding.commentEditText.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        val intent = CommentFormActivity.createIntent(baseActivity, summary.id, summary.title,
            viewModel.getCommentData().value ?: "",
            viewModel.isOpeningData.value ?: false)
        baseActivity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(baseActivity).toBundle())
      }
    })

    binding.pickupFrame.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        CommentSettingDialog.newInstance(2).show(parentFragmentManager, "CommentSettingDialog")
      }
    })

    binding.avatarImage.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        val intent = MypageTopActivity.createIntent(baseActivity)
        baseActivity.startActivity(intent)
      }
    })

    binding.myCommentText.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        val intent = MypageCommentDetailActivity.createIntent(baseActivity, summary.id, false)
        baseActivity.startActivity(intent)
      }
    })
  }

  /**
   * The order matters. The arguments must be read before setupViews uses them, and setupViews must
   * create both adapters before applyStyle or the receivers call notify on them, or the lateinit
   * access throws.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing argument makes the !! throw; newInstance writes all three keys.
    summary = requireArguments().getParcelable(ARGS_SUMMARY_DETAIL)!!
    LoggerHolder.logger().verbose("summary:$summary")

    recommends = requireArguments().getParcelableArrayList(ARGS_RECOMMENDS)!!
    LoggerHolder.logger().verbose("recommends:$recommends")

    comments = requireArguments().getParcelableArrayList(ARGS_COMMENT_HOTS)!!
    LoggerHolder.logger().verbose("comments:$comments")

    setupViews()
    applyStyle()
    registerReceivers()
    sendReadPercent()
    setupClickListeners()
    // Each change reloads the style colours first, so the icon and counts use the current
    // preference rather than whatever applyStyle last set.
    viewModel.isNicedData.observe(viewLifecycleOwner, object : Observer<Boolean> {
      override fun onChanged(niced: Boolean) {
        loadStyleColors()
        if (niced) {
          bindingSrpReaction.memoEtNice.setImageResource(R.drawable.memo_nice_on)
          bindingSrpReaction.memoNiceCount.setTextColor(highlightColor)
          bindingSrpReaction.memoNiceNum.setTextColor(highlightColor)
        } else {
          bindingSrpReaction.memoEtNice.setImageResource(R.drawable.memo_nice)
          bindingSrpReaction.memoNiceCount.setTextColor(textColor)
          bindingSrpReaction.memoNiceNum.setTextColor(textColor)
        }
      }
    })
    viewModel.isClippedData.observe(viewLifecycleOwner, object : Observer<Boolean> {
      override fun onChanged(clipped: Boolean) {
        loadStyleColors()
        if (clipped) {
          bindingSrpReaction.memoEtClip.setImageResource(R.drawable.memo_clip_on)
          bindingSrpReaction.memoClipCount.setTextColor(highlightColor)
          bindingSrpReaction.memoClipNum.setTextColor(highlightColor)
        } else {
          bindingSrpReaction.memoEtClip.setImageResource(R.drawable.memo_clip)
          bindingSrpReaction.memoClipCount.setTextColor(textColor)
          bindingSrpReaction.memoClipNum.setTextColor(textColor)
        }
      }
    })
  }

  @SuppressLint("CheckResult")
  fun sendReadPercent() {
    val service = SummaryApi().createService()
    service.postSummaryPercent(summary.id, 100)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            object : Consumer<ReturnResultOnly> {
              override fun accept(returnResultOnly: ReturnResultOnly) {
                LoggerHolder.logger().verbose("done")

                val summaryState = SummaryReadingState.instance
                if (!summaryState.listLoaded) {
                  summaryState.updateFirstTimeRead(summary.id)
                  summaryState.markBookRead(summary.id)
                  if (PrefsHolder.isLoggedIn) {
                    summaryState.summaryFlag = true
                  }
                }
              }
            },
            PostPercentErrorHandler
        )

    LoggerHolder.logger().verbose("sendBroadcastReadPercent percent: 100")
    // Sent right after subscribing, without waiting for the server, so listeners hear of 100
    // percent even if the post later fails.
    ReadPercentBroadcaster.sendReadPercent(requireActivity(), summary.id, 100)
  }

  /**
   * Each receiver registered here is unregistered in onDestroyView. The edit receiver handles both the edited
   * and the deleted actions.
   */
  fun registerReceivers() {
    var filter = IntentFilter()
    filter.addAction("summary_call_back")
    registerAppReceiver(summaryCallbackReceiver, filter)
    filter = IntentFilter()
    filter.addAction("comment_status")
    registerAppReceiver(commentStatusReceiver, filter)
    filter = IntentFilter()
    filter.addAction("action_comment_edited")
    filter.addAction("action_comment_deleted")
    registerAppReceiver(commentEditReceiver, filter)
  }

  private fun registerAppReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
    // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from other
    // apps are not delivered; older versions use the two-argument overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      baseActivity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
      baseActivity.registerReceiver(receiver, filter)
    }
  }

  /**
   * Matches rows by comment text, not by id, and scans only the attached children of the pickup
   * list. A detached row is not updated here, and two visible rows with the same text are both
   * updated. A child's index is not its position: after scrolling, child 0 may be position 5,
   * which is why getChildAdapterPosition indexes comments.
   */
  private var commentStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      LoggerHolder.logger().verbose("receiveCommentInfo")

      val action = intent.action!!
      if (action.equals("comment_status", ignoreCase = true)) {
        val targetComment = intent.getStringExtra("comment")
        val isNiced = intent.getBooleanExtra("is_niced", false)
        val isClipped = intent.getBooleanExtra("is_clipped", false)
        val niceNum = intent.getIntExtra("nice_num", 0)
        val clipNum = intent.getIntExtra("clip_num", 0)

        for (i in 0 until binding.mRecycleViewMemo.childCount) {
          val child = binding.mRecycleViewMemo.getChildAt(i)
          val position = binding.mRecycleViewMemo.getChildAdapterPosition(child)
          val commentTextView = child.findViewById<NormalText>(R.id.comment)
          // NO_POSITION is skipped for children the RecyclerView is removing or has not yet bound,
          // since no comments entry corresponds to them.
          if (position != RecyclerView.NO_POSITION && targetComment == commentTextView.text) {
            LoggerHolder.logger().verbose("position:$position")
            LoggerHolder.logger().verbose("isNiced:$isNiced, niceNum:$niceNum, isClipped:$isClipped, clipNum:$clipNum")
            comments[position].is_niced = isNiced
            comments[position].nice_count = niceNum
            comments[position].is_clipped = isClipped
            comments[position].clip_count = clipNum
            pickUpMemoAdapter.notifyItemChanged(position)
          }
        }
      }
    }
  }

  /**
   * Style 0 paints the light theme and style 1 the dark theme. Any other value changes no view but
   * still refreshes both adapters. Reaction icons read the view model's current nice and clip
   * values, and null counts as inactive.
   */
  fun applyStyle() {
    LoggerHolder.logger().verbose("---setStyle")
    val pref = AppPrefs
    val backgroundStyle = pref.getInt2("summary_style_background", 0)
    when (backgroundStyle) {
      0 -> {
        binding.rootLayout.setBackgroundColor(Color.WHITE)
        binding.doneIcon.setBackgroundResource(R.drawable.summary_done)
        binding.recommendTitle.setTextColor(Color.BLACK)
        binding.recommendTitle.setBackgroundResource(R.drawable.text_line)
        binding.noRecommendText.setTextColor(Color.BLACK)
        binding.memoTitle.setTextColor(Color.BLACK)
        binding.memoTitle.setBackgroundResource(R.drawable.text_line)
        binding.noPickupMemo.setTextColor(Color.BLACK)
        binding.myCommentTitle.setTextColor(Color.BLACK)
        binding.myCommentTitle.setBackgroundResource(R.drawable.text_line)
        binding.memoPickupLayout.setBackgroundResource(R.drawable.shape_comment_form)
        binding.commentEditText.setHintTextColor(Color.GRAY)
        binding.myCommentText.setTextColor(Color.BLACK)
        highlightColor = Color.BLUE
        if (viewModel.isNicedData.value == true) {
          bindingSrpReaction.memoEtNice.setImageResource(R.drawable.memo_nice_on)
          bindingSrpReaction.memoNiceCount.setTextColor(highlightColor)
          bindingSrpReaction.memoNiceNum.setTextColor(highlightColor)
        } else {
          bindingSrpReaction.memoEtNice.setImageResource(R.drawable.memo_nice)
          bindingSrpReaction.memoNiceCount.setTextColor(Color.BLACK)
          bindingSrpReaction.memoNiceNum.setTextColor(Color.BLACK)
        }
        if (viewModel.isClippedData.value == true) {
          bindingSrpReaction.memoEtClip.setImageResource(R.drawable.memo_clip_on)
          bindingSrpReaction.memoClipCount.setTextColor(highlightColor)
          bindingSrpReaction.memoClipNum.setTextColor(highlightColor)
        } else {
          bindingSrpReaction.memoEtClip.setImageResource(R.drawable.memo_clip)
          bindingSrpReaction.memoClipCount.setTextColor(Color.BLACK)
          bindingSrpReaction.memoClipNum.setTextColor(Color.BLACK)
        }
      }

      1 -> {
        binding.rootLayout.setBackgroundColor(Color.BLACK)
        binding.recommendTitle.setTextColor(Color.WHITE)
        binding.recommendTitle.setBackgroundResource(R.drawable.text_line2)
        binding.noRecommendText.setTextColor(Color.WHITE)
        binding.doneIcon.setBackgroundResource(R.drawable.summary_done_c)
        binding.memoTitle.setTextColor(Color.WHITE)
        binding.memoTitle.setBackgroundResource(R.drawable.text_line2)
        binding.noPickupMemo.setTextColor(Color.WHITE)
        binding.myCommentTitle.setTextColor(Color.WHITE)
        binding.myCommentTitle.setBackgroundResource(R.drawable.text_line2)
        binding.memoPickupLayout.setBackgroundResource(R.drawable.shape_comment_form_dark_mode)
        binding.commentEditText.setHintTextColor(Color.GRAY)
        binding.myCommentText.setTextColor(Color.WHITE)
        highlightColor = ContextCompat.getColor(baseActivity, R.color.nice_and_clip_background_dark)
        if (viewModel.isNicedData.value == true) {
          bindingSrpReaction.memoEtNice.setImageResource(R.drawable.memo_nice_on)
          bindingSrpReaction.memoNiceCount.setTextColor(highlightColor)
          bindingSrpReaction.memoNiceNum.setTextColor(highlightColor)
        } else {
          bindingSrpReaction.memoEtNice.setImageResource(R.drawable.memo_nice)
          bindingSrpReaction.memoNiceCount.setTextColor(Color.WHITE)
          bindingSrpReaction.memoNiceNum.setTextColor(Color.WHITE)
        }
        if (viewModel.isClippedData.value == true) {
          bindingSrpReaction.memoEtClip.setImageResource(R.drawable.memo_clip_on)
          bindingSrpReaction.memoClipCount.setTextColor(highlightColor)
          bindingSrpReaction.memoClipNum.setTextColor(highlightColor)
        } else {
          bindingSrpReaction.memoEtClip.setImageResource(R.drawable.memo_clip)
          bindingSrpReaction.memoClipCount.setTextColor(Color.WHITE)
          bindingSrpReaction.memoClipNum.setTextColor(Color.WHITE)
        }
      }
    }
    // Full refreshes let each adapter redraw its rows under the new style. Both adapters come from
    // setupViews, which must have run first.
    recommendAdapter.notifyDataSetChanged()
    LoggerHolder.logger().verbose("pickUpMemoAdapter.needToChangeBackGround:${pickUpMemoAdapter.needToChangeBackGround}")
    pickUpMemoAdapter.notifyDataSetChanged()
    val summaryReadingState = SummaryReadingState.instance
    // Once the list is loaded the done view is hidden; nothing here shows it again.
    if (summaryReadingState.listLoaded) {
      binding.doneView.visibility = View.GONE
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.summary_done_view, container, false)
    bindingSrpReaction = binding.srpReactionToolbar

    // NewInstanceFactory calls the no-argument constructor, so each view creation gets a fresh
    // view model that no ViewModelStore keeps. The previous one is released first.
    val viewModelProvider = ViewModelProvider.NewInstanceFactory()
    viewModel.release()
    viewModel = viewModelProvider.create(CommentSummaryViewModel::class.java)
    LoggerHolder.logger().verbose("viewModel:$viewModel, comment:" + viewModel.getCommentData().value)
    // Registers this fragment as the view model's navigator, so the view model can call back into
    // onSummaryDone.
    viewModel.setNavigator(this)
    binding.setSummary(viewModel)

    // Lets the layout's LiveData bindings update with this fragment's view lifecycle.
    binding.lifecycleOwner = viewLifecycleOwner
    return binding.root
  }

  override fun onDestroy() {
    LoggerHolder.logger().verbose("onDestroy")
    super.onDestroy()
    // Releases the instance created in the latest onCreateView once the fragment itself is gone.
    viewModel.release()
  }

  /**
   * Each receiver is unregistered in its own try, so an IllegalArgumentException for one that was
   * not registered is logged and does not stop the others.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    if (summaryCallbackReceiver != null) {
      try {
        baseActivity.unregisterReceiver(summaryCallbackReceiver)
      } catch (e: IllegalArgumentException) {
        LoggerHolder.logger().error("error at unregisterReceiver", e)
      }
    }
    if (commentStatusReceiver != null) {
      try {
        baseActivity.unregisterReceiver(commentStatusReceiver)
      } catch (e: IllegalArgumentException) {
        LoggerHolder.logger().error("error at unregisterReceiver", e)
      }
    }
    if (commentEditReceiver != null) {
      try {
        baseActivity.unregisterReceiver(commentEditReceiver)
      } catch (e: IllegalArgumentException) {
        LoggerHolder.logger().error("error at unregisterReceiver", e)
      }
    }

    clearViewCache()
  }

  fun clearViewCache() {
    if (cache != null) {
      cache!!.clear()
    }
  }

  /**
   * Shows the failed-comment-delete popup; its callback only dismisses the dialog.
   */
  override fun onSummaryDone() {
    LoggerHolder.logger().info("failed comment delete. show error popup.")
    WebDialog.showSimplePopup(
        baseActivity,
        getString(R.string.popup_title_failed_comment_delete),
        getString(R.string.popup_message_failed_comment_delete),
        DeleteConfirmCallback()
    )
  }

  /**
   * Asks for confirmation in a web popup. The popup's message must be JSON with an "action" field,
   * otherwise JSONObject or getString throws JSONException out of onMessage. "do" removes the
   * comment through the view model; any other action only dismisses.
   */
  override fun onSecondaryAction(dismiss: () -> Unit) {
    WebDialog.showPopup(
        baseActivity,
        "コメント削除",
        "コメントを削除します。よろしいですか？",
        "削除する",
        object : WebDialog.Callback {
          override fun onMessage(webview: WebDialog, message: String) {
            val json = JSONObject(message)
            val action = json.getString("action")
            if (action == null) {
              webview.dismiss()
              return
            }
            when (action) {
              "do" -> {
                LoggerHolder.logger().verbose("btnDelete.do")
                viewModel.removeComment(summaryId = summary.id)
                webview.dismiss()
              }

              else -> {
                webview.dismiss()
              }
            }
          }
        }
    )
  }

  /**
   * Reopens the comment form with the current text and opening flag, with the same fallbacks as
   * the comment field's click.
   */
  override fun onPrimaryAction(dismiss: () -> Unit) {
    val intent = CommentFormActivity.createIntent(baseActivity, summary.id, summary.title,
        viewModel.getCommentData().value ?: "",
        viewModel.isOpeningData.value ?: false)
    baseActivity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(baseActivity).toBundle())
  }

  /**
   * Closes the dialog on any message, whatever its content.
   */
  class DeleteConfirmCallback : WebDialog.Callback {
    override fun onMessage(dialog: WebDialog, message: String) {
      dialog.dismiss()
    }
  }

  companion object {
    /**
     * Callers must pass ArrayList instances: any other List implementation makes the casts below
     * throw ClassCastException.
     */
    fun newInstance(
      summaryDetail: SummaryDetail,
      recommends: List<SummaryLight>,
      comments: List<CommentInfo>
    ): SummaryDoneFragment {
      val fragment = SummaryDoneFragment()

      val bundle = Bundle()
      bundle.putParcelable(ARGS_SUMMARY_DETAIL, summaryDetail)
      bundle.putParcelableArrayList(ARGS_RECOMMENDS, recommends as ArrayList<SummaryLight>)
      bundle.putParcelableArrayList(ARGS_COMMENT_HOTS, comments as ArrayList<CommentInfo>)
      fragment.arguments = bundle

      return fragment
    }

    /**
     * These keys are shared by newInstance, which writes the bundle, and onViewCreated, which
     * reads it.
     */
    private const val ARGS_SUMMARY_DETAIL = "args_summary_detail"
    private const val ARGS_RECOMMENDS = "args_recommends"
    private const val ARGS_COMMENT_HOTS = "args_comments"
  }
}
