// Stand-in for com.addisonelliott.segmentedbutton.SegmentedButton (SegmentedButton library, not
// served here): one labelled button of a SegmentedButtonGroup; its selected state follows the group.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SegmentedButton extends TextView {

    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
