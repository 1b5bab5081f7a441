/*
 * Abstract binding holder for a row with an icon and two lines of text; it stores only the three
 * views a subclass passes in and declares no variables or setters.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemImageTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    protected ItemImageTextBinding(Object bindingComponent, View view, int variableId, ImageView iconImage, TextView titleText, TextView subtitleText) {
        super(bindingComponent, view, variableId);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }


}
