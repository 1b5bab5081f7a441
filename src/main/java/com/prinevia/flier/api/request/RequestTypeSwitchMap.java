/*
 * Translates PurchaseStep ordinals into dense case labels for a switch elsewhere. Eleven constants
 * get labels 1 to 11 in the order the static block assigns them, and any PurchaseStep not listed
 * keeps the array default 0, which can reach only a default branch.
 */
package com.prinevia.flier.api.request;

import com.prinevia.flier.billing2.PurchaseStep;

public final class RequestTypeSwitchMap {
    /**
     * Sized by PurchaseStep.values().length, so any PurchaseStep ordinal is a valid index and
     * unassigned slots read 0.
     */
    public static final int[] $SwitchMap$com$prinevia$flier$purchase$RequestType = new int[PurchaseStep.values().length];

    static {
        // GET_USER_INFO maps to 1 whatever its ordinal is, so reordering the enum changes only
        // which slot is written, not the label a switch sees.
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.GET_USER_INFO.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.GET_PRODUCTS.ordinal()] = 2;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.PURCHASE_SEARCH_PRODUCT_ID.ordinal()] = 3;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.PURCHASE_CREATE_PARAM.ordinal()] = 4;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.VERIFY_RECEIPT.ordinal()] = 5;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.RESTORE_PREPARATION.ordinal()] = 6;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.RESTORE.ordinal()] = 7;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.VERIFY_RECEIPT_FOR_RESTORE.ordinal()] = 8;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.VERIFY_RECEIPT_SAVE_USER_INFO.ordinal()] = 9;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.RESTORE_SAVE_USER_INFO.ordinal()] = 10;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[PurchaseStep.VERIFY_RECEIPT_FOR_RESTORE_SAVE_USER_INFO.ordinal()] = 11;
    }
}
