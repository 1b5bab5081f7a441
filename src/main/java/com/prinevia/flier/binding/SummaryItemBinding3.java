/*
 * Binds one summary card to a SummaryLiveData item and a TopViewModel. setData and setActions
 * store their values and mark dirty bits, and executeBindings later copies the item's title,
 * subtitle, images, free ribbon and reading mark into the views. The item's percent LiveData is
 * the only observed field, so a change in percent comes back through onFieldChange and reruns only
 * the blocks that depend on it. A click on the root reaches onClick, which passes the current item
 * to onSummaryTapped when a view model is set.
 */
package com.prinevia.flier.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.prinevia.flier.R;
import com.prinevia.flier.extensions.ImageLoaderKt;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.listeners.click.ClickListener;
import com.prinevia.flier.models.summary.BackImage;
import com.prinevia.flier.models.summary.SummaryLiveData;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.NormalText;

public class SummaryItemBinding3 extends SummaryCardBinding implements ClickListener.ClickCallback {

    // 0x1: data.percent, 0x2: data, 0x4: actions, 0x8: full rebind; higher bits record the branches taken while binding
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;

    public SummaryItemBinding3(DataBindingComponent bindingComponent, View root) {
        // Nine slots: slot 0 holds the root FrameLayout, slots 7 and 8 come from sViewsWithIds,
        // and mapBindings fills slots 1 to 6 with views that are not listed there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SummaryItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, used as local field 0 for data.percent.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[7]
            , (NormalText) bindings[5]
            , (NormalText) bindings[4]
            );
        this.iconView3.setTag(null);
        this.iconView1.setTag(null);
        this.iconView2.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconView4.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x8 alone is enough for a full pass, because every mask tested in
                // executeBindings (0xa, 0xb, 0xf and the listener's 0x8) includes it.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids 11 and 19 are the same ones that setData and setActions pass to
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (11 == variableId) {
            setData((SummaryLiveData) variable);
        }
        else if (19 == variableId) {
            setActions((TopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(SummaryLiveData Data) {
        // Stores the item without reading it; percent is registered for observation only later, in
        // executeBindings, under the 0x2 bit.
        this.mSummary = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        // requestRebind schedules executeBindings, so several setter calls made before the next
        // pass are merged into one pass.
        super.requestRebind();
    }
    public void setActions(TopViewModel Actions) {
        // A new view model sets 0x4, which only the 0xf blocks react to: the facility check and
        // the mark visibility that depends on it.
        this.mState = Actions;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is data.percent, registered in executeBindings through
            // updateLiveDataRegistration(0, ...).
            case 0 :
                return onChangeDataPercent((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataPercent(MutableLiveData<Integer> DataPercent, int fieldId) {
        // A value change from the registered LiveData arrives with fieldId 0; that case sets 0x1
        // and returns true so a rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, View viewClicked) {
        // actions != null
        boolean actionsJavaLangObjectNull = false;
        // data
        SummaryLiveData data = mSummary;
        // actions
        TopViewModel actions = mState;

        // Fields are read at click time, so the tap uses whichever item and view model are set at
        // that moment; with no view model the click does nothing, while a null item is still
        // passed on.
        actionsJavaLangObjectNull = (actions) != (null);
        if (actionsJavaLangObjectNull) {
            actions.onSummaryTapped(data);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a setter or LiveData change that arrives
        // during this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SummaryLiveData data = mSummary;
        TopViewModel actions = mState;
        int dataPercentVisibility = 0;
        Integer dataPercentGet = null;
        Drawable dataPercentDrawable = null;
        int dataFreeVisibility = 0;
        String dataBackImageLarge = null;
        Drawable dataFreeDrawable = null;
        String dataSubtitle = null;
        String dataImage = null;
        LiveData dataPercent = null;
        String dataTitle = null;
        boolean dataFree = false;
        BackImage dataBackImage = null;
        boolean dataPercent100 = false;
        boolean actionsFacilityEnabled = false;
        boolean dataPercentGetNull = false;
        boolean facilityOrNoPercent = false;
        boolean dataPercentNegative = false;
        boolean markHidden = false;

        // 0xb covers percent, data and full rebinds. The percent LiveData is registered again here
        // so observation follows whichever item is set now. A null item or a null value unboxes to
        // 0, which picks reading_mark.
        if ((dirtyFlags & 0xbL) != 0) {
                if (data != null) {
                    // read data.percent
                    dataPercent = data.getPercent();
                }
            updateLiveDataRegistration(0, dataPercent);

            if (dataPercent != null) {
                // read data.percent.get()
                dataPercentGet = (Integer) dataPercent.getValue();
            }
            // read safeUnbox(data.percent.get()) == 100
            dataPercent100 = ViewDataBinding.safeUnbox(dataPercentGet) == 100;
        if((dirtyFlags & 0xbL) != 0) {
            if(dataPercent100) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
            // read safeUnbox(data.percent.get()) == 100 ? @drawable/read_mark : @drawable/reading_mark
            dataPercentDrawable = AppCompatResources.getDrawable(this.iconView4.getContext(), dataPercent100 ? R.drawable.read_mark : R.drawable.reading_mark);
        }
        // 0xa (data or full rebind) refreshes the texts, the image urls and the free ribbon; with
        // a null item all strings stay null and free stays false.
        if ((dirtyFlags & 0xaL) != 0) {
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.free
                    dataFree = data.getFree();
                    // read data.subtitle
                    dataSubtitle = data.getSubtitle();
                    // read data.back_image
                    dataBackImage = data.getBack_image();
                    // read data.image
                    dataImage = data.getImage();
                }
        if((dirtyFlags & 0xaL) != 0) {
            if(dataFree) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
            }
        }
            // read data.free ? @drawable/top_free_ribbon : null
            if (dataFree) {
                // Only a free item gets the ribbon drawable; otherwise the drawable stays null and
                // the ribbon view is set to GONE.
                dataFreeDrawable = AppCompatResources.getDrawable(this.iconView1.getContext(), R.drawable.top_free_ribbon);
            }
            // read data.free ? View.VISIBLE : View.GONE
            dataFreeVisibility = dataFree ? View.VISIBLE : View.GONE;
            if (dataBackImage != null) {
                // read data.back_image.large
                dataBackImageLarge = dataBackImage.getLarge();
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
                if (actions != null) {
                    // read actions.facilityEnabled
                    actionsFacilityEnabled = actions.isFacilityEnabled();
                }
        if((dirtyFlags & 0xfL) != 0) {
            if(actionsFacilityEnabled) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        }
        // 0x100 is set above only when facilityEnabled is false, so percent is read for the null
        // test only where that test decides the result; with facility enabled this block is
        // skipped.
        if ((dirtyFlags & 0x100L) != 0) {
                if (data != null) {
                    // read data.percent
                    dataPercent = data.getPercent();
                }
            updateLiveDataRegistration(0, dataPercent);

            if (dataPercent != null) {
                // read data.percent.get()
                dataPercentGet = (Integer) dataPercent.getValue();
            }
            // read data.percent.get() == null
            dataPercentGetNull = (dataPercentGet) == (null);
        }
        // Example: facility disabled and a null percent value make this true, which hides the mark
        // without checking the sign.
        if ((dirtyFlags & 0xfL) != 0) {
                // read actions.facilityEnabled ? true : (data.percent.get() == null)
                facilityOrNoPercent = actionsFacilityEnabled ? true : dataPercentGetNull;
        if((dirtyFlags & 0xfL) != 0) {
            if(facilityOrNoPercent) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        }
        // 0x10 is set only when facilityOrNoPercent is false, meaning facility is off and a
        // percent value exists; the sign test reads the live value whenever the LiveData is
        // present.
        if ((dirtyFlags & 0x10L) != 0) {
                if (data != null) {
                    // read data.percent
                    dataPercent = data.getPercent();
                }
            updateLiveDataRegistration(0, dataPercent);

            // read safeUnbox(data.percent.get()) < 0
            dataPercentNegative = ViewDataBinding.safeUnbox(dataPercent != null ? (Integer) dataPercent.getValue() : dataPercentGet) < 0;
        }
        // Trace: with facility off, percent 40 gives markHidden false, so the mark is VISIBLE with
        // reading_mark; percent -1 gives GONE; with facility on the mark is GONE whatever the
        // percent.
        if ((dirtyFlags & 0xfL) != 0) {
                // read (actions.facilityEnabled || data.percent.get() == null) ? true : (safeUnbox(data.percent.get()) < 0)
                markHidden = facilityOrNoPercent ? true : dataPercentNegative;
        if((dirtyFlags & 0xfL) != 0) {
            if(markHidden) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
            dataPercentVisibility = markHidden ? View.GONE : View.VISIBLE;
        }

        // titleText receives the subtitle and valueText the title; iconView3 gets data.image, and
        // iconView2 gets the back image's large url through setStringUrlImageWithRadius.
        if ((dirtyFlags & 0xaL) != 0) {
            ImageLoaderKt.setStringUrlImage(this.iconView3, dataImage);
            ImageViewBindingAdapter.setImageDrawable(this.iconView1, dataFreeDrawable);
            this.iconView1.setVisibility(dataFreeVisibility);
            ImageLoaderKt.setStringUrlImageWithRadius(this.iconView2, dataBackImageLarge);
            TextViewBindingAdapter.setText(this.titleText, dataSubtitle);
            TextViewBindingAdapter.setText(this.valueText, dataTitle);
        }
        // The click listener depends on no data, so it is installed only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewClickKt.setThrottledClickListener(this.mboundView0, this.mCallback1);
        }
        // The mark drawable and its visibility are set under different masks: a change to the view
        // model alone (0x4) leaves the drawable as it is and updates only the visibility.
        if ((dirtyFlags & 0xbL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView4, dataPercentDrawable);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.iconView4.setVisibility(dataPercentVisibility);
        }
    }
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only rlBook and lnTag need id lookup; the other six bound views fill slots 1 to 6 without an
     * entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static
    {
        sViewsWithIds.put(R.id.rlBook, 7);
        sViewsWithIds.put(R.id.lnTag, 8);
    }
}
