/*
 * Holds two ValidationErrorType ordinal tables. map numbers REQUIRE, NOTHING_ATMARK,
 * NOTHING_USER_NAME and NOTHING_DOMAIN 1 to 4, and mapAlt numbers REQUIRE and MINIMUM 1 and 2.
 */
package com.prinevia.flier.activities.tutorial.email;

import com.prinevia.flier.validation.ValidationErrorType;

public final class EmailValidationSwitchMap {
    public static final int[] map;
    public static final int[] mapAlt;

    static {
        map = new int[ValidationErrorType.values().length];
        ValidationErrorType require = ValidationErrorType.REQUIRE;
        EmailValidationSwitchMap.map[require.ordinal()] = 1;
        EmailValidationSwitchMap.map[ValidationErrorType.NOTHING_ATMARK.ordinal()] = 2;
        EmailValidationSwitchMap.map[ValidationErrorType.NOTHING_USER_NAME.ordinal()] = 3;
        EmailValidationSwitchMap.map[ValidationErrorType.NOTHING_DOMAIN.ordinal()] = 4;
        // Because it reuses the require local, REQUIRE reads 1 in both tables, while MINIMUM reads
        // 2 only in this one.
        mapAlt = new int[ValidationErrorType.values().length];
        EmailValidationSwitchMap.mapAlt[require.ordinal()] = 1;
        EmailValidationSwitchMap.mapAlt[ValidationErrorType.MINIMUM.ordinal()] = 2;
    }
}
