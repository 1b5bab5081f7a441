/*
 * Holds four static int tables, each indexed by an enum constant's ordinal(), that turn
 * PurchaseStep, ErrorCode and Sentiment values into small case numbers starting at 1. The static
 * block fills every table once, when the class is first initialized, and the JVM finishes that
 * before any other class can read the fields. Each table is sized from its enum's values().length,
 * so every ordinal is a valid index. A constant that no line here assigns keeps the array default
 * 0, a value none of the assignments uses.
 */
package com.prinevia.flier.activities.account;

import com.prinevia.flier.billing2.ErrorCode;
import com.prinevia.flier.extensions.Sentiment;
import com.prinevia.flier.billing2.PurchaseStep;

// Ordinal-to-case tables used by switch statements over these enums.
public final class AccountSwitchMaps {
    /**
     * The assignment order below fixes the case numbers, not the enum's declaration order:
     * SET_PRODUCT_ID's slot gets 1 and VERIFY_RECEIPT_FOR_RESTORE_SAVE_USER_INFO's slot gets 5,
     * wherever they sit in PurchaseStep.
     */
    public static final int[] $SwitchMap$com$prinevia$flier$purchase$PurchaseStep = new int[PurchaseStep.values().length];
    /**
     * Declared without an initializer and built inside the static block, which runs before
     * anything outside this class can read it.
     */
    public static final int[] $SwitchMap$com$prinevia$flier$purchase$PurchaseError;
    public static final int[] $SwitchMap$com$prinevia$flier$dialog$DialogButton;
    /**
     * A second Sentiment table, separate from the one above; the static block gives both the same
     * contents.
     */
    public static final int[] $SwitchMap$com$prinevia$flier$dialog$DialogButton$;

    static {
        $SwitchMap$com$prinevia$flier$purchase$PurchaseStep[PurchaseStep.SET_PRODUCT_ID.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseStep[PurchaseStep.PURCHASE_CREATE_PARAM.ordinal()] = 2;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseStep[PurchaseStep.VERIFY_RECEIPT_SAVE_USER_INFO.ordinal()] = 3;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseStep[PurchaseStep.RESTORE_SAVE_USER_INFO.ordinal()] = 4;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseStep[PurchaseStep.VERIFY_RECEIPT_FOR_RESTORE_SAVE_USER_INFO.ordinal()] = 5;
        // Indexed by ErrorCode ordinals: the 28 codes listed receive 1 to 28 in listing order
        // (GET_USER_INFO_NO_DATA is 1, SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_ELSE is 28), and
        // any other ErrorCode constant reads 0.
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError = new int[ErrorCode.values().length];
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.GET_USER_INFO_NO_DATA.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.GET_USER_INFO_FAILURE.ordinal()] = 2;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.GET_USER_INFO_ERROR.ordinal()] = 3;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.GET_USER_INFO_ELSE.ordinal()] = 4;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.CHECK_PAY_TYPE_ERROR.ordinal()] = 5;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.NOT_COURSE_CHANGE.ordinal()] = 6;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.CREATE_PURCHASE_PARAM_ERROR.ordinal()] = 7;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.VERIFY_RECEIPT_NO_DATA.ordinal()] = 8;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.VERIFY_RECEIPT_RESULT_FALSE.ordinal()] = 9;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.VERIFY_RECEIPT_RESULT_ELSE.ordinal()] = 10;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.GET_PRODUCTS_ERROR.ordinal()] = 11;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.SEARCH_PRODUCT_ERROR.ordinal()] = 12;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.RESTORE_PREPARATION_ERROR.ordinal()] = 13;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.NOT_PURCHASE.ordinal()] = 14;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.RESTORE_FALSE.ordinal()] = 15;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.RESTORE_FAILURE.ordinal()] = 16;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.RESTORE_ERROR.ordinal()] = 17;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.RESTORE_ELSE.ordinal()] = 18;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.VERIFY_RECEIPT_GET_PURCHASE_ERROR.ordinal()] = 19;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.RESTORE_PREPARATION_PURCHASE_ERROR.ordinal()] = 20;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.SAVE_USER_INFO_NO_DATA.ordinal()] = 21;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.SAVE_USER_INFO_FAILURE.ordinal()] = 22;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.SAVE_USER_INFO_ERROR.ordinal()] = 23;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.SAVE_USER_INFO_ELSE.ordinal()] = 24;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_NO_DATA.ordinal()] = 25;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_FAILURE.ordinal()] = 26;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_ERROR.ordinal()] = 27;
        $SwitchMap$com$prinevia$flier$purchase$PurchaseError[ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_ELSE.ordinal()] = 28;
        // Sized from Sentiment.values().length; POSITIVE maps to 1, NEGATIVE to 2, and any other
        // Sentiment constant stays 0.
        $SwitchMap$com$prinevia$flier$dialog$DialogButton = new int[Sentiment.values().length];
        // Held in locals so that both Sentiment tables below use the same two ordinals.
        Sentiment positive = Sentiment.POSITIVE;
        $SwitchMap$com$prinevia$flier$dialog$DialogButton[positive.ordinal()] = 1;
        Sentiment negative = Sentiment.NEGATIVE;
        $SwitchMap$com$prinevia$flier$dialog$DialogButton[negative.ordinal()] = 2;
        // Gets the same 1 and 2 at the same two indices, so this table and the one above return
        // equal numbers for every Sentiment.
        $SwitchMap$com$prinevia$flier$dialog$DialogButton$ = new int[Sentiment.values().length];
        $SwitchMap$com$prinevia$flier$dialog$DialogButton$[positive.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$dialog$DialogButton$[negative.ordinal()] = 2;
    }
}
