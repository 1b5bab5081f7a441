/*
 * Assigns each payment provider a fixed integer type code, starting at zero.
 */
package com.prinevia.flier.billing2

enum class PaymentProvider(val type: Int) {
    ZEUS(0),
    YAHOO(1),
    IAP(2),
    AU(3),
    SUGOTOKU(4),
    DOCOMO(5),
    PAYPAY(6),
    GOOGLE(7)
}
