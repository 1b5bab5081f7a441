/*
 * Binds a group header row on the top screen to a TopGroupHeader and a TopViewModel. setHeader and
 * setPresenter write the fields declared in TopGroupHeaderItemBindingBase, set dirty bits and
 * request a rebind. executeBindings then sets the title from the header's text resource id and, on
 * a full rebind, installs the click listener on the root ConstraintLayout. A tap calls the
 * presenter's onGroupHeaderTapped with the current header.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.prinevia.flier.R;
import com.prinevia.flier.extensions.TextViewKt;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.models.top.TopGroupHeader;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.BoldText;

public class TopGroupHeaderItemBinding extends TopGroupHeaderItemBindingBase implements ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the arrow (slot 2) is found by id. The root (slot 0) and the title (slot 1) are
        // bound directly in executeBindings().
        sViewsWithIds.put(R.id.ivArrowRight, 2);
    }

    /**
     * The root ConstraintLayout from slot 0. The base class has no field for it, and it is the
     * view that receives taps.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created with source id 1. onClick ignores sourceId because this is the only listener.
     */
    @NonNull
    private final View.OnClickListener mCallback;
    // bit 0: header changed, bit 1: presenter changed, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public TopGroupHeaderItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // A three-slot array: slot 0 the root, slot 1 the title, slot 2 the arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TopGroupHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (BoldText) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tags left by mapBindings on the root and title, the views this class binds
        // itself.
        this.titleText.setTag(null);
        setRootTag(root);
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone. Because the title is refreshed under mask 5, a full rebind also sets
            // the title text.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 11 goes to the header and 19 to the presenter. Any other id is refused by returning
        // false, and a wrong value type throws ClassCastException.
        if (11 == variableId) {
            setHeader((TopGroupHeader) variable);
        } else if (19 == variableId) {
            setPresenter((TopViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean variableSet = false;
        return variableSet;
    }

    public void setHeader(@Nullable TopGroupHeader Header) {
        this.header = Header;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Sets bit 1, which neither mask 5 nor mask 4 in executeBindings covers. Flags of 2 therefore
     * bind nothing, and the new presenter is only read when a tap arrives.
     */
    public void setPresenter(@Nullable TopViewModel ViewModel) {
        this.presenter = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read at tap time, so the latest header goes to the presenter even if it is null. A null
        // presenter drops the tap.
        TopGroupHeader header = this.header;
        TopViewModel presenter = this.presenter;
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onGroupHeaderTapped(header);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TopGroupHeader header = this.header;
        // Stays 0 when the header is null and is passed on unchanged to setTextFromResId.
        int headerTextResId = 0;

        // After binding, setHeader leaves flags at 1. 1 & 5 is 1, so the title is refreshed, and 1
        // & 4 is 0, so the listener is not reinstalled.
        if ((dirtyFlags & 0x5L) != 0) {
            if (header != null) {
                // read header.textResId
                headerTextResId = header.getTextResId();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ViewClickKt.setThrottledClickListener(this.mboundView0, mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewKt.setTextFromResId(this.titleText, headerTextResId);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bit 1, which executeBindings never acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
