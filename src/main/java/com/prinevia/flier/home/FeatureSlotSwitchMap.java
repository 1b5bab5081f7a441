/*
 * Maps the feature HomeSlot ordinals to 1, 2 and 3 in the order pickup, interview, column, and
 * other slots read 0.
 */
package com.prinevia.flier.home;

public final class FeatureSlotSwitchMap {
    public static final int[] map;

    static {
        map = new int[HomeSlot.values().length];
        FeatureSlotSwitchMap.map[HomeSlot.FEATURE_PICKUP.ordinal()] = 1;
        FeatureSlotSwitchMap.map[HomeSlot.FEATURE_INTERVIEW.ordinal()] = 2;
        FeatureSlotSwitchMap.map[HomeSlot.FEATURE_COLUMN.ordinal()] = 3;
    }
}
