/*
 * Keeps three LinearLayout sections, passed in by a subclass, as public final fields. Two getters
 * return two of those same view references rather than building anything new.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsSectionsBindingBase extends ViewDataBinding {
    public final LinearLayout llCloseSetting;
    public final LinearLayout llDoneSetting;
    public final LinearLayout llOpenSetting;

    protected SettingsSectionsBindingBase(Object bindingComponent, View root, int localFieldCount
        , LinearLayout llCloseSetting
        , LinearLayout llDoneSetting
        , LinearLayout llOpenSetting
        ) {
        super(bindingComponent, root, localFieldCount
        );
        this.llCloseSetting = llCloseSetting;
        this.llDoneSetting = llDoneSetting;
        this.llOpenSetting = llOpenSetting;
    }

    // dialog_comment_setting's edit area, the primary action.
    public LinearLayout getDoneSectionLayout() {
        // Hands back the same view held in the public llOpenSetting field.
        return llOpenSetting;
    }

    // dialog_comment_setting's delete area, the secondary action.
    public LinearLayout getClosingSectionLayout() {
        // Hands back the same view held in the public llDoneSetting field.
        return llDoneSetting;
    }

}
