/*
 * Provides two ordinal-to-label tables for switches over home list data: one over RowType with
 * labels 1 to 5, and one over HomeSlot with labels 1 to 25. Both are filled in the static block
 * when the class initializes, the RowType table first. A constant missing from a table reads 0 and
 * can reach only a default branch.
 */
package com.prinevia.flier.data.source.pagelist;

import com.prinevia.flier.home.RowType;
import com.prinevia.flier.home.HomeSlot;

public final class HomeListSwitchMaps {
    /**
     * Indexed by RowType ordinal; DIVIDER through ITEM get 1 to 5 in assignment order.
     */
    public static final int[] $SwitchMap$com$prinevia$flier$home$RowType = new int[RowType.values().length];
    /**
     * Declared without an initializer, so the static block must assign it exactly once, which it
     * does before filling its entries.
     */
    public static final int[] $SwitchMap$com$prinevia$flier$home$SectionType;

    static {
        $SwitchMap$com$prinevia$flier$home$RowType[RowType.DIVIDER.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$home$RowType[RowType.HEADER.ordinal()] = 2;
        $SwitchMap$com$prinevia$flier$home$RowType[RowType.BOTTOM.ordinal()] = 3;
        $SwitchMap$com$prinevia$flier$home$RowType[RowType.NONE.ordinal()] = 4;
        $SwitchMap$com$prinevia$flier$home$RowType[RowType.ITEM.ordinal()] = 5;
        // Sized by HomeSlot.values().length; the field name says SectionType, but the indexes are
        // HomeSlot ordinals.
        $SwitchMap$com$prinevia$flier$home$SectionType = new int[HomeSlot.values().length];
        // Labels follow assignment order, not enum order: CAROUSEL reads 1 and BANNER_7_DAYS_FREE
        // reads 2 whatever their ordinals are.
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.CAROUSEL.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.BANNER_7_DAYS_FREE.ordinal()] = 2;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_LATEST.ordinal()] = 3;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_FREE.ordinal()] = 4;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_RECOMMEND.ordinal()] = 5;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.BANNER_FIRST.ordinal()] = 6;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.BANNER_SECOND.ordinal()] = 7;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.BANNER_THIRD.ordinal()] = 8;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.BANNER_FOURTH.ordinal()] = 9;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_WEEKLY.ordinal()] = 10;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_MONTHLY.ordinal()] = 11;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_MASTERPIECE.ordinal()] = 12;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.FEATURE_PICKUP.ordinal()] = 13;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.FEATURE_INTERVIEW.ordinal()] = 14;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.FEATURE_COLUMN.ordinal()] = 15;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_GENRE_SKILL.ordinal()] = 16;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_GENRE_STRATEGY.ordinal()] = 17;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_GENRE_HR.ordinal()] = 18;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_GENRE_MARKETING.ordinal()] = 19;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_GENRE_FINANCE.ordinal()] = 20;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_GENRE_ECONOMY.ordinal()] = 21;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_GENRE_SCIENCE.ordinal()] = 22;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.SUMMARY_GENRE_LIBERAL_ARTS.ordinal()] = 23;
        // INTRODUCTION and RELEASE close the table at 24 and 25, so a switch on this map uses
        // labels 1 to 25.
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.INTRODUCTION.ordinal()] = 24;
        $SwitchMap$com$prinevia$flier$home$SectionType[HomeSlot.RELEASE.ordinal()] = 25;
    }
}
