package com.prinevia.flier.billing.upgrade;

import com.prinevia.flier.purchase.UpgradeType;

/**
 * Case labels 1 to 3 for three UpgradeType constants; any other ordinal holds 0 and falls to the
 * default branch.
 */
public final class UpgradeTypeSwitchMap {
    public static final int[] $SwitchMap$com$prinevia$flier$purchase$UpgradeType = new int[UpgradeType.values().length];

    static {
        $SwitchMap$com$prinevia$flier$purchase$UpgradeType[UpgradeType.UPGRADE.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$purchase$UpgradeType[UpgradeType.DOWNGRADE.ordinal()] = 2;
        $SwitchMap$com$prinevia$flier$purchase$UpgradeType[UpgradeType.NEW.ordinal()] = 3;
    }
}
