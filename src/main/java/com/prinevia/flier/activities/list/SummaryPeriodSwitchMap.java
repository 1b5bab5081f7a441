/*
 * Translates HomeSlot ordinals into case numbers, 1 for SUMMARY_WEEKLY and 2 for SUMMARY_MONTHLY;
 * every other slot stays 0.
 */
package com.prinevia.flier.activities.list;

import com.prinevia.flier.home.HomeSlot;

public final class SummaryPeriodSwitchMap {
    public static final int[] map = new int[HomeSlot.values().length];

    static {
        SummaryPeriodSwitchMap.map[HomeSlot.SUMMARY_WEEKLY.ordinal()] = 1;
        SummaryPeriodSwitchMap.map[HomeSlot.SUMMARY_MONTHLY.ordinal()] = 2;
    }
}
