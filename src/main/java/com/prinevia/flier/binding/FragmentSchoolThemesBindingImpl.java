/*
 * Binds a SchoolThemesViewModel to the school themes screen by observing two LiveData values.
 * themes supplies the title and three counters, and loading, a Result, decides whether the
 * progress bar, stats panel, error text, retry button and list are shown. Setters and LiveData
 * callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and recomputes only the views whose bits are set. Flag 0x8 is
 * set only by invalidateAll and forces every branch, and the retry button calls the view model's
 * refresh through onClick.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.prinevia.flier.R;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickCallback;
import com.prinevia.flier.models.school.SchoolThemesBase;
import com.prinevia.flier.network2.Result;
import com.prinevia.flier.viewmodel.school.SchoolThemesViewModel;

public class FragmentSchoolThemesBindingImpl extends FragmentSchoolThemesBinding implements ClickCallback.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views found by id get binding slots 10 to 15, so mapBindings is asked for 16 slots in total.
     * Slots 0 to 9 hold the root and the nine views that executeBindings updates.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.themesStatView, 10);
        sViewsWithIds.put(R.id.tvThemesStatTitle, 11);
        sViewsWithIds.put(R.id.tvThemesSlash, 12);
        sViewsWithIds.put(R.id.summariesStatView, 13);
        sViewsWithIds.put(R.id.tvSummariesStatTitle, 14);
        sViewsWithIds.put(R.id.tvSummariesUnit, 15);
    }
    // views
    private final LinearLayout rootLayout;
    private final LinearLayout themesStatLayout;
    private final ProgressBar loadingProgress;
    private final TextView errorText;
    private final Button retryButton;
    // listeners
    private final View.OnClickListener retryClickListener;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentSchoolThemesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentSchoolThemesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the themes LiveData and slot 1 the loading
        // LiveData, matching updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.themesStatLayout = (android.widget.LinearLayout) bindings[5];
        this.themesStatLayout.setTag(null);
        this.loadingProgress = (android.widget.ProgressBar) bindings[6];
        this.loadingProgress.setTag(null);
        this.errorText = (android.widget.TextView) bindings[7];
        this.errorText.setTag(null);
        this.retryButton = (android.widget.Button) bindings[8];
        this.retryButton.setTag(null);
        this.recyclerView.setTag(null);
        this.tvSummariesCompleteText.setTag(null);
        this.tvThemesCompleteText.setTag(null);
        this.tvThemesTotalText.setTag(null);
        this.tvTitleText.setTag(null);
        setRootTag(root);
        // listeners
        this.retryClickListener = new ClickCallback(this, 1);
        // Schedules the first full bind, so every view is set even before a view model arrives.
        // With a null model the counters show 0, the title is empty, the stats panel is GONE and
        // the list is VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, yet every mask used in executeBindings (0xd, 0xe, 0xf)
                // contains it, so all values are read and all views written.
                dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the per-source bits 0x1, 0x2 and 0x4, counts as a pending
            // bind.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 19 is the viewModel variable id, the same id passed to notifyPropertyChanged in
        // setViewModel; any other id is left unset and reported with false.
        if (19 == variableId) {
            setViewModel((com.prinevia.flier.viewmodel.school.SchoolThemesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.prinevia.flier.viewmodel.school.SchoolThemesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe, so a new model triggers the themes read and
            // the loading and visibility recompute.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A slot 0 change maps to bit 0x1 and a slot 1 change to bit 0x2; an unknown slot
                // returns false and schedules nothing.
                return onChangeThemesLiveData((androidx.lifecycle.LiveData<com.prinevia.flier.models.school.SchoolThemesBase>) object, fieldId);
            case 1 :
                return onChangeLoadingLiveData((androidx.lifecycle.LiveData<com.prinevia.flier.network2.Result<java.lang.Boolean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThemesLiveData(androidx.lifecycle.LiveData<com.prinevia.flier.models.school.SchoolThemesBase> ThemesLiveData, int fieldId) {
        // Only field id 0 counts as a change to this LiveData; anything else returns false and
        // leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingLiveData(androidx.lifecycle.LiveData<com.prinevia.flier.network2.Result<java.lang.Boolean>> LoadingLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives during this pass
            // sets fresh bits and requests its own rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SchoolThemesViewModel viewModel = this.mViewModel;
        long anyDirty = dirtyFlags & 0xfL;
        java.lang.String noTitle = null;
        LiveData<SchoolThemesBase> themesLiveData;
        SchoolThemesBase viewModelThemesValue;
        Result loadingLiveDataValue;
        boolean loadingLiveDataIsFailureValue;
        int loadingProgressVisibility;
        int themesStatLayoutVisibility;
        java.lang.String viewModelThemesOptThemeCompleteString;
        java.lang.String viewModelThemesOptSummaryCompleteString;
        java.lang.String viewModelThemesOptThemeTotalString;
        if (anyDirty != 0) {
            // Mask 0xd skips the themes read when only loading changed (bit 0x2). The counter
            // setters below use the same mask, so the null strings from that path are never
            // written.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.themes
                    themesLiveData = viewModel.getThemes();
                } else {
                    themesLiveData = null;
                }
                // Re-registering slot 0 moves the observer to the current model's LiveData;
                // passing null drops the previous observer when the model is gone.
                updateLiveDataRegistration(0, themesLiveData);
                if (themesLiveData != null) {
                    // read viewModel.themes.value
                    viewModelThemesValue = themesLiveData.getValue();
                } else {
                    viewModelThemesValue = null;
                }
                int viewModelThemesValueThemeComplete;
                int viewModelThemesValueSummaryComplete;
                int viewModelThemesValueThemeTotal;
                if (viewModelThemesValue != null) {
                    viewModelThemesValueThemeComplete = viewModelThemesValue.getTheme_complete();
                    viewModelThemesValueSummaryComplete = viewModelThemesValue.getSummary_complete();
                    viewModelThemesValueThemeTotal = viewModelThemesValue.getTheme_total();
                } else {
                    // A null themes value shows as 0 in all three counters rather than blank.
                    viewModelThemesValueThemeComplete = 0;
                    viewModelThemesValueSummaryComplete = 0;
                    viewModelThemesValueThemeTotal = 0;
                }
                // Counts become plain decimal strings: theme_complete 3 and theme_total 10 display
                // as 3 and 10.
                viewModelThemesOptThemeCompleteString = java.lang.Integer.toString(viewModelThemesValueThemeComplete);
                viewModelThemesOptSummaryCompleteString = java.lang.Integer.toString(viewModelThemesValueSummaryComplete);
                viewModelThemesOptThemeTotalString = java.lang.Integer.toString(viewModelThemesValueThemeTotal);
            } else {
                themesLiveData = null;
                viewModelThemesValue = null;
                viewModelThemesOptThemeCompleteString = null;
                viewModelThemesOptSummaryCompleteString = null;
                viewModelThemesOptThemeTotalString = null;
            }
            LiveData<Result<Boolean>> loadingLiveData;
            if (viewModel != null) {
                // read viewModel.loading
                loadingLiveData = viewModel.getLoading();
            } else {
                loadingLiveData = null;
            }
            // Loading is read and registered on every dirty pass, even a themes-only change,
            // because showError and the title depend on it.
            updateLiveDataRegistration(1, loadingLiveData);
            if (loadingLiveData != null) {
                // read viewModel.loading.value
                loadingLiveDataValue = loadingLiveData.getValue();
            } else {
                loadingLiveDataValue = null;
            }
            loadingLiveDataIsFailureValue = loadingLiveDataValue instanceof Result.Failure;
            if (anyDirty != 0) {
                if (loadingLiveDataIsFailureValue) {
                    // Bits 0x40 and 0x80 exist only in this local copy and record whether the
                    // value is a Failure; 0x40 enables the Error check further down.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Mask 0xe leaves out bit 0x1, so a themes-only change does not recompute
            // visibilities, and the setters guarded by the same mask stay untouched.
            long loadingDirty = dirtyFlags & 0xeL;
            if (loadingDirty != 0) {
                // Null is neither Loading nor Success, so a missing value hides the progress and
                // the stats layout.
                boolean loadingLiveDataIsLoadingValue = loadingLiveDataValue instanceof Result.Loading;
                boolean loadingLiveDataIsSuccessValue = loadingLiveDataValue instanceof Result.Success;
                if (loadingDirty != 0) {
                    dirtyFlags |= loadingLiveDataIsLoadingValue ? 0x2000L : 0x1000L;
                }
                // progress stays in layout but is hidden unless loading
                loadingProgressVisibility = loadingLiveDataIsLoadingValue ? View.VISIBLE : View.INVISIBLE;
                boolean notSuccess = !loadingLiveDataIsSuccessValue;
                if ((dirtyFlags & 0xeL) != 0) {
                    dirtyFlags |= notSuccess ? 0x200L : 0x100L;
                }
                // The stats layout is GONE for every state except Success, including null, and
                // VISIBLE on Success.
                themesStatLayoutVisibility = notSuccess ? View.GONE : View.VISIBLE;
            } else {
                // These zeros are never written, since the visibility setters use the same 0xe
                // mask.
                loadingProgressVisibility = 0;
                themesStatLayoutVisibility = 0;
            }
        } else {
            themesLiveData = null;
            viewModelThemesValue = null;
            viewModelThemesOptThemeCompleteString = null;
            viewModelThemesOptSummaryCompleteString = null;
            loadingLiveDataValue = null;
            viewModelThemesOptThemeTotalString = null;
            loadingLiveDataIsFailureValue = false;
            loadingProgressVisibility = 0;
            themesStatLayoutVisibility = 0;
        }
        // failure or error: show the retry views instead of the list
        boolean showError = (dirtyFlags & 0x40L) != 0 ? loadingLiveDataValue instanceof Result.Error : false;
        int retryBtnVisibility;
        int recyclerVisibility;
        // showError ends true for a Result.Failure or a Result.Error, and false for Loading,
        // Success or null.
        if ((dirtyFlags & 0xfL) != 0) {
            if (loadingLiveDataIsFailureValue) {
                showError = true;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= showError ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0xfL) != 0) {
                if (showError) {
                    dirtyFlags |= 0x800L;
                } else {
                    // Bit 0x400 is set only when no error is shown, and it alone gates reading the
                    // real title.
                    dirtyFlags |= 0x400L;
                }
            }
            // Worked case: a Failure makes errorText and retry VISIBLE and the list GONE. Loading
            // or Success makes retry GONE and the list VISIBLE, so the list stays shown while
            // loading.
            long visibilityDirty = dirtyFlags & 0xeL;
            if (visibilityDirty != 0) {
                if (showError) {
                    retryBtnVisibility = View.VISIBLE;
                } else {
                    retryBtnVisibility = View.GONE;
                }
                boolean hideError = !showError;
                if (visibilityDirty != 0) {
                    dirtyFlags |= hideError ? 0x8000L : 0x4000L;
                }
                recyclerVisibility = hideError ? View.VISIBLE : View.GONE;
            } else {
                recyclerVisibility = 0;
                retryBtnVisibility = 0;
            }
        } else {
            recyclerVisibility = 0;
            retryBtnVisibility = 0;
            showError = false;
        }
        java.lang.String titleValue;
        // The themes LiveData is fetched and registered again here because a loading-only change
        // skipped the earlier read and left themesLiveData null, yet the title must still be
        // refreshed when an error clears.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                themesLiveData = viewModel.getThemes();
            }
            updateLiveDataRegistration(0, themesLiveData);
            if (themesLiveData != null) {
                viewModelThemesValue = themesLiveData.getValue();
            }
            if (viewModelThemesValue != null) {
                // read viewModel.themes.value.title
                titleValue = viewModelThemesValue.getTitle();
            } else {
                titleValue = null;
            }
        } else {
            titleValue = null;
        }
        long titleDirty = 0xfL & dirtyFlags;
        // On error the title is replaced by the school_title_failed_loading string; otherwise it
        // is the themes title, or null when no themes value exists.
        java.lang.String tvTitleTextValue = titleDirty != 0
                ? showError ? tvTitleText.getResources().getString(R.string.school_title_failed_loading) : titleValue : noTitle;
        // All five visibilities come from one Result snapshot and are written together under the
        // 0xe mask.
        if ((0xeL & dirtyFlags) != 0) {
            this.themesStatLayout.setVisibility(themesStatLayoutVisibility);
            this.loadingProgress.setVisibility(loadingProgressVisibility);
            this.errorText.setVisibility(retryBtnVisibility);
            this.retryButton.setVisibility(retryBtnVisibility);
            this.recyclerView.setVisibility(recyclerVisibility);
        }
        // Bit 0x8 comes only from invalidateAll, so the throttled listener is attached on full
        // rebinds and not on each data change.
        if ((0x8L & dirtyFlags) != 0) {
            ViewClickKt.setThrottledClickListener(this.retryButton, this.retryClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.tvSummariesCompleteText, viewModelThemesOptSummaryCompleteString);
            TextViewBindingAdapter.setText(this.tvThemesCompleteText, viewModelThemesOptThemeCompleteString);
            TextViewBindingAdapter.setText(this.tvThemesTotalText, viewModelThemesOptThemeTotalString);
        }
        // Mask 0xf includes bit 0x1, so the title follows themes changes as well as loading and
        // model changes.
        if (titleDirty != 0) {
            TextViewBindingAdapter.setText(this.tvTitleText, tvTitleTextValue);
        }
    }
    // callback impls
    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // callback: retryClickListener
        com.prinevia.flier.viewmodel.school.SchoolThemesViewModel viewModel = this.mViewModel;
        boolean schoolThemesViewModelJavaLangObjectNull = false;

        // Clicks are ignored until a view model is set. callbackId is not checked because
        // retryClickListener is the only callback created.
        schoolThemesViewModelJavaLangObjectNull = (viewModel) != (null);
        if (schoolThemesViewModelJavaLangObjectNull) {

            viewModel.refresh();

        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.themes
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
