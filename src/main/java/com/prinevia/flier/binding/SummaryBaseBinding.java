/*
 * Abstract binding base exposing eleven views of a layout and a nullable CommentSummaryViewModel,
 * which subclasses set through an abstract setViewModel; the getters at the end lend six of those
 * views out under other names.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.activities.summary.CommentSummaryViewModel;
import com.prinevia.flier.widget.NormalText;

public abstract class SummaryBaseBinding extends ViewDataBinding {
    
    /**
     * Written by a subclass's setViewModel; no getter exists in this class.
     */
    @Nullable
    protected CommentSummaryViewModel viewModel;
    
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final NormalText titleText;
    @NonNull
    public final NormalText authorText;
    @NonNull
    public final LinearLayout ratingLayout;
    @NonNull
    public final ImageView ratingIcon;
    @NonNull
    public final NormalText ratingText;
    @NonNull
    public final NormalText pagesText;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final ImageView progressIcon;
    @NonNull
    public final NormalText progressText;
    
    /**
     * Stores each view as given; o, view and n go to ViewDataBinding.
     */
    protected SummaryBaseBinding(final Object o, final View view, final int n, final LinearLayout container, final ImageView coverImage, final NormalText titleText, final NormalText authorText, final LinearLayout ratingLayout, final ImageView ratingIcon, final NormalText ratingText, final NormalText pagesText, final LinearLayout progressLayout, final ImageView progressIcon, final NormalText progressText) {
        super(o, view, n);
        this.container = container;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.authorText = authorText;
        this.ratingLayout = ratingLayout;
        this.ratingIcon = ratingIcon;
        this.ratingText = ratingText;
        this.pagesText = pagesText;
        this.progressLayout = progressLayout;
        this.progressIcon = progressIcon;
        this.progressText = progressText;
    }
    
    /**
     * A subclass decides how the view model reaches these views.
     */
    public abstract void setViewModel(@Nullable final CommentSummaryViewModel p0);

    // The reaction views under the names the done fragment reads them by.
    public ImageView getMemoEtNice() { return ratingIcon; }
    /**
     * Each getter returns a field whose name differs from its own: getMemoNiceCount returns
     * pagesText and getMemoNiceNum returns ratingText, and the Clip getters return coverImage,
     * authorText and titleText, so changing those fields changes what these getters hand out.
     */
    public NormalText getMemoNiceCount() { return pagesText; }
    public NormalText getMemoNiceNum() { return ratingText; }
    public ImageView getMemoEtClip() { return coverImage; }
    public NormalText getMemoClipCount() { return authorText; }
    public NormalText getMemoClipNum() { return titleText; }
}
