/*
 * Abstract binding for a summary card: four icon views, a container, a header layout, title and
 * value texts, and two protected variables, a TopViewModel and a SummaryLiveData. No method in
 * this class sets or reads those variables. A subclass supplies every view through the
 * constructor.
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

public abstract class SummaryCardBinding extends ViewDataBinding {
    public final ImageView iconView1;
    public final ImageView iconView2;
    public final ImageView iconView3;
    public final LinearLayout container;
    public final ImageView iconView4;
    public final RelativeLayout headerLayout;
    public final NormalText titleText;
    public final NormalText valueText;
    protected TopViewModel mState;
    protected SummaryLiveData mSummary;

    /**
     * The container sits between the third and fourth icon in the parameter order. A subclass must
     * pass the views in exactly this sequence, or icons and layouts end up in the wrong fields.
     */
    protected SummaryCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView1, ImageView iconView2, ImageView iconView3, LinearLayout container, ImageView iconView4, RelativeLayout headerLayout, NormalText titleText, NormalText valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.container = container;
        this.iconView4 = iconView4;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }
}
