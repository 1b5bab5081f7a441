/*
 * Describes a charge as a type with from and to course numbers.
 */
package com.prinevia.flier.models.charge

data class ChargeGoogleStatus(
    val type: String,
    val course_from: Int,
    val course_to: Int
){
    class Builder{
        var type: String = ""
        var courseFrom: Int = 0
        var courseTo: Int = 0

        /**
         * Runs init against this Builder, then copies its current field values into a new
         * ChargeGoogleStatus.
         */
        fun build(init: Builder.() -> Unit) = apply(init).run {
            ChargeGoogleStatus(
                type,
                courseFrom,
                courseTo
            )
        }
    }
}
