package com.prinevia.flier.activities.list;

import com.prinevia.flier.home.SectionType;

public final class SummaryPeriodSwitchMap {
    /**
     * Weekly maps to 1 and monthly to 2. Every other section reads 0.
     */
    public static final int[] map = new int[SectionType.values().length];

    static {
        SummaryPeriodSwitchMap.map[SectionType.SUMMARY_WEEKLY.ordinal()] = 1;
        SummaryPeriodSwitchMap.map[SectionType.SUMMARY_MONTHLY.ordinal()] = 2;
    }
}
