/*
 * Gold variant of the course item holder, rooted in a FrameLayout. bind looks up the same four
 * text views as the plain item plus a background ImageView and throws an exception naming the
 * first missing id. The root also serves as containerLayout. Lookup order decides which id is
 * reported when several views are absent.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prinevia.flier.R;

public final class CourseItemGoldBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView explanationText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final ImageView goldBackground;

    private CourseItemGoldBinding(@NonNull FrameLayout rootView, @NonNull TextView explanationText, @NonNull TextView nameText, @NonNull TextView priceText, @NonNull TextView unitText, @NonNull FrameLayout containerLayout, @NonNull ImageView goldBackground) {
        this.rootLayout = rootView;
        this.explanationText = explanationText;
        this.nameText = nameText;
        this.priceText = priceText;
        this.unitText = unitText;
        this.containerLayout = containerLayout;
        this.goldBackground = goldBackground;
    }

    @NonNull
    public static CourseItemGoldBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id in viewId, so the error path names the view that failed;
        // if only the gold background image is absent, the message names ivUpgradedGoldBackground.
        int viewId = R.id.courseExplanation;
        TextView textView = rootView.findViewById(viewId);
        if (textView != null) {
            viewId = R.id.courseName;
            TextView textView2 = rootView.findViewById(viewId);
            if (textView2 != null) {
                viewId = R.id.coursePrice;
                TextView textView3 = rootView.findViewById(viewId);
                if (textView3 != null) {
                    viewId = R.id.courseUnit;
                    TextView textView4 = rootView.findViewById(viewId);
                    if (textView4 != null) {
                        // The FrameLayout cast runs before the image lookup, so a root of another
                        // type throws ClassCastException even when every view exists.
                        FrameLayout frameLayout = (FrameLayout) rootView;
                        viewId = R.id.ivUpgradedGoldBackground;
                        ImageView imageView = rootView.findViewById(viewId);
                        if (imageView != null) {
                            return new CourseItemGoldBinding((FrameLayout) rootView, textView, textView2, textView3, textView4, frameLayout, imageView);
                        }
                    }
                }
            }
        }
        // Shared failure path for all five lookups, reached only after a null result.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
