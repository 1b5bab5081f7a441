/*
 * Marks only ValidationErrorType.REQUIRE, which reads 1 by ordinal, and every other validation
 * error reads 0.
 */
package com.prinevia.flier.activities.tutorial.email;

import com.prinevia.flier.validation.ValidationErrorType;

public final class EmailRequireSwitchMap {
    public static final int[] map;

    static {
        map = new int[ValidationErrorType.values().length];
        EmailRequireSwitchMap.map[ValidationErrorType.REQUIRE.ordinal()] = 1;
    }
}
