/*
 * Shows a list of Feature items in recommend_feature_item rows, each drawn by an ArticleCell with
 * the adapter-wide compact flag. Tapping a row opens FeatureDetailActivity for that feature.
 */
package com.prinevia.flier.adapter.summary

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.prinevia.flier.R
import com.prinevia.flier.activities.feature.FeatureDetailActivity
import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.widget.ArticleCell

class WriterArticleAdapter(
    private val activity: Activity,
    private val features: List<Feature>,
    private val isCompact: Boolean
) : RecyclerView.Adapter<WriterArticleAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recommend_feature_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = this.features[position]
        // Every row receives the same isCompact value, so one adapter shows all of its rows in a
        // single mode.
        holder.itemFeature.bindWriterFullData(data, this.isCompact)
        // The listener is on the holder's root view. It reads the cell's key at tap time, after
        // binding, and pairs it with the id and title of this position's feature.
        holder.itemView.setOnClickListener {
            val intent = FeatureDetailActivity.createIntent(
                this.activity,
                holder.itemFeature.key,
                data.id,
                data.title
            )
            this.activity.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return this.features.size
    }

    /**
     * Holds only the ArticleCell, bound by ButterKnife during construction.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.itemFeature)
        lateinit var itemFeature: ArticleCell

        init {
            ButterKnife.bind(this, view)
        }
    }
}
