package com.prinevia.flier.home

/**
 * 利用状態
 *
 *  AVAILABLE: 利用可能
 *  UNAVAILABLE_FOR_FREE: フリーユーザー以外は利用可能
 *  UNAVAILABLE_FOR_SILVER_HAS_NO_PERMISSION: このままだと利用不可(プランの変更が必要)
 */
enum class Availability(val id: Int) {
    /**
     * Each id equals the entry's ordinal, from 0 to 2.
     */
    AVAILABLE(0),
    UNAVAILABLE_FOR_FREE(1),
    UNAVAILABLE_FOR_SILVER_HAS_NO_PERMISSION(2)
}
