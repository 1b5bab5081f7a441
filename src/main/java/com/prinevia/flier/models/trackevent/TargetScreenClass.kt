/*
 * Pairs a class name with a screen name; the builder starts both empty, and its lambda sets them
 * before build.
 */
package com.prinevia.flier.models.trackevent

data class TargetScreenClass(
    val className: String,
    val screenName: String,
){
    class Builder {
        var className: String = ""
        var screenName: String = ""

        inline fun build(init: Builder.() -> Unit): TargetScreenClass {
            init()
            return TargetScreenClass(className, screenName)
        }
    }
}
