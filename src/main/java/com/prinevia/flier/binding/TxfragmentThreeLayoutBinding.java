/*
 * Binds txfragment_three_layout to fields for two dot images, the tutorial image and the next
 * button on a FrameLayout root. Instances are built only by bind, reached directly or through
 * inflate. bind resolves dot1, dot2, imgTutorial and nextButton in that order and fails with
 * NullPointerException naming the first absent view.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinevia.flier.R;
import com.prinevia.flier.widget.BoldText;

/**
 * Holds the views of txfragment_three_layout. It uses the same view ids as TxfragmentOneLayoutBinding with
 * a different layout.
 */
public final class TxfragmentThreeLayoutBinding {

    private final FrameLayout rootView;

    public final ImageView dot1;

    public final ImageView dot2;

    public final ImageView tutorialImage;

    public final BoldText nextButton;

    /**
     * Private, so every instance comes from bind with all four views already checked as non-null.
     */
    private TxfragmentThreeLayoutBinding(FrameLayout rootView, ImageView dot1, ImageView dot2, ImageView tutorialImage, BoldText nextButton) {
        this.rootView = rootView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.tutorialImage = tutorialImage;
        this.nextButton = nextButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The labelled block is left on the first null lookup with id holding that view's id; when all
     * four lookups succeed, the method returns from inside the block and never reaches the throw.
     * A root that is not a FrameLayout throws ClassCastException at the cast.
     */
    public static TxfragmentThreeLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            ImageView dot1 = rootView.findViewById(R.id.dot1);
            if (dot1 != null) {
                id = R.id.dot2;
                ImageView dot2 = rootView.findViewById(R.id.dot2);
                if (dot2 != null) {
                    id = R.id.imgTutorial;
                    ImageView tutorialImage = rootView.findViewById(R.id.imgTutorial);
                    if (tutorialImage != null) {
                        id = R.id.nextButton;
                        BoldText nextButton = rootView.findViewById(R.id.nextButton);
                        if (nextButton != null) {
                            return new TxfragmentThreeLayoutBinding((FrameLayout) rootView, dot1, dot2, tutorialImage, nextButton);
                        }
                    }
                }
            } else {
                id = R.id.dot1;
            }
        }
        // getResourceName yields the full package, type and entry name for the id, so the message
        // identifies the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TxfragmentThreeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TxfragmentThreeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if given, supplies layout params during inflation, but the view is added
        // only when attachToParent is true, in which case parent must be non-null.
        var root = inflater.inflate(R.layout.txfragment_three_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
