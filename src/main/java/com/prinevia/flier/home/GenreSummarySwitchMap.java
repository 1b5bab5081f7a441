/*
 * Numbers the eight SUMMARY_GENRE HomeSlot constants 1 through 8 by ordinal, from SKILL to
 * LIBERAL_ARTS, and all other slots read 0.
 */
package com.prinevia.flier.home;

public final class GenreSummarySwitchMap {
    public static final int[] map;

    static {
        map = new int[HomeSlot.values().length];
        // Each value equals its HomeSlotSwitchMap.map value minus six; for example,
        // SUMMARY_GENRE_HR is 9 there and 3 here.
        GenreSummarySwitchMap.map[HomeSlot.SUMMARY_GENRE_SKILL.ordinal()] = 1;
        GenreSummarySwitchMap.map[HomeSlot.SUMMARY_GENRE_STRATEGY.ordinal()] = 2;
        GenreSummarySwitchMap.map[HomeSlot.SUMMARY_GENRE_HR.ordinal()] = 3;
        GenreSummarySwitchMap.map[HomeSlot.SUMMARY_GENRE_MARKETING.ordinal()] = 4;
        GenreSummarySwitchMap.map[HomeSlot.SUMMARY_GENRE_FINANCE.ordinal()] = 5;
        GenreSummarySwitchMap.map[HomeSlot.SUMMARY_GENRE_ECONOMY.ordinal()] = 6;
        GenreSummarySwitchMap.map[HomeSlot.SUMMARY_GENRE_SCIENCE.ordinal()] = 7;
        GenreSummarySwitchMap.map[HomeSlot.SUMMARY_GENRE_LIBERAL_ARTS.ordinal()] = 8;
    }
}
