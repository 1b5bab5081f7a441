/*
 * Shows one feature in a list item and forwards taps on it. setFeature and setClickHandler store
 * their value, set a dirty bit and request a rebind. executeBindings takes the bits under the lock
 * and pushes the feature's image, title and release text into the views. The click listener goes
 * on the root layout only when the invalidate bit is set, and each tap reaches onClick, which
 * reads the current handler and feature at that moment.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.models.feature.Feature;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.NormalText;

public class FeatureItemBinding extends AbstractFeatureItemBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * 0x1 means a new feature, 0x2 a new click handler and 0x4 invalidate everything.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    private final View.OnClickListener clickListener;

    public FeatureItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 11 carries the Feature and id 19 the TopViewModel; other ids return false.
        switch (variableId) {
        case 11 :
            setFeature((Feature) variable);
            return true;
        case 19 :
            setClickHandler((TopViewModel) variable);
            return true;
        }
        return false;
    }

    public void setFeature(Feature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setClickHandler(TopViewModel ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // No binding step tests 0x2 alone, because onClick reads mClickHandler at tap time and
            // the change needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String featureImage = null;
        java.lang.String featureReleased = null;
        java.lang.String featureTitle = null;
        com.prinevia.flier.models.feature.Feature feature = mFeature;

        // Mask 0x5 covers a new feature or a full invalidate; a null feature leaves all three
        // strings null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (feature != null) {
                    // read feature.image
                    featureImage = feature.getImage();
                    // read feature.title
                    featureTitle = feature.getTitle();
                    // read feature.released
                    featureReleased = feature.getReleased();
                }
        }
        // Only invalidateAll sets 0x4, so the listener is attached at construction and not on
        // every feature change.
        if ((dirtyFlags & 0x4L) != 0) {

            com.prinevia.flier.extensions.ViewClickKt.setThrottledClickListener(this.rootLayout, clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.prinevia.flier.extensions.ImageLoaderKt.setStringUrlImage(this.image, featureImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, featureTitle);
            com.prinevia.flier.extensions.TextViewKt.trimDate(this.released, featureReleased);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        com.prinevia.flier.models.feature.Feature feature = mFeature;
        com.prinevia.flier.viewmodel.TopViewModel clickHandler = mClickHandler;
        boolean clickHandlerJavaLangObjectNull = false;



        // A null handler drops the tap; a null feature is still passed through to onFeatureTapped.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onFeatureTapped(feature);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    private FeatureItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, slot 1 the image, slot 2 the title and slot 3 the release
        // text, in the base constructor's order.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (NormalText) bindings[2]
            , (NormalText) bindings[3]);
        this.rootLayout.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        this.released.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so that the field is set when executeBindings attaches it to
        // the root layout.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
