/*
 * Pairs a result flag with the Mypage data of a mypage response.
 */
package com.prinevia.flier.models.user

data class ReturnUserMypage(
    val result: Boolean,
    val mypage: Mypage
)
