/*
 * Shows a list of user accounts, one row per member, each with a round avatar loaded by Glide, a
 * bold name and the srp_id prefixed with "@". RecyclerView asks onCreateViewHolder for rows
 * inflated from list_recommend_user_item, whose views ButterKnife wires into the holder's fields
 * during construction. onBindViewHolder then fills them from members by position. Row taps go to
 * whatever memberClickListener holds at tap time.
 */
package com.prinevia.flier.adapter.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.listener.OnMemberClickListener
import com.prinevia.flier.models.user.UserAccount
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText

import de.hdodenhof.circleimageview.CircleImageView

class ListRecommendMemberAdapter(
    private val context: BaseActivity,
    private val members: List<UserAccount>
) : RecyclerView.Adapter<ListRecommendMemberAdapter.ListRecommendMemberItemViewHolder>() {
    /**
     * Read inside the click lambda when a tap happens, so it may be set or replaced after rows are
     * bound; while null, taps do nothing.
     */
    var memberClickListener: OnMemberClickListener? = null

    override fun onBindViewHolder(holder: ListRecommendMemberItemViewHolder, position: Int) {
        val member = members[position]

        context.let { it ->
            Glide.with(it).load(member.image).into(holder.userIcon!!)
        }

        holder.userName!!.text = member.name
        holder.userId!!.text = "@" + member.srp_id

        holder.itemView.setOnClickListener {
            memberClickListener?.let {
                it.onMemberClick(member)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListRecommendMemberItemViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.list_recommend_user_item, parent, false)

        return ListRecommendMemberItemViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return members.size
    }

    /**
     * Fields start null and are set by ButterKnife.bind in init, so the !! reads in
     * onBindViewHolder depend on that binding having found each view.
     */
    inner class ListRecommendMemberItemViewHolder(container: View) : RecyclerView.ViewHolder(container) {
        @BindView(R.id.userIcon)
        var userIcon: CircleImageView? = null

        @BindView(R.id.userName)
        var userName: BoldText? = null

        @BindView(R.id.userId)
        var userId: NormalText? = null

        init {
            ButterKnife.bind(this, container)
        }
    }
}
