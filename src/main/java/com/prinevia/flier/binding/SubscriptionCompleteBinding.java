/*
 * Binds fragment_subscription_complete: a LinearLayout root with a go-home row, a gold course cell
 * and a plain course cell (each wrapped in its own binding), and a text view. bind checks the
 * views in a fixed order and throws NullPointerException with the name of the first missing one.
 * The inflate overloads inflate unattached, optionally add the root to the parent, and delegate to
 * bind.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevia.flier.R;

public final class SubscriptionCompleteBinding {
    private final LinearLayout rootLayout;

    public final LinearLayout goToHomeLayout;
    /**
     * Refers to the same object as the root; bind passes the root LinearLayout for both arguments.
     */
    public final LinearLayout contentLayout;
    public final CourseItemGoldBinding goldCourseCell;
    public final CourseItemBinding silverCourseCell;
    public final TextView updatedText;

    private SubscriptionCompleteBinding(LinearLayout rootView,
                                        LinearLayout goToHomeLayout,
                                        LinearLayout contentLayout,
                                        CourseItemGoldBinding goldCourseCell,
                                        CourseItemBinding silverCourseCell,
                                        TextView updatedText) {
        this.rootLayout = rootView;
        this.goToHomeLayout = goToHomeLayout;
        this.contentLayout = contentLayout;
        this.goldCourseCell = goldCourseCell;
        this.silverCourseCell = silverCourseCell;
        this.updatedText = updatedText;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static SubscriptionCompleteBinding bind(View rootView) {
        int id;
        missingId:
        {
            final LinearLayout goToHome = rootView.findViewById(R.id.llGoToHome);
            if (goToHome != null) {
                // The root is cast as soon as the go-home row is found, so a root that is not a
                // LinearLayout throws ClassCastException before the remaining lookups run.
                final var layout = (LinearLayout) rootView;
                // Each id is assigned just before its lookup, so whichever lookup returns null
                // leaves its id for the exception. For example, a missing silver cell exits the
                // block with id equal to updatedSilverCourseCell.
                id = R.id.updatedGoldCourseCell;
                final View goldCourseCell = rootView.findViewById(R.id.updatedGoldCourseCell);
                if (goldCourseCell != null) {
                    // Each child cell is wrapped in its binding as soon as it is found, before the
                    // later views are checked.
                    final var goldCourseCellBinding = CourseItemGoldBinding.bind(goldCourseCell);
                    id = R.id.updatedSilverCourseCell;
                    final View silverCourseCell = rootView.findViewById(R.id.updatedSilverCourseCell);
                    if (silverCourseCell != null) {
                        final var silverCourseCellBinding = CourseItemBinding.bind(silverCourseCell);
                        id = R.id.updatedText;
                        final TextView updatedText = rootView.findViewById(R.id.updatedText);
                        if (updatedText != null) {
                            return new SubscriptionCompleteBinding(layout, goToHome, layout, goldCourseCellBinding, silverCourseCellBinding, updatedText);
                        }
                    }
                }
            } else {
                id = R.id.llGoToHome;
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SubscriptionCompleteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached so bind receives its own root. attachToParent true with a
     * null parent fails at addView.
     */
    public static SubscriptionCompleteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final var root = inflater.inflate(R.layout.fragment_subscription_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
