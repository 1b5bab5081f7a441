/*
 * Binds the tutorial start layout to a SelectLoginViewModel. Five views each get a ClickListener
 * whose number picks a branch of onClick, and each branch calls one signal method on the current
 * view model, or nothing if it is null. setViewModel stores the model and sets bit 0.
 * executeBindings then writes the model's type, underlined, into mboundView5, and on a full rebind
 * also installs the five listeners.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.prinevia.flier.R;
import com.prinevia.flier.extensions.TextViewKt;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.viewmodel.login.SelectLoginViewModel;
import com.prinevia.flier.widget.BoldText;

public class TutorialStartBinding extends TutorialStartBindingBase implements ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 8 are found by id; slots 0 to 5 are not listed and come from view tags in the
     * nine-slot array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTutorialStart, 6);
        sViewsWithIds.put(R.id.tvTutorialStart, 7);
        sViewsWithIds.put(R.id.llTutorialRegister, 8);
    }

    /**
     * The root ConstraintLayout from slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Slot 5, with no base-class field. It shows the view model's type and fires source 5.
     */
    @NonNull
    private final BoldText mboundView5;
    /**
     * Each listener's number is the sourceId that onClick switches on, and the field suffix
     * matches that number.
     */
    @NonNull
    private final View.OnClickListener mOnClick4;
    @NonNull
    private final View.OnClickListener mOnClick5;
    @NonNull
    private final View.OnClickListener mOnClick1;
    @NonNull
    private final View.OnClickListener mOnClick2;
    @NonNull
    private final View.OnClickListener mOnClick3;
    // bit 0: viewModel changed, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public TutorialStartBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TutorialStartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order maps slots to base fields: firstText 4, secondText 1, tutorialImage 6,
        // firstLayout 2, secondLayout 3, registerLayout 8, startText 7.
        super(bindingComponent, root, 0,
                (BoldText) bindings[4],
                (BoldText) bindings[1],
                (ImageView) bindings[6],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[8],
                (BoldText) bindings[7]);
        // Tags are cleared only on the views bound in executeBindings(). Views mapped only by id keep theirs.
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (BoldText) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        mOnClick4 = new ClickListener(this, 4);
        mOnClick5 = new ClickListener(this, 5);
        mOnClick1 = new ClickListener(this, 1);
        mOnClick2 = new ClickListener(this, 2);
        mOnClick3 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is bit 1 alone, the full rebind. Because executeBindings() tests mask 0x3, this also reads the
            // type and sets the text.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 19 is accepted; any other id returns false, and a value that is not a
        // SelectLoginViewModel throws ClassCastException.
        if (19 == variableId) {
            setViewModel((SelectLoginViewModel) variable);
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

    @Override
    public void setViewModel(@Nullable SelectLoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Synchronized against executeBindings, which clears the flags under the same lock.
            // Right after construction, 2 becomes 3 here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // As wired in executeBindings: firstText sends 4 to signalError, secondText 1 to
        // signalDialog, firstLayout 2 to signalSuccess, secondLayout 3 to signalRetry, and
        // mboundView5 5 to signalCancel. Any other sourceId does nothing.
        switch (sourceId) {
            case 1: {
                SelectLoginViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.signalDialog();
                }
                break;
            }
            case 2: {
                SelectLoginViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.signalSuccess();
                }
                break;
            }
            case 3: {
                SelectLoginViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.signalRetry();
                }
                break;
            }
            case 4: {
                SelectLoginViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.signalError();
                }
                break;
            }
            case 5: {
                SelectLoginViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.signalCancel();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when there is no view model and is passed on as is to textWithUnderline.
        String viewModelGetType = null;
        SelectLoginViewModel viewModel = this.viewModel;

        // After the first pass, setViewModel leaves flags at 1. 1 & 3 is 1, so the type is read
        // and the text rewritten, while 1 & 2 is 0, so the listeners are not reinstalled.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.type
                viewModelGetType = viewModel.getType();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewClickKt.setThrottledClickListener(this.firstText, mOnClick4);
            ViewClickKt.setThrottledClickListener(this.secondText, mOnClick1);
            ViewClickKt.setThrottledClickListener(this.firstLayout, mOnClick2);
            ViewClickKt.setThrottledClickListener(this.secondLayout, mOnClick3);
            ViewClickKt.setThrottledClickListener(this.mboundView5, mOnClick5);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewKt.textWithUnderline(this.mboundView5, viewModelGetType);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bit 0 or bit 1 set means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
