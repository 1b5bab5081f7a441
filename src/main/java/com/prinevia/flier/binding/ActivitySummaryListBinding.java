/*
 * Holds direct references to the views of the summary-list activity layout. inflate builds the
 * view tree and hands it to bind, which finds the container frame and the toolbar by id, wraps the
 * toolbar in its own ToolbarBinding, and throws if either view is absent. Callers then use getRoot
 * as the content view and the public fields in place of repeated lookups.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinevia.flier.R;

public final class ActivitySummaryListBinding {
    private final LinearLayout rootView;

    public final FrameLayout container;

    public final ToolbarBinding toolbarBinding;

    private ActivitySummaryListBinding(LinearLayout rootView, FrameLayout container,
            ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.container = container;
        this.toolbarBinding = toolbarBinding;
    }

    // The included toolbar under its layout id, as the activity reads it.
    public ToolbarBinding getToolbar() {
        return toolbarBinding;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySummaryListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySummaryListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so the root still gets layout params from a
        // given parent; addView attaches it only when asked.
        View root = inflater.inflate(R.layout.activity_summary_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySummaryListBinding bind(View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves the id of the first missing view for
        // the exception message; the root must be a LinearLayout or the cast fails.
        missingId: {
            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            return new ActivitySummaryListBinding((LinearLayout) rootView, container,
                    toolbarBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
