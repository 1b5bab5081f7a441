/*
 * Builds six lookup tables that turn a HomeSlot ordinal into a small case number, one table for
 * each group of home sections. map numbers the fourteen summary slots 1 to 14, bannerMap and
 * bannerMapAlt both number the four banners 1 to 4, and featureMap numbers the three features 1 to
 * 3. introductionMap and releaseMap each mark one slot with 1. Every array is created and filled
 * once, in the static block, when the class initializes.
 */
package com.prinevia.flier.home;

public final class HomeSlotSwitchMap {
    public static final int[] map;
    public static final int[] bannerMap;
    public static final int[] featureMap;
    public static final int[] introductionMap;
    public static final int[] releaseMap;
    public static final int[] bannerMapAlt;

    static {
        // Each array is sized from HomeSlot.values(), so any section's ordinal indexes it.
        // Sections not listed in a table read 0.
        map = new int[HomeSlot.values().length];
        // The general summary lists take 1 to 6, and the genres take 7 to 14 in the same order
        // GenreSummarySwitchMap numbers 1 to 8.
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_LATEST.ordinal()] = 1;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_FREE.ordinal()] = 2;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_RECOMMEND.ordinal()] = 3;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_WEEKLY.ordinal()] = 4;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_MONTHLY.ordinal()] = 5;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_MASTERPIECE.ordinal()] = 6;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_GENRE_SKILL.ordinal()] = 7;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_GENRE_STRATEGY.ordinal()] = 8;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_GENRE_HR.ordinal()] = 9;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_GENRE_MARKETING.ordinal()] = 10;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_GENRE_FINANCE.ordinal()] = 11;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_GENRE_ECONOMY.ordinal()] = 12;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_GENRE_SCIENCE.ordinal()] = 13;
        HomeSlotSwitchMap.map[HomeSlot.SUMMARY_GENRE_LIBERAL_ARTS.ordinal()] = 14;
        bannerMap = new int[HomeSlot.values().length];
        // The banner constants are held in locals so that bannerMapAlt below can be filled with
        // the same four slots.
        HomeSlot bannerFirst = HomeSlot.BANNER_FIRST;
        HomeSlotSwitchMap.bannerMap[bannerFirst.ordinal()] = 1;
        HomeSlot bannerSecond = HomeSlot.BANNER_SECOND;
        HomeSlotSwitchMap.bannerMap[bannerSecond.ordinal()] = 2;
        HomeSlot bannerThird = HomeSlot.BANNER_THIRD;
        HomeSlotSwitchMap.bannerMap[bannerThird.ordinal()] = 3;
        HomeSlot bannerFourth = HomeSlot.BANNER_FOURTH;
        HomeSlotSwitchMap.bannerMap[bannerFourth.ordinal()] = 4;
        // These are the same three values that FeatureSlotSwitchMap assigns.
        featureMap = new int[HomeSlot.values().length];
        HomeSlotSwitchMap.featureMap[HomeSlot.FEATURE_PICKUP.ordinal()] = 1;
        HomeSlotSwitchMap.featureMap[HomeSlot.FEATURE_INTERVIEW.ordinal()] = 2;
        HomeSlotSwitchMap.featureMap[HomeSlot.FEATURE_COLUMN.ordinal()] = 3;
        introductionMap = new int[HomeSlot.values().length];
        HomeSlotSwitchMap.introductionMap[HomeSlot.INTRODUCTION.ordinal()] = 1;
        releaseMap = new int[HomeSlot.values().length];
        HomeSlotSwitchMap.releaseMap[HomeSlot.RELEASE.ordinal()] = 1;
        // This table gets the same values as bannerMap but in a separate array, so writing to one
        // table leaves the other unchanged.
        bannerMapAlt = new int[HomeSlot.values().length];
        HomeSlotSwitchMap.bannerMapAlt[bannerFirst.ordinal()] = 1;
        HomeSlotSwitchMap.bannerMapAlt[bannerSecond.ordinal()] = 2;
        HomeSlotSwitchMap.bannerMapAlt[bannerThird.ordinal()] = 3;
        HomeSlotSwitchMap.bannerMapAlt[bannerFourth.ordinal()] = 4;
    }
}
