/*
 * Declares the views and variables of a top-screen group header binding. The arrow and title views
 * are fixed at construction. The header and presenter fields are written by the subclass's setters
 * and read by its binding pass and click handler.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.models.top.TopGroupHeader;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.BoldText;

public abstract class TopGroupHeaderItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final BoldText titleText;

    /**
     * Mutable and without getters here. TopGroupHeaderItemBinding reads both on every binding pass
     * or tap, so the last values set win.
     */
    protected TopGroupHeader header;
    protected TopViewModel presenter;

    protected TopGroupHeaderItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView arrowImage, BoldText titleText) {
        super(bindingComponent, root, localFieldCount);
        this.arrowImage = arrowImage;
        this.titleText = titleText;
    }

}
