/*
 * View-lookup holder for a course list item rooted in a LinearLayout. bind finds four required
 * text views by id under the root and builds the holder, with the root serving as both rootLayout
 * and containerLayout. If any lookup fails, it throws instead of returning a partly filled holder.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prinevia.flier.R;

public final class CourseItemBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView explanationText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final LinearLayout containerLayout;

    private CourseItemBinding(@NonNull LinearLayout rootView, @NonNull TextView explanationText, @NonNull TextView nameText, @NonNull TextView priceText, @NonNull TextView unitText, @NonNull LinearLayout containerLayout) {
        this.rootLayout = rootView;
        this.explanationText = explanationText;
        this.nameText = nameText;
        this.priceText = priceText;
        this.unitText = unitText;
        this.containerLayout = containerLayout;
    }

    @NonNull
    public static CourseItemBinding bind(@NonNull View rootView) {
        // viewId is set before each lookup, so when one returns null the code below reports the id
        // that failed; for example, if courseName is absent, viewId still holds courseName when
        // the exception is built.
        int viewId = R.id.courseExplanation;
        TextView textView = (TextView)rootView.findViewById(viewId);
        if (textView != null) {
            viewId = R.id.courseName;
            TextView textView2 = (TextView)rootView.findViewById(viewId);
            if (textView2 != null) {
                viewId = R.id.coursePrice;
                TextView textView3 = (TextView)rootView.findViewById(viewId);
                if (textView3 != null) {
                    viewId = R.id.courseUnit;
                    TextView textView4 = (TextView)rootView.findViewById(viewId);
                    if (textView4 != null) {
                        // The root is cast without a type check, so a root that is not a
                        // LinearLayout throws ClassCastException instead of the missing-view
                        // error.
                        LinearLayout linearLayout = (LinearLayout)rootView;
                        return new CourseItemBinding((LinearLayout)rootView, textView, textView2, textView3, textView4, linearLayout);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the failing id into its
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
