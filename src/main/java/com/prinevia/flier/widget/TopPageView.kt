/*
 * Fills a top-page card from a Carousel with the main image, an optional book cover, the title,
 * the subtitle and a coloured label. bindCarousel hides the whole view when the carousel's string
 * form is empty. Otherwise it shows the view and sets each part, picking the label colour by
 * comparing the label text with the constants declared in the class. The Glide loads and colour
 * lookups use context!!, so a null context throws when they run.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.models.carousel.Carousel

class TopPageView : RelativeLayout {

    /**
     * Exact label texts mapped to colours at the end of bindCarousel. A non-empty label matching
     * none of them gets default_label, and an empty label keeps its old background.
     */
    val DIAGNOSIS: String = "おすすめ要約診断";
    val INTERVIEW: String = "インタビュー";
    val PICKUP: String = "イチオシの本";
    val COLUMN: String = "スペシャルコラム";
    val SUMMARY: String = "最新の要約";

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.initView(context);
    }

    private fun initView(context: Context?) {
        inflate(context, R.layout.top_page, this);
        val top = findViewById<RelativeLayout>(R.id.layoutBackground);
        // Clipping to the outline keeps the children inside the background's shape.
        top.setClipToOutline(true);
    }

    fun bindCarousel(context: Context?, carousel: Carousel) {

        if (!TextUtils.isEmpty(carousel.toString())) {
            visibility = View.VISIBLE;
            // The pageNew marker is set in both branches, so a rebind does not leave an earlier
            // state.
            if (carousel.new) {
                findViewById<ImageView>(R.id.pageNew).visibility = View.VISIBLE;
            } else {
                findViewById<ImageView>(R.id.pageNew).visibility = View.GONE;
            }
            if (!TextUtils.isEmpty(carousel.image)) {
                Glide.with(context!!).load(carousel.image).into(findViewById<ImageView>(R.id.pageImage));
            }

            // The book frame appears only when the link has an image, and is hidden otherwise so
            // no earlier cover remains.
            if (!TextUtils.isEmpty(carousel.link.image)) {
                findViewById<FrameLayout>(R.id.rlBook).visibility = View.VISIBLE
                Glide.with(context!!)
                        .load(carousel.link.image)
                        .into(
                                findViewById<ImageView>(R.id.linkImage))
            } else {
                findViewById<FrameLayout>(R.id.rlBook).visibility = View.GONE
            }

            // An empty title leaves the previous text in place.
            if (!TextUtils.isEmpty(carousel.title)) {
                findViewById<BoldText>(R.id.pageTitle).text = carousel.title;
            }
            if (!TextUtils.isEmpty(carousel.label)) {
                val tag = "   " + carousel.label + "   ";
                findViewById<NormalText>(R.id.label).text = carousel.label;
                findViewById<NormalText>(R.id.label).visibility = View.VISIBLE;
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout when there is
                // no label.
                findViewById<NormalText>(R.id.label).visibility = View.INVISIBLE;
            }
            if (!TextUtils.isEmpty(carousel.subtitle)) {
                findViewById<NormalText>(R.id.subTitle).text = carousel.subtitle;
            } else {
                // Cleared explicitly so a reused view does not show an older subtitle.
                findViewById<NormalText>(R.id.subTitle).text = "";
            }

            if (carousel.label == DIAGNOSIS) {
                findViewById<NormalText>(R.id.label).setBackgroundColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.diagnosis_label));
            } else if (carousel.label == INTERVIEW) {
                findViewById<NormalText>(R.id.label).setBackgroundColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.interview_label));
            } else if (carousel.label == PICKUP) {
                findViewById<NormalText>(R.id.label).setBackgroundColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.pickup_label));
            } else if (carousel.label == COLUMN) {
                findViewById<NormalText>(R.id.label).setBackgroundColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.column_label));
            } else if (carousel.label == SUMMARY) {
                findViewById<NormalText>(R.id.label).setBackgroundColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.summary_label));
            } else if (!TextUtils.isEmpty(carousel.label)) {
                findViewById<NormalText>(R.id.label).setBackgroundColor(
                        ContextCompat.getColor(
                                context!!,
                                R.color.default_label));
            }
        } else {
            visibility = View.GONE;
        }
    }
}
