/*
 * Declares the eight views of a summary item layout as public final fields, set once by the
 * constructor from arguments a subclass supplies. It also has three protected slots, mActions,
 * mData and mFlag, which the constructor leaves null for subclasses to set. The arguments are
 * positional, so a subclass must pass the ImageViews in the order image, ribbon, rorate, value for
 * each to land in its matching field.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.models.summary.SummaryLiveData;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.NormalText;

public abstract class SummaryItemBindingBase extends ViewDataBinding {
    public final ImageView image;
    public final RelativeLayout llCenterSide;
    public final ImageView ribbon;
    public final ImageView rorate;
    protected TopViewModel mActions;
    public final NormalText text1;
    public final NormalText text2;
    protected SummaryLiveData mData;
    protected Boolean mFlag;
    public final ImageView value;
    public final LinearLayout linearLayout;

    protected SummaryItemBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView image
        , ImageView ribbon
        , ImageView rorate
        , ImageView value
        , LinearLayout linearLayout
        , RelativeLayout llCenterSide
        , NormalText text1
        , NormalText text2
        ) {
        super(bindingComponent, root, localFieldCount
        );
        this.image = image;
        this.ribbon = ribbon;
        this.rorate = rorate;
        this.value = value;
        this.linearLayout = linearLayout;
        this.llCenterSide = llCenterSide;
        this.text1 = text1;
        this.text2 = text2;
    }

}
