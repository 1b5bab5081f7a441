package com.prinevia.flier.utils

val shareHelper: ShareHelper = ShareHelper()

// The holder through which callers reach the one shared helper.
object ShareHelperHolder {
    @get:JvmName("shareHelperProperty")
    val shareHelper: ShareHelper get() = com.prinevia.flier.utils.shareHelper
    val helper: ShareHelper get() = com.prinevia.flier.utils.shareHelper
    fun getShareHelper(): ShareHelper = com.prinevia.flier.utils.shareHelper
}
