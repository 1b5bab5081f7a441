/*
 * Binds txfragment_one_layout, a FrameLayout root holding two dot ImageViews, a tutorial image and
 * a BoldText next button. bind checks the four views in the order dot1, dot2, imgTutorial,
 * nextButton, and throws NullPointerException naming the first one missing. The inflate overloads
 * inflate unattached, optionally add the root to the parent, then bind it.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinevia.flier.R;
import com.prinevia.flier.widget.BoldText;

public final class TxfragmentOneLayoutBinding {
    private final FrameLayout rootView;

    public final ImageView dot1;
    public final ImageView dot2;
    public final ImageView tutorialImage;
    public final BoldText nextButton;

    private TxfragmentOneLayoutBinding(FrameLayout rootView,
                               ImageView dot1,
                               ImageView dot2,
                               ImageView tutorialImage,
                               BoldText nextButton) {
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
     * Each id is assigned before its lookup, so a null result leaves that id for the message. Only
     * dot1 needs the else branch because no earlier assignment precedes it. The root must be a
     * FrameLayout, or the final cast throws ClassCastException.
     */
    public static TxfragmentOneLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            final ImageView dot1 = rootView.findViewById(R.id.dot1);
            if (dot1 != null) {
                id = R.id.dot2;
                final ImageView dot2 = rootView.findViewById(R.id.dot2);
                if (dot2 != null) {
                    id = R.id.imgTutorial;
                    final ImageView tutorialImage = rootView.findViewById(R.id.imgTutorial);
                    if (tutorialImage != null) {
                        id = R.id.nextButton;
                        final BoldText nextButton = rootView.findViewById(R.id.nextButton);
                        if (nextButton != null) {
                            return new TxfragmentOneLayoutBinding((FrameLayout) rootView, dot1, dot2, tutorialImage, nextButton);
                        }
                    }
                }
            } else {
                id = R.id.dot1;
            }
        }
        // Example: with dot1 and dot2 present but imgTutorial absent, id holds imgTutorial, and
        // the message ends with its full resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TxfragmentOneLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TxfragmentOneLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding afterwards keeps the returned root the layout's
        // own FrameLayout. Passing attachToParent true with a null parent fails at addView.
        final var root = inflater.inflate(R.layout.txfragment_one_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
