/*
 * Concrete binding for the notification list item: it maps the eleven inflated views by their slot
 * in the bindings array and writes the notification's elapsed text and body text into two
 * TextViews. Setting the notification, directly or through setVariable with id 1, sets bit 1 in
 * dirtyFlags and requests a rebind. executeBindings later reads and clears the flags under the
 * object's lock and updates the views only when bit 1 or bit 2 is set. The constructor ends with
 * invalidateAll, which sets bit 2, so the first pass always writes both text views.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinevia.flier.R;
import com.prinevia.flier.models.notification.BizGroupNotificationDetail;
import com.prinevia.flier.models.notification.BizNotificationSummary;

public class BizNotificationItemBindingImpl extends BizNotificationItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3 to 10 of the bindings array. Slots 0 to 2 (root, elapsed text, body
     * text) are not in this table, and the constructor clears the tags on those three views after
     * mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public BizNotificationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count, matching indexes 0 to 10 read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 stands for a full rebind. executeBindings masks with 3, so this bit and the
            // notification bit both trigger the text updates.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false so the caller knows this
        // layout has no such variable. A non-notification value for id 1 fails the cast with
        // ClassCastException.
        if (1 != variableId) {
            return false;
        }
        setNotification((BizGroupNotificationDetail) variable);
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // No observable fields are registered (local field count 0). Changes made inside an
        // already set notification never trigger a rebind; a notification has to be set again.
        return false;
    }

    @Override
    public void setNotification(BizGroupNotificationDetail Notification) {
        this.mNotification = Notification;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies listeners of property 1 first, then schedules the rebind, so the views still
        // show the old text when this method returns.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String body;
        String elapsed;
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. A setter that runs during the
            // pass then sets a fresh bit, which survives for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BizGroupNotificationDetail notification = this.mNotification;
        // Example: after only setNotification the flags are 1, and 1 & 3 = 1, so both texts
        // update. After invalidateAll they are 2, and 2 & 3 = 2, which also updates both.
        long notificationChanged = dirtyFlags & 3;
        if (notificationChanged != 0) {
            // A null notification, or a notification without a summary, leads to null being
            // written to the matching text views rather than leaving old text in place.
            if (notification != null) {
                elapsed = notification.getElapsed();
                BizNotificationSummary biz_notification = notification.getBiz_notification();
                if (biz_notification != null) {
                    body = biz_notification.getBody();
                } else {
                    body = null;
                }
            } else {
                elapsed = null;
                body = null;
            }
        } else {
            elapsed = null;
            body = null;
        }
        if (notificationChanged != 0) {
            TextViewBindingAdapter.setText(this.elapsedText, elapsed);
            TextViewBindingAdapter.setText(this.bodyText, body);
        }
    }

    private BizNotificationItemBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slot order: 10 button, 5 thumbnail, 7 read-more box, 3 recommend box, 6 detail box, 0
        // root, 9 close, 1 elapsed, 8 read-more text, 2 body, 4 recommend title, matching the
        // parent constructor's parameter order.
        super(_bindingComponent, _root, 0, (Button) bindings[10], (ImageView) bindings[5], (LinearLayout) bindings[7], (LinearLayout) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[0], (TextView) bindings[9], (TextView) bindings[1], (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[4]);
        this.rootLayout.setTag(null);
        this.elapsedText.setTag(null);
        this.bodyText.setTag(null);
        setRootTag(_root);
        // Forces the first binding pass so the texts are written even if setNotification is never
        // called.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.recommendBox, 3);
        sViewsWithIds.put(R.id.tvRecommendTitle, 4);
        sViewsWithIds.put(R.id.ivThumbnail, 5);
        sViewsWithIds.put(R.id.recommendDetailBox, 6);
        sViewsWithIds.put(R.id.readMoreBox, 7);
        sViewsWithIds.put(R.id.tvReadMore, 8);
        sViewsWithIds.put(R.id.tvClose, 9);
        sViewsWithIds.put(R.id.btReadRecommend, 10);
    }
}
