/*
 * Binds the activity_school layout: a LinearLayout root that holds a FragmentContainerView and an
 * included toolbar, which gets its own ToolbarBinding. inflate never attaches during inflation; it
 * adds the root to the parent when asked and then delegates to bind.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.prinevia.flier.R;

public final class SchoolBinding {

    private final LinearLayout rootLayout;

    public final FragmentContainerView container;

    public final ToolbarBinding toolbar;

    private SchoolBinding(LinearLayout rootLayout, FragmentContainerView container, ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static SchoolBinding bind(View rootView) {
        int id;
        missingId:
        {
            final FragmentContainerView container = rootView.findViewById(R.id.container);
            if (container != null) {
                // id is set to the toolbar before its lookup, so falling out of the block with a
                // null toolbar reports that id. A missing container reports its own id from the
                // else branch.
                id = R.id.toolbar;
                final View toolbar = rootView.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    final ToolbarBinding toolBinding = ToolbarBinding.bind(toolbar);
                    return new SchoolBinding((LinearLayout) rootView, container, toolBinding);
                }
            } else {
                id = R.id.container;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SchoolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Because inflation never attaches, the returned root is the layout's own view. When
     * attachToParent is true, parent must be non-null for addView.
     */
    public static SchoolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final var root = inflater.inflate(R.layout.activity_school, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
