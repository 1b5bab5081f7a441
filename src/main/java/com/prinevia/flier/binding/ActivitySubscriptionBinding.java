/*
 * Wraps the activity_subscription layout, holding its LinearLayout root, a FrameLayout container
 * and the nested toolbar binding. Both inflate overloads inflate the layout without attaching it,
 * add the root to the parent when asked, and pass the root to bind. bind looks up each required
 * view by id and either builds the instance or throws, naming the first absent id.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinevia.flier.R;

public final class ActivitySubscriptionBinding {
    private final LinearLayout rootLayout;

    public final FrameLayout subscriptionContainer;

    public final ToolbarBinding toolbar;

    private ActivitySubscriptionBinding(LinearLayout rootView,
                                        FrameLayout subscriptionContainer,
                                        ToolbarBinding toolbar) {
        this.rootLayout = rootView;
        this.subscriptionContainer = subscriptionContainer;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Checks the container first, then the toolbar. The labelled block lets each failed lookup
     * record its id and jump to the shared throw. The root view must be a LinearLayout, or the
     * cast throws ClassCastException.
     */
    public static ActivitySubscriptionBinding bind(View rootView) {
        int id;
        missingId:
        {
            final FrameLayout subscriptionContainer = rootView.findViewById(R.id.subscriptionContainer);
            if (subscriptionContainer == null) {
                id = R.id.subscriptionContainer;
                break missingId;
            }
            final var toolbarView = rootView.findViewById(R.id.toolbar);
            if (toolbarView != null) {
                final var toolbarBinding = ToolbarBinding.bind(toolbarView);
                return new ActivitySubscriptionBinding((LinearLayout) rootView, subscriptionContainer, toolbarBinding);
            } else {
                id = R.id.toolbar;
            }
        }
        // getResourceName turns the recorded numeric id into its full resource name for the
        // exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivitySubscriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but nothing is attached yet, so bind always gets the
        // layout's own root rather than the parent. When attachToParent is true, parent must be
        // non-null for addView.
        final var root = inflater.inflate(R.layout.activity_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
