/*
 * Abstract binding base that exposes ten views, among them text views, an avatar frame, an image
 * and a circle image, plus a nullable RecommendDetailViewModel for a subclass to fill in through
 * setViewModel.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.billing.state.RecommendDetailViewModel;
import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalText;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileBaseBinding extends ViewDataBinding {
    
    /**
     * Null until a subclass's setViewModel stores one; only subclasses can write it, and no getter
     * is offered here.
     */
    @Nullable
    protected RecommendDetailViewModel viewModel;
    
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final NormalText headerSubtitle;
    @NonNull
    public final FrameLayout avatarFrame;
    @NonNull
    public final NormalText bodyText;
    @NonNull
    public final BoldText titleText;
    @NonNull
    public final BoldText nameText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final CircleImageView avatarCircle;
    @NonNull
    public final NormalText dateText;
    @NonNull
    public final NormalText countText;
    
    /**
     * Each view argument is stored as given in a public final field; o, view and n pass straight
     * to ViewDataBinding.
     */
    protected ProfileBaseBinding(final Object o, final View view, final int n, final LinearLayout headerLayout, final NormalText headerSubtitle, final FrameLayout avatarFrame, final NormalText bodyText, final BoldText titleText, final BoldText nameText, final ImageView avatarImage, final CircleImageView avatarCircle, final NormalText dateText, final NormalText countText) {
        super(o, view, n);
        this.headerLayout = headerLayout;
        this.headerSubtitle = headerSubtitle;
        this.avatarFrame = avatarFrame;
        this.bodyText = bodyText;
        this.titleText = titleText;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.avatarCircle = avatarCircle;
        this.dateText = dateText;
        this.countText = countText;
    }
    
    /**
     * Left to the subclass, which decides how the view model reaches the views and which rebinds
     * it triggers.
     */
    public abstract void setViewModel(@Nullable final RecommendDetailViewModel p0);
}
