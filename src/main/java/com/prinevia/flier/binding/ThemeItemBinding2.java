/*
 * Abstract holder for a theme card's eight views: three images, a type layout and four texts,
 * assigned in order from constructor arguments. ThemeCardBinding supplies them from its bindings
 * array; this class declares no variables.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThemeItemBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView flagIcon;

    @NonNull
    public final ImageView completeIcon;

    @NonNull
    public final LinearLayout typeLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView numberText;

    @NonNull
    public final TextView typeNameText;

    @NonNull
    public final TextView titleText;

    /**
     * Mapping is by position: imageView to backImage, imageView2 to flagIcon, imageView3 to
     * completeIcon, then textView to textView4 into descriptionText, numberText, typeNameText and
     * titleText.
     */
    protected ThemeItemBinding2(Object bindingComponent, View view, int variableId, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(bindingComponent, view, variableId);
        this.backImage = imageView;
        this.flagIcon = imageView2;
        this.completeIcon = imageView3;
        this.typeLayout = linearLayout;
        this.descriptionText = textView;
        this.numberText = textView2;
        this.typeNameText = textView3;
        this.titleText = textView4;
    }


}
