/*
 * A list cell that inflates its own layout and fills it from a Feature through one of three bind
 * methods. Each bind picks a category key, styles the tag for it, loads the image and sets the
 * corner, title, subtitle and release rows. bindFeature reads the key from the url and can hide
 * the divider for the first item, while bindWriterFullData and setFullData read it from the
 * feature type. Every bind stores the id, key and title that the click listener reports later. Any
 * row a bind leaves untouched keeps whatever an earlier bind set.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prinevia.flier.R
import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.listener.FeatureClickListener

class ArticleCell : LinearLayout {
    /**
     * Category key from the last bind. Outside code can read it, but only this class sets it. It
     * stays empty until a bind runs.
     */
    var key = ""
        private set
    /**
     * The id, together with title below, comes from the last bind and is read by the click
     * listener at tap time.
     */
    private var featureId: Int = 0
    private var title: String = ""

    /**
     * Both constructors inflate the layout, so the child views that the bind methods look up exist
     * before any bind is called.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs) {
        initView()
    }

    fun initView() {
        // Passing this as root attaches the inflated children directly under this LinearLayout.
        inflate(context, R.layout.article_cell, this)
    }

    /**
     * The key comes from the url and the tag follows it. The corner shows whenever it has text,
     * and the release row shows only the first word plus " update". If isShowSubtitle is false,
     * the subtitle is emptied. If isFirstItem is true, the divider is hidden.
     */
    fun bindFeature(
        feature: Feature,
        isShowSubtitle: Boolean,
        isFirstItem: Boolean,
    ) {
        // When the feature's string form is empty, nothing is bound and the else branch sets the
        // whole cell GONE.
        if (!TextUtils.isEmpty(feature.toString())) {
            this.featureId = feature.id
            // The key is the second "/"-separated segment of the url.
            this.key = feature.url.split("/")[1]
            this.title = feature.title
            // INVISIBLE, unlike GONE, still keeps the divider's space in the layout.
            findViewById<View>(R.id.viewDivider).visibility = if (isFirstItem) View.INVISIBLE else View.VISIBLE
            this.visibility = View.VISIBLE
            findViewById<SmallBackgroundView>(R.id.smallBackgroundView).setImageData(context, false, feature.image)
            // Each branch sets the tag's text, background and text color together, and pickup and
            // recommend share one style. Any other key leaves tvTag as an earlier bind left it.
            when (key) {
                "pickup", "recommend" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        text = context.getString(R.string.flier_feature_pickup)
                        setBackgroundResource(R.drawable.shape_article_cell_tag_orange)
                        setTextColor(ContextCompat.getColor(context, R.color.new_accent_orange))
                    }
                }
                "column" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        text = context.getString(R.string.flier_feature_column)
                        setBackgroundResource(R.drawable.shape_article_cell_tag_red)
                        setTextColor(ContextCompat.getColor(context, R.color.new_accent_red))
                    }
                }
                "interview" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        text = context.getString(R.string.flier_feature_interview)
                        setBackgroundResource(R.drawable.shape_article_cell_tag_green)
                        setTextColor(ContextCompat.getColor(context, R.color.new_accent_green))
                    }
                }
                "diagnosis" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        text = context.getString(R.string.flier_feature_diagnosis)
                        setBackgroundResource(R.drawable.shape_article_cell_tag_diagnosis)
                        setTextColor(ContextCompat.getColor(context, R.color.summary_diagnosis_color))
                    }
                }
            }

            // A blank or whitespace-only corner hides the corner view. Otherwise the text is shown
            // in brackets, so "  Tips " becomes "【Tips】".
            val corner = feature.corner.trim()
            if (corner != "") {
                findViewById<NormalText>(R.id.tvCorner).apply {
                    text = "【" + corner.trim() + "】"
                    visibility = VISIBLE
                }
            } else {
                findViewById<NormalText>(R.id.tvCorner).apply {
                    visibility = GONE
                }
            }
            // An empty title skips this block and keeps the title view's earlier text and
            // visibility. A non-empty title is trimmed and always shown.
            if (!TextUtils.isEmpty(feature.title)) {
                val mFeatureTitleCss = findViewById<NormalText>(R.id.tvTitleRecommend)
                mFeatureTitleCss.apply {
                    text = feature.title.trim()
                }
                setTextOrHide(mFeatureTitleCss, feature.title)
            }
            // The subtitle shows only when it is non-empty and the caller allows it. Otherwise its
            // text is cleared.
            if (!TextUtils.isEmpty(feature.subtitle) && isShowSubtitle) {
                val mFeatureSubTitleCss = findViewById<NormalText>(R.id.tvSubtitle)
                mFeatureSubTitleCss.apply {
                    text = feature.subtitle.trim()
                }
                setTextOrHide(mFeatureSubTitleCss, feature.subtitle)
            } else {
                val mFeatureSubTitleCss = findViewById<NormalText>(R.id.tvSubtitle)
                mFeatureSubTitleCss.apply {
                    text = ""
                }
                // Passing " " rather than "" keeps the emptied subtitle VISIBLE, because
                // setTextOrHide checks only length.
                setTextOrHide(mFeatureSubTitleCss, " ")
            }
            // Only the text before the first space is kept, so "abc 10" becomes "abc update".
            // Visibility is tested on the raw value, which is non-empty here, so the row shows.
            if (!TextUtils.isEmpty(feature.released)) {
                val mUpdatedAt = findViewById<NormalText>(R.id.tvReleased)
                mUpdatedAt.apply {
                    text = feature.released.trim().split(" ")[0] + " update"
                }
                setTextOrHide(mUpdatedAt, feature.released)
            } else {
                val mUpdatedAt = findViewById<NormalText>(R.id.tvReleased)
                mUpdatedAt.apply {
                    text = ""
                }
                setTextOrHide(mUpdatedAt, " ")
            }
        } else {
            this.visibility = View.GONE
        }
    }

    /**
     * A variant that takes the key from feature.type and leaves the divider alone. It always hides
     * the corner and shows the release text trimmed but whole. It logs the feature first.
     */
    fun bindWriterFullData(
        feature: Feature,
        isShowSubtitle: Boolean,
    ) {
        LoggerHolder.getLogger().log("setWriterFullData : $feature")
        if (!TextUtils.isEmpty(feature.toString())) {
            this.featureId = feature.id
            this.key = feature.type
            this.title = feature.title
            this.visibility = View.VISIBLE
            findViewById<SmallBackgroundView>(R.id.smallBackgroundView).setImageData(context, false, feature.image)
            // Uses the same tag styles as bindFeature but switches on type. Unmatched types keep
            // the old tag.
            when (feature.type) {
                "pickup", "recommend" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        setBackgroundResource(R.drawable.shape_article_cell_tag_orange)
                        setTextColor(ContextCompat.getColor(context, R.color.new_accent_orange))
                        text = context.getString(R.string.flier_feature_pickup)
                    }
                }
                "column" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        setBackgroundResource(R.drawable.shape_article_cell_tag_red)
                        setTextColor(ContextCompat.getColor(context, R.color.new_accent_red))
                        text = context.getString(R.string.flier_feature_column)
                    }
                }
                "interview" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        setBackgroundResource(R.drawable.shape_article_cell_tag_green)
                        setTextColor(ContextCompat.getColor(context, R.color.new_accent_green))
                        text = context.getString(R.string.flier_feature_interview)
                    }
                }
                "diagnosis" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        setBackgroundResource(R.drawable.shape_article_cell_tag_diagnosis)
                        setTextColor(ContextCompat.getColor(context, R.color.summary_diagnosis_color))
                        text = context.getString(R.string.flier_feature_diagnosis)
                    }
                }
            }

            // In this variant the corner is hidden whatever feature.corner holds.
            findViewById<NormalText>(R.id.tvCorner).apply {
                visibility = GONE
            }
            if (!TextUtils.isEmpty(feature.title)) {
                findViewById<NormalText>(R.id.tvTitleRecommend).also {
                    it.text = feature.title.trim()
                    setTextOrHide(it, feature.title)
                }
            }
            if (!TextUtils.isEmpty(feature.subtitle) && isShowSubtitle) {
                val mFeatureSubTitleCss = findViewById<NormalText>(R.id.tvSubtitle)
                mFeatureSubTitleCss.apply {
                    text = feature.subtitle.trim()
                }
                setTextOrHide(mFeatureSubTitleCss, feature.subtitle)
            } else {
                val mFeatureSubTitleCss = findViewById<NormalText>(R.id.tvSubtitle)
                mFeatureSubTitleCss.apply {
                    text = ""
                }
                setTextOrHide(mFeatureSubTitleCss, " ")
            }
            // Unlike the other binds, released appears here in full, without the " update" suffix.
            val mUpdatedAt = findViewById<NormalText>(R.id.tvReleased)
            if (!TextUtils.isEmpty(feature.released)) {
                mUpdatedAt.apply {
                    text = feature.released.trim()
                }
                setTextOrHide(mUpdatedAt, feature.released)
            } else {
                mUpdatedAt.apply {
                    text = ""
                }
                setTextOrHide(mUpdatedAt, " ")
            }
        } else {
            this.visibility = View.GONE
        }
    }

    /**
     * Only length is checked: "" hides the view, while " " or any other text shows it. The text
     * itself is never changed here, so callers set it first.
     */
    fun setTextOrHide(
        textView: TextView,
        string: String,
    ) {
        textView.visibility = if (!TextUtils.isEmpty(string)) View.VISIBLE else View.GONE
    }

    /**
     * The lambda reads featureId, key and title when tapped, so it reports the latest bind even if
     * it was attached earlier. A second call replaces the earlier listener.
     */
    fun setFeatureOnListener(featureListener: FeatureClickListener) {
        setOnClickListener {
            featureListener.onFeatureClick(featureId, key, title)
        }
    }

    /**
     * Like bindWriterFullData, this takes the key from feature.type and leaves the divider
     * unchanged. It differs in three ways: any non-empty subtitle shows, the corner can show only
     * for "column", and releases use the first word plus " update".
     */
    fun setFullData(feature: Feature) {
        if (!TextUtils.isEmpty(feature.toString())) {
            this.featureId = feature.id
            this.key = feature.type
            this.title = feature.title
            this.visibility = View.VISIBLE
            findViewById<SmallBackgroundView>(R.id.smallBackgroundView).setImageData(context, false, feature.image)
            // Each branch also sets the corner. For a type outside these four, both the tag and
            // the corner keep their earlier state.
            when (feature.type) {
                "pickup", "recommend" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        setBackgroundResource(R.drawable.shape_article_cell_tag_orange)
                        setTextColor(ContextCompat.getColor(context, R.color.new_accent_orange))
                        text = context.getString(R.string.flier_feature_pickup)
                    }
                    findViewById<NormalText>(R.id.tvCorner).apply {
                        visibility = GONE
                    }
                }
                "column" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        setBackgroundResource(R.drawable.shape_article_cell_tag_red)
                        setTextColor(ContextCompat.getColor(context, R.color.new_accent_red))
                        text = context.getString(R.string.flier_feature_column)
                    }
                    // Only "column" can show a corner, using the same bracket format as
                    // bindFeature.
                    val corner = feature.corner.trim()
                    if (corner != "") {
                        findViewById<NormalText>(R.id.tvCorner).apply {
                            text = "【" + corner.trim() + "】"
                            visibility = VISIBLE
                        }
                    } else {
                        findViewById<NormalText>(R.id.tvCorner).apply {
                            visibility = GONE
                        }
                    }
                }
                "interview" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        setBackgroundResource(R.drawable.shape_article_cell_tag_green)
                        setTextColor(ContextCompat.getColor(context, R.color.new_accent_green))
                        text = context.getString(R.string.flier_feature_interview)
                    }
                    findViewById<NormalText>(R.id.tvCorner).apply {
                        visibility = GONE
                    }
                }
                "diagnosis" -> {
                    findViewById<NormalText>(R.id.tvTag).apply {
                        setBackgroundResource(R.drawable.shape_article_cell_tag_diagnosis)
                        setTextColor(ContextCompat.getColor(context, R.color.summary_diagnosis_color))
                        text = context.getString(R.string.flier_feature_diagnosis)
                    }
                    findViewById<NormalText>(R.id.tvCorner).apply {
                        visibility = GONE
                    }
                }
            }

            if (!TextUtils.isEmpty(feature.title)) {
                findViewById<NormalText>(R.id.tvTitleRecommend).also {
                    it.text = feature.title.trim()
                    setTextOrHide(it, feature.title)
                }
            }
            // There is no isShowSubtitle here, so any non-empty subtitle is shown.
            if (!TextUtils.isEmpty(feature.subtitle)) {
                val mFeatureSubTitleCss = findViewById<NormalText>(R.id.tvSubtitle)
                mFeatureSubTitleCss.also {
                    it.text = feature.subtitle.trim()
                }
                setTextOrHide(mFeatureSubTitleCss, feature.subtitle)
            } else {
                val mFeatureSubTitleCss = findViewById<NormalText>(R.id.tvSubtitle)
                mFeatureSubTitleCss.also {
                    it.text = ""
                }
                setTextOrHide(mFeatureSubTitleCss, " ")
            }
            val mUpdatedAt = findViewById<NormalText>(R.id.tvReleased)
            if (!TextUtils.isEmpty(feature.released)) {
                mUpdatedAt.also {
                    // Same first-word form as bindFeature, so "abc 10" shows as "abc update".
                    it.text = feature.released.trim().split(" ")[0] + " update"
                }
                setTextOrHide(mUpdatedAt, feature.released)
            } else {
                mUpdatedAt.also {
                    it.text = ""
                }
                setTextOrHide(mUpdatedAt, " ")
            }
        } else {
            this.visibility = View.GONE
        }
    }
}
