/*
 * Binds one school theme summary row. It shows the theme's name, type and number, hides or dims
 * parts of the row by completion and progress, and sends container taps to
 * SchoolThemesViewModel.selectTheme. There are three inputs: the theme, the view model, and the
 * view model's themes LiveData, which is observed in local field 0 so that a change to it marks
 * the binding dirty. Each input sets its own dirty bit. executeBindings clears the stored word
 * first and then updates only the views tied to the bits that were set.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.prinevia.flier.R;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.models.school.SchoolTheme;
import com.prinevia.flier.models.school.SchoolThemesBase;
import com.prinevia.flier.viewmodel.school.SchoolThemesViewModel;

public class SchoolThemeSummaryBinding extends ThemeItemBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only slots 8 to 10, the three summary images; slots 0 to 7 are not in this map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivSummaryOne, 8);
        sViewsWithIds.put(R.id.ivSummaryTwo, 9);
        sViewsWithIds.put(R.id.ivSummaryThree, 10);
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView typeNameText;
    @NonNull
    private final TextView completeLabel;
    @NonNull
    private final View.OnClickListener clickCallback;
    // bit 0: themes data, bit 1: theme, bit 2: view model, bit 3: full rebind
    private long mDirtyFlags = -1L;

    public SchoolThemeSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root at 0 and views at 1 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SchoolThemeSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is ViewDataBinding's count of observed local fields; this class
        // observes one, the themes LiveData, while the other bindings here pass 0. The summary
        // images reach the parent in slot order 8, 10, 9.
        super(bindingComponent, root, 1, (View) bindings[1], (ImageView) bindings[8], (ImageView) bindings[10], (ImageView) bindings[9], (View) bindings[6], (LinearLayout) bindings[2], (TextView) bindings[7]);
        this.divider.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.typeNameText = (TextView) bindings[4];
        this.typeNameText.setTag(null);
        this.completeLabel = (TextView) bindings[5];
        this.completeLabel.setTag(null);
        this.overlay.setTag(null);
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        this.clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // 8 falls inside both masks 15 and 10 used in executeBindings, so a full rebind
            // recomputes every view and also attaches the click listener.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int dataBindingComponentIndex) {
        switch (localFieldId) {
            case 0:
                // Only local field 0, the themes LiveData, is registered, so other ids report no
                // change.
                return onDataChanged((LiveData<SchoolThemesBase>) object, dataBindingComponentIndex);
        }
        return false;
    }

    private boolean onDataChanged(LiveData<SchoolThemesBase> data, int index) {
        // Only index 0 is handled: it sets bit 1 so that the progress-dependent views are
        // recomputed, and returns true to request a rebind; other indexes are ignored.
        if (index == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean set = true;
        // Id 18 sets the theme and id 19 the view model; any other id returns false.
        if (18 == variableId) {
            setTheme((SchoolTheme) variable);
        } else if (19 == variableId) {
            setViewModel((SchoolThemesViewModel) variable);
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void setTheme(@Nullable SchoolTheme theme) {
        this.theme = theme;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SchoolThemesViewModel viewModel) {
        this.themeViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int variableId, View view) {
        // Passes the theme as last set, possibly null; nothing happens without a view model.
        SchoolTheme theme = this.theme;
        SchoolThemesViewModel viewModel = this.themeViewModel;
        boolean hasPresenter = viewModel != null ? true : false;
        if (hasPresenter) {
            viewModel.selectTheme(theme);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        SchoolTheme theme;
        SchoolThemesViewModel viewModel;
        int themeNumberVisibility;
        int completeVisibility;
        int dividerVisibility;
        String numberText;
        float alphaValue;
        int currentThemeNumber;
        int themesTotal;
        String completeItemName;
        boolean containerEnabled;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        theme = this.theme;
        viewModel = this.themeViewModel;
        themeNumberVisibility = 0;
        completeVisibility = 0;
        dividerVisibility = 0;
        String typeText = null;
        boolean enabled = false;
        String numberText2 = null;
        // Mask 15 covers all four stored bits, so any change recomputes the progress-based values.
        if ((dirtyFlags & 15) != 0) {
            // Mask 10 means the theme changed (2) or a full rebind is pending (8); name, type and
            // completion are read only then.
            if ((dirtyFlags & 10) != 0) {
                if (theme != null) {
                    typeText = theme.getTheme_type_name();
                    boolean complete = theme.is_complete();
                    numberText2 = theme.getName();
                    enabled = complete;
                    if ((dirtyFlags & 10) != 0) {
                        dirtyFlags |= enabled ? 32L : 16L;
                    }
                }
                // A null theme leaves enabled false, so the complete label is hidden too; 4 is
                // View.INVISIBLE, so the label still takes up its space.
                if (!enabled) {
                    completeVisibility = 4;
                }
            }
            // Without a theme the number is 0. With no themes data as well, the checks below
            // become 0 <= 0 and 0 == 0, so the row is fully opaque and clickable and its divider
            // is hidden.
            int themeNumber = theme != null ? theme.getNumber() : 0;
            LiveData<SchoolThemesBase> themesBase = viewModel != null ? viewModel.getThemes() : null;
            // Registration is renewed on every pass, so replacing the view model moves observation
            // to the new view model's themes LiveData, and a null view model leaves nothing
            // observed.
            updateLiveDataRegistration(0, themesBase);
            if ((dirtyFlags & 10) != 0) {
                // The number string is rebuilt only under mask 10; otherwise it stays null, but
                // the views that show it are also updated only under that mask.
                numberText = Integer.toString(themeNumber);
                boolean isFirst = themeNumber == 1;
                if ((dirtyFlags & 10) != 0) {
                    dirtyFlags |= isFirst ? 512L : 256L;
                }
                // Only theme number 1 hides the overlay, and it uses INVISIBLE; every other number
                // leaves the overlay visible.
                if (isFirst) {
                    themeNumberVisibility = 4;
                }
            } else {
                numberText = null;
            }
            // A missing view model and an unset LiveData value both give 0 for the current theme
            // number and the total.
            SchoolThemesBase data = themesBase != null ? themesBase.getValue() : null;
            if (data != null) {
                currentThemeNumber = data.getCurrent_theme_number();
                themesTotal = data.getTheme_total();
            } else {
                currentThemeNumber = 0;
                themesTotal = 0;
            }
            // Example: with current theme 3 and total 5, themes 2 and 3 are unlocked at alpha 1.0
            // and clickable, theme 4 is dimmed to 0.3 and not clickable, and only theme 5 hides
            // its divider.
            boolean isUnlocked = themeNumber <= currentThemeNumber;
            boolean containerEnabled2 = themeNumber == themesTotal;
            if ((dirtyFlags & 15) != 0) {
                dirtyFlags |= isUnlocked ? 2048L : 1024L;
            }
            if ((dirtyFlags & 15) != 0) {
                dirtyFlags |= containerEnabled2 ? 128L : 64L;
            }
            alphaValue = isUnlocked ? 1.0f : 0.3f;
            if (containerEnabled2) {
                dividerVisibility = 4;
            }
            // The label shows the theme number string, not the theme name.
            completeItemName = numberText;
            containerEnabled = isUnlocked;
        } else {
            // Reached only when no bit in 15 is set; these values are never applied, because every
            // view update below is guarded by mask 15 or a narrower mask.
            alphaValue = 0.0f;
            containerEnabled = false;
            numberText = null;
            completeItemName = null;
            numberText2 = null;
            typeText = null;
            dividerVisibility = 0;
            themeNumberVisibility = 0;
            completeVisibility = 0;
        }
        if ((dirtyFlags & 15) != 0) {
            this.divider.setVisibility(dividerVisibility);
            this.container.setClickable(containerEnabled);
            // getBuildSdkInt returns the device API level; alpha is set only at level 11 and
            // above.
            int sdkInt = ViewDataBinding.getBuildSdkInt();
            if (sdkInt >= 11) {
                this.container.setAlpha(alphaValue);
                this.label.setAlpha(alphaValue);
            }
        }
        if ((dirtyFlags & 10) != 0) {
            TextViewBindingAdapter.setText(this.nameText, numberText2);
            TextViewBindingAdapter.setText(this.typeNameText, typeText);
            this.completeLabel.setVisibility(completeVisibility);
            this.overlay.setVisibility(themeNumberVisibility);
            TextViewBindingAdapter.setText(this.label, completeItemName);
        }
        // The listener is attached only on a full rebind; later theme or view model changes need
        // no reattachment, because onClick reads both fields when the container is tapped.
        if ((dirtyFlags & 8) != 0) {
            ViewClickKt.setThrottledClickListener(this.container, this.clickCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
