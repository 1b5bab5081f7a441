package com.prinevia.flier.billing.state;

import com.prinevia.flier.billing.ConnectionState;

/**
 * CONNECT is label 1 and DISCONNECT is label 2; any other constant stays 0 and reaches the default
 * branch.
 */
public final class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$com$prinevia$flier$billing$ConnectionState = new int[ConnectionState.values().length];

    static {
        $SwitchMap$com$prinevia$flier$billing$ConnectionState[ConnectionState.CONNECT.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$billing$ConnectionState[ConnectionState.DISCONNECT.ordinal()] = 2;
    }
}
