/*
 * Holds the tutorial layout's two views, a blank view and a ViewPager, under a RelativeLayout
 * root. inflate creates the tree and passes it to bind, which resolves both views or throws, so a
 * returned binding never has a null field.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.prinevia.flier.R;

public final class ActivityTutorialBinding {
    private final RelativeLayout rootView;

    public final View blankView;

    public final ViewPager searchViewPager;

    private ActivityTutorialBinding(RelativeLayout rootView, View blankView,
            ViewPager searchViewPager) {
        this.rootView = rootView;
        this.blankView = blankView;
        this.searchViewPager = searchViewPager;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityTutorialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTutorialBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches by itself; attachment happens through addView only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTutorialBinding bind(View rootView) {
        int id;
        // id always holds the id being looked up; if mBlankView is missing, the break leaves
        // R.id.mBlankView there and its resource name goes into the NullPointerException message.
        missingId: {
            id = R.id.mBlankView;
            View mBlankView = rootView.findViewById(id);
            if (mBlankView == null) {
                break missingId;
            }

            id = R.id.searchViewPager;
            ViewPager searchViewPager = rootView.findViewById(id);
            if (searchViewPager == null) {
                break missingId;
            }

            return new ActivityTutorialBinding((RelativeLayout) rootView, mBlankView,
                    searchViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
