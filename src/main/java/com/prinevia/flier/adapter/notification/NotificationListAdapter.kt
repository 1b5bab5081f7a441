/*
 * Shows a list of Notification items in a RecyclerView, one row per item, and wires taps on each
 * row to other screens. onBindViewHolder fills the avatar, the elapsed time and the background,
 * then hands the row to three helpers that set the title, the thank-you box and the detail box
 * according to item.type. Rows are recycled, so each helper sets again the views it shows for its
 * case, using the default drawable and colors the holder captured when it was built. A tap on the
 * thank-you box posts through sendThankYou, and a true result marks the item itself so that later
 * binds show the chosen state.
 */
package com.prinevia.flier.adapter.notification

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.memberspage.MemberPageTopActivity
import com.prinevia.flier.activities.mypage.MypageCommentDetailActivity
import com.prinevia.flier.activities.mypage.MypageTopActivity
import com.prinevia.flier.activities.notification.RecommendDetailActivity
import com.prinevia.flier.activities.summary.SummaryTopViewActivity
import com.prinevia.flier.apis.RecommendApi
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.models.RecommendDetailShowData
import com.prinevia.flier.models.notification.Notification
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.Prefs

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * The activity serves both as the Glide context and as the launcher for every screen these rows
 * open. The item count always follows the list that was passed in.
 */
class NotificationListAdapter(private val context: BaseActivity, private val notification: List<Notification>) : RecyclerView.Adapter<NotificationListAdapter.ListMemberItemViewHolder>() {
    override fun getItemCount(): Int = notification.size

