/*
 * Concrete binding for a selectable upgrade option row: an icon that shows checked or unchecked,
 * title and subtitle texts, and a click listener on the container. Each setter stores its value in
 * the parent's field and sets one dirty bit (title 1, subtitle 2, item value 4, listener 8,
 * selected value 16), then requests a rebind. invalidateAll sets 32, which every mask in
 * executeBindings includes. executeBindings clears the bits and updates only the views whose
 * inputs changed: the icon on mask 52, the listener on 40, the title on 33 and the subtitle on 34.
 */
package com.prinevia.flier.binding;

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
import com.prinevia.flier.extensions.ViewClickKt;

public class UpgradeCheckItemBinding extends UpgradeItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Title and subtitle views live only in this class; the parent exposes only icon and
     * container.
     */
    private final TextView titleView;
    private final TextView subtitleView;
    /**
     * Starts with all bits set, so the binding is pending before the first pass.
     */
    private long dirtyFlags = -1;

    public UpgradeCheckItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 container root, 1 icon, 2 title, 3 subtitle, with no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 belongs to every mask in executeBindings, so this refreshes all four views.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z = true;
        // Variable ids: 4 title, 5 subtitle, 14 item value, 12 listener, 2 selected value. Unknown
        // ids return false, and wrong types throw ClassCastException.
        if (4 == variableId) {
            setTitle((String) variable);
        } else if (5 == variableId) {
            setSubtitle((String) variable);
        } else if (14 == variableId) {
            setItemValue((Integer) variable);
        } else if (12 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (2 == variableId) {
            setSelectedValue((Integer) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSelectedValue(Integer SelectedValue) {
        // The field is written outside the lock; only the dirty bit update is synchronized.
        this.mSelectedValue = SelectedValue;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setItemValue(Integer ItemValue) {
        this.mItemValue = ItemValue;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable icon;
        synchronized (this) {
            // The flags are copied and cleared together, so bits set by a concurrent setter carry
            // over to the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable drawable = null;
        String title = this.mTitle;
        String subtitle = this.mSubtitle;
        Integer itemValue = this.mItemValue;
        View.OnClickListener onClickListener = this.mClickListener;
        Integer selectedValue = this.mSelectedValue;
        // 52 = 4 + 16 + 32. Example: after only setSelectedValue, the flags are 16, 16 & 52 = 16,
        // and the icon is recomputed while 16 & 33 = 0 leaves the title untouched.
        long checkChanged = dirtyFlags & 52;
        if (checkChanged != 0) {
            // The item is checked when its value is the selected one (reference comparison)
            boolean selected = itemValue == selectedValue;
            if (checkChanged != 0) {
                if (selected) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if (selected) {
                // Both check drawables are resolved with the icon view's context.
                icon = AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.upgrade_check_on);
            } else {
                icon = AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.upgrade_check_off);
            }
            drawable = icon;
        }
        // 40 = 8 + 32: the listener is rebound after setClickListener or a full invalidate.
        long listenerChanged = dirtyFlags & 40;
        if ((dirtyFlags & 52) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, drawable);
        }
        if (listenerChanged != 0) {
            ViewClickKt.setThrottledClickListener(this.container, onClickListener);
        }
        // 33 = 1 + 32 and 34 = 2 + 32, so the two texts refresh independently of each other and of
        // the check state.
        if ((dirtyFlags & 33) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 34) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }

    private UpgradeCheckItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slot 1 is passed as icon and slot 0 as container, in the parent constructor's order.
        super(_bindingComponent, _root, 0, (ImageView) bindings[1], (LinearLayout) bindings[0]);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
