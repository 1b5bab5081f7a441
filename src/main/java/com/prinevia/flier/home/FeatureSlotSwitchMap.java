package com.prinevia.flier.home;

public final class FeatureSlotSwitchMap {
    public static final int[] map;

    static {
        map = new int[SectionType.values().length];
        // Pickup, interview and column map to 1 to 3. Other sections read 0.
        FeatureSlotSwitchMap.map[SectionType.FEATURE_PICKUP.ordinal()] = 1;
        FeatureSlotSwitchMap.map[SectionType.FEATURE_INTERVIEW.ordinal()] = 2;
        FeatureSlotSwitchMap.map[SectionType.FEATURE_COLUMN.ordinal()] = 3;
    }
}
