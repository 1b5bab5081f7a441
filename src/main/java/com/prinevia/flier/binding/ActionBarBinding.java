/*
 * Abstract data-binding holder for an action bar layout. It keeps a button, three text views and a
 * divider view passed in by a subclass, plus a ConnectFacilityViewModel presenter that subclasses
 * store through setPresenter. getTvMainDescription and getTvSubDescription return titleText and
 * subtitleText under other names.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.billing.state.ConnectFacilityViewModel;

public abstract class ActionBarBinding extends ViewDataBinding {

    /**
     * Written only by a subclass's setPresenter and may be null; CourseActionBinding reads it when
     * the button is tapped.
     */
    protected ConnectFacilityViewModel presenter;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final View dividerView;

    /**
     * Arguments are assigned by position: button to actionButton, the three text views to
     * titleText, subtitleText and descriptionText in that order, and view2 to dividerView, so a
     * subclass must pass them in this order.
     */
    protected ActionBarBinding(Object bindingComponent, View view, int variableId, Button button, TextView textView, TextView textView2, TextView textView3, View view2) {
        super(bindingComponent, view, variableId);
        this.actionButton = button;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.descriptionText = textView3;
        this.dividerView = view2;
    }

    public abstract void setPresenter(@Nullable ConnectFacilityViewModel presenter);

    /** The views under the ids that the fragment reads (tvMainDescription, tvSubDescription). */
    public TextView getTvMainDescription() {
        return titleText;
    }

    public TextView getTvSubDescription() {
        return subtitleText;
    }
}
