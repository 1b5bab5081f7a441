/*
 * Holds a login record made by running a lambda on a builder and then copying its fields; viaType
 * stays null unless the lambda sets it.
 */
package com.prinevia.flier.models.trackevent

data class LoginEventValue(
    val usage: String,
    val userId: String,
    val viaType:String?
    ) {
    class Builder {
        var viaType: String? = null
        var usage:String = ""
        var userId:String = ""

        inline fun build(init: Builder.() -> Unit): LoginEventValue {
            init()
            return LoginEventValue(usage, userId, viaType)
        }
    }
}
