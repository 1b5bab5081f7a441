/*
 * Shows summaries between a fixed explanation header and a trailing free cell, using three view
 * types: 0 for the header, 1 for summary rows and 2 for the free cell. getItemCount and
 * getItemViewType map adapter positions onto this layout, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. The header text gets a bold, clickable span on its link
 * phrase that calls bookStoreListener. Summary rows call summaryListener with their item, and the
 * free cell calls freeListener. The holder classes sit in the companion, so they carry no adapter
 * reference and all filling happens in the adapter.
 */
package com.prinevia.flier.adapter.list

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.widget.NormalText

import java.util.HashMap
import java.util.regex.Pattern

/**
 * @Description 要約リスト
 */
class ListSummaryForExplanationAdapter(
    private val context: BaseActivity,
    private val summaries: List<SummaryLight>,
    val summaryListener: (SummaryLight) -> Unit,
    val freeListener: () -> Unit,
    val bookStoreListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        class ExplanationItem(container: View) : RecyclerView.ViewHolder(container) {

            @BindView(R.id.explanation)
            var explanation: TextView? = null

            init {
                ButterKnife.bind(this, container)
            }
        }

        /**
         * Same fields as ListSummaryAdapter's holder but bound to list_masterpiece_summary_item;
         * its views are filled in onBindViewHolder, not here.
         */
        class ListSummaryItemViewHolder(container: View) : RecyclerView.ViewHolder(container) {
            @BindView(R.id.thumbnailImage)
            var thumbnailImage: ImageView? = null

            @BindView(R.id.subTitle1Label)
            var subTitle1Label: NormalText? = null

            @BindView(R.id.titleLabel)
            var titleLabel: NormalText? = null

            @BindView(R.id.subTitle2Label)
            var subTitle2Label: NormalText? = null

            @BindView(R.id.read_status)
            var readStatus: ImageView? = null

            @BindView(R.id.free_tag)
            var freeTag: ImageView? = null

            init {
                ButterKnife.bind(this, container)
            }
        }

        /**
         * Has no bound fields; it exists so the free cell gets its own view type and tap handler.
         */
        class FreeCellViewHolder(container: View) : RecyclerView.ViewHolder(container) {
            init {
                ButterKnife.bind(this, container)
            }
        }
    }

    /**
     * For each map key, compiles the key as a regex and takes only its first match in s. It then
     * puts a ClickableSpan calling bookStoreListener and a bold StyleSpan over that match; map
     * values are never read. Keys containing regex metacharacters are matched as patterns, not
     * literally.
     */
    private fun makeClickableLinks(s:String, map:Map<String, String>):SpannableString {
        val styledString = SpannableString(s)

        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            val pattern = Pattern.compile(key)
            val m = pattern.matcher(s)
            var start = 0
            var containStart = 0
            var end = 0
            var containEnd = 0

            if (m.find()) {
                containStart = m.start()
                containEnd = m.end()
                start = containStart
                end = containEnd
            }

            val clickable = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    bookStoreListener()
                }
            }

            styledString.setSpan(clickable, start, end + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            styledString.setSpan(StyleSpan(Typeface.BOLD), containStart, containEnd + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return styledString
    }

    /**
     * Adds two rows around the summaries: with 3 summaries the count is 5, where position 0 is the
     * header, 1 to 3 are summaries and 4 is the free cell. With no summaries the count is 2,
     * header then free cell.
     */
    override fun getItemCount(): Int {
        return summaries.size + 1 + 1
    }

    override fun getItemViewType(position: Int): Int {
        // last equals summaries.size + 1, the free cell's position, so with 3 summaries position 4
        // gives type 2.
        val last = summaries.size + 1 + 1 - 1
        return when {
            position == 0 -> 0
            position == last -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                val item = holder as ExplanationItem
                val explanation = context.getString(R.string.masterpiece_explanation_text)
                val link = context.getString(R.string.masterpiece_explanation_link_text)

                val map = HashMap<String, String>()

                // The link string is the single key, so only its first occurrence in the
                // explanation is styled.
                map[link] = ""

                val explanationStyledString = makeClickableLinks(explanation, map)
                item.explanation!!.text = explanationStyledString
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan, so bookStoreListener would never fire.
                item.explanation!!.movementMethod = LinkMovementMethod.getInstance()
            }
            1 -> {

                // Shifts past the header row: adapter position 1 is summaries[0].
                val currPos = position - 1

                if (currPos < summaries.size) {
                    val listSummary = summaries[currPos]
                    val item = holder as ListSummaryItemViewHolder
                    context.let { context ->
                        Glide.with(context).load(listSummary.image)
                            .into(item.thumbnailImage!!)
                    }

                    item.titleLabel!!.text = listSummary.title

                    if (listSummary.subpos == 1) {
                        item.subTitle1Label!!.text = listSummary.subtitle
                        item.subTitle1Label!!.visibility = View.VISIBLE
                        item.subTitle2Label!!.visibility = View.GONE
                    } else {
                        item.subTitle1Label!!.visibility = View.GONE
                        item.subTitle2Label!!.text = listSummary.subtitle
                        item.subTitle2Label!!.visibility = View.VISIBLE
                    }

                    // Unlike ListSummaryAdapter, this asks the reading state for one code per book
                    // rather than checking the two id sets.
                    val state = SummaryReadingState.getInstance().getBookState(listSummary.id)

                    // 1: reading, 2: read, anything else: no mark
                    when (state) {
                        1 -> {
                            item.readStatus!!.visibility = View.VISIBLE
                            item.readStatus!!.setImageResource(R.drawable.reading_mark)
                        }
                        2 -> {
                            item.readStatus!!.visibility = View.VISIBLE
                            item.readStatus!!.setImageResource(R.drawable.read_mark)
                        }
                        else -> {
                            item.readStatus!!.visibility = View.GONE
                        }
                    }

                    if (listSummary.free) {
                        item.freeTag!!.visibility = View.VISIBLE
                    } else {
                        item.freeTag!!.visibility = View.GONE
                    }

                    // Replaces any listener left on a reused row, so a tap reports this row's
                    // summary.
                    holder.itemView.setOnClickListener {
                        summaryListener(listSummary)
                    }
                }
            }
            2 -> {
                val item = holder as FreeCellViewHolder
                item.itemView.setOnClickListener {
                    freeListener()
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 and 2 falls to the summary row layout, which is what type 1 uses.
        return when (viewType) {
            0 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_explanation, parent, false)
                ExplanationItem(inflate)
            }
            2 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_free_cell, parent, false)
                FreeCellViewHolder(inflate)
            }
            else -> {
                val inflate =
                    LayoutInflater.from(parent.context).inflate(R.layout.list_masterpiece_summary_item, parent, false)
                ListSummaryItemViewHolder(inflate)
            }
        }
    }
}
