/*
 * Numbers each step of the purchase and restore flows with an integer code.
 */
package com.prinevia.flier.billing2

enum class PurchaseStep(val type: Int) {
    IDOL(0),
    GET_USER_INFO(1),
    CHECK_PAY_TYPE(2),
    GET_PRODUCTS(3),
    SET_PRODUCT_ID(4),
    PURCHASE_SEARCH_PRODUCT_ID(5),
    PURCHASE_CREATE_PARAM(6),
    VERIFY_RECEIPT(7),
    VERIFY_RECEIPT_SAVE_USER_INFO(8),
    /**
     * Codes skip 9, so the restore steps start at 10.
     */
    RESTORE_PREPARATION(10),
    RESTORE(11),
    RESTORE_SAVE_USER_INFO(12),
    VERIFY_RECEIPT_FOR_RESTORE(13),
    VERIFY_RECEIPT_FOR_RESTORE_SAVE_USER_INFO(14),
    ;
}
