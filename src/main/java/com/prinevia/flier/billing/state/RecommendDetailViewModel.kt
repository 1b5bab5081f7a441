/*
 * Holds the text and image URLs for a recommendation detail screen, and provides data binding
 * adapters that load those URLs into ImageViews with Glide. bindShowData copies fields from a
 * RecommendDetailShowData into private strings that the getters return; until it runs, every
 * getter returns an empty string. The fields are plain vars, not LiveData, so bound views read
 * them only when the binding evaluates them.
 */
package com.prinevia.flier.billing.state

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.prinevia.flier.models.RecommendDetailShowData

class RecommendDetailViewModel: ViewModel() {

    private var summaryImage: String = ""
    private var summaryTitle: String = ""
    private var memberSubtitle: String = ""
    private var memberImage: String = ""
    private var memberName: String = ""
    private var memberSrpId: String = ""
    private var elapsed: String = ""
    private var summaryComment: String = ""

    fun getSummaryImage(): String {
        return summaryImage
    }

    fun getSummaryTitle(): String {
        return summaryTitle
    }

    fun getMemberSubtitle(): String {
        return memberSubtitle
    }

    fun getMemberImage(): String {
        return memberImage
    }

    fun getMemberName(): String {
        return memberName
    }

    fun getMemberSrpId(): String {
        return memberSrpId
    }

    fun getElapsed(): String {
        return elapsed
    }

    fun getSummaryComment(): String {
        return summaryComment
    }

    fun bindShowData(showData: RecommendDetailShowData) {
        summaryImage = showData.recommendSummaryImage
        summaryTitle = showData.recommendSummaryTitle
        // memberSubtitle is always reset to empty, whatever the show data holds.
        memberSubtitle = ""
        memberImage = showData.memberImage
        // A null memberName becomes an empty string, so getMemberName never returns null.
        memberName = showData.memberName ?: ""
        memberSrpId = showData.memberSrpId
        elapsed = showData.elapsed
        summaryComment = showData.recommendSummaryComment
    }

    companion object {

        /**
         * Used for ImageViews whose recommendSummaryImage attribute is bound. A null URL leaves
         * the view untouched, so it keeps whatever it showed before.
         */
        @JvmStatic
        @BindingAdapter("recommendSummaryImage")
        fun bindSummaryImage(view: ImageView, imageUrl: String?) {
            imageUrl?.let {
                Glide.with(view.context).load(it).into(view)
            }
        }

        /**
         * Same null handling as bindSummaryImage, applied to the memberImage attribute.
         */
        @JvmStatic
        @BindingAdapter("memberImage")
        fun bindMemberImage(view: ImageView, imageUrl: String?) {
            imageUrl?.let {
                Glide.with(view.context).load(it).into(view)
            }
        }
    }

}
