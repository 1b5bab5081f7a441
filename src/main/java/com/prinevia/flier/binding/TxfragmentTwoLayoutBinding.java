/*
 * Binds the tutorial page layout: two dot images, a tutorial image and a next button under a
 * FrameLayout root. inflate builds the view tree, and bind resolves all four views by id in a
 * fixed order and throws on the first one missing, so every field of a returned binding is
 * non-null.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinevia.flier.R;
import com.prinevia.flier.widget.BoldText;

public final class TxfragmentTwoLayoutBinding {
    private final FrameLayout rootView;

    public final ImageView dot1;

    public final ImageView dot2;

    public final ImageView imgTutorial;

    public final BoldText nextButton;

    private TxfragmentTwoLayoutBinding(FrameLayout rootView, ImageView dot1, ImageView dot2,
            ImageView imgTutorial, BoldText nextButton) {
        this.rootView = rootView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.imgTutorial = imgTutorial;
        this.nextButton = nextButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static TxfragmentTwoLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TxfragmentTwoLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching; addView attaches the root only when attachToParent is true,
        // and a given parent still supplies layout params.
        View root = inflater.inflate(R.layout.txfragment_two_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TxfragmentTwoLayoutBinding bind(View rootView) {
        int id;
        // Lookups run dot1, dot2, imgTutorial, then nextButton. For example, if only nextButton is
        // absent, the first three succeed, id is left at R.id.nextButton, and the exception names
        // that resource. The root must be a FrameLayout for the cast below.
        missingId: {
            id = R.id.dot1;
            ImageView dot1 = rootView.findViewById(id);
            if (dot1 == null) {
                break missingId;
            }

            id = R.id.dot2;
            ImageView dot2 = rootView.findViewById(id);
            if (dot2 == null) {
                break missingId;
            }

            id = R.id.imgTutorial;
            ImageView imgTutorial = rootView.findViewById(id);
            if (imgTutorial == null) {
                break missingId;
            }

            id = R.id.nextButton;
            BoldText nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            return new TxfragmentTwoLayoutBinding((FrameLayout) rootView, dot1, dot2, imgTutorial,
                    nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
