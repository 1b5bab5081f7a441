package com.prinevia.flier.activities.facility;

import com.prinevia.flier.connection.ConnectionState;

public final class ConnectionStateSwitchMapAlt {
    public static final int[] map;

    static {
        // Same values as ConnectionStateSwitchMap, but in a separate array, so changing one leaves
        // the other as it is.
        map = new int[ConnectionState.values().length];
        ConnectionStateSwitchMapAlt.map[ConnectionState.CONNECT.ordinal()] = 1;
        ConnectionStateSwitchMapAlt.map[ConnectionState.DISCONNECT.ordinal()] = 2;
    }
}
