/*
 * Holds its own copy of the FacilityDisplayType table: indexing by ordinal gives 1 for CONNECT, 2
 * for DISCONNECT, and 0 otherwise.
 */
package com.prinevia.flier.activities.facility;

import com.prinevia.flier.usecase.FacilityDisplayType;

public final class ConnectionStateSwitchMapAlt {
    public static final int[] map;

    static {
        map = new int[FacilityDisplayType.values().length];
        ConnectionStateSwitchMapAlt.map[FacilityDisplayType.CONNECT.ordinal()] = 1;
        ConnectionStateSwitchMapAlt.map[FacilityDisplayType.DISCONNECT.ordinal()] = 2;
    }
}
