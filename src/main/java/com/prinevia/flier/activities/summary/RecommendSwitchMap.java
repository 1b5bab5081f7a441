/*
 * Builds two separate ListingType ordinal tables, map and mapAlt, and each gives 1 for RECOMMEND
 * and 0 for every other listing type.
 */
package com.prinevia.flier.activities.summary;

import com.prinevia.flier.home.ListingType;

public final class RecommendSwitchMap {
    public static final int[] map;
    public static final int[] mapAlt;

    static {
        map = new int[ListingType.values().length];
        ListingType recommend = ListingType.RECOMMEND;
        RecommendSwitchMap.map[recommend.ordinal()] = 1;
        mapAlt = new int[ListingType.values().length];
        RecommendSwitchMap.mapAlt[recommend.ordinal()] = 1;
    }
}
