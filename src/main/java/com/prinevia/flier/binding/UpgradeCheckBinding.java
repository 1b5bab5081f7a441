/*
 * Binds a selectable row. The icon shows the upgrade_check_on drawable when selectedValue and
 * currentValue compare equal and upgrade_check_off otherwise, the two TextViews show the title and
 * subtitle, and the container gets the click listener. Each setter stores its value in the
 * TextItemBinding field, sets one bit (currentValue 0x1, title 0x2, subtitle 0x4, selectedValue
 * 0x8, click listener 0x10) and requests a rebind; invalidateAll sets 0x20. executeBindings then
 * updates only the views whose inputs are dirty.
 */
package com.prinevia.flier.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinevia.flier.R;
import com.prinevia.flier.bindingadapter.ClickBindingAdapters;

public class UpgradeCheckBinding extends TextItemBinding   {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final TextView titleView;
    private final TextView subtitleView;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x20 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public UpgradeCheckBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * mapBindings returned four tagged views: the container LinearLayout at 0, the title at 1, the
     * subtitle at 2 and the icon ImageView at 3. Local field count 0 means nothing is observed, so
     * onFieldChange returns false.
     */
    private UpgradeCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[0]
            );
        this.iconView.setTag(null);
        this.container.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Ids 3, 4, 5, 14 and 12 match the ids the setters report through
            // notifyPropertyChanged; any other id returns false and nothing is stored.
            if (3 == variableId) {
                setCurrentValue((Integer) variable);
            }
            else if (4 == variableId) {
                setTitle((String) variable);
            }
            else if (5 == variableId) {
                setSubtitle((String) variable);
            }
            else if (14 == variableId) {
                setSelectedValue((Integer) variable);
            }
            else if (12 == variableId) {
                setClickListener((View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setCurrentValue(Integer CurrentValue) {
        this.currentValue = CurrentValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSelectedValue(Integer SelectedValue) {
        this.selectedValue = SelectedValue;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared in one locked step, so a setter running during binding
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Integer currentValue = this.currentValue;
        final String title = this.title;
        final String subtitle = this.subtitle;
        Drawable checkDrawable = null;
        final Integer selectedValue = this.selectedValue;
        final View.OnClickListener clickListener = this.clickListener;
        // 0x29 is currentValue, selectedValue and the full-rebind bit; the check depends on both
        // values, so changing either one redraws the icon.
        long checkFlags = dirtyFlags & 0x29L;
        if (checkFlags != 0L) {
            // When both values are null the comparison is true, so a row with neither value set
            // shows upgrade_check_on.
            boolean selectedValueCurrentValue = selectedValue == currentValue;
            if (checkFlags != 0L) {
                dirtyFlags |= selectedValueCurrentValue ? 0x80L : 0x40L;
            }
            Context context;
            int checkId;
            if (selectedValueCurrentValue) {
                // In both branches the drawable is loaded with the icon view's own context.
                context = iconView.getContext();
                checkId = R.drawable.upgrade_check_on;
            } else {
                context = iconView.getContext();
                checkId = R.drawable.upgrade_check_off;
            }
            checkDrawable = AppCompatResources.getDrawable(context, checkId);
        }
        // Each mask pairs one input bit with the full-rebind bit 0x20. Example: setTitle alone
        // leaves 0x2, so only titleFlags is nonzero and only the title text is rewritten.
        long titleFlags = dirtyFlags & 0x22L;
        long subtitleFlags = dirtyFlags & 0x24L;
        long clickFlags = dirtyFlags & 0x30L;

        if ((dirtyFlags & 0x29L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, checkDrawable);
        }
        // The listener is passed only when it or a full rebind is dirty, so an unchanged listener
        // is not attached again on every pass.
        if (clickFlags != 0) {
            ClickBindingAdapters.setOnClick(this.container, clickListener);
        }
        if (titleFlags != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if (subtitleFlags != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }
}
