/*
 * Maps CollectionType ordinals to case numbers for three collection kinds: reading gives 1, read
 * gives 2, bookmark gives 3, and any other constant gives 0.
 */
package com.prinevia.flier.activities.mypage;

import com.prinevia.flier.home.CollectionType;

public final class ReadingStatusSwitchMap {
    public static final int[] map;

    static {
        map = new int[CollectionType.values().length];
        ReadingStatusSwitchMap.map[CollectionType.reading.ordinal()] = 1;
        ReadingStatusSwitchMap.map[CollectionType.read.ordinal()] = 2;
        ReadingStatusSwitchMap.map[CollectionType.bookmark.ordinal()] = 3;
    }
}
