/*
 * Pairs a result flag with a permission flag; both are required booleans without defaults.
 */
package com.prinevia.flier.models.summary

data class ReturnPermission(
    val result: Boolean,
    val permission: Boolean
)
