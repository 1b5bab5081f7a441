/*
 * Concrete binding for the top intro item. Each setter stores its variable, sets one bit in
 * dirtyFlags under the object's lock, notifies listeners and requests a rebind. executeBindings
 * later takes and clears the flags and touches only the views whose bits are set. A full
 * invalidation sets 0x40; every view mask includes that bit, and it alone installs the throttled
 * click listener. Clicks on the container go through ClickListener to onClick, which forwards the
 * current menu to menuListener.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prinevia.flier.R;
import com.prinevia.flier.extensions.ImageLoaderKt;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.listener.click.ClickListener;
import com.prinevia.flier.listener.click.ClickListener.ClickCallback;
import com.prinevia.flier.models.top.TopIntroMenu;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalText;

public class TopIntroFragmentBindingImpl extends TopIntroFragmentBinding implements ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    /**
     * Bit map: 0x1 normalText, 0x2 imageRes, 0x4 menu, 0x8 boldText, 0x10 colorRes, 0x20
     * menuListener, 0x40 full rebind. It starts with all bits set.
     */
    private long dirtyFlags = -1L;

    private final View.OnClickListener clickListener;

    public TopIntroFragmentBindingImpl(DataBindingComponent comp, View root) {
        // mapBindings collects five views. Slot 4 comes from the viewsWithIds entry for imgNext
        // and slots 0 to 3 from the layout's binding tags.
        this(comp, root, mapBindings(comp, root, 5, includes, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x40 is enough, because each view mask in executeBindings includes it.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean isSet = true;
        // Each id here matches the one its setter passes to notifyPropertyChanged, and an unknown
        // id returns false. A null value for imageRes or colorRes throws NullPointerException on
        // unboxing.
        if (16 == variableId) {
            setNormalText((String) value);
        } else if (8 == variableId) {
            setImageRes((Integer) value);
        } else if (11 == variableId) {
            setMenu((TopIntroMenu) value);
        } else if (15 == variableId) {
            setBoldText((String) value);
        } else if (7 == variableId) {
            setColorRes((Integer) value);
        } else if (19 == variableId) {
            setMenuListener((TopViewModel) value);
        } else {
            isSet = false;
        }
        return isSet;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setMenu(TopIntroMenu menu) {
        this.menu = menu;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setBoldText(String boldText) {
        this.boldText = boldText;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public void setNormalText(String normalText) {
        this.normalText = normalText;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setMenuListener(TopViewModel menuListener) {
        this.menuListener = menuListener;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        var menu = this.menu;
        var menuClickListener = this.menuListener;

        if (menuClickListener != null) {
            menuClickListener.onIntroMenuTapped(menu);
        }
    }

    @Override
    protected void executeBindings() {
        var flags = 0L;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets its bit for the next pass instead of losing it.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        var normalText = this.normalText;
        var solid = this.imageRes;
        var boldText = this.boldText;
        var color = this.colorRes;
        var normalTextDirty = (flags & 0x41L) != 0L;
        var solidDirty = (flags & 0x42L) != 0L;
        var colorDirty = (flags & 0x50L) != 0L;

        // Example: after only setBoldText, flags is 0x8. 0x8 & 0x48 is nonzero, so the bold text
        // updates, while 0x8 & 0x42 and 0x8 & 0x50 are zero, so the image and background stay as
        // they are.
        if ((flags & 0x48L) != 0L) {
            TextViewBindingAdapter.setText(boldTextView, boldText);
        }

        if (solidDirty) {
            ImageLoaderKt.setDrawableImage(imageView, solid);
        }

        if (colorDirty) {
            // The stored int is wrapped directly as a ColorDrawable color value rather than
            // resolved as a resource.
            ViewBindingAdapter.setBackground(container, Converters.convertColorToDrawable(color));
        }

        // No setter sets 0x40, so the listener is installed only on a full invalidation, which the
        // constructor triggers.
        if ((flags & 0x40L) != 0L) {
            ViewClickKt.setThrottledClickListener(container, clickListener);
        }

        if (normalTextDirty) {
            TextViewBindingAdapter.setText(normalTextView, normalText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The menu and listener bits also count as pending, even though they change no view.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    static {
        viewsWithIds = new SparseIntArray();
        // Maps imgNext to slot 4, which becomes nextImage; executeBindings never touches it.
        viewsWithIds.put(R.id.imgNext, 4);
    }

    private TopIntroFragmentBindingImpl(DataBindingComponent comp, View root, Object[] bindings) {
        super(comp, root, 0, (BoldText) bindings[3], (ImageView) bindings[1], (ImageView) bindings[4], (LinearLayout) bindings[0], (NormalText) bindings[2]);
        // Tags are cleared only on the four bound views; nextImage is found by id, so its tag is
        // left unchanged.
        boldTextView.setTag(null);
        imageView.setTag(null);
        container.setTag(null);
        normalTextView.setTag(null);
        setRootTag(root);

        // Source id 1 is passed through to onClick, which ignores it.
        clickListener = new ClickListener(this, 1);
        // Must run after clickListener is assigned, since the first executeBindings installs it on
        // the container.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field ever reports a change here.
        return false;
    }
}
