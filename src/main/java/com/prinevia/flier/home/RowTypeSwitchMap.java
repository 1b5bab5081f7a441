/*
 * Maps RowType ordinals to 1 through 4 for DIVIDER, HEADER, ITEM and BOTTOM, and any other row
 * type reads 0.
 */
package com.prinevia.flier.home;

public final class RowTypeSwitchMap {
    public static final int[] map;

    static {
        map = new int[RowType.values().length];
        RowTypeSwitchMap.map[RowType.DIVIDER.ordinal()] = 1;
        RowTypeSwitchMap.map[RowType.HEADER.ordinal()] = 2;
        RowTypeSwitchMap.map[RowType.ITEM.ordinal()] = 3;
        RowTypeSwitchMap.map[RowType.BOTTOM.ordinal()] = 4;
    }
}
