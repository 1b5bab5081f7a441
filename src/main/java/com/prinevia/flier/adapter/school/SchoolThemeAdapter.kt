/*
 * Shows school themes as data-bound rows. Each row gets the theme, the shared
 * SchoolThemesViewModel and a lifecycle owner, so the layout can call into the view model and
 * observe live values. ListAdapter uses SchoolThemeDiffCallback to match rows by theme id and to
 * rebind rows whose contents changed. bind also loads summary covers into three fixed image views
 * and clears the ones that have no summary behind them.
 */
package com.prinevia.flier.adapter.school

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.binding.ThemeItemBinding
import com.prinevia.flier.extensions.setStringUrlImage
import com.prinevia.flier.models.school.SchoolTheme
import com.prinevia.flier.viewmodel.school.SchoolThemesViewModel

class SchoolThemeAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: SchoolThemesViewModel
) : ListAdapter<SchoolTheme, SchoolThemeAdapter.SchoolThemeViewHolder>(SchoolThemeDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchoolThemeViewHolder {

        return SchoolThemeViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater
                    .from(parent.context),
                R.layout.school_item_theme,
                parent,
                false
            ),
            lifecycleOwner,
            viewModel
        )
    }

    override fun onBindViewHolder(holder: SchoolThemeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class SchoolThemeViewHolder(
        private val binding: ThemeItemBinding,
        private val lifecycleOwner: LifecycleOwner,
        private val viewModel: SchoolThemesViewModel
    ) : RecyclerView.ViewHolder(binding.root) {


        fun bind(schoolTheme: SchoolTheme) {
            // Without a lifecycle owner, LiveData read by the layout's binding expressions would
            // not update the row.
            binding.lifecycleOwner = lifecycleOwner
            binding.viewModel = viewModel
            binding.theme = schoolTheme
            // Clears Glide requests on the slots beyond the summary count. For example, with one
            // summary, drop(1) clears ivSummaryTwo and ivSummaryThree, so a recycled holder does
            // not keep covers from an earlier theme.
            listOf(binding.ivSummaryOne, binding.ivSummaryTwo, binding.ivSummaryThree)
                .drop(schoolTheme.summaries.size)
                .forEach { Glide.with(it).clear(it) }
            // Only the first three summaries get a cover image
            schoolTheme.summaries.forEachIndexed { index, complete ->
                when (index) {
                    0 -> binding.ivSummaryOne.setStringUrlImage(complete.image)
                    1 -> binding.ivSummaryTwo.setStringUrlImage(complete.image)
                    2 -> binding.ivSummaryThree.setStringUrlImage(complete.image)
                }

            }
        }
    }

    private object SchoolThemeDiffCallback : DiffUtil.ItemCallback<SchoolTheme>() {
        override fun areItemsTheSame(oldItem: SchoolTheme, newItem: SchoolTheme): Boolean {
            // Rows with the same id count as the same item, so a change within a theme updates
            // that row in place instead of removing and inserting it.
            return oldItem.id == newItem.id
        }

        /**
         * Only asked for pairs that already match by id. A false result makes the adapter call
         * onBindViewHolder for that row again.
         */
        override fun areContentsTheSame(oldItem: SchoolTheme, newItem: SchoolTheme): Boolean {
            return oldItem == newItem
        }
    }
}
