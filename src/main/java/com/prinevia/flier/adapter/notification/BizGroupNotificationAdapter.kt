/*
 * Shows paged group notifications as data-bound rows, each with a summary title, a thumbnail and a
 * detail box that opens and closes in place. PagedListAdapter supplies the items through getItem,
 * and DIFF matches rows by user_notice_id, so a list update rebinds only the notices that changed.
 * Read taps leave the adapter through itemAction, while the open and close taps change only the
 * row's own views.
 */
package com.prinevia.flier.adapter.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinevia.flier.binding.BizNotificationItemBinding
import com.prinevia.flier.models.notification.BizGroupNotificationDetail

/**
 * The paged list of group notifications. Each row binds its notification; the read button hands
 * the row's position and summary id to itemAction, asking for the read post while the notice is
 * not yet referred.
 */
class BizGroupNotificationAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val itemAction: (position: Int, summaryId: Int, shouldPost: Boolean) -> Unit
) : PagedListAdapter<BizGroupNotificationDetail, BizGroupNotificationAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: BizNotificationItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BizNotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Setting the owner lets LiveData used in the row's layout bindings update the views while
         * that owner is active.
         */
        binding.lifecycleOwner = lifecycleOwner
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // PagedList gives a null item for a placeholder whose page is not loaded yet, and such a
        // row is left unbound.
        val item = getItem(position) ?: return
        val binding = holder.binding
        binding.setNotification(item)
        val summary = item.biz_notification.summary
        binding.recommendTitleText.text = summary.title
        Glide.with(binding.thumbnail).load(summary.image).into(binding.thumbnail)
        binding.readRecommendButton.setOnClickListener {
            // adapterPosition is read at tap time, so it stays correct after items shift. It is -1
            // (NO_POSITION) while the row is being removed.
            itemAction(holder.adapterPosition, summary.id, item.biz_notification.referred == null)
        }
        binding.readMoreBox.setOnClickListener {
            binding.recommendDetailBox.visibility = View.VISIBLE
            binding.readMoreBox.visibility = View.GONE
        }
        binding.closeText.setOnClickListener {
            binding.recommendDetailBox.visibility = View.GONE
            binding.readMoreBox.visibility = View.VISIBLE
        }
        // Applies the new notification at once rather than on the next frame, so the row is
        // measured with its current data.
        binding.executePendingBindings()
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<BizGroupNotificationDetail>() {
            override fun areItemsTheSame(oldItem: BizGroupNotificationDetail, newItem: BizGroupNotificationDetail) =
                oldItem.biz_notification.user_notice_id == newItem.biz_notification.user_notice_id

            override fun areContentsTheSame(oldItem: BizGroupNotificationDetail, newItem: BizGroupNotificationDetail) =
                oldItem == newItem
        }
    }
}
