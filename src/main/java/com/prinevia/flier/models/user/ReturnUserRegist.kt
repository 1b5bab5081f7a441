/*
 * Holds a registration result and user info; Builder starts from false and a default UserApiInfo,
 * then runs init.
 */
package com.prinevia.flier.models.user

data class ReturnUserRegist(
    val result: Boolean,
    val user: UserApiInfo
) {

    class Builder {
        var result: Boolean = false
        var user: UserApiInfo = UserApiInfo.Builder().build { }

        inline fun build(init: Builder.() -> Unit): ReturnUserRegist {
            // Init runs before construction, so its assignments to result and user replace the
            // defaults.
            this.init()
            return ReturnUserRegist(
                result,
                user
            )
        }
    }
}
