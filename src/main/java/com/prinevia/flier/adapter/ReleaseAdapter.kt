/*
 * Lists ReleaseShort items in a RecyclerView. Each row shows the post date and the short text.
 * Text containing "<a" is rendered as HTML, and other text is shown as plain text. Rows with a
 * body are tinted and send a whole-row click to listener. The other rows make their links
 * clickable and route link taps to onClick.
 */
package com.prinevia.flier.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.prinevia.flier.R
import com.prinevia.flier.models.release.ReleaseShort
import com.prinevia.flier.widget.NormalText
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class ReleaseAdapter(
        private val c: Activity,
        private val dataSource: List<ReleaseShort>,
        private val onClick : BetterLinkMovementMethod.OnLinkClickListener,
        private val listener : (ReleaseShort) -> Unit
) : RecyclerView.Adapter<ReleaseAdapter.MyViewHolder>() {

    override fun onBindViewHolder(holder: ReleaseAdapter.MyViewHolder, position: Int) {
            // position indexes dataSource directly, so the list must not change without notifying
            // the adapter.
            holder.bind(dataSource.get(position), onClick, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.release_list_cell, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return this.dataSource.size
    }

    inner class MyViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        @BindView(R.id.dateLabel)
        var dateLabel: NormalText? = null

        @JvmField
        @BindView(R.id.titleLabel)
        var titleLabel: NormalText? = null

        fun bind(release: ReleaseShort, onClick: BetterLinkMovementMethod.OnLinkClickListener, listener: (ReleaseShort) -> Unit) {
            // This is a plain substring test, so any tag starting with "<a", such as "<abbr", also
            // counts as an anchor.
            val hasAnchor = release.short.contains("<a")

            this.itemView.findViewById<NormalText>(R.id.dateLabel).text = release.post
            this.itemView.findViewById<NormalText>(R.id.titleLabel).setTextColor(ContextCompat.getColor(itemView.context, android.R.color.black))
            if(hasAnchor) {
                // Each line break is doubled to leave a blank line, e.g. "a<br>b" becomes
                // "a<br>&nbsp;<br>b".
                this.itemView.findViewById<NormalText>(R.id.titleLabel).text = HtmlCompat.fromHtml(release.short.trim().replace("<br>", "<br>&nbsp;<br>").replace("<br />", "<br /><br />"), HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                this.itemView.findViewById<NormalText>(R.id.titleLabel).text = release.short
            }
            // Rows with a body keep their text unlinkified and respond only to a whole-row click.
            if (release.with_body) {
                this.itemView.findViewById<NormalText>(R.id.titleLabel).setTextColor(ContextCompat.getColor(itemView.context, R.color.notification_body))
                this.itemView.setOnClickListener {
                    listener.invoke(release)
                }
            } else {
                this.itemView.findViewById<NormalText>(R.id.titleLabel).setTextColor(ContextCompat.getColor(itemView.context, android.R.color.black))
                // linkifyHtml makes the links tappable and reports taps to onClick. The empty row
                // listener replaces one left over from an earlier bind of this recycled holder.
                BetterLinkMovementMethod.linkifyHtml(this.itemView.findViewById<NormalText>(R.id.titleLabel)).setOnLinkClickListener(onClick)
                this.itemView.setOnClickListener {}
            }

        }


        init {
            // Fills dateLabel and titleLabel when the holder is created, though bind reads the
            // views by id itself.
            ButterKnife.bind(this, view)
        }
    }
}
