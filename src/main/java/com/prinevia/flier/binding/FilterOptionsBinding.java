/*
 * Abstract binding that exposes the views of an options dialog: four option rows, three
 * description texts, two radio buttons and their radio group. The getters hand out the same view
 * references under the dialog's own id names. Code written against those names and code using the
 * generic field names therefore work on one set of views. No variables or inflate methods are
 * declared; a subclass supplies every view through the constructor.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.widget.NormalText;

public abstract class FilterOptionsBinding extends ViewDataBinding {
    public final LinearLayout optionLayout1;
    public final LinearLayout optionLayout2;
    public final LinearLayout optionLayout3;
    public final LinearLayout optionLayout4;
    public final NormalText optionText1;
    public final NormalText optionText2;
    public final NormalText optionText3;
    public final RadioButton radioButton1;
    public final RadioButton radioButton2;
    public final RadioGroup radioGroup;

    /**
     * The argument order decides which view each getter returns. Passing two views of the same
     * type in swapped positions would silently swap them in the dialog.
     */
    protected FilterOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout optionLayout1, LinearLayout optionLayout2, LinearLayout optionLayout3, LinearLayout optionLayout4, NormalText optionText1, NormalText optionText2, NormalText optionText3, RadioButton radioButton1, RadioButton radioButton2, RadioGroup radioGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionLayout1 = optionLayout1;
        this.optionLayout2 = optionLayout2;
        this.optionLayout3 = optionLayout3;
        this.optionLayout4 = optionLayout4;
        this.optionText1 = optionText1;
        this.optionText2 = optionText2;
        this.optionText3 = optionText3;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioGroup = radioGroup;
    }

    // The views under the ids of dialog_comment_form_setting, as the dialog reads them.
    public LinearLayout getLlCloseSetting() { return optionLayout1; }
    public LinearLayout getLlCloseTextArea() { return optionLayout2; }
    public LinearLayout getLlDoneSetting() { return optionLayout3; }
    public LinearLayout getLlOpenTextArea() { return optionLayout4; }
    /**
     * The description texts map in order: optionText1 close, optionText2 open, optionText3 unread.
     */
    public NormalText getNtCloseDescription() { return optionText1; }
    public NormalText getNtOpenDescription() { return optionText2; }
    public NormalText getNtUnreadDescription() { return optionText3; }
    /**
     * radioButton1 is the close choice and radioButton2 the open choice, both inside radioGroup,
     * returned by getRgOpeningStateCheck.
     */
    public RadioButton getRbClose() { return radioButton1; }
    public RadioButton getRbOpen() { return radioButton2; }
    public RadioGroup getRgOpeningStateCheck() { return radioGroup; }
}
