package com.prinevia.flier.activities.tutorial;

public final class TutorialStepSwitchMap {
    public static final int[] map;

    static {
        // Sizing from values() keeps every step's ordinal in range. Unlisted steps read 0.
        map = new int[TutorialActivity.TutorialStep.values().length];
        TutorialStepSwitchMap.map[TutorialActivity.TutorialStep.FIRST_TUTORIAL.ordinal()] = 1;
        TutorialStepSwitchMap.map[TutorialActivity.TutorialStep.SELECT_LOGIN.ordinal()] = 2;
    }
}
