package com.prinevia.flier.api.request;

import com.prinevia.flier.purchase.RequestType;

/**
 * Maps each RequestType ordinal to a case label from 1 to 11. Labels follow the listed order, not
 * the ordinals, so reordering the enum keeps them valid. A new constant gets 0 until it is added
 * here.
 */
public final class RequestTypeSwitchMap {
    public static final int[] $SwitchMap$com$prinevia$flier$purchase$RequestType = new int[RequestType.values().length];

    static {
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.GET_USER_INFO.ordinal()] = 1;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.GET_PRODUCTS.ordinal()] = 2;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.PURCHASE_SEARCH_PRODUCT_ID.ordinal()] = 3;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.PURCHASE_CREATE_PARAM.ordinal()] = 4;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.VERIFY_RECEIPT.ordinal()] = 5;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.RESTORE_PREPARATION.ordinal()] = 6;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.RESTORE.ordinal()] = 7;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.VERIFY_RECEIPT_FOR_RESTORE.ordinal()] = 8;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.VERIFY_RECEIPT_SAVE_USER_INFO.ordinal()] = 9;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.RESTORE_SAVE_USER_INFO.ordinal()] = 10;
        $SwitchMap$com$prinevia$flier$purchase$RequestType[RequestType.VERIFY_RECEIPT_FOR_RESTORE_SAVE_USER_INFO.ordinal()] = 11;
    }
}
