/*
 * Fills a summary card from a SummaryLiveData item, an isRead flag and a TopViewModel, which are
 * stored in the base fields mData, mFlag and mActions. The setters mark bits 0x2 (summary), 0x4
 * (isRead) and 0x8 (model), the observed percent LiveData marks 0x1 through onFieldChange, and
 * invalidateAll marks 0x10. For each dirty mask, executeBindings derives the texts and images, the
 * free ribbon, the bookmark visibility, and the read-mark drawable and visibility; the last two
 * depend on the percent value and on the model's isFacilityEnabled(). Taps on the card layout call
 * onSummaryTapped with the current summary.
 */
package com.prinevia.flier.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.prinevia.flier.R;
import com.prinevia.flier.bindingadapter.ClickBindingAdapters;
import com.prinevia.flier.bindingadapter.ImageBindingAdapters;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.models.summary.BackImage;
import com.prinevia.flier.models.summary.SummaryLiveData;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.NormalText;

public class SummaryBookBinding extends SummaryItemBindingBase implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // R.id.lnSummary and R.id.rlBook are found by id and land at indices 8 and 9; indices 0 to
        // 7 come from tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lnSummary, 8);
        sViewsWithIds.put(R.id.rlBook, 9);
    }
    private final LinearLayout summaryLayout;
    private final View bookmarkView;
    private final View.OnClickListener clickCallback;
    // each bit marks a bound value that changed since the last executeBindings()
    private long mDirtyFlags = -1L;

    public SummaryBookBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Local field count 1 reserves slot 0 for the percent LiveData. The view at index 0 is kept as
     * summaryLayout, the click target, and the view at index 7 as bookmarkView.
     */
    private SummaryBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (NormalText) bindings[5]
            , (NormalText) bindings[4]
            );
        this.ribbon.setTag(null);
        this.value.setTag(null);
        this.rorate.setTag(null);
        this.image.setTag(null);
        this.summaryLayout = (LinearLayout) bindings[0];
        this.summaryLayout.setTag(null);
        this.bookmarkView = (View) bindings[7];
        this.bookmarkView.setTag(null);
        this.text2.setTag(null);
        this.text1.setTag(null);
        setRootTag(root);
        clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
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

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0 :
                return onChangePercent((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks the percent bit and returns true, so the base class schedules a rebind; any
     * other id changes nothing.
     */
    private boolean onChangePercent(androidx.lifecycle.MutableLiveData<Integer> Percent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Ids 11, 10 and 19 match the ids the setters report through notifyPropertyChanged;
            // any other id returns false.
            if (11 == variableId) {
                setSummary((SummaryLiveData) variable);
            }
            else if (10 == variableId) {
                setIsRead((Boolean) variable);
            }
            else if (19 == variableId) {
                setItemModel((TopViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setIsRead(Boolean isRead) {
        this.mFlag = isRead;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setSummary(SummaryLiveData Summary) {
        this.mData = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setItemModel(TopViewModel ItemModel) {
        this.mActions = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // Both fields are read at tap time, so the tap reports the most recently set summary,
        // which may be null; with no model set, the tap is ignored.
        SummaryLiveData summaryData = mData;
        TopViewModel viewModel = mActions;
        viewModelJavaLangObjectNull = (viewModel) != (null);

        if (viewModelJavaLangObjectNull) {
            viewModel.onSummaryTapped(summaryData);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing happen as one step under the lock, so a bit that a setter sets
        // during binding is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SummaryLiveData summaryData = mData;
        Boolean isRead = mFlag;
        TopViewModel viewModel = mActions;
        // 0x13 covers a percent change, a new summary and a full rebind, the three cases in which
        // the percent LiveData or its value may have changed.
        long percentFlags = dirtyFlags & 0x13L;
        int readMarkVisibility = 0;
        Integer percentValue;
        int freeRibbonVisibility;
        Drawable freeRibbonDrawable;
        Drawable readMarkDrawable;
        String summaryTitle;
        String backImageLarge;
        String summaryImage;
        LiveData percent;
        String summarySubtitle;
        if (percentFlags != 0L) {
            if (summaryData != null) {
                percent = summaryData.getPercent();
            } else {
                percent = null;
            }
            // Slot 0 follows the current summary's percent LiveData; with no summary, null is
            // registered.
            updateLiveDataRegistration(0, percent);
            if (percent != null) {
                percentValue = (Integer) percent.getValue();
            } else {
                percentValue = null;
            }
            // A null percent unboxes to 0, so only an exact 100 picks read_mark; every other
            // value, including null, picks reading_mark.
            boolean isComplete = ViewDataBinding.safeUnbox(percentValue) == 100;
            if (percentFlags != 0L) {
                dirtyFlags |= isComplete ? 0x4000L : 0x2000L;
            }
            Context context;
            int markId;
            if (isComplete) {
                context = value.getContext();
                markId = R.drawable.read_mark;
            } else {
                context = value.getContext();
                markId = R.drawable.reading_mark;
            }
            readMarkDrawable = AppCompatResources.getDrawable(context, markId);
            // 0x12 limits the text, image and ribbon work to a new summary or a full rebind. A
            // percent change alone skips it and leaves these values null, which has no effect
            // because they are applied only under the same mask.
            long summaryFlags = dirtyFlags & 0x12L;
            if (summaryFlags != 0L) {
                boolean summaryFree;
                BackImage summaryBackImage;
                if (summaryData != null) {
                    summaryTitle = summaryData.getTitle();
                    summaryFree = summaryData.getFree();
                    summarySubtitle = summaryData.getSubtitle();
                    summaryBackImage = summaryData.getBack_image();
                    summaryImage = summaryData.getImage();
                } else {
                    // Without a summary the item counts as not free, so the ribbon is hidden and
                    // its drawable cleared, and all texts and image values become null.
                    summaryFree = false;
                    summaryTitle = null;
                    summarySubtitle = null;
                    summaryBackImage = null;
                    summaryImage = null;
                }
                if (summaryFlags != 0L) {
                    if (summaryFree) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Example: free true gives visibility 0 and the top_free_ribbon drawable; false
                // gives 8 and a null drawable.
                freeRibbonVisibility = summaryFree ? 0 : 8;
                freeRibbonDrawable = summaryFree ? AppCompatResources.getDrawable(ribbon.getContext(), R.drawable.top_free_ribbon) : null;
                if (summaryBackImage != null) {
                    backImageLarge = summaryBackImage.getLarge();
                } else {
                    backImageLarge = null;
                }
            } else {
                freeRibbonVisibility = 0;
                summaryImage = null;
                backImageLarge = null;
                freeRibbonDrawable = null;
                summaryTitle = null;
                summarySubtitle = null;
            }
        } else {
            freeRibbonVisibility = 0;
            summaryImage = null;
            backImageLarge = null;
            freeRibbonDrawable = null;
            summaryTitle = null;
            summarySubtitle = null;
            percent = null;
            percentValue = null;
            readMarkDrawable = null;
        }
        long isReadFlags = dirtyFlags & 0x14L;
        int bookmarkVisibility;
        if (isReadFlags != 0L) {
            // A null isRead unboxes to false, so the bookmark view is shown (0) only when isRead
            // is true and hidden (8) otherwise.
            boolean read = ViewDataBinding.safeUnbox(isRead);
            if (isReadFlags != 0L) {
                dirtyFlags |= read ? 0x40000L : 0x20000L;
            }
            if (!read) {
                bookmarkVisibility = 8;
            } else {
                bookmarkVisibility = 0;
            }
        } else {
            bookmarkVisibility = 0;
        }
        // 0x1b adds the model bit to the percent mask, because the read-mark visibility depends on
        // both.
        long facilityFlags = dirtyFlags & 0x1bL;
        boolean viewModelIsFacilityEnabled;
        if (facilityFlags != 0L) {
            if (viewModel != null) {
                viewModelIsFacilityEnabled = viewModel.isFacilityEnabled();
            } else {
                viewModelIsFacilityEnabled = false;
            }
            if (facilityFlags != 0L) {
                if (viewModelIsFacilityEnabled) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            viewModelIsFacilityEnabled = false;
        }
        // true when the facility is enabled or the percent value is missing
        boolean noProgress;
        // Bit 0x80 is set just above, and only when the facility check ran and returned false. The
        // first block may have been skipped, for example when only setItemModel marked 0x8, so the
        // percent LiveData is fetched and registered again here before its value is tested for
        // null.
        if ((dirtyFlags & 0x80L) != 0L) {
            if (summaryData != null) {
                percent = summaryData.getPercent();
            }
            updateLiveDataRegistration(0, percent);
            if (percent != null) {
                percentValue = (Integer) percent.getValue();
            }
            noProgress = percentValue == null;
        } else {
            noProgress = false;
        }
        long noProgressFlags = dirtyFlags & 0x1bL;
        if (noProgressFlags != 0L) {
            if (viewModelIsFacilityEnabled) {
                noProgress = true;
            }
            if (noProgressFlags != 0L) {
                if (noProgress) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            noProgress = false;
        }
        boolean hideReadMark;
        // Bit 0x20 is set only when noProgress is false, so this branch runs only with the
        // facility disabled and a non-null percent; it then hides the mark for a negative value.
        if ((dirtyFlags & 0x20L) != 0L) {
            if (summaryData != null) {
                percent = summaryData.getPercent();
            }
            updateLiveDataRegistration(0, percent);
            hideReadMark = ViewDataBinding.safeUnbox(percent != null ? (Integer) percent.getValue() : percentValue) < 0;
        } else {
            hideReadMark = false;
        }
        long hideReadMarkFlags = dirtyFlags & 0x1bL;
        // Example: percent 40 with the facility disabled gives hideReadMark false and visibility
        // 0; percent -5, a null percent or an enabled facility gives 8.
        if (hideReadMarkFlags != 0L) {
            if (noProgress) {
                hideReadMark = true;
            }
            if (hideReadMarkFlags != 0L) {
                dirtyFlags |= hideReadMark ? 0x400L : 0x200L;
            }
            if (hideReadMark) {
                readMarkVisibility = 8;
            }
        }

        // Each view is written only under the mask of the inputs it derives from, so a default
        // left by a skipped branch is never applied.
        if ((dirtyFlags & 0x12L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ribbon, freeRibbonDrawable);
            this.ribbon.setVisibility(freeRibbonVisibility);
            ImageBindingAdapters.loadBackImage(this.rorate, backImageLarge);
            ImageBindingAdapters.loadImage(this.image, summaryImage);
            TextViewBindingAdapter.setText(this.text2, summarySubtitle);
            TextViewBindingAdapter.setText(this.text1, summaryTitle);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.value, readMarkDrawable);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.value.setVisibility(readMarkVisibility);
        }
        // The click callback is attached only on a full rebind, first from the constructor's
        // invalidateAll, and the same listener is reused after that.
        if ((dirtyFlags & 0x10L) != 0) {
            ClickBindingAdapters.setOnClick(this.summaryLayout, this.clickCallback);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.bookmarkView.setVisibility(bookmarkVisibility);
        }
    }
}
