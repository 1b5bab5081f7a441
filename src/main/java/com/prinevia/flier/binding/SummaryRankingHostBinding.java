/*
 * View binding for fragment_summary_ranking_host, with no variables and no rebinding: it holds the
 * root ConstraintLayout, a segmented button group, a tab layout and a ViewPager2. inflate inflates
 * the layout unattached, adds it to the parent if asked, then calls bind. bind looks up the views
 * by id in a fixed order and throws NullPointerException naming the first id it cannot find.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.prinevia.flier.R;
import com.google.android.material.tabs.TabLayout;

public final class SummaryRankingHostBinding {
    private final ConstraintLayout rootView;
    public final SegmentedButtonGroup segmentedGroup;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private SummaryRankingHostBinding(ConstraintLayout rootView, SegmentedButtonGroup segmentedGroup, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.segmentedGroup = segmentedGroup;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SummaryRankingHostBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds getRoot to a
        // container.
        return inflate(inflater, null, false);
    }

    public static SummaryRankingHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view afterwards. LayoutInflater
        // returns the parent when attaching, so this keeps bind working on the layout's own root.
        View root = inflater.inflate(R.layout.fragment_summary_ranking_host, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout; otherwise the cast on success throws
     * ClassCastException.
     */
    public static SummaryRankingHostBinding bind(View rootView) {
        int missingId;
        SegmentedButtonGroup segmentedGroup = (SegmentedButtonGroup) rootView.findViewById(R.id.btnGroupSegmented);
        // The checks are nested, so a missing segmented group is reported even when the other two
        // views are missing too.
        if (segmentedGroup == null) {
            missingId = R.id.btnGroupSegmented;
        } else {
            TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
            if (tabLayout == null) {
                missingId = R.id.tabLayout;
            } else {
                ViewPager2 viewPager = (ViewPager2) rootView.findViewById(R.id.viewPager);
                if (viewPager == null) {
                    missingId = R.id.viewPager;
                } else {
                    return new SummaryRankingHostBinding((ConstraintLayout) rootView, segmentedGroup, tabLayout, viewPager);
                }
            }
        }
        // The message carries the full resource name, for example a string ending in id/tabLayout
        // when only the tab layout is absent.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
