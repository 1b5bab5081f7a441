package com.prinevia.flier.activities.mypage;

import com.prinevia.flier.home.ReadStatus;

public final class ReadingStatusSwitchMap {
    public static final int[] map;

    static {
        // reading, read and bookmark map to 1, 2 and 3. Unlisted statuses stay 0.
        map = new int[ReadStatus.values().length];
        ReadingStatusSwitchMap.map[ReadStatus.reading.ordinal()] = 1;
        ReadingStatusSwitchMap.map[ReadStatus.read.ordinal()] = 2;
        ReadingStatusSwitchMap.map[ReadStatus.bookmark.ordinal()] = 3;
    }
}
