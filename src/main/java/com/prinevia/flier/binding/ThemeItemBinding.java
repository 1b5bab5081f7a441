/*
 * Abstract binding base for a school theme item that exposes seven views and holds a SchoolTheme
 * and a SchoolThemesViewModel. Subclasses implement setTheme and setViewModel, and the getters
 * return the theme and themeViewModel fields, which are null until set.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.models.school.SchoolTheme;
import com.prinevia.flier.viewmodel.school.SchoolThemesViewModel;

public abstract class ThemeItemBinding extends ViewDataBinding{
    public final View divider;
    public final ImageView icon;
    public final ImageView checkIcon;
    public final ImageView badgeIcon;
    public final View overlay;
    public final LinearLayout container;
    public final TextView label;
    protected SchoolThemesViewModel themeViewModel;
    protected SchoolTheme theme;

    protected ThemeItemBinding(Object bindingComponent, View root, int localeFieldCount
        , View divider
        , ImageView icon
        , ImageView checkIcon
        , ImageView badgeIcon
        , View overlay
        , LinearLayout container
        , TextView label
        ) {
        super(bindingComponent, root, localeFieldCount);
        this.divider = divider;
        this.icon = icon;
        this.checkIcon = checkIcon;
        this.badgeIcon = badgeIcon;
        this.overlay = overlay;
        this.container = container;
        this.label = label;
    }
    public abstract void setTheme(SchoolTheme Theme);
    public abstract void setViewModel(SchoolThemesViewModel ThemeViewModel);

    public SchoolTheme getTheme() {
        return theme;
    }

    public SchoolThemesViewModel getViewModel() {
        return themeViewModel;
    }

    // The three summary images by their ids in school_item_theme.
    public ImageView getIvSummaryOne() {
        return icon;
    }

    /**
     * The order differs from the field declarations: the second image is badgeIcon and the third
     * is checkIcon, so code that works by position should use these getters rather than field
     * order.
     */
    public ImageView getIvSummaryTwo() {
        return badgeIcon;
    }

    public ImageView getIvSummaryThree() {
        return checkIcon;
    }
}
