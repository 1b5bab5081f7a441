/*
 * Maps FacilityDisplayType ordinals to case numbers: CONNECT reads 1, DISCONNECT reads 2, and
 * every other constant reads 0.
 */
package com.prinevia.flier.activities.facility;

import com.prinevia.flier.usecase.FacilityDisplayType;

public final class ConnectionStateSwitchMap {
    public static final int[] map;

    static {
        map = new int[FacilityDisplayType.values().length];
        ConnectionStateSwitchMap.map[FacilityDisplayType.CONNECT.ordinal()] = 1;
        ConnectionStateSwitchMap.map[FacilityDisplayType.DISCONNECT.ordinal()] = 2;
    }
}
