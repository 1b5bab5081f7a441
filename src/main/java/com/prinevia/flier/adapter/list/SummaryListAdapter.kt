/*
 * Renders paged summaries as data-bound rows, with SummaryDiffCallback deciding which rows move or
 * change. onCreateViewHolder inflates summary_item and gives each holder the view lifecycle owner,
 * and onBindViewHolder passes the item and the shared view model to bind. bind sets the binding
 * variables and detaches the percent observer from the previous bind. It then fills thumbnail,
 * title, subtitle and free tag, adds the rank only for RANKING listings, and observes read
 * progress unless the view model reports a facility. The observedSummary and percentObserver pair
 * is the only state a holder keeps across binds.
 */
package com.prinevia.flier.adapter.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.binding.SummaryItemBinding
import com.prinevia.flier.extensions.setDrawableImage
import com.prinevia.flier.extensions.setStringUrlImage
import com.prinevia.flier.home.ListingType
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.summary.BaseSummaryListViewModel

class SummaryListAdapter(private val viewModel: BaseSummaryListViewModel, private val viewLifecycleOwner: LifecycleOwner) : PagedListAdapter<SummaryLiveData, SummaryListAdapter.SummaryViewHolder>(SummaryDiffCallback) {

    class SummaryViewHolder(private val binding: SummaryItemBinding, private val viewLifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The summary whose percent LiveData currently carries percentObserver. observePercent
         * sets both together and bind clears both together.
         */
        private var observedSummary: SummaryLiveData? = null
        private var percentObserver: Observer<Int>? = null

        // 0..99 means reading, 100 means read, anything else hides the status box
        private fun updateReadStatus(binding: SummaryItemBinding, percent: Int) {
            // For example 42 shows reading_mark and 100 shows read_mark, while -1 or 101 hides the
            // box and leaves the last icon set but unseen.
            when (percent) {
                in 0..99 -> {
                    LoggerHolder.getLogger().d("percent changed, reading")
                    binding.ivReadStatus.setDrawableImage(R.drawable.reading_mark)
                    binding.flReadStatusBox.visibility = View.VISIBLE
                }
                100 -> {
                    LoggerHolder.getLogger().d("percent changed, read")
                    binding.ivReadStatus.setDrawableImage(R.drawable.read_mark)
                    binding.flReadStatusBox.visibility = View.VISIBLE
                }
                else -> {
                    binding.flReadStatusBox.visibility = View.GONE
                }
            }
        }

        private fun updateFreeTag(binding: SummaryItemBinding, data: SummaryLiveData) {
            if (data.free) {
                binding.ivFreeTag.visibility = View.VISIBLE
            } else {
                binding.ivFreeTag.visibility = View.GONE
            }
        }

        /**
         * Only called for RANKING listings. Ranks 1 to 3 get their own icons and any other value,
         * including 0, shares ranking_other, so rank 7 shows ranking_other with the text 7.
         */
        private fun updateRank(binding: SummaryItemBinding, data: SummaryLiveData) {
            binding.ivRankingIcon.apply {
                when (data.rank) {
                    1 -> {
                        setDrawableImage(R.drawable.ranking_1)
                    }
                    2 -> {
                        setDrawableImage(R.drawable.ranking_2)
                    }
                    3 -> {
                        setDrawableImage(R.drawable.ranking_3)
                    }
                    else -> {
                        setDrawableImage(R.drawable.ranking_other)
                    }
                }
                binding.tvMarkIcon.text = data.rank.toString()
                visibility = View.VISIBLE
            }
        }

        private fun observePercent(binding: SummaryItemBinding, data: SummaryLiveData) {
            // The current value is applied at once. A null value hides the status box until the
            // observer delivers one.
            val percent = data.percent.value
            if (percent != null) {
                updateReadStatus(binding, percent)
            } else {
                binding.flReadStatusBox.visibility = View.GONE
            }
            // The observer is tied to the view lifecycle owner, so later progress changes redraw
            // the status until that view is destroyed or the holder is bound again.
            val observer = Observer<Int> { percent ->
                updateReadStatus(binding, percent)
            }
            // A new observer is attached on every bind, which is why bind removes the stored one
            // first. Otherwise a recycled row would keep receiving its previous summary's progress
            // and overwrite the status of the new one.
            data.percent.observe(viewLifecycleOwner, observer)
            observedSummary = data
            percentObserver = observer
        }

        private fun updateSubtitles(binding: SummaryItemBinding, data: SummaryLiveData) {
            // Only subpos 1 uses the first label; any other value, including 0, uses the second.
            // The unused label is hidden so a recycled row never shows both.
            if (data.subpos == 1) {
                binding.tvSubTitle1Label.text = data.subtitle
                binding.tvSubTitle1Label.visibility = View.VISIBLE
                binding.tvSubTitle2Label.visibility = View.GONE
            } else {
                binding.tvSubTitle1Label.visibility = View.GONE
                binding.tvSubTitle2Label.text = data.subtitle
                binding.tvSubTitle2Label.visibility = View.VISIBLE
            }
        }

        fun bind(data: SummaryLiveData?, viewModel: BaseSummaryListViewModel) {
            // The binding variables are set before the null check, so the layout also sees a null
            // summary for a placeholder.
            binding.viewModel = viewModel
            binding.lifecycleOwner = viewLifecycleOwner
            binding.summary = data
            // Holders are reused for other positions, so the observer left from the last bind is
            // removed before anything else.
            percentObserver?.let { observer -> observedSummary?.percent?.removeObserver(observer) }
            observedSummary = null
            percentObserver = null

            // For a null item none of the direct view updates below run.
            if (data != null) {
                binding.ivBookThumbnail.setStringUrlImage(data.image)
                binding.tvTitleLabel.text = data.title

                updateSubtitles(binding, data)
                updateFreeTag(binding, data)
                if (viewModel.getType() == ListingType.RANKING) {
                    updateRank(binding, data)
                }
                // Read progress is not shown when viewModel.isFacility() is true.
                if (!viewModel.isFacility()) {
                    observePercent(binding, data)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        // getItem may return null for a placeholder that is not loaded yet, and bind accepts that.
        holder.bind(getItem(position), viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding: SummaryItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.summary_item,
                parent,
                false
            )
        return SummaryViewHolder(binding, viewLifecycleOwner)
    }
}
