/*
 * Maps TutorialActivity.PageType ordinals to case numbers: FIRST_TUTORIAL gives 1, SELECT_LOGIN
 * gives 2, and any other page type gives 0.
 */
package com.prinevia.flier.activities.tutorial;

public final class TutorialStepSwitchMap {
    public static final int[] map;

    static {
        map = new int[TutorialActivity.PageType.values().length];
        TutorialStepSwitchMap.map[TutorialActivity.PageType.FIRST_TUTORIAL.ordinal()] = 1;
        TutorialStepSwitchMap.map[TutorialActivity.PageType.SELECT_LOGIN.ordinal()] = 2;
    }
}
