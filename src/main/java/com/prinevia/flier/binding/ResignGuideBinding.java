/*
 * Binds the resign guide layout: a ScrollView root holding two TextView buttons, a spacer view and
 * the shared toolbar. Callers either inflate the layout or pass an existing tree to bind. bind
 * checks four ids in a fixed order, delegates the toolbar subtree to ToolbarBinding.bind, and
 * throws naming the first id it cannot find.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinevia.flier.R;

public final class ResignGuideBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView faqButton;

    @NonNull
    public final TextView linkButton;

    @NonNull
    public final View blankView;

    @NonNull
    public final ToolbarBinding toolbar;

    private ResignGuideBinding(@NonNull ScrollView rootView, @NonNull TextView faqButton,
            @NonNull TextView linkButton, @NonNull View blankView, @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.faqButton = faqButton;
        this.linkButton = linkButton;
        this.blankView = blankView;
        this.toolbar = toolbar;
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ResignGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResignGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent only provides layout parameters; attaching is done
        // separately, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_resign_guide_for_android, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResignGuideBinding bind(@NonNull View rootView) {
        int id;
        // The ids are tried as faqBtn, linkBtn, mBlankView, then toolbar. Whichever is first
        // missing is the one named in the exception.
        missingId:
        {
            id = R.id.faqBtn;
            TextView faqButton = rootView.findViewById(id);
            if (faqButton == null) {
                break missingId;
            }

            id = R.id.linkBtn;
            TextView linkButton = rootView.findViewById(id);
            if (linkButton == null) {
                break missingId;
            }

            // blankView is typed as a plain View, so any view class carrying this id passes the
            // lookup.
            id = R.id.mBlankView;
            View blankView = rootView.findViewById(id);
            if (blankView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // The root must be the layout's ScrollView; the cast throws ClassCastException for any
            // other root.
            return new ResignGuideBinding((ScrollView) rootView, faqButton, linkButton, blankView,
                    binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
