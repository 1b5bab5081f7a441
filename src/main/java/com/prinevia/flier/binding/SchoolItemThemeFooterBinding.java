/*
 * Abstract binding for the school_item_theme_footer layout. It holds one nullable footer string
 * that a subclass writes through setFooterText and getFooterText reads, and its static factories
 * inflate the layout.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.R;

public abstract class SchoolItemThemeFooterBinding extends ViewDataBinding {
    
    @Nullable
    protected String footerText;
    
    protected SchoolItemThemeFooterBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
    
    @NonNull
    public static SchoolItemThemeFooterBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Uses the app's default binding component.
        return inflateWithComponent(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static SchoolItemThemeFooterBinding inflateWithComponent(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        // Inflates the layout into viewGroup, attaching it only when b is true, and casts the
        // result to this type.
        return (SchoolItemThemeFooterBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.school_item_theme_footer, viewGroup, b, o);
    }
    
    public abstract void setFooterText(@Nullable final String p0);

    @Nullable
    public String getFooterText() {
        // Returns whatever the subclass's setFooterText last stored, or null.
        return footerText;
    }
}