    inner class ListMemberItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.userIcon)
        lateinit var userIcon1: CircleImageView

        @BindView(R.id.notificationTitleText)
        lateinit var notificationTitleText: TextView

        @BindView(R.id.createdTime)
        lateinit var createdTime: TextView

        @BindView(R.id.notificationDetailBox)
        lateinit var notificationDetailBox: LinearLayout

        @BindView(R.id.thumbnailImage)
        lateinit var thumbnailImage: ImageView

        @BindView(R.id.notificationDetailText)
        lateinit var notificationDetailText: TextView

        @BindView(R.id.reactionThankYouBox)
        lateinit var reactionThankYouBox: LinearLayout

        @BindView(R.id.reactionThankYouIcon)
        lateinit var reactionThankYouIcon: ImageView

        @BindView(R.id.reactionThankYouText)
        lateinit var reactionThankYouText: TextView


        init {
            ButterKnife.bind(this, view)
        }

        /**
         * These must stay below the init block, because Kotlin runs property initializers and init
         * blocks in declaration order. Reading the lateinit views before ButterKnife.bind would
         * throw. They hold the look of the freshly inflated layout, which binds later restore on
         * recycled rows.
         */
        val defaultThankYouIcon: Drawable? = reactionThankYouIcon.drawable
        val defaultThankYouTextColors: ColorStateList = reactionThankYouText.textColors
        val defaultDetailTextColors: ColorStateList = notificationDetailText.textColors

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ListMemberItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.notification_list_item, parent, false)
        return ListMemberItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListMemberItemViewHolder, i: Int) {
        val item = notification[i]
        LoggerHolder.getLogger().log("item.type ${item.type}, item.id ${item.notification_id}")
        try {
            // An exception thrown while starting the load falls back to a bundled image. Glide
            // reports load failures later, so those never reach this catch.
            Glide.with(context).load(item.member.image).into(holder.userIcon1)
        } catch (e: Exception) {
            holder.userIcon1.setImageResource(R.drawable.test_ic)
        }
        holder.createdTime.text = item.elapsed
        bindNotificationTitle(holder, item)
        bindThankYouButton(holder, item)
        bindNotificationDetail(holder, item)
        // Both branches set a color, because a recycled row would otherwise keep the previous
        // item's background. Only type 5 gets the pale blue background.
        if (item.type == 5) {
            LoggerHolder.getLogger().log("setBackGroundColor")
            LoggerHolder.getLogger().log("item " + item)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.pale_blue))
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white))
        }
        holder.userIcon1.setOnClickListener {
            val mSrpId = Prefs.store.getString("srp_id", "")
            // If the sender's srp_id matches the one stored in Prefs, the tap opens the user's own
            // page; any other sender opens that member's page.
            if (mSrpId == item.member.srp_id) {
                val intent = MypageTopActivity.createIntent(context)
                context.startActivity(intent)
            } else {
                val intent = MemberPageTopActivity.createIntent(context, item.member.srp_id)
                context.startActivity(intent)
            }
        }
    }

    private fun bindNotificationTitle(holder: ListMemberItemViewHolder, item: Notification) {
        // A null name becomes empty so the templates below never insert the text "null".
        val mUserName = item.member.name ?: ""
        val notificationText = run {
            // Unlisted types produce an empty title, which also clears text left behind by a
            // recycled row.
            when (item.type) {
                2 -> "$mUserName${context.getString(R.string.notification_follow_request_accept)}"
                3 -> {
                    // Type 3 reaches through comment.summary. If any exception is thrown there,
                    // the sentence is still shown, with an empty title between the brackets.
                    try {
                        "${mUserName}さんがあなたの『${item.comment.summary.title}』の学びメモに「なるほど」をしました"
                    } catch (e: Exception) {
                        "${mUserName}さんがあなたの『』の学びメモに「なるほど」をしました"
                    }
                }
                4 -> "${context.getString(R.string.notification_comment_open)}"
                5 -> "${mUserName}さんが『${item.recommend.title}』をおすすめしています。"
                6 -> "${mUserName}さんはあなたのおすすめ『${item.recommend.title}』にありがとうしました"
                7 -> "${mUserName}さんからフォローされました"
                else -> ""
            }
        }
        holder.notificationTitleText.text = notificationText
    }

    fun sendThankYou(id: Int): Observable<Boolean> {
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // subscribers may touch views. flatMap replaces each response with its boolean result.
        return RecommendApi().request.postThankYou(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(ThankYouResultMapper)
    }

    /**
     * Errors are swallowed, so a failed request leaves the row unchanged and the box still accepts
     * taps.
     */
    private object ErrorIgnorer : Consumer<Throwable> {
        override fun accept(e: Throwable?) {
        }
    }

    private object ThankYouResultMapper : Function<ReturnResultOnly, Observable<Boolean>> {
        override fun apply(it: ReturnResultOnly): Observable<Boolean> {
            return Observable.just(it.result)
        }
    }

    private fun bindThankYouButton(holder: ListMemberItemViewHolder, item: Notification) {
        // The box appears only when the stored user_type is 2 and the item is type 5. A missing
        // key reads as 0, which hides the box.
        val userType = Prefs.store.getInt("user_type", 0)
        if (userType == 2 && item.type == 5) {
            holder.reactionThankYouBox.visibility = View.VISIBLE
            if (item.is_appreciating) {
                holder.reactionThankYouIcon.setImageResource(R.drawable.heart_choice_ic)
                holder.reactionThankYouText.setTextColor(ContextCompat.getColor(context, R.color.new_accent_red))
                // Already-thanked rows drop any listener a recycled view may still carry from an
                // unthanked item.
                holder.reactionThankYouBox.setOnClickListener(null)
            } else {
                // The defaults are restored here because this holder may last have shown another
                // item's chosen heart.
                holder.reactionThankYouIcon.setImageDrawable(holder.defaultThankYouIcon)
                holder.reactionThankYouText.setTextColor(holder.defaultThankYouTextColors)
                holder.reactionThankYouBox.setOnClickListener {
                    // The request uses the recommendation's recommend_id, not the notification_id.
                    sendThankYou(item.recommend.recommend_id).subscribe({
                        // The row turns to the chosen state only when the server returns true, and the
                        // item keeps it, so a rebind shows it and the box takes no second tap.
                        if (it) {
                            item.is_appreciating = true
                            holder.reactionThankYouBox.setOnClickListener(null)
                            holder.reactionThankYouIcon.setImageResource(R.drawable.heart_choice_ic)
                            holder.reactionThankYouText.setTextColor(ContextCompat.getColor(context, R.color.new_accent_red))
                        }
                    }, ErrorIgnorer)
                }
            }
        } else {
            holder.reactionThankYouBox.visibility = View.GONE
        }
    }

    private fun bindNotificationDetail(holder: ListMemberItemViewHolder, item: Notification) {
        try {
            // The box is made visible first so that a recycled row hidden earlier reappears. If
            // anything in the filling below throws, such as a read from a missing recommend or
            // comment, the catch hides the whole box.
            holder.notificationDetailBox.visibility = View.VISIBLE
            when (item.type) {
                5 -> {
                    Glide.with(context).load(item.recommend.summary_image).into(holder.thumbnailImage)

                    // An empty comment shows a gray placeholder instead. A non-empty comment
                    // restores the default colors, since an earlier bind may have turned the text
                    // gray.
                    if (item.recommend.comment != "") {
                        holder.notificationDetailText.text = item.recommend.comment
                        holder.notificationDetailText.setTextColor(holder.defaultDetailTextColors)
                    } else {
                        holder.notificationDetailText.text = "おすすめコメントはありません"
                        holder.notificationDetailText.setTextColor(ContextCompat.getColor(context, R.color.darker_gray))
                    }
                    // The recommendation and sender fields are packed at bind time for the detail
                    // screen that the comment text opens.
                    val recommendData = RecommendDetailShowData(
                        item.recommend.title,
                        item.recommend.summary_id,
                        item.recommend.summary_image,
                        item.recommend.comment,
                        item.member.id,
                        item.member.name,
                        item.member.srp_id,
                        item.member.image,
                        item.elapsed
                    )

                    setRecommendClickListeners(holder, item.recommend.summary_id, recommendData)
                }
                // Types 3 and 4 both read from item.comment and share the same layout.
                3, 4 -> {
                    Glide.with(context).load(item.comment.summary.image).into(holder.thumbnailImage)

                    holder.notificationDetailText.text = item.comment.comment
                    holder.notificationDetailText.setTextColor(holder.defaultDetailTextColors)

                    setCommentClickListeners(holder, item.comment.summary.id)
                }
                else -> holder.notificationDetailBox.visibility = View.GONE
            }
        } catch (e: Exception) {
            holder.notificationDetailBox.visibility = View.GONE
        }
    }

    private fun setCommentClickListeners(holder: ListMemberItemViewHolder, summaryId: Int) {
        // アイコンをクリックするとサマリーに、文字をクリックするとコメント詳細に飛べるようにする
        holder.thumbnailImage.setOnClickListener {
            // The reading state is checked at tap time, so it reflects any reading done since the
            // row was bound.
            val isFriendlyReader = SummaryReadingState.getInstance().isBookReadingOrRead(summaryId)
            LoggerHolder.getLogger().log("$summaryId has permission " + isFriendlyReader)

            val intent = SummaryTopViewActivity.createIntent(context, summaryId, isFriendlyReader)
            context.startActivity(intent)
        }
        holder.notificationDetailText.setOnClickListener {
            // The comment detail screen opens for this summary id with the flag set to false.
            val intent = MypageCommentDetailActivity.createIntent(context, summaryId, false)
            context.startActivity(intent)
        }
    }

    private fun setRecommendClickListeners(holder: ListMemberItemViewHolder, summaryId: Int, recommendData: RecommendDetailShowData) {
        // おすすめ本のアイコンをクリックするとサマリーに飛べるようにする
        holder.thumbnailImage.setOnClickListener {
            // The same reading-state lookup as the comment thumbnail, done at tap time.
            val isFriendlyReader = SummaryReadingState.getInstance().isBookReadingOrRead(summaryId)
            LoggerHolder.getLogger().log("$summaryId has permission " + isFriendlyReader)

            val intent = SummaryTopViewActivity.createIntent(context, summaryId, isFriendlyReader)
            context.startActivity(intent)
        }

        // おすすめコメントをクリックするとおすすめ詳細に飛べるようにする
        holder.notificationDetailText.setOnClickListener {
            // The recommendation data was captured at bind time, so this opens with the values the
            // row showed.
            val intent = RecommendDetailActivity.createIntent(context, recommendData)
            context.startActivity(intent)
        }
    }
}
