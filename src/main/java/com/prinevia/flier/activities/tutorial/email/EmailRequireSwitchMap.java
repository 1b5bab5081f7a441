package com.prinevia.flier.activities.tutorial.email;

import com.prinevia.flier.validation.ValidationResult;

public final class EmailRequireSwitchMap {
    public static final int[] map;

    static {
        map = new int[ValidationResult.values().length];
        // Only REQUIRE maps to 1. Every other validation result reads 0.
        EmailRequireSwitchMap.map[ValidationResult.REQUIRE.ordinal()] = 1;
    }
}
