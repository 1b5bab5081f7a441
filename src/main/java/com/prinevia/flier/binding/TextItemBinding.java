/*
 * Abstract binding base for a selectable text row. It exposes the icon and container views and
 * holds the current and selected values, title, subtitle and click listener. Each value is set
 * through an abstract setter, which UpgradeCheckBinding implements by storing the value, marking a
 * dirty bit and requesting a rebind.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding extends ViewDataBinding{
    public final ImageView iconView;
    public final LinearLayout container;
    protected Integer currentValue;
    protected String title;
    protected String subtitle;
    protected Integer selectedValue;
    protected View.OnClickListener clickListener;

    protected TextItemBinding(Object bindingComponent, View root, int localeFieldCount
        , ImageView iconView
        , LinearLayout container
        ) {
        super(bindingComponent, root, localeFieldCount);
        this.iconView = iconView;
        this.container = container;
    }
    public abstract void setCurrentValue(Integer CurrentValue);
    public abstract void setTitle(String Title);
    public abstract void setSubtitle(String Subtitle);
    public abstract void setClickListener(View.OnClickListener ClickListener);
    public abstract void setSelectedValue(Integer SelectedValue);
}
