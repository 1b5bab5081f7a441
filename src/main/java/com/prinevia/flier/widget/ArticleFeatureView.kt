/*
 * Binds two Feature items into one inflated layout that holds two tappable halves. Each half has a
 * background image, a coloured type tag, an optional corner label, a release line and a title.
 * bindFeatures fills both halves with the same steps against two sets of view ids, and copies each
 * feature's id, type and title into fields. setFeatureOnListener attaches click handlers that read
 * those fields at tap time, so the listener can be set before or after binding, and a rebind
 * changes what later clicks report.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prinevia.flier.R
import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.listeners.FeatureClickListener

class ArticleFeatureView : LinearLayout {
    /**
     * Values captured by bindFeatures for the first half and passed to the listener on tap. They
     * stay 0 and empty until a first feature is bound, and keep their old values if a later bind
     * hides this half.
     */
    private var feature1Id = 0;
    private var feature1Type = "";
    private var feature1Title = "";
    /**
     * Same role as the feature1 fields, for the second half (lnFeature2).
     */
    private var feature2Id = 0;
    private var feature2Type = "";
    private var feature2Title = "";
    constructor(context: Context?) : super(context) {
        this.initView();
    }

    /**
     * Inflates article_haft_cell with this view as parent, so the child views exist before any
     * findViewById in the bind and listener methods. The constructor calls it first for that
     * reason.
     */
    fun initView() {
        inflate(context, R.layout.article_haft_cell, this);
    }

    /**
     * Each half is shown only when the feature's toString() is non-empty; otherwise its container
     * goes GONE and its fields are left as they were. Views are not reset between binds, so a
     * value skipped below keeps whatever the view held before, except where setTextOrHide then
     * hides an empty one.
     */
    fun bindFeatures(feature1: Feature, feature2: Feature) {
        if (!TextUtils.isEmpty(feature1.toString())) {
            feature1Id = feature1.id;
            feature1Type = feature1.type;
            feature1Title = feature1.title;
            findViewById<LinearLayout>(R.id.lnFeature).visibility = View.VISIBLE;
            // Passing false keeps the triNew marker of SmallBackgroundView hidden for this image.
            findViewById<SmallBackgroundView>(R.id.featureBackground).setImageData(context, false, feature1.image);

            // Chooses the tag text, background and colour by type, and "pickup" and "recommend"
            // share one style. A type matching no branch leaves tvTag and tvCorner in their
            // earlier state.
            when (feature1.type) {
                "column" -> {
                    findViewById<NormalText>(R.id.tvTag).also {
                        it.text = context.getString(R.string.flier_feature_column)
                        it.setBackgroundResource(R.drawable.shape_article_cell_tag_red)
                        it.setTextColor(ContextCompat.getColor(context, R.color.new_accent_red))
                    }
                    // Only column features show a corner. It is trimmed and wrapped in 【】, so "
                    // abc " shows as 【abc】, and a blank corner hides the view.
                    if (feature1.corner.trim() != "") {
                        findViewById<NormalText>(R.id.tvCorner).also {
                            it.text = "【" + feature1.corner.trim() + "】"
                            it.visibility = View.VISIBLE;
                        }
                    } else {
                        findViewById<NormalText>(R.id.tvCorner).also {
                            it.visibility = View.GONE;
                        }
                    }
                }
                "interview" -> {
                    findViewById<NormalText>(R.id.tvTag).also {
                        it.setBackgroundResource(R.drawable.shape_article_cell_tag_green)
                        it.setTextColor(ContextCompat.getColor(context, R.color.new_accent_green))
                        it.text = context.getString(R.string.flier_feature_interview)
                    }
                    findViewById<NormalText>(R.id.tvCorner).also {
                        it.visibility = View.GONE;
                    }
                }
                "diagnosis" -> {
                    findViewById<NormalText>(R.id.tvTag).also {
                        it.setBackgroundResource(R.drawable.shape_article_cell_tag_diagnosis)
                        it.setTextColor(ContextCompat.getColor(context, R.color.summary_diagnosis_color))
                        it.text = context.getString(R.string.flier_feature_diagnosis)
                    }
                    findViewById<NormalText>(R.id.tvCorner).also {
                        it.visibility = View.GONE;
                    }
                }
                "pickup", "recommend" -> {
                    findViewById<NormalText>(R.id.tvTag).also {
                        it.setBackgroundResource(R.drawable.shape_article_cell_tag_orange)
                        it.setTextColor(ContextCompat.getColor(context, R.color.new_accent_orange))
                        it.text = context.getString(R.string.flier_feature_pickup)
                    }
                    findViewById<NormalText>(R.id.tvCorner).also {
                        it.visibility = View.GONE;
                    }
                }
            }
            // Keeps the first space-separated token of the trimmed value and appends " update", so
            // " x y " gives "x update". An empty value skips this, and setTextOrHide below hides
            // the view.
            if (!TextUtils.isEmpty(feature1.released)) {
                findViewById<NormalText>(R.id.tvReleased).text =
                    feature1.released.trim().split(" ").get(0) + " update";
            }
            if (!TextUtils.isEmpty(feature1.title)) {
                findViewById<NormalText>(R.id.tvTitleRecommend).text = feature1.title.trim();
            }
            // Visibility comes from the untrimmed value, so a title made only of spaces stays
            // visible with the empty text set above.
            setTextOrHide(findViewById<NormalText>(R.id.tvTitleRecommend), feature1.title);
            setTextOrHide(findViewById<NormalText>(R.id.tvReleased), feature1.released);
        } else {
            findViewById<LinearLayout>(R.id.lnFeature).visibility = View.GONE;
        }

        // second feature

        if (!TextUtils.isEmpty(feature2.toString())) {
            feature2Id = feature2.id;
            feature2Type = feature2.type;
            feature2Title = feature2.title;
            findViewById<LinearLayout>(R.id.lnFeature2).visibility = View.VISIBLE;
            findViewById<SmallBackgroundView>(R.id.featureBackground2).setImageData(context, false, feature2.image);

            when (feature2.type) {
                "column" -> {
                    findViewById<NormalText>(R.id.tvTag2).also {
                        it.setBackgroundResource(R.drawable.shape_article_cell_tag_red)
                        it.setTextColor(ContextCompat.getColor(context, R.color.new_accent_red))
                        it.text = context.getString(R.string.flier_feature_column)
                    }
                    if (feature2.corner.trim() != "") {
                        findViewById<NormalText>(R.id.tvCorner2).also {
                            it.text = "【" + feature2.corner.trim() + "】"
                            it.visibility = View.VISIBLE;
                        }
                    } else {
                        findViewById<NormalText>(R.id.tvCorner2).also {
                            it.visibility = View.GONE;
                        }
                    }
                }
                "interview" -> {
                    findViewById<NormalText>(R.id.tvTag2).also {
                        it.setBackgroundResource(R.drawable.shape_article_cell_tag_green)
                        it.setTextColor(ContextCompat.getColor(context, R.color.new_accent_green))
                        it.text = context.getString(R.string.flier_feature_interview)
                    }
                    findViewById<NormalText>(R.id.tvCorner2).also {
                        it.visibility = View.GONE;
                    }
                }
                "diagnosis" -> {
                    findViewById<NormalText>(R.id.tvTag2).also {
                        it.setBackgroundResource(R.drawable.shape_article_cell_tag_diagnosis)
                        it.setTextColor(ContextCompat.getColor(context, R.color.summary_diagnosis_color))
                        it.text = context.getString(R.string.flier_feature_diagnosis)
                    }
                    findViewById<NormalText>(R.id.tvCorner2).also {
                        it.visibility = View.GONE;
                    }
                }
                "pickup", "recommend" -> {
                    findViewById<NormalText>(R.id.tvTag2).also {
                        it.setBackgroundResource(R.drawable.shape_article_cell_tag_orange)
                        it.setTextColor(ContextCompat.getColor(context, R.color.new_accent_orange))
                        it.text = context.getString(R.string.flier_feature_pickup)
                    }
                    findViewById<NormalText>(R.id.tvCorner2).also {
                        it.visibility = View.GONE;
                    }
                }
            }
            if (!TextUtils.isEmpty(feature2.released)) {
                findViewById<NormalText>(R.id.tvReleased2).text =
                    feature2.released.trim().split(" ").get(0) + " update";
            }
            if (!TextUtils.isEmpty(feature2.title)) {
                findViewById<NormalText>(R.id.tvTitle2).text = feature2.title.trim();
            }

            setTextOrHide(findViewById<NormalText>(R.id.tvTitle2), feature2.title);
            setTextOrHide(findViewById<NormalText>(R.id.tvReleased2), feature2.released);
        } else {
            findViewById<LinearLayout>(R.id.lnFeature2).visibility = View.GONE;
        }
    }

    /**
     * Shows the view when string is non-empty and sets it GONE otherwise, so it takes no space;
     * the text is not changed.
     */
    fun setTextOrHide(textView: TextView, string: String) {
        textView.visibility = if (TextUtils.isEmpty(string)) View.GONE else View.VISIBLE
    }

    /**
     * Replaces any earlier click listeners on both halves. Each tap reports the id, type and title
     * last stored by bindFeatures.
     */
    fun setFeatureOnListener(featureListener: FeatureClickListener) {
        findViewById<LinearLayout>(R.id.lnFeature).setOnClickListener {
            featureListener.onFeatureClick(feature1Id, feature1Type, feature1Title);
        };
        findViewById<LinearLayout>(R.id.lnFeature2).setOnClickListener {
            featureListener.onFeatureClick(feature2Id, feature2Type, feature2Title);
        };
    }
}
