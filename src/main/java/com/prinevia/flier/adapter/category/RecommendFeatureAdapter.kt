/*
 * Lists Feature items as ArticleCell rows and starts FeatureDetailActivity for the tapped row.
 * Each bind passes the feature to the cell and sets a click listener that builds the detail intent
 * from the cell and the feature.
 */
package com.prinevia.flier.adapter.category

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

class RecommendFeatureAdapter(
        private val context: Activity,
        private val featureList: List<Feature>,
        private val isHighlighted:Boolean) : RecyclerView.Adapter<RecommendFeatureAdapter.MyViewHolder>() {

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val feature = featureList[position]
        // isHighlighted is the same for every row, and the third argument is true only at position
        // 0.
        holder.itemFeature!!.bindFeature(feature,isHighlighted,position == 0)
        holder.itemView.setOnClickListener {
            // key is read from the cell when the tap happens, not at bind time. It therefore
            // reflects whatever the last bindFeature call left on that cell.
            val intent = FeatureDetailActivity.createIntent(context,holder.itemFeature!!.key,feature.id,feature.title)
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.recommend_feature_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return featureList.size
    }


    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.itemFeature)
        @JvmField
        var itemFeature: ArticleCell? = null

        init {
            ButterKnife.bind(this, view)
        }
    }
}
