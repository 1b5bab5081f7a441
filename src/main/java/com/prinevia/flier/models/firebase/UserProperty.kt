/*
 * Pairs a key with a string value; the Builder runs the init lambda on itself, then constructs.
 */
package com.prinevia.flier.models.firebase

data class UserProperty(
    val key: String,
    val value: String
) {
    class Builder {
        var key: String = ""
        var value: String = ""

        fun build(init: Builder.() -> Unit) = apply(init).run {
            UserProperty(key, value)
        }
    }
}
