package com.prinevia.flier.activities.tutorial.email;

import com.prinevia.flier.validation.ValidationResult;

public final class EmailValidationSwitchMap {
    public static final int[] map;
    public static final int[] mapAlt;

    static {
        map = new int[ValidationResult.values().length];
        ValidationResult require = ValidationResult.REQUIRE;
        // The missing-part results get 1 to 4. MINIMUM is absent here and reads 0.
        EmailValidationSwitchMap.map[require.ordinal()] = 1;
        EmailValidationSwitchMap.map[ValidationResult.NOTHING_ATMARK.ordinal()] = 2;
        EmailValidationSwitchMap.map[ValidationResult.NOTHING_USER_NAME.ordinal()] = 3;
        EmailValidationSwitchMap.map[ValidationResult.NOTHING_DOMAIN.ordinal()] = 4;
        // In this second table REQUIRE is 1 and MINIMUM is 2, while the missing-part results read
        // 0.
        mapAlt = new int[ValidationResult.values().length];
        EmailValidationSwitchMap.mapAlt[require.ordinal()] = 1;
        EmailValidationSwitchMap.mapAlt[ValidationResult.MINIMUM.ordinal()] = 2;
    }
}
