/*
 * Binds one release row: the title string goes to titleView, the release's post text to postView,
 * and a tap on the row container calls the view model's onReleaseTapped with the current release.
 * Setters record which input changed in dirtyFlags and schedule a rebind; executeBindings then
 * updates only the views whose inputs changed, and it attaches the click listener only on a full
 * rebind.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.models.release.ReleaseShort;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.NormalText;

public class ReleaseItemBinding extends ReleaseItemBaseBinding implements ClickListener.ClickCallback {
    
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    
    private final LinearLayout container;
    
    private final View.OnClickListener clickListener;
    
    /**
     * Pending-work bits, guarded by this object's lock: 0x1 title, 0x2 release, 0x4 view model,
     * 0x8 full rebind.
     */
    private long dirtyFlags;
    
    public ReleaseItemBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects the row's three tagged views: slot 0 is the container, 1 the post
        // text and 2 the title text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    
    private ReleaseItemBinding(DataBindingComponent bindingComponent, View view, Object[] object) {
        super( bindingComponent,  view, 0, ((NormalText) (object[1])), ((NormalText) (object[2])));
        this.dirtyFlags =
                -1L;
        this.container = ((LinearLayout) (object[0]));
        this.container.setTag(null);
        this.postView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        this.clickListener =
                new ClickListener(this, 1);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags !=
                    0) {
                return
                        true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-rebind bit, and every mask in executeBindings includes it, so all
            // views and the listener are set again.
            dirtyFlags =
                    8;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId , Object variable)  {
        boolean variableSet = true;
        // Variable ids 16, 11 and 19 select title, release and view model; any other id returns
        // false, so the caller can tell it was not applied.
        if (16 == variableId) {
            setTitle((String)variable);
        }
        else if (11 == variableId) {
            setRelease((ReleaseShort)variable);
        }
        else 
        if (19 == variableId) {
            setViewModel((TopViewModel)variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setRelease(ReleaseShort Release) {
        this.release = Release;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setViewModel(TopViewModel Handler) {
        this.viewModel = Handler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View view) {
        // Both fields are read at click time, so a view model set after binding is still used;
        // with no view model the tap is ignored, and a null release is passed on as is.
        ReleaseShort release = this.release;
        TopViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onReleaseTapped((release));
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter called during this pass
            // marks bits for the next pass and none is lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        ReleaseShort release = this.release;
        java.lang.String releasePost = null;
        // Example: setRelease alone gives 0x2; 0x2 & 0xa is non-zero, so the post text is rebound,
        // while 0x2 & 0x9 is zero, so the title stays. A null release sets the post text to null,
        // and setViewModel alone gives 0x4, which matches no mask, so no view changes.
        if (((dirtyFlags & 0xaL) != 0)) {

                if (release != null) {
                    // read release.post
                    releasePost = release.getPost();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            ViewClickKt.setThrottledClickListener(this.container, this.clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.postView, releasePost);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
