/*
 * Concrete action bar binding that maps six views from the root and sends action button taps to
 * the presenter's toggleConnection. The constructor maps the views, creates a ClickListener and
 * calls invalidateAll, which stores bit 2 and requests a rebind. executeBindings then attaches the
 * listener. Setting the presenter marks bit 1 but changes no view, because the click path reads
 * the presenter when the button is tapped.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.R;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.billing.state.ConnectFacilityViewModel;

public class CourseActionBinding extends ActionBarBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array; slot 0 (root layout) and slot 1 (button) are
     * not listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.viewTitleLine, 3);
        sViewsWithIds.put(R.id.tvMainDescription, 4);
        sViewsWithIds.put(R.id.tvSubDescription, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener clickCallback;
    private long mDirtyFlags = -1L;

    public CourseActionBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the bindings array, matching slots 0 to 5 read by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CourseActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parent's parameter order: slot 4 (tvMainDescription) becomes
        // titleText, slot 5 (tvSubDescription) subtitleText, slot 2 (tvTitle) descriptionText, and
        // slot 3 (the title line) dividerView.
        super(bindingComponent, root, 0, (Button) bindings[1], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[2], (View) bindings[3]);
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Code 1 comes back to onClick as variableId, which onClick ignores because the button is
        // the only click source.
        this.clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Assigns rather than ORs, so a pending presenter bit is dropped; 2 is the bit
            // executeBindings acts on.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int dataBindingComponentIndex) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean set = true;
        // Only id 19 is accepted; any other id returns false to tell the caller the variable does
        // not belong to this layout.
        if (19 == variableId) {
            setPresenter((ConnectFacilityViewModel) variable);
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void setPresenter(@Nullable ConnectFacilityViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int variableId, View view) {
        // The presenter is copied to a local once, so the null check and the call use the same
        // reference.
        ConnectFacilityViewModel presenter = this.presenter;
        boolean hasViewModel = presenter != null ? true : false;
        if (hasViewModel) {
            presenter.toggleConnection();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only the full-rebind bit attaches the listener; a presenter change alone needs no view
        // update, because onClick reads the current presenter.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(this.clickCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
