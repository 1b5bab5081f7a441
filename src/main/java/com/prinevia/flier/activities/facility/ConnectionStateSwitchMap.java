package com.prinevia.flier.activities.facility;

import com.prinevia.flier.connection.ConnectionState;

public final class ConnectionStateSwitchMap {
    public static final int[] map;

    static {
        // Indexed by ordinal. Any state other than CONNECT or DISCONNECT reads as 0.
        map = new int[ConnectionState.values().length];
        ConnectionStateSwitchMap.map[ConnectionState.CONNECT.ordinal()] = 1;
        ConnectionStateSwitchMap.map[ConnectionState.DISCONNECT.ordinal()] = 2;
    }
}
