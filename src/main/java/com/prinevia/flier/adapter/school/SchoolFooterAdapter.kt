/*
 * Shows footer strings through data binding. ListAdapter, driven by submitList, compares each new
 * list with FooterDiffCallback and rebinds only the positions that changed. Each holder passes its
 * string to the footerText variable of the generated binding, and the layout's expressions display
 * it.
 */
package com.prinevia.flier.adapter.school

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.binding.SchoolItemThemeFooterBinding

class SchoolFooterAdapter : ListAdapter<String, SchoolFooterAdapter.FooterViewHolder>(
    FooterDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {

        return FooterViewHolder(
            SchoolItemThemeFooterBinding.inflate(
                LayoutInflater
                    .from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        // getItem reads from the most recently submitted list.
        holder.bindSubtitle(getItem(position))
    }


    class FooterViewHolder(
        private val binding: SchoolItemThemeFooterBinding
    ) : RecyclerView.ViewHolder(binding.root) {


        fun bindSubtitle(subtitle: String) {
            // Setting the variable schedules the binding to re-evaluate the layout expressions
            // that use footerText.
            binding.footerText = subtitle
        }
    }

    /**
     * For plain strings, identity and contents are both equality. Changing ["A","B"] to ["A","C"]
     * therefore becomes a removal of B and an insertion of C, not a content change.
     */
    private object FooterDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
