/*
 * Binds the subscription upgrade screen. A handler view model supplies LiveData for the gold and
 * silver course names and prices, the selected course id, the button-enabled state and the
 * container visibility, and executeBindings pushes those values into four included cell bindings
 * and the container. Each LiveData has its own observed slot; a value change or a new handler sets
 * a dirty bit, and only outputs whose masks match that bit are recomputed. Taps on the gold cell,
 * silver cell, purchase button and restore text come back through onClick and call the matching
 * handler method.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.prinevia.flier.R;
import com.prinevia.flier.activities.account.SubscriptionPurchaseBindingData;
import com.prinevia.flier.extensions.TextViewKt;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.api.request.SubscriptionPurchaseViewModel;

public class UpgradeBinding extends SubscriptionPurchaseBinding implements ClickListener.ClickCallback {
    
    /**
     * Eleven binding slots in all: slot 0 is the ScrollView root, 1 and 2 are tagged views, 3 to 6
     * hold the included cell layouts, and 7 to 10 hold the views found by id.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);
    
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Inside the layout at slot 1, the header, gold, silver and button cell layouts are
        // included in that order and given slots 3, 4, 5 and 6.
        INCLUDES.setIncludes(1, new String[]{"upgrade_header_cell", "upgrade_gold_course_cell", "upgrade_silver_course_cell",
                "upgrade_button_cell"}, new int[]{3, 4, 5, 6},
                new int[]{R.layout.upgrade_header_cell,
                R.layout.upgrade_gold_course_cell,
                R.layout.upgrade_silver_course_cell, R.layout.upgrade_button_cell});
        // Maps four view ids to slots 7 to 10 so mapBindings can find those views by id.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.aboutPaymentTitleText, 7);
        VIEWS_WITH_IDS.put(R.id.aboutPaymentDescription, 8);
        VIEWS_WITH_IDS.put(R.id.aboutCancellationTitleText, 9);
        VIEWS_WITH_IDS.put(R.id.aboutCancellationDescription, 10);
    }
    
    private final ScrollView scrollView;
    
    /**
     * The included cells are separate bindings; this class forwards lifecycle owner, invalidation
     * and pending checks to them and runs their bindings at the end of its own pass.
     */
    private final PlainBindingBase upgradeHeaderCell;
    
    private final UpgradeItemBinding upgradeGoldCell;
    
    private final TextItemBinding upgradeSilverCell;
    
    /**
     * Built once in the constructor, each listener carries the source id that onClick switches on.
     */
    private final android.view.View.OnClickListener restoreListener;
    
    private final android.view.View.OnClickListener headerListener;
    
    private final android.view.View.OnClickListener buttonListener;
    
    private final android.view.View.OnClickListener silverListener;
    
    /**
     * Pending-work bits: 0x1 gold price, 0x2 visibility, 0x4 silver price, 0x8 silver name, 0x10
     * button cell, 0x20 button enabled, 0x40 gold name, 0x80 selected course id, 0x100 handler,
     * 0x200 full rebind.
     */
    private long dirtyFlags;
    
    public UpgradeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, INCLUDES, VIEWS_WITH_IDS));
    }
    
    private UpgradeBinding(DataBindingComponent bindingComponent, View view, Object[] object) {
        // Eight observed slots are declared, matching cases 0 to 7 in onFieldChange; the super
        // call receives slots 10 down to 7, the slot 1 layout, the slot 2 text and the slot 6
        // button cell binding.
        super( bindingComponent,  view, 8, ((android.widget.TextView) (object[10])), ((android.widget.TextView) (object[9])), ((android.widget.TextView) (object[8])), ((android.widget.TextView) (object[7])), ((android.widget.LinearLayout) (object[1])), ((android.widget.TextView) (object[2])), ((com.prinevia.flier.binding.ButtonCellBinding) (object[6])));
        // -1 marks everything dirty until invalidateAll below narrows it to the full-rebind bit.
        this.dirtyFlags =
                -1L;
        // setTag(null) clears the layout tags that mapBindings used to find these views, and
        // setRootTag then records this binding on the root.
        this.container.setTag(null);
        this.scrollView =
                ((ScrollView) (object[0]));
        this.scrollView.setTag(null);
        this.upgradeHeaderCell =
                ((PlainBindingBase) (object[3]));
        // setContainedBinding links each included binding to this one as its parent.
        setContainedBinding(this.upgradeHeaderCell);
        this.upgradeGoldCell =
                ((UpgradeItemBinding) (object[4]));
        setContainedBinding(this.upgradeGoldCell);
        this.upgradeSilverCell =
                ((TextItemBinding) (object[5]));
        setContainedBinding(this.upgradeSilverCell);
        this.footerText.setTag(null);
        setContainedBinding(this.upgradeButton);
        setRootTag(view);
        // The source ids select the branch in onClick: 1 gold, 2 silver, 3 purchase, 4
        // restore.
        this.restoreListener =
                new ClickListener(this, 4);
        this.headerListener =
                new ClickListener(this, 1);
        this.buttonListener =
                new ClickListener(this, 3);
        this.silverListener =
                new ClickListener(this, 2);
        // Called after the listeners exist, because the full-rebind bit it sets is what installs
        // them in executeBindings.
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
        // Pending work in any included cell also counts, since this binding's pass is what flushes
        // them.
        if (upgradeHeaderCell.hasPendingBindings()) {
            return true;
        }
        if (upgradeGoldCell.hasPendingBindings()) {
            return true;
        }
        if (upgradeSilverCell.hasPendingBindings()) {
            return true;
        }
        if (upgradeButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200, the full-rebind bit, which every mask in executeBindings contains; the
            // included cells are invalidated too, so their own views are rebuilt.
            dirtyFlags =
                    512;
        }
        upgradeHeaderCell.invalidateAll();
        upgradeGoldCell.invalidateAll();
        upgradeSilverCell.invalidateAll();
        upgradeButton.invalidateAll();
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the registrations in executeBindings: slot 0 holds the gold price
        // LiveData, so onChangeTitle sets 0x1, and slot 6 holds the gold name, so onChangeBody
        // sets 0x40.
        switch (localFieldId) {
            case 0:
                return onChangeTitle(((MutableLiveData<String>) object), fieldId);
            case 1:
                return onChangeVisibility(((MutableLiveData<Integer>) object), fieldId);
            case 2:
                return onChangeSubtitle(((MutableLiveData<String>) object), fieldId);
            case 3:
                return onChangeDescription(((MutableLiveData<String>) object), fieldId);
            case 4:
                return onChangeButtonCell(((ButtonCellBinding) object), fieldId);
            case 5:
                return onChangeButtonEnabled(((LiveData<Boolean>) object), fieldId);
            case 6:
                return onChangeBody(((MutableLiveData<String>) object), fieldId);
            case 7:
                return onChangeCount(((MutableLiveData<Integer>) object), fieldId);
        }
        return false;
    }
    
    private boolean onChangeTitle(MutableLiveData<String> object, int fieldId) {
        // Only field id 0, the LiveData value itself, marks the slot dirty; returning true tells
        // the framework a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |=
                        1;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeVisibility(MutableLiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |=
                        2;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeSubtitle(MutableLiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |=
                        4;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeDescription(MutableLiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |=
                        8;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeButtonCell(ButtonCellBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |=
                        16;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeButtonEnabled(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |=
                        32;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeBody(MutableLiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |=
                        64;
            }
            return true;
        }
        return false;
    }
    
    private boolean onChangeCount(MutableLiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |=
                        128;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each included cell gets the same owner, so the LiveData it observes follows this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        upgradeHeaderCell.setLifecycleOwner(lifecycleOwner);
        upgradeGoldCell.setLifecycleOwner(lifecycleOwner);
        upgradeSilverCell.setLifecycleOwner(lifecycleOwner);
        upgradeButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId , Object variable)  {
        boolean variableSet = true;
        // Variable id 19 is the handler; any other id returns false.
        if (19 == variableId) {
            setHandler((SubscriptionPurchaseViewModel)variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(SubscriptionPurchaseViewModel Handler) {
        this.handler = Handler;
        synchronized(this) {
            // 0x100 is part of every read mask, so a new handler re-reads all its LiveData, moves
            // each observed slot onto the new objects and refreshes every bound value.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View view) {
        // The handler is read at click time for each source id, so taps use whichever handler is
        // current; without one the tap does nothing, and an unknown id matches no case.
        switch(sourceId) {
            case 1: {
                SubscriptionPurchaseViewModel handler = this.handler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.selectGold();
                }
                break;
            }
            case 2: {
                SubscriptionPurchaseViewModel handler = this.handler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.selectSilver();
                }
                break;
            }
            case 3: {
                SubscriptionPurchaseViewModel handler = this.handler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.purchaseSelected();
                }
                break;
            }
            case 4: {
                SubscriptionPurchaseViewModel handler = this.handler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.restore();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so changes arriving during this pass set
            // bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SubscriptionPurchaseBindingData handlerBindingData = null;
        SubscriptionPurchaseViewModel handler = this.handler;
        LiveData<String> handlerBindingDataGoldCoursePrice = null;
        LiveData<Integer> handlerBindingDataVisibility = null;
        java.lang.Integer handlerBindingDataVisibilityGet = null;
        LiveData<String> handlerBindingDataSilverCoursePrice = null;
        LiveData<String> handlerBindingDataSilverCourseName = null;
        LiveData<Boolean> handlerBindingDataCourseChange = null;
        LiveData<String> handlerBindingDataGoldCourseName = null;
        LiveData<Integer> handlerBindingDataSelectCourseId = null;
        java.lang.String goldPrice = null;
        int visibility = 0;
        java.lang.String silverPrice = null;
        int goldCheck = 0;
        int silverCheck = 0;
        java.lang.String silverName = null;
        java.lang.Boolean courseChangeGet = null;
        java.lang.String goldName = null;
        java.lang.Integer selectCourseId = null;

        // 0x3ef is every bit except 0x10, so any input change reads bindingData once from the
        // handler; with a null handler it stays null, and every value below keeps its default of
        // null or 0.
        if (((dirtyFlags & 0x3efL) != 0)) {

                if ((handler) != (null)) {
                    // read handler.bindingData
                    handlerBindingData = handler.getBindingData();
                }

            if (((dirtyFlags & 0x301L) != 0)) {

                    if (handlerBindingData != null) {
                        // read handler.bindingData.goldCoursePrice
                        handlerBindingDataGoldCoursePrice = handlerBindingData.getGoldCoursePrice();
                    }
                // Registration runs even for null, so the slot either moves to the current
                // LiveData or is dropped, and later value changes come back through onFieldChange
                // slot 0.
                updateLiveDataRegistration(0, handlerBindingDataGoldCoursePrice);

                if (handlerBindingDataGoldCoursePrice != null) {
                    // read handler.bindingData.goldCoursePrice.getValue()
                    goldPrice = handlerBindingDataGoldCoursePrice.getValue();
                }
            }
            if (((dirtyFlags & 0x302L) != 0)) {

                    if (handlerBindingData != null) {
                        // read handler.bindingData.visible
                        handlerBindingDataVisibility = handlerBindingData.getVisible();
                    }
                updateLiveDataRegistration(1, handlerBindingDataVisibility);

                if (handlerBindingDataVisibility != null) {
                    // read handler.bindingData.visible.getValue()
                    handlerBindingDataVisibilityGet = handlerBindingDataVisibility.getValue();
                }

                // safeUnbox maps a missing value to 0, the visible state, for the container.
                visibility = ViewDataBinding.safeUnbox(handlerBindingDataVisibilityGet);
            }
            if (((dirtyFlags & 0x304L) != 0)) {

                    if (handlerBindingData != null) {
                        // read handler.bindingData.silverCoursePrice
                        handlerBindingDataSilverCoursePrice = handlerBindingData.getSilverCoursePrice();
                    }
                updateLiveDataRegistration(2, handlerBindingDataSilverCoursePrice);

                if (handlerBindingDataSilverCoursePrice != null) {
                    // read handler.bindingData.silverCoursePrice.getValue()
                    silverPrice = handlerBindingDataSilverCoursePrice.getValue();
                }
            }
            // The check values are plain reads, not LiveData, so they are refreshed only when the
            // handler changes or on a full rebind, and they stay 0 without bindingData.
            if (((dirtyFlags & 0x300L) != 0) && handlerBindingData != null) {
                // read handler.bindingData.checkGoldCourse
                goldCheck = handlerBindingData.getCheckGoldCourse();
                // read handler.bindingData.checkSilverCourse
                silverCheck = handlerBindingData.getCheckSilverCourse();
            }
            if (((dirtyFlags & 0x308L) != 0)) {

                    if (handlerBindingData != null) {
                        // read handler.bindingData.silverCourseName
                        handlerBindingDataSilverCourseName = handlerBindingData.getSilverCourseName();
                    }
                updateLiveDataRegistration(3, handlerBindingDataSilverCourseName);

                if (handlerBindingDataSilverCourseName != null) {
                    // read handler.bindingData.silverCourseName.getValue()
                    silverName = handlerBindingDataSilverCourseName.getValue();
                }
            }
            if (((dirtyFlags & 0x320L) != 0)) {

                    if (handlerBindingData != null) {
                        // read handler.bindingData.courseChange
                        handlerBindingDataCourseChange = handlerBindingData.getCourseChange();
                    }
                updateLiveDataRegistration(5, handlerBindingDataCourseChange);

                if (handlerBindingDataCourseChange != null) {
                    // read handler.bindingData.courseChange.getValue()
                    courseChangeGet = handlerBindingDataCourseChange.getValue();
                }
            }
            if (((dirtyFlags & 0x340L) != 0)) {

                    if (handlerBindingData != null) {
                        // read handler.bindingData.goldCourseName
                        handlerBindingDataGoldCourseName = handlerBindingData.getGoldCourseName();
                    }
                updateLiveDataRegistration(6, handlerBindingDataGoldCourseName);

                if (handlerBindingDataGoldCourseName != null) {
                    // read handler.bindingData.goldCourseName.getValue()
                    goldName = handlerBindingDataGoldCourseName.getValue();
                }
            }
            if (((dirtyFlags & 0x380L) != 0)) {

                    if (handlerBindingData != null) {
                        // read handler.bindingData.selectCourseId
                        handlerBindingDataSelectCourseId = handlerBindingData.getSelectCourseId();
                    }
                updateLiveDataRegistration(7, handlerBindingDataSelectCourseId);

                if (handlerBindingDataSelectCourseId != null) {
                    // read handler.bindingData.selectCourseId.getValue()
                    selectCourseId = handlerBindingDataSelectCourseId.getValue();
                }
            }
        }
        // Example: a new gold course name sets only 0x40, so of the writes below only setTitle on
        // the gold cell runs; the other locals still hold their defaults, but their masks miss
        // 0x40, so nothing is overwritten with them.
        if ((dirtyFlags & 0x302L) != 0) {
            this.container.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.upgradeGoldCell.setItemValue(goldCheck);
            this.upgradeSilverCell.setCurrentValue(silverCheck);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.upgradeGoldCell.setTitle(goldName);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.upgradeGoldCell.setSubtitle(goldPrice);
        }
        // Listeners and the underlined restore text are set only on a full rebind. A later handler
        // change does not rewire them, and it does not need to, because onClick reads the
        // handler itself.
        if ((dirtyFlags & 0x200L) != 0) {
            this.upgradeGoldCell.setClickListener(headerListener);
            this.upgradeSilverCell.setClickListener(silverListener);
            TextViewKt.textWithUnderline(this.footerText, this.footerText.getResources().getString(R.string.subscription_purchase_restore_button));
            ViewClickKt.setThrottledClickListener(this.footerText, this.restoreListener);
            this.upgradeButton.setClickListener(buttonListener);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // Both cells receive the same selected id, which is null when the LiveData has no
            // value.
            this.upgradeGoldCell.setSelectedValue(selectCourseId);
            this.upgradeSilverCell.setSelectedValue(selectCourseId);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.upgradeSilverCell.setTitle(silverName);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.upgradeSilverCell.setSubtitle(silverPrice);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // courseChangeGet is passed as a Boolean and may be null if the LiveData is unset or
            // absent.
            this.upgradeButton.setEnabled(courseChangeGet);
        }
        // Included cells run their own pending bindings last, so the values set on them in this
        // pass reach their views before this pass returns.
        ViewDataBinding.executeBindingsOn(upgradeHeaderCell);
        ViewDataBinding.executeBindingsOn(upgradeGoldCell);
        ViewDataBinding.executeBindingsOn(upgradeSilverCell);
        ViewDataBinding.executeBindingsOn(upgradeButton);
    }
}
