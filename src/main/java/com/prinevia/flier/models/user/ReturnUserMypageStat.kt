/*
 * Wraps a result flag and MypageStat; the nested Builder starts from defaults, then applies a
 * lambda before constructing.
 */
package com.prinevia.flier.models.user

class ReturnUserMypageStat(
    val result: Boolean,
    val mypage: MypageStat
) {

    class Builder {
        var result: Boolean = false
        /**
         * Default is built by MypageStat.Builder with an empty init block.
         */
        var mypage: MypageStat = MypageStat.Builder().build { }

        inline fun build(init: Builder.() -> Unit): ReturnUserMypageStat {
            this.init()
            return ReturnUserMypageStat(
                result,
                mypage
            )
        }
    }
}
