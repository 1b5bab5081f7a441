/*
 * Holds two ordinal-to-label tables. In the HomeSlot table only RELEASE is mapped, to 1; in the
 * TopButtonMore.Type table SEARCH_GENRE maps to 1 and ALL_RELEASE to 2.
 */
package com.prinevia.flier.epoxy.controller;

import com.prinevia.flier.home.HomeSlot;
import com.prinevia.flier.models.top.TopButtonMore;

public final class EpoxyControllerSwitchMaps {
    public static final int[] $SwitchMap$com$prinevia$flier$home$HomeSlot = new int[HomeSlot.values().length];
    public static final int[] $SwitchMap$com$prinevia$flier$models$top$TopButtonMore$Type;

    static {
        // Every other HomeSlot keeps 0 and falls to a switch's default branch.
        $SwitchMap$com$prinevia$flier$home$HomeSlot[HomeSlot.RELEASE.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$models$top$TopButtonMore$Type = new int[TopButtonMore.Type.values().length];
        $SwitchMap$com$prinevia$flier$models$top$TopButtonMore$Type[TopButtonMore.Type.SEARCH_GENRE.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$models$top$TopButtonMore$Type[TopButtonMore.Type.ALL_RELEASE.ordinal()] = 2;
    }
}
