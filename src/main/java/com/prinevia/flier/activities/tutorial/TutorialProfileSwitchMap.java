/*
 * Builds two tables keyed by the ordinals of two different event enums: map for FacebookEvent and
 * loaderEventMap for TwitterEvent. In both tables, PROFILE_RECEIVED reads 1 and any other event
 * reads 0.
 */
package com.prinevia.flier.activities.tutorial;

import com.prinevia.flier.activities.social.FacebookLoginHandler;
import com.prinevia.flier.activities.social.TwitterLoginHandler;

public final class TutorialProfileSwitchMap {
    public static final int[] map;
    public static final int[] loaderEventMap;

    static {
        map = new int[FacebookLoginHandler.FacebookEvent.values().length];
        TutorialProfileSwitchMap.map[FacebookLoginHandler.FacebookEvent.PROFILE_RECEIVED.ordinal()] = 1;
        loaderEventMap = new int[TwitterLoginHandler.TwitterEvent.values().length];
        TutorialProfileSwitchMap.loaderEventMap[TwitterLoginHandler.TwitterEvent.PROFILE_RECEIVED.ordinal()] = 1;
    }
}
