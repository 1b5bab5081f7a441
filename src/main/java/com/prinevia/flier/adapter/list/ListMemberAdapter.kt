/*
 * Shows a list of user accounts in a RecyclerView. Each row has an avatar, name, handle and
 * introduction, plus one relationship button (blocked, following, requested or follow) chosen from
 * the member's flags. Tapping a button calls a UserApi endpoint through a Single that runs on the
 * io scheduler and delivers on the main thread. When the result is true, the click handler changes
 * the member model and swaps the row's button visibilities directly. The adapter-wide requesting
 * flag links these steps: followUser sets it from the server's requested field, and the follow
 * click handler then reads it to pick the requested or followed state.
 */
package com.prinevia.flier.adapter.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.memberspage.MemberPageTopActivity
import com.prinevia.flier.activities.mypage.MypageTopActivity
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.user.UserAccount
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ListMemberAdapter(
    private val context: BaseActivity,
    private val members: List<UserAccount>
) : RecyclerView.Adapter<ListMemberAdapter.ListMemberItemViewHolder>() {
    /**
     * A single value for the whole adapter, not one per row. Binding a requesting member, a follow
     * response, or a successful cancel overwrites it, and the follow click handler reads whatever
     * value was written last.
     */
    private var requesting = false

    /**
     * Written only through setNeedsRefresh; unblockUser sets it to false after a successful
     * unblock.
     */
    private var needsRefresh = false

    val isRequesting: Boolean
        get() = requesting

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListMemberItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_user_item, parent, false)
        return ListMemberItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListMemberItemViewHolder, position: Int) {
        val member = members[position]
        Glide.with(context).load(member.image).into(holder.userIcon)
        holder.userName.text = member.name
        // The open icon is shown when is_opening is false and hidden when it is true.
        holder.open.visibility = if (member.is_opening) View.GONE else View.VISIBLE
        holder.userId.text = "@" + member.srp_id
        holder.userIntroduction.text = member.introduction

        // Read again on every bind. A member whose srp_id matches gets all four buttons hidden,
        // and a tap on that row opens the user's own page instead of a member page.
        val myId = AppPrefs.getPreferences().getString("srp_id", "")
        if (myId != member.srp_id) {
            // Branch order sets priority: blocking beats following, and following beats
            // requesting. For example, a member with both is_blocking and is_following set shows
            // only the blocked button.
            when {
                member.is_blocking -> {
                    holder.blockedBtn.visibility = View.VISIBLE
                    holder.followedBtn.visibility = View.GONE
                    holder.followBtn.visibility = View.GONE
                    holder.requestedBtn.visibility = View.GONE
                }
                member.is_following -> {
                    holder.blockedBtn.visibility = View.GONE
                    holder.followedBtn.visibility = View.VISIBLE
                    holder.followBtn.visibility = View.GONE
                    holder.requestedBtn.visibility = View.GONE
                }
                member.is_requesting -> {
                    // This branch runs only when is_requesting is true, so binding any requesting
                    // row sets the adapter-wide flag to true. A later follow tap on another row
                    // reads that value unless followUser overwrites it first.
                    requesting = member.is_requesting
                    holder.blockedBtn.visibility = View.GONE
                    holder.followedBtn.visibility = View.GONE
                    holder.followBtn.visibility = View.GONE
                    holder.requestedBtn.visibility = View.VISIBLE
                }
                else -> {
                    holder.blockedBtn.visibility = View.GONE
                    holder.followedBtn.visibility = View.GONE
                    holder.followBtn.visibility = View.VISIBLE
                    holder.requestedBtn.visibility = View.GONE
                }
            }
        } else {
            holder.blockedBtn.visibility = View.GONE
            holder.followedBtn.visibility = View.GONE
            holder.followBtn.visibility = View.GONE
            holder.requestedBtn.visibility = View.GONE
        }

        // Listeners are reassigned on every bind, so a recycled holder acts on the member now
        // bound to it. Each lambda captures that member and holder.
        holder.followBtn.setOnClickListener {
            // The error handler is empty, so a failed request or a singleOrError error leaves the
            // buttons as they were.
            followUser(member.srp_id).subscribe({
                if (it) {
                    SummaryReadingState.getInstance().setSummaryFlag(true)
                    // followUser's flatMap has already called setRequesting(it.requested) before
                    // this subscriber runs. A response with requested true therefore shows the
                    // requested button, and requested false shows the followed button.
                    if (isRequesting) {
                        member.is_requesting = true
                        holder.followedBtn.visibility = View.GONE
                        holder.followBtn.visibility = View.GONE
                        holder.requestedBtn.visibility = View.VISIBLE
                    } else {
                        member.is_following = true
                        holder.followedBtn.visibility = View.VISIBLE
                        holder.followBtn.visibility = View.GONE
                        holder.requestedBtn.visibility = View.GONE
                    }
                }
            }, { })
        }

        holder.followedBtn.setOnClickListener {
            unfollowUser(member.srp_id).subscribe({
                if (it) {
                    member.is_following = false
                    // Every successful follow, unfollow or cancel sets this shared flag to true;
                    // unblocking does not.
                    SummaryReadingState.getInstance().setSummaryFlag(true)
                    holder.followedBtn.visibility = View.GONE
                    holder.followBtn.visibility = View.VISIBLE
                    holder.requestedBtn.visibility = View.GONE
                }
            }, { })
        }

        holder.requestedBtn.setOnClickListener {
            cancelFollowRequest(member.srp_id).subscribe({
                if (it) {
                    member.is_requesting = false
                    SummaryReadingState.getInstance().setSummaryFlag(true)
                    setRequesting(false)
                    holder.followedBtn.visibility = View.GONE
                    holder.followBtn.visibility = View.VISIBLE
                    holder.requestedBtn.visibility = View.GONE
                }
            }, { })
        }

        holder.blockedBtn.setOnClickListener {
            unblockUser(member.srp_id).subscribe({
                if (it) {
                    // After an unblock the row always shows the follow button, whatever the
                    // member's is_following value.
                    member.is_blocking = false
                    holder.blockedBtn.visibility = View.GONE
                    holder.followedBtn.visibility = View.GONE
                    holder.followBtn.visibility = View.VISIBLE
                    holder.requestedBtn.visibility = View.GONE
                }
            }, { })
        }

        // Uses the myId read at bind time to choose between the user's own page and the member's
        // page.
        holder.itemView.setOnClickListener {
            if (myId == member.srp_id) {
                context.startActivity(MypageTopActivity.createIntent(context))
            } else {
                context.startActivity(MemberPageTopActivity.createIntent(context, member.srp_id))
            }
        }
    }

    override fun getItemCount(): Int {
        return members.size
    }

    /**
     * singleOrError turns the endpoint's stream into a Single and fails if that stream completes
     * empty or emits more than once. requesting is updated only when result is true, and the
     * emitted Boolean is the server's result.
     */
    fun followUser(srpId: String): Single<Boolean> {
        return UserApi()
            .service()
            .postUserFollow(srpId)
            .singleOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.result == true) {
                    setRequesting(it.requested)
                }
                Single.just(it.result)
            }
    }

    /**
     * Emits the server result and changes no adapter state; the click handler updates the model.
     */
    fun unfollowUser(srpId: String): Single<Boolean> {
        return UserApi()
            .service()
            .deleteUserFollow(srpId)
            .singleOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                val result = it.result == true
                Single.just(it.result)
            }
    }

    /**
     * On success it clears requesting; the click handler then clears it again.
     */
    fun cancelFollowRequest(srpId: String): Single<Boolean> {
        return UserApi()
            .service()
            .postUserFollowCancel(srpId)
            .singleOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.result == true) {
                    setRequesting(false)
                }
                Single.just(it.result)
            }
    }

    /**
     * On success it clears needsRefresh; the click handler changes the member model and the
     * buttons.
     */
    fun unblockUser(srpId: String): Single<Boolean> {
        return UserApi()
            .service()
            .deleteUserBlock(srpId)
            .singleOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it.result == true) {
                    setNeedsRefresh(false)
                }
                Single.just(it.result)
            }
    }

    fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
    }

    /**
     * ButterKnife fills the lateinit views in init, so they can be used once construction is done.
     * Being an inner class, the holder keeps a reference to the adapter.
     */
    inner class ListMemberItemViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.userIcon)
        lateinit var userIcon: CircleImageView

        @BindView(R.id.userName)
        lateinit var userName: BoldText

        @BindView(R.id.open)
        lateinit var open: ImageView

        @BindView(R.id.userId)
        lateinit var userId: NormalText

        @BindView(R.id.userIntroduction)
        lateinit var userIntroduction: NormalText

        @BindView(R.id.followBtn)
        lateinit var followBtn: LinearLayout

        @BindView(R.id.followedBtn)
        lateinit var followedBtn: LinearLayout

        /**
         * This property has a different name from its layout id, followRequestedBtn.
         */
        @BindView(R.id.followRequestedBtn)
        lateinit var requestedBtn: LinearLayout

        @BindView(R.id.blockedBtn)
        lateinit var blockedBtn: LinearLayout

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Called by followUser, cancelFollowRequest and the requested-button handler.
     */
    fun setRequesting(requesting: Boolean) {
        this.requesting = requesting
    }

}
