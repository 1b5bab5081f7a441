/*
 * Maps FacilityDisplayType ordinals to case labels: CONNECT to 1, DISCONNECT to 2, and every other
 * constant to the default 0.
 */
package com.prinevia.flier.billing.state;

import com.prinevia.flier.usecase.FacilityDisplayType;

public final class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$com$prinevia$flier$billing$ConnectionState = new int[FacilityDisplayType.values().length];

    static {
        $SwitchMap$com$prinevia$flier$billing$ConnectionState[FacilityDisplayType.CONNECT.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$billing$ConnectionState[FacilityDisplayType.DISCONNECT.ordinal()] = 2;
    }
}
