package com.prinevia.flier.billing.upgrade;

import com.prinevia.flier.billing2.CourseChangeType;

/**
 * Case labels 1 to 3 for three CourseChangeType constants; any other ordinal holds 0 and falls to the
 * default branch.
 */
public final class UpgradeTypeSwitchMap {
    public static final int[] $SwitchMap$com$prinevia$flier$purchase$UpgradeType = new int[CourseChangeType.values().length];

    static {
        $SwitchMap$com$prinevia$flier$purchase$UpgradeType[CourseChangeType.UPGRADE.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$purchase$UpgradeType[CourseChangeType.DOWNGRADE.ordinal()] = 2;
        $SwitchMap$com$prinevia$flier$purchase$UpgradeType[CourseChangeType.NEW.ordinal()] = 3;
    }
}
