/*
 * Holds an immutable screen-view record made by a builder: the lambda overrides the builder's
 * mutable defaults, then build copies them into the record.
 */
package com.prinevia.flier.models.trackevent

data class FirebaseAnalyticsScreenViewEvent(
    val event: String,
    val screenClass: TargetScreenClass,
    val itemId: String,
    val itemCategory: String
){
    class Builder {
        var event: String = "screen_view"
        /**
         * The default screen class has empty class and screen names.
         */
        var screenClass: TargetScreenClass = TargetScreenClass.Builder().build {}
        var itemId: String = ""
        var itemCategory: String = ""

        inline fun build(init: Builder.() -> Unit): FirebaseAnalyticsScreenViewEvent {
            init()
            return FirebaseAnalyticsScreenViewEvent(event, screenClass, itemId, itemCategory)
        }
    }
}
