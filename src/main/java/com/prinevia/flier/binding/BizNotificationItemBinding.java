/*
 * Abstract data binding for the business notification list item: it holds the eleven views of that
 * layout as public final fields, plus one notification variable. The static inflate methods
 * inflate R.layout.biz_notification_list_item through the data binding runtime and cast the
 * binding it creates to this type. Callers then pass a notification to setNotification. The
 * subclass implementation stores it in mNotification and schedules a rebind instead of touching
 * the views at once.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.R;
import com.prinevia.flier.models.notification.BizGroupNotificationDetail;

public abstract class BizNotificationItemBinding extends ViewDataBinding {
    public final Button readRecommendButton;
    public final ImageView thumbnail;
    public final LinearLayout readMoreBox;
    public final LinearLayout recommendBox;
    public final LinearLayout recommendDetailBox;
    public final LinearLayout rootLayout;
    public final TextView closeText;
    public final TextView elapsedText;
    public final TextView readMoreText;
    public final TextView bodyText;
    public final TextView recommendTitleText;
    /**
     * The bound notification, read by getNotification and by the subclass's binding pass. It is
     * null until a value is set.
     */
    protected BizGroupNotificationDetail mNotification;

    protected BizNotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button readRecommendButton, ImageView thumbnail, LinearLayout readMoreBox, LinearLayout recommendBox, LinearLayout recommendDetailBox, LinearLayout rootLayout, TextView closeText, TextView elapsedText, TextView readMoreText, TextView bodyText, TextView recommendTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.readRecommendButton = readRecommendButton;
        this.thumbnail = thumbnail;
        this.readMoreBox = readMoreBox;
        this.recommendBox = recommendBox;
        this.recommendDetailBox = recommendDetailBox;
        this.rootLayout = rootLayout;
        this.closeText = closeText;
        this.elapsedText = elapsedText;
        this.readMoreText = readMoreText;
        this.bodyText = bodyText;
        this.recommendTitleText = recommendTitleText;
    }

    /**
     * Delegates to the four-argument overload with the runtime's default component, so both
     * overloads produce the same layout and cast.
     */
    public static BizNotificationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BizNotificationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the runtime maps biz_notification_list_item to a subclass of this
        // type; any other binding class would throw ClassCastException here.
        return (BizNotificationItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.biz_notification_list_item, root, attachToRoot, component);
    }

    public BizGroupNotificationDetail getNotification() {
        return this.mNotification;
    }

    /**
     * Implementations store the value and request a rebind, so the views change on the next
     * binding pass rather than during this call.
     */
    public abstract void setNotification(BizGroupNotificationDetail bizGroupNotificationDetail);
}
