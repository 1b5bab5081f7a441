/*
 * Holds typed references to the views of the fourth tutorial page layout: two dot images, the
 * tutorial image and a BoldText next button under a FrameLayout root. Both inflate overloads end
 * in bind, which checks the four ids in order and throws naming the first one it cannot find.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinevia.flier.R;
import com.prinevia.flier.widget.BoldText;

public final class TxfragmentFourLayoutBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView dot1;

    @NonNull
    public final ImageView dot2;

    @NonNull
    public final ImageView imgTutorial;

    @NonNull
    public final BoldText nextButton;

    private TxfragmentFourLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView dot1,
            @NonNull ImageView dot2, @NonNull ImageView imgTutorial, @NonNull BoldText nextButton) {
        this.rootView = rootView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.imgTutorial = imgTutorial;
        this.nextButton = nextButton;
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TxfragmentFourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TxfragmentFourLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here, since attachToRoot is false. Attaching
        // is done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.txfragment_four_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TxfragmentFourLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the failed lookup; dot1, dot2, imgTutorial and nextButton are
        // checked in that order.
        missingId:
        {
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
            // Assigned to BoldText, so a view of another class with this id throws
            // ClassCastException rather than the missing-id error.
            BoldText nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            // The root must be the layout's FrameLayout; any other type fails this cast.
            return new TxfragmentFourLayoutBinding((FrameLayout) rootView, dot1, dot2, imgTutorial,
                    nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
