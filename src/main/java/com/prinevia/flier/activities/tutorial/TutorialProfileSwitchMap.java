package com.prinevia.flier.activities.tutorial;

import com.prinevia.flier.activities.account.ProfileLoader;
import com.prinevia.flier.activities.account.profile.ProfileEvent;

public final class TutorialProfileSwitchMap {
    public static final int[] map;
    public static final int[] loaderEventMap;

    static {
        map = new int[ProfileEvent.values().length];
        TutorialProfileSwitchMap.map[ProfileEvent.PROFILE_RECEIVED.ordinal()] = 1;
        // This second table is keyed by a different enum, so it is sized from that enum's own
        // values.
        loaderEventMap = new int[ProfileLoader.Event.values().length];
        TutorialProfileSwitchMap.loaderEventMap[ProfileLoader.Event.PROFILE_RECEIVED.ordinal()] = 1;
    }
}
