/*
 * Models a user-connection response: a result flag, the user's API info and the usage it answers.
 * Its Builder defaults to false, a UserApiInfo built with an empty block, and register.
 */
package com.prinevia.flier.models

import com.prinevia.flier.models.user.UserApiInfo

/** ユーザ接続の応答 */
data class ReturnUserConnect(
    val result: Boolean,
    val user: UserApiInfo,
    /** Usageのtype（register/login/link）が入っています */
    val usage: String,
) {
    @FlierDataClassBuilder
    class Builder {
        var result: Boolean = false
        var user: UserApiInfo = UserApiInfo.Builder().build{}
        /**
         * usage holds the enum's type string rather than the enum, so any string can be set.
         */
        var usage: String = Usage.REGISTER.type
        fun build(init: Builder.() -> Unit) = apply(init).let {
            ReturnUserConnect(
                result = it.result,
                user = it.user,
                usage = it.usage
            )
        }
    }

    /** どの接続に対する応答かを示す定数 */
    enum class Usage(val type: String) {
        REGISTER("register"),
        LOGIN("login"),
        LINK("link")
    }
}
