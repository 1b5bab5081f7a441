/*
 * Shows pending follow requests as a RecyclerView list and lets the user accept or reject each one
 * from its row. onBindViewHolder fills a recycled ListItemViewHolder from the FollowRequest at
 * that position, resets both buttons and wires click handlers that call acceptRequest or
 * rejectRequest. Those calls post through UserApi on the io scheduler and deliver the mapped
 * Boolean on the main thread. There the row is restyled only if the holder still shows the same
 * position. formatCount shortens the reader and follow counts for display.
 */
package com.prinevia.flier.adapter.mypage

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.activities.memberspage.MemberPageTopActivity
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.models.notification.FollowRequest
import com.prinevia.flier.widget.BoldText

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class FollowRequestListAdapter : RecyclerView.Adapter<FollowRequestListAdapter.ListItemViewHolder> {

    /**
     * Held as given; the adapter neither copies nor changes it, so whoever changes the list must
     * notify the adapter.
     */
    private val followRequests: List<FollowRequest>
    /**
     * Used as the Glide context, for colour lookups and to start the member page.
     */
    private val activity: Activity

    constructor(activity: Activity, followRequests: List<FollowRequest>) {
        this.activity = activity
        this.followRequests = followRequests
    }

    override fun getItemCount(): Int {
        return followRequests.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowRequestListAdapter.ListItemViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so layout params come from it.
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.follow_request_item, parent, false)
        return ListItemViewHolder(v)
    }

    /**
     * Posts an accept for the given member id through a new UserApi interface; the request runs on
     * the io scheduler, results arrive on the main thread, and flatMap turns each ReturnResultOnly
     * into its result flag. Nothing is sent until the returned Observable is subscribed.
     */
    fun acceptRequest(srpId: String): Observable<Boolean> =
    UserApi().createUserInterface()
            .postUserAccept(srpId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap<Boolean> { t -> AcceptResultMapper.wrapResult(t) }

    /**
     * Same chain as acceptRequest, but against postUserReject and mapped by RejectResultMapper.
     */
    fun rejectRequest(srpId: String): Observable<Boolean> =
    UserApi().createUserInterface()
            .postUserReject(srpId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap<Boolean> { t -> RejectResultMapper.wrapResult(t) }

    override fun onBindViewHolder(holder: FollowRequestListAdapter.ListItemViewHolder, position: Int) {

        val request = followRequests.get(position)

        // The member's srp_id gets an @ prefix, so abc shows as @abc.
        holder.userId!!.setText("@"+request.member.srp_id)
        Glide.with(activity)
                .load(request.member.image)
                .into(holder.userImage!!)
        holder.userName!!.setText(request.member.name)
        holder.sumReadNumber!!.setText(formatCount(request.member.sum_read))
        holder.monthlyReadNumber!!.setText(formatCount(request.member.monthly))
        holder.followNumber!!.setText(formatCount(request.member.follow))
        holder.followerNumber!!.setText(formatCount(request.member.follower))
        holder.introduction!!.setText(request.member.introduction)
        // A recycled holder may carry an earlier row's accepted or rejected style.
        holder.acceptBtn!!.setBackgroundResource(R.drawable.shape_summary_light_button_with_conner)
        holder.acceptBtn!!.setTextColor(ContextCompat.getColor(activity, R.color.color_black))
        holder.rejectBtn!!.setBackgroundResource(0)
        holder.rejectBtn!!.setTextColor(ContextCompat.getColor(activity, R.color.color_black))
        // Tapping the avatar opens that member's page.
        holder.userImage!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent: Intent = MemberPageTopActivity.createIntent(activity, request.member.srp_id)
                activity.startActivity(intent)
            }
        })

        // Set on every bind, which also replaces a RejectDoneClickListener left on this recycled
        // holder by an earlier reject.
        holder.acceptBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap starts a new request; errors go to AcceptErrorConsumer, which does
                // nothing with them, so a failed accept leaves the row unchanged.
                acceptRequest(request.member.srp_id).subscribe(
                        object : Consumer<Boolean> {
                            override fun accept(t: Boolean?) {
                                // The holder may have been rebound to another row while the
                                // request ran; comparing adapterPosition with the captured
                                // position keeps the new row from taking this row's result. A
                                // false or null result also leaves the buttons as they are.
                                if (t == true && holder.adapterPosition == position) {
                                    holder.acceptBtn!!.setBackgroundResource(R.drawable.shape_sign_in_btn)
                                    holder.acceptBtn!!.setTextColor(ContextCompat.getColor(activity, R.color.color_white))
                                    holder.rejectBtn!!.setBackgroundResource(R.drawable.shape_review_gray_button)
                                    holder.rejectBtn!!.setTextColor(ContextCompat.getColor(activity, R.color.color_white))

                                    // once accepted, the reject button no longer does anything
                                    holder.rejectBtn!!.setOnClickListener(AcceptDoneClickListener)
                                }
                            }
                        },
                        AcceptErrorConsumer
                )
            }
        })

        // Mirrors the accept handler, with errors dropped by RejectErrorConsumer; setting it on
        // every bind also re-arms a reject button that an earlier accept had switched to
        // AcceptDoneClickListener.
        holder.rejectBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                rejectRequest(request.member.srp_id).subscribe(
                        object : Consumer<Boolean> {
                            override fun accept(t: Boolean?) {
                                if (t == true && holder.adapterPosition == position) {
                                    holder.rejectBtn!!.setBackgroundResource(R.drawable.shape_sign_in_btn)
                                    holder.rejectBtn!!.setTextColor(ContextCompat.getColor(activity, R.color.color_white))
                                    holder.acceptBtn!!.setBackgroundResource(R.drawable.shape_review_gray_button)
                                    holder.acceptBtn!!.setTextColor(ContextCompat.getColor(activity, R.color.color_white))




                                    // once rejected, the accept button no longer does anything
                                    holder.acceptBtn!!.setOnClickListener(RejectDoneClickListener)
                                }

                            }
                        },
                        RejectErrorConsumer
                )
            }
        })

        // elapsed is shown exactly as received, with no formatting.
        holder.elapsedTime!!.setText(request!!.elapsed)

    }

    // counts above 9999 are shown in units of ten thousand, four-digit counts with a thousands separator
    fun formatCount(count: Int): String {
        // Example: 12345 gives 1.2345 and prints as 1.2 万, while 99999 rounds up to 10.0 万; the
        // decimal mark follows the default locale.
        return if (count > 9999){
            return String.format("%1$.1f 万", count.toDouble()/10000)
        }
        else if (9999 >= count && count > 999) {
            return formatThousands(count)
        } else count.toString()
    }

    fun formatThousands(count: Int): String {
        // %,d inserts the default locale's grouping separator.
        return String.format("%,d", count)
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter.
     */
    inner class ListItemViewHolder : RecyclerView.ViewHolder {

        @JvmField
        @BindView(R.id.user_image)
        var userImage: ImageView? = null

        @JvmField
        @BindView(R.id.user_id)
        var userId: TextView? = null

        @JvmField
        @BindView(R.id.user_name)
        var userName: BoldText? = null

        @JvmField
        @BindView(R.id.sum_read_number)
        var sumReadNumber: TextView? = null

        @JvmField
        @BindView(R.id.monthly_read_number)
        var monthlyReadNumber: TextView? = null

        @JvmField
        @BindView(R.id.follow_number)
        var followNumber: TextView? = null

        @JvmField
        @BindView(R.id.follower_number)
        var followerNumber: TextView? = null

        @JvmField
        @BindView(R.id.introduction)
        var introduction: TextView? = null

        @JvmField
        @BindView(R.id.rejectBtn)
        var rejectBtn: TextView? = null

        @JvmField
        @BindView(R.id.acceptBtn)
        var acceptBtn: TextView? = null

        @JvmField
        @BindView(R.id.elapsedTime)
        var elapsedTime: TextView? = null

        constructor(itemView: View) : super(itemView) {
            ButterKnife.bind(this, itemView)

        }
    }

}
