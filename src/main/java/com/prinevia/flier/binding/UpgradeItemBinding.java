/*
 * Abstract binding for an upgrade option row. It exposes the icon and container views and holds
 * five variables: title, subtitle, item value, selected value and click listener. Subclasses
 * implement each abstract setter to store its field and schedule a rebind. UpgradeCheckItemBinding
 * derives the check icon by comparing mItemValue with mSelectedValue.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class UpgradeItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final LinearLayout container;
    protected String mTitle;
    protected String mSubtitle;
    protected Integer mItemValue;
    /**
     * Each row binding holds its own selected value, so a new selection must be set on every row
     * to change their icons.
     */
    protected Integer mSelectedValue;
    protected View.OnClickListener mClickListener;

    protected UpgradeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
    }

    public abstract void setSelectedValue(Integer selectedValue);

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setItemValue(Integer itemValue);
}
