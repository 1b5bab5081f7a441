/*
 * Login response holding a result flag and UserApiInfo; its Builder starts from false and a
 * UserApiInfo built without overrides.
 */
package com.prinevia.flier.models.user

data class ReturnUserLogin(
        val result: Boolean,
        val user: UserApiInfo
) {
    class Builder {
        var result: Boolean = false
        var user: UserApiInfo = UserApiInfo.Builder().build { }

        fun build(init: Builder.() -> Unit): ReturnUserLogin {
            // init runs first so its assignments replace the defaults.
            init()
            return ReturnUserLogin(result, user)
        }
    }
}
